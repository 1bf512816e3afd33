/*
 * Binds a LinearLayout root to eleven required children: two buttons, six image views, a relative
 * layout, a frame layout and a linear layout. inflate builds the tree and passes it to bind, which
 * finds each id in a fixed order and either returns a finished instance or throws, naming the
 * first missing id. The keypadBallon and keypadContainer ids are the same ViewIds constants that
 * LgLoginpinfragment2Binding looks up, so both layouts expose those two containers under the same
 * names.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class LgPinfragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonId;

  @NonNull
  public final Button buttonPinFragmentLogin;

  /**
   * The six image views are separate fields, not an array; code that walks them in sequence has to
   * list all six itself.
   */
  @NonNull
  public final ImageView imageview01;

  @NonNull
  public final ImageView imageview02;

  @NonNull
  public final ImageView imageview03;

  @NonNull
  public final ImageView imageview04;

  @NonNull
  public final ImageView imageview05;

  @NonNull
  public final ImageView imageview06;

  @NonNull
  public final RelativeLayout keypadBallon;

  @NonNull
  public final FrameLayout keypadContainer;

  @NonNull
  public final LinearLayout linearLayoutPinFragmentPassword;

  /**
   * Reached only from bind once all eleven lookups have succeeded, so every argument is non-null.
   */
  private LgPinfragmentBinding(@NonNull LinearLayout rootView, @NonNull Button buttonId,
      @NonNull Button buttonPinFragmentLogin, @NonNull ImageView imageview01,
      @NonNull ImageView imageview02, @NonNull ImageView imageview03, @NonNull ImageView imageview04,
      @NonNull ImageView imageview05, @NonNull ImageView imageview06,
      @NonNull RelativeLayout keypadBallon, @NonNull FrameLayout keypadContainer,
      @NonNull LinearLayout linearLayoutPinFragmentPassword) {
    this.rootView = rootView;
    this.buttonId = buttonId;
    this.buttonPinFragmentLogin = buttonPinFragmentLogin;
    this.imageview01 = imageview01;
    this.imageview02 = imageview02;
    this.imageview03 = imageview03;
    this.imageview04 = imageview04;
    this.imageview05 = imageview05;
    this.imageview06 = imageview06;
    this.keypadBallon = keypadBallon;
    this.keypadContainer = keypadContainer;
    this.linearLayoutPinFragmentPassword = linearLayoutPinFragmentPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LgPinfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LgPinfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done explicitly on the next lines and
    // then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.lg_pinfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LgPinfragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the shared throw below; only a complete set of
    // views reaches the constructor call.
    missingId: {
      id = ViewIds.button_id;
      Button buttonId = ViewBindings.findChildViewById(rootView, id);
      if (buttonId == null) {
        break missingId;
      }

      id = ViewIds.button_PinFragment_Login;
      Button buttonPinFragmentLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonPinFragmentLogin == null) {
        break missingId;
      }

      // The image views are checked in numeric order, so if imageview_04, imageview_05 and
      // imageview_06 are all absent, only imageview_04 is reported.
      id = ViewIds.imageview_01;
      ImageView imageview01 = ViewBindings.findChildViewById(rootView, id);
      if (imageview01 == null) {
        break missingId;
      }

      id = ViewIds.imageview_02;
      ImageView imageview02 = ViewBindings.findChildViewById(rootView, id);
      if (imageview02 == null) {
        break missingId;
      }

      id = ViewIds.imageview_03;
      ImageView imageview03 = ViewBindings.findChildViewById(rootView, id);
      if (imageview03 == null) {
        break missingId;
      }

      id = ViewIds.imageview_04;
      ImageView imageview04 = ViewBindings.findChildViewById(rootView, id);
      if (imageview04 == null) {
        break missingId;
      }

      id = ViewIds.imageview_05;
      ImageView imageview05 = ViewBindings.findChildViewById(rootView, id);
      if (imageview05 == null) {
        break missingId;
      }

      id = ViewIds.imageview_06;
      ImageView imageview06 = ViewBindings.findChildViewById(rootView, id);
      if (imageview06 == null) {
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

      id = ViewIds.linearLayout_PinFragment_Password;
      LinearLayout linearLayoutPinFragmentPassword = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPinFragmentPassword == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LgPinfragmentBinding((LinearLayout) rootView, buttonId, buttonPinFragmentLogin,
          imageview01, imageview02, imageview03, imageview04, imageview05, imageview06, keypadBallon,
          keypadContainer, linearLayoutPinFragmentPassword);
    }
    // id still holds the failed lookup; for example, a missing linearLayout_PinFragment_Password
    // gives a message ending with id/linearLayout_PinFragment_Password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
