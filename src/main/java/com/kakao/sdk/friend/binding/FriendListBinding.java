/*
 * Pairs the friend list's ConstraintLayout root with its RecyclerView; there is no inflate or bind
 * method here, so the caller builds it from views it has already found.
 */
package com.kakao.sdk.friend.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import s1.a_2;

public final class FriendListBinding implements a_2 {
  public final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  public FriendListBinding(ConstraintLayout rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
