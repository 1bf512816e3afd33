/*
 * Binds a ConstraintLayout root to its two required children, a PatternLockView and the TextView
 * with id profile_name. As in the other bindings, inflate builds the tree and passes it to bind.
 * bind returns an instance only when both views are found and otherwise throws, naming the missing
 * id.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andrognito.patternlockview.PatternLockView;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class LgPatternfragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * PatternLockView comes from a library rather than the framework; findChildViewById's generic
   * return type lets it be assigned without a cast.
   */
  @NonNull
  public final PatternLockView mPatternLockView;

  @NonNull
  public final TextView profileName;

  private LgPatternfragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PatternLockView mPatternLockView, @NonNull TextView profileName) {
    this.rootView = rootView;
    this.mPatternLockView = mPatternLockView;
    this.profileName = profileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LgPatternfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LgPatternfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied separately below, and a true value needs a non-null parent.
    View root = inflater.inflate(LayoutIds.lg_patternfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LgPatternfragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.mPatternLockView;
      PatternLockView mPatternLockView = ViewBindings.findChildViewById(rootView, id);
      if (mPatternLockView == null) {
        break missingId;
      }

      id = ViewIds.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new LgPatternfragmentBinding((ConstraintLayout) rootView, mPatternLockView,
          profileName);
    }
    // If mPatternLockView is found but profile_name is not, id is left at profile_name and the
    // message ends with id/profile_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
