/*
 * Binds the mn_intro_202003 layout, resolving an ImageView, a LottieAnimationView and a material
 * LinearProgressIndicator under a ConstraintLayout root. inflate builds the tree and delegates to
 * bind. bind checks the three IDs in that order and fails with a NullPointerException naming the
 * first one absent.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.main.ViewIds;
import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MnIntro202003Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewIntro;

  /**
   * Typed as LottieAnimationView, so the view with this ID must be that class or a subclass for
   * the cast on the lookup result to pass.
   */
  @NonNull
  public final LottieAnimationView progressAnimationView;

  @NonNull
  public final LinearProgressIndicator progressBar;

  private MnIntro202003Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewIntro, @NonNull LottieAnimationView progressAnimationView,
      @NonNull LinearProgressIndicator progressBar) {
    this.rootView = rootView;
    this.imageViewIntro = imageViewIntro;
    this.progressAnimationView = progressAnimationView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MnIntro202003Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MnIntro202003Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. Attaching is done by
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.mn_intro_202003, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MnIntro202003Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.imageView_intro;
      ImageView imageViewIntro = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIntro == null) {
        break missingId;
      }

      id = ViewIds.progressAnimationView;
      LottieAnimationView progressAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimationView == null) {
        break missingId;
      }

      id = ViewIds.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all three lookups have returned
      // non-null.
      return new MnIntro202003Binding((ConstraintLayout) rootView, imageViewIntro,
          progressAnimationView, progressBar);
    }
    // id still holds the failed lookup, for example ViewIds.progress_bar when only the progress
    // indicator is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
