/*
 * Binds the co_popuppushnoti layout's two buttons and its close image button to typed fields. Both
 * inflate methods inflate the layout and end in bind. bind looks up the three children in order
 * and throws naming the first missing one. Only when all three are found does the private
 * constructor store them, and getRoot returns the ConstraintLayout given to bind.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class CoPopuppushnotiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonPopupPushNotiCancel;

  @NonNull
  public final Button buttonPopupPushNotiConfirm;

  @NonNull
  public final ImageButton imageButtonPopupPushNotiClose;

  /**
   * Inflates with no parent, so no container layout params apply and nothing is attached.
   */
  @NonNull
  public static CoPopuppushnotiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation, and attaching happens separately,
   * so bind gets the layout root. attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static CoPopuppushnotiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.co_popuppushnoti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoPopuppushnotiBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // A break jumps past the return to the throw below, with id still holding the id whose lookup
    // failed. For example, a missing confirm button leaves id as
    // ViewIds.button_PopupPushNoti_Confirm.
    missingId: {
      id = ViewIds.button_PopupPushNoti_Cancel;
      Button buttonPopupPushNotiCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupPushNotiCancel == null) {
        break missingId;
      }

      id = ViewIds.button_PopupPushNoti_Confirm;
      Button buttonPopupPushNotiConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupPushNotiConfirm == null) {
        break missingId;
      }

      id = ViewIds.imageButton_PopupPushNoti_Close;
      ImageButton imageButtonPopupPushNotiClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPopupPushNotiClose == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout. A root of another type throws ClassCastException here,
      // after all three lookups passed.
      return new CoPopuppushnotiBinding((ConstraintLayout) rootView, buttonPopupPushNotiCancel,
          buttonPopupPushNotiConfirm, imageButtonPopupPushNotiClose);
    }
    // Converts the failing id to its resource name so the message names the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private CoPopuppushnotiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonPopupPushNotiCancel, @NonNull Button buttonPopupPushNotiConfirm,
      @NonNull ImageButton imageButtonPopupPushNotiClose) {
    this.rootView = rootView;
    this.buttonPopupPushNotiCancel = buttonPopupPushNotiCancel;
    this.buttonPopupPushNotiConfirm = buttonPopupPushNotiConfirm;
    this.imageButtonPopupPushNotiClose = imageButtonPopupPushNotiClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
