/*
 * Connects a two-button navigation bar layout, with cancel and complete buttons, to typed fields.
 * Both inflate overloads inflate transkey_user_navibar1 and hand the root to bind. bind verifies
 * both buttons in order and builds the binding only when both exist, throwing a
 * NullPointerException with the missing resource name otherwise.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.ViewIds;
import app.main.LayoutIds;

public final class TranskeyUserNavibar1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton transkeyNaviCancelButton;

  @NonNull
  public final ImageButton transkeyNaviCompleteButton;

  /**
   * Reached only from bind, so both button fields are guaranteed non-null.
   */
  private TranskeyUserNavibar1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton transkeyNaviCancelButton,
      @NonNull ImageButton transkeyNaviCompleteButton) {
    this.rootView = rootView;
    this.transkeyNaviCancelButton = transkeyNaviCancelButton;
    this.transkeyNaviCompleteButton = transkeyNaviCompleteButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranskeyUserNavibar1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranskeyUserNavibar1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the root view rather than parent is what bind receives.
    View root = inflater.inflate(LayoutIds.transkey_user_navibar1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranskeyUserNavibar1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The cancel button is checked before the complete button. If neither exists, the message
    // names transkey_navi_cancel_button.
    missingId: {
      id = ViewIds.transkey_navi_cancel_button;
      ImageButton transkeyNaviCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (transkeyNaviCancelButton == null) {
        break missingId;
      }

      id = ViewIds.transkey_navi_complete_button;
      ImageButton transkeyNaviCompleteButton = ViewBindings.findChildViewById(rootView, id);
      if (transkeyNaviCompleteButton == null) {
        break missingId;
      }

      return new TranskeyUserNavibar1Binding((RelativeLayout) rootView, transkeyNaviCancelButton,
          transkeyNaviCompleteButton);
    }
    // The resource name replaces the bare integer id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
