/*
 * Wraps co_appbar_main, whose CoordinatorLayout root holds a DealerBottomNavLayout and a
 * FrameLayout that bind finds by id, first bottomNavigationView and then container. The first of
 * these two found missing is named in the thrown NullPointerException. mainContainer is not looked
 * up: it is the root itself, so the field and getRoot return the same object.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kr.co.calronex.cha.android.ui.custom.DealerBottomNavLayout;

import app.main.ViewIds;
import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Interface binding class to allow access to views in co_appbar_main.xml.
 */
public final class CoAppbarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DealerBottomNavLayout bottomNavigationView;

  @NonNull
  public final FrameLayout container;

  /**
   * The same reference as rootView, exposed as a public field while rootView stays private.
   */
  @NonNull
  public final CoordinatorLayout mainContainer;

  private CoAppbarMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DealerBottomNavLayout bottomNavigationView, @NonNull FrameLayout container,
      @NonNull CoordinatorLayout mainContainer) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.container = container;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoAppbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoAppbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.co_appbar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoAppbarMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Only the two child lookups can leave this block early; the root needs no search.
    missingId: {
      id = ViewIds.bottomNavigationView;
      // The view found under this id must be a DealerBottomNavLayout, or the assignment fails with
      // a ClassCastException.
      DealerBottomNavLayout bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root's own id could not be
      // found that way. The root is cast directly instead, and this field can never cause a
      // missing-id error.
      CoordinatorLayout mainContainer = (CoordinatorLayout) rootView;

      return new CoAppbarMainBinding((CoordinatorLayout) rootView, bottomNavigationView, container,
          mainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
