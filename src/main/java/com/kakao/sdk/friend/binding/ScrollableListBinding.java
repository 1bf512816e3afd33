/*
 * Pairs a RecyclerView with its NestedScrollableHost root, and getRoot returns that host instead
 * of a plain layout; the caller supplies both views already found.
 */
package com.kakao.sdk.friend.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.sdk.friend.view.NestedScrollableHost;

import s1.a_2;

public final class ScrollableListBinding implements a_2 {
  public final NestedScrollableHost rootView;

  public final RecyclerView recyclerView;

  public ScrollableListBinding(NestedScrollableHost rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
