/*
 * Wraps the view tree of one layout, a RelativeLayout root holding a TabLayout and a
 * NonSwipeableViewPager, and gives typed access to those views. Both inflate overloads build the
 * tree and pass it to bind. bind looks up each required child by ID, then either returns a filled
 * instance or throws with the name of the first ID it could not find. Every field is final and is
 * set once in the private constructor.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import kr.co.calronex.cha.android.common.NonSwipeableViewPager;

import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PmPhotofragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as the root view, because bind fills it by casting rootView rather than
   * by an ID lookup.
   */
  @NonNull
  public final RelativeLayout contentMain;

  @NonNull
  public final TabLayout tabLayoutPhotoMainFragment;

  @NonNull
  public final NonSwipeableViewPager viewPagerPhotoMainFragment;

  private PmPhotofragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentMain, @NonNull TabLayout tabLayoutPhotoMainFragment,
      @NonNull NonSwipeableViewPager viewPagerPhotoMainFragment) {
    this.rootView = rootView;
    this.contentMain = contentMain;
    this.tabLayoutPhotoMainFragment = tabLayoutPhotoMainFragment;
    this.viewPagerPhotoMainFragment = viewPagerPhotoMainFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PmPhotofragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmPhotofragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the addView below.
    View root = inflater.inflate(LayoutIds.pm_photofragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PmPhotofragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, skips the return and lands on the throw,
    // where id still holds the ID that failed.
    missingId: {
      RelativeLayout contentMain = (RelativeLayout) rootView;

      id = app.main.ViewIds.tabLayout_PhotoMainFragment;
      TabLayout tabLayoutPhotoMainFragment = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutPhotoMainFragment == null) {
        break missingId;
      }

      id = app.main.ViewIds.viewPager_PhotoMainFragment;
      NonSwipeableViewPager viewPagerPhotoMainFragment = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPhotoMainFragment == null) {
        break missingId;
      }

      return new PmPhotofragmentBinding((RelativeLayout) rootView, contentMain,
          tabLayoutPhotoMainFragment, viewPagerPhotoMainFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
