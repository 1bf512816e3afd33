/*
 * Holds a list screen's root, its RecyclerView and a SideIndexView together; the constructor only
 * stores what it is given, so nothing checks that the views are non-null or belong to one layout.
 */
package com.kakao.sdk.friend.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.sdk.friend.view.SideIndexView;

import s1.a_2;

public final class SideIndexBinding implements a_2 {
  public final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  public final SideIndexView sideIndexView;

  public SideIndexBinding(ConstraintLayout rootView,
      RecyclerView recyclerView, SideIndexView sideIndexView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.sideIndexView = sideIndexView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
