/*
 * Holds the view tree inflated from LayoutIds.st_pushfragment3 and exposes sixteen of its children
 * as final fields: nine image buttons including the back button, five linear layouts and two text
 * views. The two inflate methods end in bind, which can also be called on a view tree the caller
 * already holds. bind searches for the views one at a time in a fixed order, keeping the id of the
 * current lookup. It calls the private constructor only when every lookup succeeds. Otherwise it
 * turns the last tried id into a resource name and throws NullPointerException, so a caller never
 * receives a binding with an unset field.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class StPushfragment3Binding implements ViewBinding {
  /**
   * The same view that bind received, cast to LinearLayout; getRoot hands back exactly this
   * reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonPushFragmentBestContent;

  @NonNull
  public final ImageButton buttonPushFragmentChatting;

  @NonNull
  public final ImageButton buttonPushFragmentCommunity;

  @NonNull
  public final ImageButton buttonPushFragmentDealerContent;

  @NonNull
  public final ImageButton buttonPushFragmentMyCarContent;

  @NonNull
  public final ImageButton buttonPushFragmentNewCarService;

  @NonNull
  public final ImageButton buttonPushFragmentNotiService;

  @NonNull
  public final ImageButton buttonPushFragmentReplyMyContent;

  /**
   * imageButton_Back, textView_Title and several PushFragment ids also appear in the other push
   * bindings, but each lookup searches only under this binding's own root, so these fields point
   * at this layout's views alone.
   */
  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final LinearLayout layoutPushFragmentChatting;

  @NonNull
  public final LinearLayout layoutPushFragmentCommunity;

  @NonNull
  public final LinearLayout layoutPushFragmentDealerContent;

  @NonNull
  public final LinearLayout layoutPushFragmentMyCarContent;

  @NonNull
  public final LinearLayout layoutPushFragmentNewCarService;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textviewPushFragmentNewCarService;

  /**
   * Private so the only way to build a binding is through bind, after all sixteen references have
   * been checked for null; the constructor only copies them into fields.
   */
  private StPushfragment3Binding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonPushFragmentBestContent,
      @NonNull ImageButton buttonPushFragmentChatting,
      @NonNull ImageButton buttonPushFragmentCommunity,
      @NonNull ImageButton buttonPushFragmentDealerContent,
      @NonNull ImageButton buttonPushFragmentMyCarContent,
      @NonNull ImageButton buttonPushFragmentNewCarService,
      @NonNull ImageButton buttonPushFragmentNotiService,
      @NonNull ImageButton buttonPushFragmentReplyMyContent, @NonNull ImageButton imageButtonBack,
      @NonNull LinearLayout layoutPushFragmentChatting,
      @NonNull LinearLayout layoutPushFragmentCommunity,
      @NonNull LinearLayout layoutPushFragmentDealerContent,
      @NonNull LinearLayout layoutPushFragmentMyCarContent,
      @NonNull LinearLayout layoutPushFragmentNewCarService, @NonNull TextView textViewTitle,
      @NonNull TextView textviewPushFragmentNewCarService) {
    this.rootView = rootView;
    this.buttonPushFragmentBestContent = buttonPushFragmentBestContent;
    this.buttonPushFragmentChatting = buttonPushFragmentChatting;
    this.buttonPushFragmentCommunity = buttonPushFragmentCommunity;
    this.buttonPushFragmentDealerContent = buttonPushFragmentDealerContent;
    this.buttonPushFragmentMyCarContent = buttonPushFragmentMyCarContent;
    this.buttonPushFragmentNewCarService = buttonPushFragmentNewCarService;
    this.buttonPushFragmentNotiService = buttonPushFragmentNotiService;
    this.buttonPushFragmentReplyMyContent = buttonPushFragmentReplyMyContent;
    this.imageButtonBack = imageButtonBack;
    this.layoutPushFragmentChatting = layoutPushFragmentChatting;
    this.layoutPushFragmentCommunity = layoutPushFragmentCommunity;
    this.layoutPushFragmentDealerContent = layoutPushFragmentDealerContent;
    this.layoutPushFragmentMyCarContent = layoutPushFragmentMyCarContent;
    this.layoutPushFragmentNewCarService = layoutPushFragmentNewCarService;
    this.textViewTitle = textViewTitle;
    this.textviewPushFragmentNewCarService = textviewPushFragmentNewCarService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StPushfragment3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StPushfragment3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so it can create matching layout params, and
    // attachToParent is always false at this step; attaching is done by hand on the next lines.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.st_pushfragment3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StPushfragment3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block gives every failed lookup one shared exit. Each step first stores its id
    // in id, then searches, and breaks on null, so after a break id holds the id of the view that
    // was not found. For example, if the first five buttons are found but
    // button_PushFragment_NewCarService is missing, id ends as that constant and the ten lookups
    // after it are skipped.
    missingId: {
      id = ViewIds.button_PushFragment_BestContent;
      ImageButton buttonPushFragmentBestContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushFragmentBestContent == null) {
        break missingId;
      }

      id = ViewIds.button_PushFragment_Chatting;
      ImageButton buttonPushFragmentChatting = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushFragmentChatting == null) {
        break missingId;
      }

      id = ViewIds.button_PushFragment_Community;
      ImageButton buttonPushFragmentCommunity = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushFragmentCommunity == null) {
        break missingId;
      }

      id = ViewIds.button_PushFragment_DealerContent;
      ImageButton buttonPushFragmentDealerContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushFragmentDealerContent == null) {
        break missingId;
      }

      id = ViewIds.button_PushFragment_MyCarContent;
      ImageButton buttonPushFragmentMyCarContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushFragmentMyCarContent == null) {
        break missingId;
      }

      // This id is also looked up in StPushfragment2Binding; a layout used with either binding
      // must contain this view, or bind fails here with its name.
      id = ViewIds.button_PushFragment_NewCarService;
      ImageButton buttonPushFragmentNewCarService = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushFragmentNewCarService == null) {
        break missingId;
      }

      id = ViewIds.button_PushFragment_NotiService;
      ImageButton buttonPushFragmentNotiService = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushFragmentNotiService == null) {
        break missingId;
      }

      id = ViewIds.button_PushFragment_ReplyMyContent;
      ImageButton buttonPushFragmentReplyMyContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushFragmentReplyMyContent == null) {
        break missingId;
      }

      id = ViewIds.imageButton_Back;
      ImageButton imageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = ViewIds.layout_PushFragment_Chatting;
      LinearLayout layoutPushFragmentChatting = ViewBindings.findChildViewById(rootView, id);
      if (layoutPushFragmentChatting == null) {
        break missingId;
      }

      id = ViewIds.layout_PushFragment_Community;
      LinearLayout layoutPushFragmentCommunity = ViewBindings.findChildViewById(rootView, id);
      if (layoutPushFragmentCommunity == null) {
        break missingId;
      }

      id = ViewIds.layout_PushFragment_DealerContent;
      LinearLayout layoutPushFragmentDealerContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutPushFragmentDealerContent == null) {
        break missingId;
      }

      id = ViewIds.layout_PushFragment_MyCarContent;
      LinearLayout layoutPushFragmentMyCarContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutPushFragmentMyCarContent == null) {
        break missingId;
      }

      id = ViewIds.layout_PushFragment_NewCarService;
      LinearLayout layoutPushFragmentNewCarService = ViewBindings.findChildViewById(rootView, id);
      if (layoutPushFragmentNewCarService == null) {
        break missingId;
      }

      // textView_Title and textview_PushFragment_NewCarService differ only in letter case, so they
      // are separate ids and each must be present on its own.
      id = ViewIds.textView_Title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = ViewIds.textview_PushFragment_NewCarService;
      TextView textviewPushFragmentNewCarService = ViewBindings.findChildViewById(rootView, id);
      if (textviewPushFragmentNewCarService == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found. The arguments follow the constructor's
      // parameter order, and swapping two views of the same type would still compile while
      // assigning the wrong view to a field.
      return new StPushfragment3Binding((LinearLayout) rootView, buttonPushFragmentBestContent,
          buttonPushFragmentChatting, buttonPushFragmentCommunity, buttonPushFragmentDealerContent,
          buttonPushFragmentMyCarContent, buttonPushFragmentNewCarService,
          buttonPushFragmentNotiService, buttonPushFragmentReplyMyContent, imageButtonBack,
          layoutPushFragmentChatting, layoutPushFragmentCommunity, layoutPushFragmentDealerContent,
          layoutPushFragmentMyCarContent, layoutPushFragmentNewCarService, textViewTitle,
          textviewPushFragmentNewCarService);
    }
    // Resolves the numeric id into its package:type/entry name for the message. Since the lookups
    // stop at the first null, only one missing view is named per failure, even when more are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
