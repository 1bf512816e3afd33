/*
 * Exposes the search bar, the paged result list and the status frame of the message search layout
 * as public final fields, and creates or attaches that layout. The inflate overloads make a new
 * tree from LayoutIds.sb_fragment_message_search, and bind wraps an existing one. Every short
 * overload forwards a null component to its deprecated counterpart, which calls ViewDataBinding
 * with the layout id. The subclass the library builds sets all three fields once in the
 * constructor.
 */
package com.sendbird.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sendbird.uikit.widgets.PagerRecyclerView;
import com.sendbird.uikit.widgets.SearchBarView;
import com.sendbird.uikit.widgets.StatusFrameView;

import app.resources4.LayoutIds;

public abstract class SbFragmentMessageSearchBinding extends ViewDataBinding {
  public final SearchBarView searchBar;

  public final PagerRecyclerView searchResultList;

  public final StatusFrameView statusFrame;

  /**
   * Only stores the views. Their order here is searchBar, searchResultList, statusFrame, and the
   * subclass must pass its array slots in that same order.
   */
  protected SbFragmentMessageSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SearchBarView searchBar, PagerRecyclerView searchResultList,
      StatusFrameView statusFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchBar = searchBar;
    this.searchResultList = searchResultList;
    this.statusFrame = statusFrame;
  }

  public static SbFragmentMessageSearchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static SbFragmentMessageSearchBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // When attachToRoot is true, the new tree is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<SbFragmentMessageSearchBinding>inflateInternal(inflater, LayoutIds.sb_fragment_message_search, root, attachToRoot, component);
  }

  public static SbFragmentMessageSearchBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static SbFragmentMessageSearchBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates without a parent, so the result is unattached and has no parent layout parameters.
    return ViewDataBinding.<SbFragmentMessageSearchBinding>inflateInternal(inflater, LayoutIds.sb_fragment_message_search, null, false, component);
  }

  public static SbFragmentMessageSearchBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SbFragmentMessageSearchBinding bind(View view, Object component) {
    // The cast holds only when the library maps this layout id to this binding type. The view
    // should therefore come from this layout.
    return (SbFragmentMessageSearchBinding)bind(component, view, LayoutIds.sb_fragment_message_search);
  }
}
