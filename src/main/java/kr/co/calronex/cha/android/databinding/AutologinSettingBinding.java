/*
 * Gives typed access to the views of the autologin_setting layout, whose root must be a
 * ConstraintLayout. inflate builds the layout without attaching it and then delegates to bind.
 * bind resolves thirteen child views by id in a fixed order; if any is missing, it throws at once
 * with that view's resource name, and otherwise it passes all of them to the private constructor.
 * The resulting fields are final and never null.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class AutologinSettingBinding implements ViewBinding {
  /**
   * Set from the root passed to bind, which casts it to ConstraintLayout; any other root type
   * fails binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView autoLoginId;

  @NonNull
  public final LinearLayout autoLoginOffArea;

  @NonNull
  public final LinearLayout autoLoginOnArea;

  @NonNull
  public final TextView autoLoginTitle;

  @NonNull
  public final Button autologinSuccessBtn;

  @NonNull
  public final Button buttonCancelAutoLogin;

  /**
   * Declared as TextView, so the view with id editText_autoLogin_ID may be a TextView or any
   * subclass; callers see only TextView methods unless they cast.
   */
  @NonNull
  public final TextView editTextAutoLoginID;

  @NonNull
  public final FrameLayout frameLayoutBack;

  @NonNull
  public final LinearLayout inputPhoneNumberArea;

  /**
   * ViewIds.keypadBallon is also looked up by ActivityPasswordInputBinding, but each binding
   * searches only under its own root, so this field points to the view in this layout instance.
   */
  @NonNull
  public final RelativeLayout keypadBallon;

  @NonNull
  public final FrameLayout keypadContainer;

  @NonNull
  public final LinearLayout linearLayoutAutoLoginFragmentPassword;

  @NonNull
  public final TextView textViewSettingFragmentBack;

  /**
   * Private, so only bind creates instances, and only after each argument was found.
   */
  private AutologinSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autoLoginId, @NonNull LinearLayout autoLoginOffArea,
      @NonNull LinearLayout autoLoginOnArea, @NonNull TextView autoLoginTitle,
      @NonNull Button autologinSuccessBtn, @NonNull Button buttonCancelAutoLogin,
      @NonNull TextView editTextAutoLoginID, @NonNull FrameLayout frameLayoutBack,
      @NonNull LinearLayout inputPhoneNumberArea, @NonNull RelativeLayout keypadBallon,
      @NonNull FrameLayout keypadContainer,
      @NonNull LinearLayout linearLayoutAutoLoginFragmentPassword,
      @NonNull TextView textViewSettingFragmentBack) {
    this.rootView = rootView;
    this.autoLoginId = autoLoginId;
    this.autoLoginOffArea = autoLoginOffArea;
    this.autoLoginOnArea = autoLoginOnArea;
    this.autoLoginTitle = autoLoginTitle;
    this.autologinSuccessBtn = autologinSuccessBtn;
    this.buttonCancelAutoLogin = buttonCancelAutoLogin;
    this.editTextAutoLoginID = editTextAutoLoginID;
    this.frameLayoutBack = frameLayoutBack;
    this.inputPhoneNumberArea = inputPhoneNumberArea;
    this.keypadBallon = keypadBallon;
    this.keypadContainer = keypadContainer;
    this.linearLayoutAutoLoginFragmentPassword = linearLayoutAutoLoginFragmentPassword;
    this.textViewSettingFragmentBack = textViewSettingFragmentBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutologinSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes cannot be turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutologinSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root rather than the parent comes back. The manual
    // addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.autologin_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws even though the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static AutologinSettingBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it identifies the failed one.
    int id;
    // A null lookup breaks out of this labeled block, skipping construction and reaching the throw
    // below.
    missingId: {
      id = ViewIds.autoLogin_id;
      // findChildViewById casts its generic result to the variable's type, so a view with this id
      // but an incompatible class throws ClassCastException here rather than breaking out.
      TextView autoLoginId = ViewBindings.findChildViewById(rootView, id);
      if (autoLoginId == null) {
        break missingId;
      }

      id = ViewIds.autoLogin_off_area;
      LinearLayout autoLoginOffArea = ViewBindings.findChildViewById(rootView, id);
      if (autoLoginOffArea == null) {
        break missingId;
      }

      id = ViewIds.autoLogin_on_area;
      LinearLayout autoLoginOnArea = ViewBindings.findChildViewById(rootView, id);
      if (autoLoginOnArea == null) {
        break missingId;
      }

      id = ViewIds.auto_login_title;
      TextView autoLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoLoginTitle == null) {
        break missingId;
      }

      id = ViewIds.autologin_success_btn;
      Button autologinSuccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (autologinSuccessBtn == null) {
        break missingId;
      }

      id = ViewIds.button_cancel_autoLogin;
      Button buttonCancelAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelAutoLogin == null) {
        break missingId;
      }

      id = ViewIds.editText_autoLogin_ID;
      TextView editTextAutoLoginID = ViewBindings.findChildViewById(rootView, id);
      if (editTextAutoLoginID == null) {
        break missingId;
      }

      id = ViewIds.frameLayout_Back;
      FrameLayout frameLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutBack == null) {
        break missingId;
      }

      id = ViewIds.input_phone_number_area;
      LinearLayout inputPhoneNumberArea = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneNumberArea == null) {
        break missingId;
      }

      id = ViewIds.keypadBallon;
      RelativeLayout keypadBallon = ViewBindings.findChildViewById(rootView, id);
      if (keypadBallon == null) {
        break missingId;
      }

      id = ViewIds.keypadContainer;
      FrameLayout keypadContainer = ViewBindings.findChildViewById(rootView, id);
      if (keypadContainer == null) {
        break missingId;
      }

      id = ViewIds.linearLayout_AutoLoginFragment_Password;
      LinearLayout linearLayoutAutoLoginFragmentPassword = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAutoLoginFragmentPassword == null) {
        break missingId;
      }

      id = ViewIds.textView_SettingFragment_Back;
      TextView textViewSettingFragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (textViewSettingFragmentBack == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null. The root's type is checked only
      // by this cast.
      return new AutologinSettingBinding((ConstraintLayout) rootView, autoLoginId,
          autoLoginOffArea, autoLoginOnArea, autoLoginTitle, autologinSuccessBtn,
          buttonCancelAutoLogin, editTextAutoLoginID, frameLayoutBack, inputPhoneNumberArea,
          keypadBallon, keypadContainer, linearLayoutAutoLoginFragmentPassword,
          textViewSettingFragmentBack);
    }
    // Example: if keypadContainer is absent, the first ten lookups succeed and the eleventh
    // returns null. id still holds ViewIds.keypadContainer, so the message ends with its resource
    // name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException instead of returning null means callers never hold a binding
    // with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
