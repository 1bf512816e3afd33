/*
 * Wraps the root LinearLayout of the category divider layout, which has no child views to look up;
 * inflate builds it and, when asked, adds it to the given parent.
 */
package com.kakao.sdk.friend.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kakao.sdk.friend.R;

import s1.a_2;

public final class CategoryDividerBinding implements a_2 {
  public final LinearLayout rootView;

  public CategoryDividerBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static CategoryDividerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root instead of the parent, so
    // the LinearLayout cast below holds; attaching is then done by hand.
    View root = inflater.inflate(R.layout.kakao_sdk_category_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    return new CategoryDividerBinding((LinearLayout) root);
  }
}
