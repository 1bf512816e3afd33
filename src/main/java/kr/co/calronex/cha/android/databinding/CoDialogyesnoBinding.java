/*
 * Wraps the co_dialogyesno layout so its cancel and confirm buttons, the back container and the
 * title and message text views can be reached as typed fields. Both inflate overloads end in bind.
 * bind looks up each child by id, casts the root to FrameLayout and builds the instance. Every
 * field is final, so a binding always points into the one view tree it was built from. If any of
 * the five children is absent, bind throws a NullPointerException naming the first missing id and
 * returns nothing.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class CoDialogyesnoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonCoDialogCancel;

  @NonNull
  public final Button buttonCoDialogConfirm;

  @NonNull
  public final LinearLayout linearlayoutCoDialogBack;

  @NonNull
  public final TextView textViewCoDialogMessage;

  @NonNull
  public final TextView textViewCoDialogTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private CoDialogyesnoBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonCoDialogCancel, @NonNull Button buttonCoDialogConfirm,
      @NonNull LinearLayout linearlayoutCoDialogBack, @NonNull TextView textViewCoDialogMessage,
      @NonNull TextView textViewCoDialogTitle) {
    this.rootView = rootView;
    this.buttonCoDialogCancel = buttonCoDialogCancel;
    this.buttonCoDialogConfirm = buttonCoDialogConfirm;
    this.linearlayoutCoDialogBack = linearlayoutCoDialogBack;
    this.textViewCoDialogMessage = textViewCoDialogMessage;
    this.textViewCoDialogTitle = textViewCoDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoDialogyesnoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, nothing is attached and the root gets no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoDialogyesnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater uses parent only to build
    // LayoutParams and returns the layout's own root rather than parent. The attach is done by
    // hand below.
    View root = inflater.inflate(LayoutIds.co_dialogyesno, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoDialogyesnoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw after this labeled block. The only normal exit is the
    // return at its end.
    missingId: {
      id = ViewIds.button_CoDialog_Cancel;
      Button buttonCoDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCoDialogCancel == null) {
        break missingId;
      }

      id = ViewIds.button_CoDialog_Confirm;
      Button buttonCoDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonCoDialogConfirm == null) {
        break missingId;
      }

      id = ViewIds.linearlayout_CoDialog_Back;
      LinearLayout linearlayoutCoDialogBack = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutCoDialogBack == null) {
        break missingId;
      }

      id = ViewIds.textView_CoDialog_Message;
      TextView textViewCoDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoDialogMessage == null) {
        break missingId;
      }

      id = ViewIds.textView_CoDialog_Title;
      TextView textViewCoDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoDialogTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout fails here
      // with ClassCastException.
      return new CoDialogyesnoBinding((FrameLayout) rootView, buttonCoDialogCancel,
          buttonCoDialogConfirm, linearlayoutCoDialogBack, textViewCoDialogMessage,
          textViewCoDialogTitle);
    }
    // Only the first missing id in check order is reported. If both buttons are absent, the
    // message names button_CoDialog_Cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
