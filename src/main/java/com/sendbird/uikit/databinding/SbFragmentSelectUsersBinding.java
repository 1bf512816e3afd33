/*
 * Declares the typed view fields for the user-selection layout and the static entry points that
 * produce them. The inflate overloads create the views from LayoutIds.sb_fragment_select_users,
 * and the bind overloads attach to a view already inflated. The short overloads funnel into the
 * deprecated ones with a null component. Those hand off to the data binding runtime, which builds
 * the concrete subclass.
 */
package com.sendbird.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sendbird.uikit.widgets.AppBarView;
import com.sendbird.uikit.widgets.PagerRecyclerView;
import com.sendbird.uikit.widgets.StatusFrameView;

import app.resources4.LayoutIds;

public abstract class SbFragmentSelectUsersBinding extends ViewDataBinding {
  @NonNull
  public final AppBarView abvSelectUsers;

  @NonNull
  public final PagerRecyclerView rvSelectableUserList;

  @NonNull
  public final StatusFrameView statusFrame;

  /**
   * Subclasses pass views already cast from their bindings array. The fields are final, so the
   * view set is fixed for the binding's lifetime.
   */
  protected SbFragmentSelectUsersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarView abvSelectUsers, PagerRecyclerView rvSelectableUserList,
      StatusFrameView statusFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abvSelectUsers = abvSelectUsers;
    this.rvSelectableUserList = rvSelectableUserList;
    this.statusFrame = statusFrame;
  }

  @NonNull
  public static SbFragmentSelectUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned default component is discarded, and null is passed as the component on the next
    // line.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static SbFragmentSelectUsersBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SbFragmentSelectUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime's result for this layout id is returned as this abstract type.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.sb_fragment_select_users, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SbFragmentSelectUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.sb_fragment_select_users, null, false, component);
  }

  public static SbFragmentSelectUsersBinding bind(@NonNull View view) {
    // Same pattern as inflate: the default component is fetched, then null is forwarded.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SbFragmentSelectUsersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the runtime returns a binding built for this layout id.
    return (SbFragmentSelectUsersBinding)bind(component, view, LayoutIds.sb_fragment_select_users);
  }
}
