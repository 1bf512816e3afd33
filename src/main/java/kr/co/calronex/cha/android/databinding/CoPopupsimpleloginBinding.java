/*
 * Binds the co_popupsimplelogin layout, seven required children under a ConstraintLayout root, to
 * typed fields. Inflation by either inflate method flows into bind, which can also be called on a
 * root inflated elsewhere. bind checks the children in the order they are declared and stops at
 * the first absent one, throwing with its resource name, so a returned binding has every field
 * non-null. The constructor only stores what bind found.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class CoPopupsimpleloginBinding implements ViewBinding {
  /**
   * Holds the same view bind received. getRoot exposes it, and bind's cast requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, and bind looks it up as TextView, so any TextView subclass under this id
   * satisfies bind. Callers get only TextView methods through this field.
   */
  @NonNull
  public final TextView buttonPopupSimpleLoginCancel;

  @NonNull
  public final Button buttonPopupSimpleLoginPattern;

  @NonNull
  public final Button buttonPopupSimpleLoginPin;

  @NonNull
  public final ImageButton imageButtonPopupSimpleLoginClose;

  @NonNull
  public final ImageView imageViewLoginPatternFragmentPassword;

  @NonNull
  public final LinearLayout linearlayoutBack;

  @NonNull
  public final TextView textViewLoginPatternFragmentTitle;

  /**
   * Inflates with no parent, so no container layout params are applied and nothing is attached.
   */
  @NonNull
  public static CoPopupsimpleloginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself. Adding it afterwards keeps bind working on the
   * layout root rather than the parent, and a null parent with attachToParent true throws
   * NullPointerException at addView.
   */
  @NonNull
  public static CoPopupsimpleloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.co_popupsimplelogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoPopupsimpleloginBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // A failed lookup breaks out of this block with id still set to the searched id. For example,
    // if the PIN button is missing, id equals ViewIds.button_PopupSimpleLogin_Pin when the break
    // runs, and the close button, image, back group and title are never searched.
    missingId: {
      id = ViewIds.button_PopupSimpleLogin_Cancel;
      TextView buttonPopupSimpleLoginCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupSimpleLoginCancel == null) {
        break missingId;
      }

      id = ViewIds.button_PopupSimpleLogin_Pattern;
      Button buttonPopupSimpleLoginPattern = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupSimpleLoginPattern == null) {
        break missingId;
      }

      id = ViewIds.button_PopupSimpleLogin_Pin;
      Button buttonPopupSimpleLoginPin = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupSimpleLoginPin == null) {
        break missingId;
      }

      id = ViewIds.imageButton_PopupSimpleLogin_Close;
      ImageButton imageButtonPopupSimpleLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPopupSimpleLoginClose == null) {
        break missingId;
      }

      id = ViewIds.imageView_LoginPatternFragment_Password;
      ImageView imageViewLoginPatternFragmentPassword = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLoginPatternFragmentPassword == null) {
        break missingId;
      }

      id = ViewIds.linearlayout_Back;
      LinearLayout linearlayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutBack == null) {
        break missingId;
      }

      id = ViewIds.textView_LoginPatternFragment_Title;
      TextView textViewLoginPatternFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoginPatternFragmentTitle == null) {
        break missingId;
      }

      // All seven lookups passed, but the root must still be a ConstraintLayout for this cast to
      // succeed.
      return new CoPopupsimpleloginBinding((ConstraintLayout) rootView,
          buttonPopupSimpleLoginCancel, buttonPopupSimpleLoginPattern, buttonPopupSimpleLoginPin,
          imageButtonPopupSimpleLoginClose, imageViewLoginPatternFragmentPassword, linearlayoutBack,
          textViewLoginPatternFragmentTitle);
    }
    // Resolves the failing id to its resource name for the message. The error is a
    // NullPointerException even though its cause is a layout without the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private CoPopupsimpleloginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonPopupSimpleLoginCancel, @NonNull Button buttonPopupSimpleLoginPattern,
      @NonNull Button buttonPopupSimpleLoginPin,
      @NonNull ImageButton imageButtonPopupSimpleLoginClose,
      @NonNull ImageView imageViewLoginPatternFragmentPassword,
      @NonNull LinearLayout linearlayoutBack,
      @NonNull TextView textViewLoginPatternFragmentTitle) {
    this.rootView = rootView;
    this.buttonPopupSimpleLoginCancel = buttonPopupSimpleLoginCancel;
    this.buttonPopupSimpleLoginPattern = buttonPopupSimpleLoginPattern;
    this.buttonPopupSimpleLoginPin = buttonPopupSimpleLoginPin;
    this.imageButtonPopupSimpleLoginClose = imageButtonPopupSimpleLoginClose;
    this.imageViewLoginPatternFragmentPassword = imageViewLoginPatternFragmentPassword;
    this.linearlayoutBack = linearlayoutBack;
    this.textViewLoginPatternFragmentTitle = textViewLoginPatternFragmentTitle;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
