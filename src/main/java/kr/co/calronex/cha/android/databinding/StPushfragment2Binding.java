/*
 * Holds the view tree inflated from LayoutIds.st_pushfragment2 and exposes eight of its children
 * as final fields: four image buttons (one of them the back button), two linear layouts and two
 * text views. Both inflate methods end in bind, and bind can also be called directly on a view
 * tree the caller already holds. bind looks up each child by its ViewIds constant and calls the
 * private constructor only after all eight are found, so an instance never holds a null field. If
 * any lookup fails, it throws NullPointerException naming the first missing id instead.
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

public final class StPushfragment2Binding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout and stores it here, so getRoot returns that
   * same top-level view unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonPushFragmentMarketPrice;

  @NonNull
  public final ImageButton buttonPushFragmentNewCarService;

  @NonNull
  public final ImageButton buttonPushFragmentNotiService;

  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final LinearLayout layoutPushFragmentMaketPrice;

  @NonNull
  public final LinearLayout layoutPushFragmentNewCarService;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textviewPushFragmentNewCarService;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself only stores the references.
   */
  private StPushfragment2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonPushFragmentMarketPrice,
      @NonNull ImageButton buttonPushFragmentNewCarService,
      @NonNull ImageButton buttonPushFragmentNotiService, @NonNull ImageButton imageButtonBack,
      @NonNull LinearLayout layoutPushFragmentMaketPrice,
      @NonNull LinearLayout layoutPushFragmentNewCarService, @NonNull TextView textViewTitle,
      @NonNull TextView textviewPushFragmentNewCarService) {
    this.rootView = rootView;
    this.buttonPushFragmentMarketPrice = buttonPushFragmentMarketPrice;
    this.buttonPushFragmentNewCarService = buttonPushFragmentNewCarService;
    this.buttonPushFragmentNotiService = buttonPushFragmentNotiService;
    this.imageButtonBack = imageButtonBack;
    this.layoutPushFragmentMaketPrice = layoutPushFragmentMaketPrice;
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
  public static StPushfragment2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller must add it somewhere or use it as a fragment or activity content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StPushfragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it, while
    // attachment is always false here and done by hand below. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(LayoutIds.st_pushfragment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StPushfragment2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the view that
    // failed. For example, if the three PushFragment buttons are found but imageButton_Back is
    // not, the block exits with id equal to ViewIds.imageButton_Back and the remaining four
    // lookups never run.
    missingId: {
      id = ViewIds.button_PushFragment_MarketPrice;
      ImageButton buttonPushFragmentMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushFragmentMarketPrice == null) {
        break missingId;
      }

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

      id = ViewIds.imageButton_Back;
      ImageButton imageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = ViewIds.layout_PushFragment_MaketPrice;
      LinearLayout layoutPushFragmentMaketPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPushFragmentMaketPrice == null) {
        break missingId;
      }

      id = ViewIds.layout_PushFragment_NewCarService;
      LinearLayout layoutPushFragmentNewCarService = ViewBindings.findChildViewById(rootView, id);
      if (layoutPushFragmentNewCarService == null) {
        break missingId;
      }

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

      // Reached only when all eight lookups returned non-null views; the cast throws
      // ClassCastException if rootView is not a LinearLayout.
      return new StPushfragment2Binding((LinearLayout) rootView, buttonPushFragmentMarketPrice,
          buttonPushFragmentNewCarService, buttonPushFragmentNotiService, imageButtonBack,
          layoutPushFragmentMaketPrice, layoutPushFragmentNewCarService, textViewTitle,
          textviewPushFragmentNewCarService);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    // Because the lookups run in a fixed order, only the first missing view is reported even when
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
