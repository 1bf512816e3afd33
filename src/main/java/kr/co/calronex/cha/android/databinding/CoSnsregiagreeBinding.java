/*
 * Binds the co_snsregiagree layout: a confirm button, a checkbox and a cancel image button found
 * as children, plus designBottomSheet, which is the root itself. Either inflate method ends in
 * bind. bind looks up the three children in order and throws naming the first missing one;
 * otherwise it passes them with the root to the private constructor. rootView and
 * designBottomSheet refer to the same ConstraintLayout object.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class CoSnsregiagreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonPopupSnsRegiAgreeConfirm;

  @NonNull
  public final CheckBox checkboxPopupSnsRegiAgreeYes;

  /**
   * Same object as rootView and getRoot. bind fills it from the root cast, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout designBottomSheet;

  @NonNull
  public final ImageButton imageButtonPopupSnsRegiAgreeCancel;

  @NonNull
  public static CoSnsregiagreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies only layout params during inflation; the view is added afterwards if
   * asked, so bind receives the layout root. A null parent with attachToParent true throws
   * NullPointerException at addView.
   */
  @NonNull
  public static CoSnsregiagreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.co_snsregiagree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoSnsregiagreeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // A failed lookup breaks to the throw below with id still holding the searched id. For
    // example, a missing checkbox leaves id as ViewIds.checkbox_PopupSnsRegiAgree_Yes.
    missingId: {
      id = ViewIds.button_PopupSnsRegiAgree_Confirm;
      Button buttonPopupSnsRegiAgreeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupSnsRegiAgreeConfirm == null) {
        break missingId;
      }

      id = ViewIds.checkbox_PopupSnsRegiAgree_Yes;
      CheckBox checkboxPopupSnsRegiAgreeYes = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPopupSnsRegiAgreeYes == null) {
        break missingId;
      }

      // Needs no lookup, so no id is set and no break can happen here. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, before the cancel button is
      // searched.
      ConstraintLayout designBottomSheet = (ConstraintLayout) rootView;

      id = ViewIds.imageButton_PopupSnsRegiAgree_Cancel;
      ImageButton imageButtonPopupSnsRegiAgreeCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPopupSnsRegiAgreeCancel == null) {
        break missingId;
      }

      return new CoSnsregiagreeBinding((ConstraintLayout) rootView, buttonPopupSnsRegiAgreeConfirm,
          checkboxPopupSnsRegiAgreeYes, designBottomSheet, imageButtonPopupSnsRegiAgreeCancel);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private CoSnsregiagreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonPopupSnsRegiAgreeConfirm,
      @NonNull CheckBox checkboxPopupSnsRegiAgreeYes,
      @NonNull ConstraintLayout designBottomSheet,
      @NonNull ImageButton imageButtonPopupSnsRegiAgreeCancel) {
    this.rootView = rootView;
    this.buttonPopupSnsRegiAgreeConfirm = buttonPopupSnsRegiAgreeConfirm;
    this.checkboxPopupSnsRegiAgreeYes = checkboxPopupSnsRegiAgreeYes;
    this.designBottomSheet = designBottomSheet;
    this.imageButtonPopupSnsRegiAgreeCancel = imageButtonPopupSnsRegiAgreeCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
