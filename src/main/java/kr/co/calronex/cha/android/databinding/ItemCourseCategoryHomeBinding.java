/*
 * Holds the main and sub title TextViews of the item_course_category_home layout, whose root is a
 * LinearLayoutCompat. Inflation goes through bind, which searches for main_title before sub_title,
 * so when both are absent the error names main_title.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class ItemCourseCategoryHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot. The root cast in bind must be a LinearLayoutCompat, or construction fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView subTitle;

  private ItemCourseCategoryHomeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView mainTitle, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.mainTitle = mainTitle;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseCategoryHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseCategoryHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The addView below does the attaching, so
    // bind always receives the layout root itself rather than the parent.
    View root = inflater.inflate(LayoutIds.item_course_category_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseCategoryHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = ViewIds.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = ViewIds.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      return new ItemCourseCategoryHomeBinding((LinearLayoutCompat) rootView, mainTitle, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
