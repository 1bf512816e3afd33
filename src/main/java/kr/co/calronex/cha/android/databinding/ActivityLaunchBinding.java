/*
 * Binds the launch screen layout to typed references: inflate builds the view tree from the layout
 * resource, bind finds nine child views by id under a ConstraintLayout root, and the private
 * constructor stores them as public final fields. Callers take getRoot for the content view and
 * use the fields to drive the image views and animation views. A binding exists only when all nine
 * views were found.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.main.ViewIds;
import app.main.LayoutIds;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewFinal;

  @NonNull
  public final LottieAnimationView lottieCar;

  @NonNull
  public final LottieAnimationView lottieCarScan;

  @NonNull
  public final AppCompatImageView lottieProgressLogo;

  @NonNull
  public final LottieAnimationView lottieProgressLogo2;

  @NonNull
  public final AppCompatImageView splashFadeIn;

  @NonNull
  public final AppCompatImageView splashFadeIn2;

  @NonNull
  public final ImageView splashTitle;

  @NonNull
  public final ImageView splashTitle2;

  /**
   * Called only from bind with non-null views, so each public field is set exactly once and is
   * never null.
   */
  private ActivityLaunchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewFinal, @NonNull LottieAnimationView lottieCar,
      @NonNull LottieAnimationView lottieCarScan, @NonNull AppCompatImageView lottieProgressLogo,
      @NonNull LottieAnimationView lottieProgressLogo2, @NonNull AppCompatImageView splashFadeIn,
      @NonNull AppCompatImageView splashFadeIn2, @NonNull ImageView splashTitle,
      @NonNull ImageView splashTitle2) {
    this.rootView = rootView;
    this.imageViewFinal = imageViewFinal;
    this.lottieCar = lottieCar;
    this.lottieCarScan = lottieCarScan;
    this.lottieProgressLogo = lottieProgressLogo;
    this.lottieProgressLogo2 = lottieProgressLogo2;
    this.splashFadeIn = splashFadeIn;
    this.splashFadeIn2 = splashFadeIn2;
    this.splashTitle = splashTitle;
    this.splashTitle2 = splashTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView after inflating with attach set to false. When it is false, the root is
   * returned detached.
   */
  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // After a break this holds the id of the first lookup that returned null, because each step
    // sets it before searching.
    int id;
    missingId: {
      id = ViewIds.image_view_final;
      // The view's class is taken from the local variable's type, so if the layout holds a
      // different widget class under this id, the assignment throws ClassCastException rather than
      // breaking out. lottieProgressLogo is looked up as an AppCompatImageView, while
      // lottieProgressLogo2 is an animation view.
      AppCompatImageView imageViewFinal = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFinal == null) {
        break missingId;
      }

      id = ViewIds.lottie_car;
      LottieAnimationView lottieCar = ViewBindings.findChildViewById(rootView, id);
      if (lottieCar == null) {
        break missingId;
      }

      id = ViewIds.lottie_car_scan;
      LottieAnimationView lottieCarScan = ViewBindings.findChildViewById(rootView, id);
      if (lottieCarScan == null) {
        break missingId;
      }

      id = ViewIds.lottie_progress_logo;
      AppCompatImageView lottieProgressLogo = ViewBindings.findChildViewById(rootView, id);
      if (lottieProgressLogo == null) {
        break missingId;
      }

      id = ViewIds.lottie_progress_logo2;
      LottieAnimationView lottieProgressLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieProgressLogo2 == null) {
        break missingId;
      }

      id = ViewIds.splash_fade_in;
      AppCompatImageView splashFadeIn = ViewBindings.findChildViewById(rootView, id);
      if (splashFadeIn == null) {
        break missingId;
      }

      id = ViewIds.splash_fade_in2;
      AppCompatImageView splashFadeIn2 = ViewBindings.findChildViewById(rootView, id);
      if (splashFadeIn2 == null) {
        break missingId;
      }

      id = ViewIds.splash_title;
      ImageView splashTitle = ViewBindings.findChildViewById(rootView, id);
      if (splashTitle == null) {
        break missingId;
      }

      id = ViewIds.splash_title2;
      ImageView splashTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (splashTitle2 == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; a root that is not a ConstraintLayout fails this
      // cast.
      return new ActivityLaunchBinding((ConstraintLayout) rootView, imageViewFinal, lottieCar,
          lottieCarScan, lottieProgressLogo, lottieProgressLogo2, splashFadeIn, splashFadeIn2,
          splashTitle, splashTitle2);
    }
    // Converts the first unfound id to its resource name. For example, with splash_title absent
    // the message names splash_title even if splash_title2 is also absent, since the checks stop
    // at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
