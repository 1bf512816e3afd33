/*
 * Binds the dialog_popup layout, a LinearLayout root with five child views, to typed final fields.
 * inflate creates the view tree and hands it to bind. bind resolves each child once by its ViewIds
 * constant and then builds the instance, so later code reads fields instead of searching the tree.
 * It fails fast with an exception when the layout lacks any of the ids.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class DialogPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a TextView despite its name, so whatever view sits at this id must be a TextView.
   */
  @NonNull
  public final TextView imageButtonDialogPopupClose;

  @NonNull
  public final ImageView imageViewDialogPopupBanner;

  /**
   * The root view itself, reached without an id lookup.
   */
  @NonNull
  public final LinearLayout linearlayoutDialogPopupBack;

  @NonNull
  public final LinearLayout linearlayoutDialogPopupClose;

  @NonNull
  public final CheckBox textViewDialogPopupCloseToDay;

  @NonNull
  public final TextView textViewDialogPopupTitle;

  private DialogPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imageButtonDialogPopupClose, @NonNull ImageView imageViewDialogPopupBanner,
      @NonNull LinearLayout linearlayoutDialogPopupBack,
      @NonNull LinearLayout linearlayoutDialogPopupClose,
      @NonNull CheckBox textViewDialogPopupCloseToDay,
      @NonNull TextView textViewDialogPopupTitle) {
    this.rootView = rootView;
    this.imageButtonDialogPopupClose = imageButtonDialogPopupClose;
    this.imageViewDialogPopupBanner = imageViewDialogPopupBanner;
    this.linearlayoutDialogPopupBack = linearlayoutDialogPopupBack;
    this.linearlayoutDialogPopupClose = linearlayoutDialogPopupClose;
    this.textViewDialogPopupCloseToDay = textViewDialogPopupCloseToDay;
    this.textViewDialogPopupTitle = textViewDialogPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_popup, parent, false);
    // Requires a non-null parent when true. The view is added after inflation, not by the
    // inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required child that is missing.
    int id;
    // Stops at the first missing child in this order: close, banner, close layout, checkbox,
    // title. For example, a missing banner leaves id as ViewIds.imageView_DialogPopup_Banner.
    missingId: {
      id = ViewIds.imageButton_DialogPopup_Close;
      TextView imageButtonDialogPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDialogPopupClose == null) {
        break missingId;
      }

      id = ViewIds.imageView_DialogPopup_Banner;
      ImageView imageViewDialogPopupBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDialogPopupBanner == null) {
        break missingId;
      }

      // Needs no null check, because it is rootView cast rather than a search result.
      LinearLayout linearlayoutDialogPopupBack = (LinearLayout) rootView;

      id = ViewIds.linearlayout_DialogPopup_Close;
      LinearLayout linearlayoutDialogPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutDialogPopupClose == null) {
        break missingId;
      }

      id = ViewIds.textView_DialogPopup_CloseToDay;
      CheckBox textViewDialogPopupCloseToDay = ViewBindings.findChildViewById(rootView, id);
      if (textViewDialogPopupCloseToDay == null) {
        break missingId;
      }

      id = ViewIds.textView_DialogPopup_Title;
      TextView textViewDialogPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDialogPopupTitle == null) {
        break missingId;
      }

      return new DialogPopupBinding((LinearLayout) rootView, imageButtonDialogPopupClose,
          imageViewDialogPopupBanner, linearlayoutDialogPopupBack, linearlayoutDialogPopupClose,
          textViewDialogPopupCloseToDay, textViewDialogPopupTitle);
    }
    // Reports the missing id by its resource name. The exception is a NullPointerException even
    // though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
