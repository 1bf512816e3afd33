/*
 * Holds the root ConstraintLayout, the EmptyView and the content LinearLayout of the friend empty
 * view, all taken from the caller; it performs no lookups or null checks of its own.
 */
package com.kakao.sdk.friend.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.sdk.friend.view.EmptyView;

import s1.a_2;

public final class FriendEmptyViewBinding implements a_2 {
  public final ConstraintLayout rootView;

  public final EmptyView emptyView;

  public final LinearLayout contentLayout;

  public FriendEmptyViewBinding(ConstraintLayout rootView,
      EmptyView emptyView, ErrorLayoutBinding errorLayout,
      LinearLayout contentLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.contentLayout = contentLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
