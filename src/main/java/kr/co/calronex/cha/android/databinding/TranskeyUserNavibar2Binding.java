/*
 * Connects a navigation bar layout to typed fields. The bar holds complete, next and previous
 * buttons and a last-input image. TranskeyMainLandscapeBinding.bind calls this bind on its
 * keypadNaviBar subtree, so a failure here also aborts binding of that enclosing screen. Both
 * inflate overloads use transkey_user_navibar2 and then call bind, which checks all four children
 * before the private constructor runs.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.ViewIds;
import app.main.LayoutIds;

public final class TranskeyUserNavibar2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton transkeyNaviCompleteButton;

  @NonNull
  public final ImageView transkeyNaviLastInput;

  @NonNull
  public final ImageButton transkeyNaviNextButton;

  @NonNull
  public final ImageButton transkeyNaviPreButton;

  /**
   * Private; every argument has already passed bind's null checks.
   */
  private TranskeyUserNavibar2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton transkeyNaviCompleteButton,
      @NonNull ImageView transkeyNaviLastInput,
      @NonNull ImageButton transkeyNaviNextButton,
      @NonNull ImageButton transkeyNaviPreButton) {
    this.rootView = rootView;
    this.transkeyNaviCompleteButton = transkeyNaviCompleteButton;
    this.transkeyNaviLastInput = transkeyNaviLastInput;
    this.transkeyNaviNextButton = transkeyNaviNextButton;
    this.transkeyNaviPreButton = transkeyNaviPreButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranskeyUserNavibar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranskeyUserNavibar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned and bound rather than the parent, which is why attachment is done
    // separately with addView.
    View root = inflater.inflate(LayoutIds.transkey_user_navibar2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranskeyUserNavibar2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order is complete, last input, next, previous. With only the previous button absent, id
    // ends as ViewIds.transkey_navi_pre_button, and that name appears in the exception.
    missingId: {
      id = ViewIds.transkey_navi_complete_button;
      ImageButton transkeyNaviCompleteButton = ViewBindings.findChildViewById(rootView, id);
      if (transkeyNaviCompleteButton == null) {
        break missingId;
      }

      id = ViewIds.transkey_navi_last_input;
      ImageView transkeyNaviLastInput = ViewBindings.findChildViewById(rootView, id);
      if (transkeyNaviLastInput == null) {
        break missingId;
      }

      id = ViewIds.transkey_navi_next_button;
      ImageButton transkeyNaviNextButton = ViewBindings.findChildViewById(rootView, id);
      if (transkeyNaviNextButton == null) {
        break missingId;
      }

      id = ViewIds.transkey_navi_pre_button;
      ImageButton transkeyNaviPreButton = ViewBindings.findChildViewById(rootView, id);
      if (transkeyNaviPreButton == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; when called from the landscape binding, that is
      // the view found under its keypadNaviBar id.
      return new TranskeyUserNavibar2Binding((RelativeLayout) rootView, transkeyNaviCompleteButton,
          transkeyNaviLastInput, transkeyNaviNextButton, transkeyNaviPreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
