/*
 * Binds the co_popup4 layout to a confirm button, a close image button and two back containers.
 * The root ConstraintLayout doubles as the designBottomSheet field. inflate hands the new tree to
 * bind, which checks four child ids in a fixed order, fails fast on the first absent one with a
 * NullPointerException, and otherwise returns an instance whose final fields are all set.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class CoPopup4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final ConstraintLayout designBottomSheet;

  @NonNull
  public final FrameLayout frameLayoutBack;

  @NonNull
  public final ImageButton imageButtonClose;

  /**
   * Bound from linearlayout_Back, a different id from the frameLayoutBack container.
   */
  @NonNull
  public final LinearLayout linearlayoutBack;

  /**
   * designBottomSheet arrives as the same object as rootView.
   */
  private CoPopup4Binding(@NonNull ConstraintLayout rootView, @NonNull Button buttonConfirm,
      @NonNull ConstraintLayout designBottomSheet, @NonNull FrameLayout frameLayoutBack,
      @NonNull ImageButton imageButtonClose, @NonNull LinearLayout linearlayoutBack) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.designBottomSheet = designBottomSheet;
    this.frameLayoutBack = frameLayoutBack;
    this.imageButtonClose = imageButtonClose;
    this.linearlayoutBack = linearlayoutBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoPopup4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with null parent and false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoPopup4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the popup root is returned rather than parent. parent only supplies
    // LayoutParams.
    View root = inflater.inflate(LayoutIds.co_popup4, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoPopup4Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each null lookup exits this block to the throw. The block's own end is a return.
    missingId: {
      id = ViewIds.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      // Uses the root directly for this field, with no id check. A wrong root type throws
      // ClassCastException here, ahead of the later lookups.
      ConstraintLayout designBottomSheet = (ConstraintLayout) rootView;

      id = ViewIds.frameLayout_Back;
      FrameLayout frameLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutBack == null) {
        break missingId;
      }

      id = ViewIds.imageButton_Close;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = ViewIds.linearlayout_Back;
      LinearLayout linearlayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutBack == null) {
        break missingId;
      }

      // Re-casts rootView, which already passed the same cast above.
      return new CoPopup4Binding((ConstraintLayout) rootView, buttonConfirm, designBottomSheet,
          frameLayoutBack, imageButtonClose, linearlayoutBack);
    }
    // The message names only the first missing id. Missing frameLayout_Back and linearlayout_Back
    // reports frameLayout_Back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
