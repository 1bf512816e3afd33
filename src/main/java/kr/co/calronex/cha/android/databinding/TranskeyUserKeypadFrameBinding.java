/*
 * Connects the keypad frame layout, a RelativeLayout root holding a keypadBallon layout and a
 * keypadContainer frame, to typed fields. The inflate overloads build the root from
 * transkey_user_keypad_frame and defer to bind. bind requires both children and throws a
 * NullPointerException naming the first absent id.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.ViewIds;
import app.main.LayoutIds;

public final class TranskeyUserKeypadFrameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout keypadBallon;

  @NonNull
  public final FrameLayout keypadContainer;

  private TranskeyUserKeypadFrameBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout keypadBallon, @NonNull FrameLayout keypadContainer) {
    this.rootView = rootView;
    this.keypadBallon = keypadBallon;
    this.keypadContainer = keypadContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranskeyUserKeypadFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranskeyUserKeypadFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value for bind, while parent still
    // supplies layout params.
    View root = inflater.inflate(LayoutIds.transkey_user_keypad_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranskeyUserKeypadFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // keypadBallon is checked first, so if both views are missing the message names keypadBallon.
    missingId: {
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

      // The root must be a RelativeLayout, or this cast throws ClassCastException before any
      // binding is returned.
      return new TranskeyUserKeypadFrameBinding((RelativeLayout) rootView, keypadBallon,
          keypadContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
