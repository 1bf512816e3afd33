/*
 * Wraps co_dialogprogress, a LinearLayout root with one required ProgressBar child, through the
 * same inflate-then-bind path, which throws with the id's resource name if the child is absent.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.main.ViewIds;
import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Interface binding class to allow access to views in co_dialogprogress.xml.
 */
public final class CoDialogprogressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field's name equals its type's simple name. In this class, a simple name ProgressBar where
   * either a variable or a type could fit resolves to the variable, so static members of the
   * widget class need android.widget.ProgressBar in full.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  private CoDialogprogressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar ProgressBar) {
    this.rootView = rootView;
    this.ProgressBar = ProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoDialogprogressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoDialogprogressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.co_dialogprogress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoDialogprogressBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = ViewIds.ProgressBar;
      // In this declaration the first ProgressBar is read as the type and the second as the new
      // local, which then hides the field for the rest of the block.
      ProgressBar ProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ProgressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new CoDialogprogressBinding((LinearLayout) rootView, ProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
