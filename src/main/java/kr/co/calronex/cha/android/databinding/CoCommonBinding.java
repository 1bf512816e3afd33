/*
 * Wraps co_common, whose RelativeLayout root has no child views referenced by id, so the binding
 * holds only the root and bind performs no lookups.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;

/**
 * Interface binding class to allow access to views in co_common.xml.
 */
public final class CoCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private CoCommonBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.co_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoCommonBinding bind(@NonNull View rootView) {
    // With no lookups, nothing else would touch a null root before the constructor, so it is
    // rejected here with a NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a RelativeLayout, or this cast throws a ClassCastException.
    return new CoCommonBinding((RelativeLayout) rootView);
  }
}
