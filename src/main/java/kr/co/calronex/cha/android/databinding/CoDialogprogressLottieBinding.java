/*
 * Wraps co_dialogprogress_lottie: a ConstraintLayout root holding a LottieAnimationView and a
 * title TextView. inflate produces the root, and bind finds progressAnimationView first, then
 * titleTextView. The binding is built only if both exist; otherwise bind throws with the first
 * missing id's resource name. The binding only holds the references and does not start or
 * configure the animation.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.main.ViewIds;
import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Interface binding class to allow access to views in co_dialogprogress_lottie.xml.
 */
public final class CoDialogprogressLottieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Lottie view class, so callers reach its animation methods directly through this
   * field. A plain view under this id would fail with a ClassCastException at the assignment in
   * bind.
   */
  @NonNull
  public final LottieAnimationView progressAnimationView;

  @NonNull
  public final TextView titleTextView;

  private CoDialogprogressLottieBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView progressAnimationView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.progressAnimationView = progressAnimationView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoDialogprogressLottieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoDialogprogressLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. Adding with addView afterwards keeps the
    // ConstraintLayout, not the parent, as the view passed to bind.
    View root = inflater.inflate(LayoutIds.co_dialogprogress_lottie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoDialogprogressLottieBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = ViewIds.progressAnimationView;
      LottieAnimationView progressAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimationView == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both child lookups have returned non-null.
      return new CoDialogprogressLottieBinding((ConstraintLayout) rootView, progressAnimationView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
