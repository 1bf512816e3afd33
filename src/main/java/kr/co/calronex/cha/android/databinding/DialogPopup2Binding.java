/*
 * Gives typed access to the dialog_popup2 layout: a LinearLayout root plus nine views, including a
 * WebView, a CheckBox and three ImageViews. inflate builds the tree from LayoutIds.dialog_popup2
 * and passes it to bind. bind looks up each view once by its ViewIds constant and stores it in a
 * final field, which callers then read directly. linearlayoutDialogPopupBack is not looked up; it
 * is the root itself. If any id is absent, bind throws before an instance exists, so every field
 * stays non-null for the object's lifetime.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class DialogPopup2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonPopupClose;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView iconCommonPopup;

  @NonNull
  public final ImageView iconCommonPopupDetail;

  /**
   * Same object as rootView and getRoot(); it has no id lookup of its own.
   */
  @NonNull
  public final LinearLayout linearlayoutDialogPopupBack;

  @NonNull
  public final LinearLayout linearlayoutDialogPopupClose;

  @NonNull
  public final LinearLayout linkAppUrlArea;

  @NonNull
  public final WebView mainContainerHtml;

  @NonNull
  public final TextView mainContainerTitle;

  /**
   * Typed as CheckBox despite its textView name. The view found at its id must be a CheckBox, or
   * the assignment in bind fails.
   */
  @NonNull
  public final CheckBox textViewDialogPopupCloseToDay2;

  private DialogPopup2Binding(@NonNull LinearLayout rootView, @NonNull Button buttonPopupClose,
      @NonNull ImageView iconClose, @NonNull ImageView iconCommonPopup,
      @NonNull ImageView iconCommonPopupDetail, @NonNull LinearLayout linearlayoutDialogPopupBack,
      @NonNull LinearLayout linearlayoutDialogPopupClose, @NonNull LinearLayout linkAppUrlArea,
      @NonNull WebView mainContainerHtml, @NonNull TextView mainContainerTitle,
      @NonNull CheckBox textViewDialogPopupCloseToDay2) {
    this.rootView = rootView;
    this.buttonPopupClose = buttonPopupClose;
    this.iconClose = iconClose;
    this.iconCommonPopup = iconCommonPopup;
    this.iconCommonPopupDetail = iconCommonPopupDetail;
    this.linearlayoutDialogPopupBack = linearlayoutDialogPopupBack;
    this.linearlayoutDialogPopupClose = linearlayoutDialogPopupClose;
    this.linkAppUrlArea = linkAppUrlArea;
    this.mainContainerHtml = mainContainerHtml;
    this.mainContainerTitle = mainContainerTitle;
    this.textViewDialogPopupCloseToDay2 = textViewDialogPopupCloseToDay2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopup2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, which leaves the caller to add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopup2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below, so root is always the layout's own root view.
    // A non-null parent only supplies LayoutParams here.
    View root = inflater.inflate(LayoutIds.dialog_popup2, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopup2Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required child that is missing.
    int id;
    // Lookups run in field order and stop at the first null. For example, if icon_close is absent,
    // id holds ViewIds.icon_close and the icon_common_popup lookups never run.
    missingId: {
      id = ViewIds.button_popup_close;
      Button buttonPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupClose == null) {
        break missingId;
      }

      id = ViewIds.icon_close;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = ViewIds.icon_common_popup;
      ImageView iconCommonPopup = ViewBindings.findChildViewById(rootView, id);
      if (iconCommonPopup == null) {
        break missingId;
      }

      id = ViewIds.icon_common_popup_detail;
      ImageView iconCommonPopupDetail = ViewBindings.findChildViewById(rootView, id);
      if (iconCommonPopupDetail == null) {
        break missingId;
      }

      // Taken from rootView directly. This cast, like the one in the constructor call, throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout linearlayoutDialogPopupBack = (LinearLayout) rootView;

      id = ViewIds.linearlayout_DialogPopup_Close;
      LinearLayout linearlayoutDialogPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutDialogPopupClose == null) {
        break missingId;
      }

      id = ViewIds.link_app_url_area;
      LinearLayout linkAppUrlArea = ViewBindings.findChildViewById(rootView, id);
      if (linkAppUrlArea == null) {
        break missingId;
      }

      id = ViewIds.main_container_html;
      // findChildViewById returns its result through an unchecked generic cast. A view at this id
      // that is not a WebView therefore fails with ClassCastException at this assignment, not
      // inside the lookup.
      WebView mainContainerHtml = ViewBindings.findChildViewById(rootView, id);
      if (mainContainerHtml == null) {
        break missingId;
      }

      id = ViewIds.main_container_title;
      TextView mainContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainContainerTitle == null) {
        break missingId;
      }

      id = ViewIds.textView_DialogPopup_CloseToDay2;
      CheckBox textViewDialogPopupCloseToDay2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewDialogPopupCloseToDay2 == null) {
        break missingId;
      }

      return new DialogPopup2Binding((LinearLayout) rootView, buttonPopupClose, iconClose,
          iconCommonPopup, iconCommonPopupDetail, linearlayoutDialogPopupBack,
          linearlayoutDialogPopupClose, linkAppUrlArea, mainContainerHtml, mainContainerTitle,
          textViewDialogPopupCloseToDay2);
    }
    // Turns the failing id into its full resource name for the message. Resources throws
    // NotFoundException if id is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
