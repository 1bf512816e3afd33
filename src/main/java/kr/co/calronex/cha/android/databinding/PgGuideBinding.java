/*
 * Wraps the ConstraintLayout root of the pg_guide layout. No child views are looked up, so bind
 * only checks for null and casts, and inflate builds the tree from LayoutIds.pg_guide before
 * calling bind.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.main.LayoutIds;

public final class PgGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PgGuideBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PgGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PgGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pg_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PgGuideBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so this check is what turns a null root into a
    // NullPointerException with the message rootView instead of a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PgGuideBinding((ConstraintLayout) rootView);
  }
}
