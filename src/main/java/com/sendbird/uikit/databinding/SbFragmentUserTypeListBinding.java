/*
 * Declares the typed view fields for the member-list layout and the static ways to obtain them.
 * The inflate overloads create views from LayoutIds.sb_fragment_user_type_list, and the bind
 * overloads wrap a view already inflated from it. The non-deprecated overloads forward a null
 * component to the deprecated ones. Those call the data binding runtime, which returns the
 * concrete subclass.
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

public abstract class SbFragmentUserTypeListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarView abvMemberList;

  @NonNull
  public final PagerRecyclerView rvMemberList;

  @NonNull
  public final StatusFrameView statusFrame;

  /**
   * The concrete subclass supplies the three views cast from its bindings array. Being final, they
   * cannot be swapped after construction.
   */
  protected SbFragmentUserTypeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarView abvMemberList, PagerRecyclerView rvMemberList, StatusFrameView statusFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abvMemberList = abvMemberList;
    this.rvMemberList = rvMemberList;
    this.statusFrame = statusFrame;
  }

  @NonNull
  public static SbFragmentUserTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component's value is unused; null is passed on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static SbFragmentUserTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SbFragmentUserTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a null parent in the two-argument overload below means the layout is inflated
    // unattached.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.sb_fragment_user_type_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SbFragmentUserTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.sb_fragment_user_type_list, null, false, component);
  }

  public static SbFragmentUserTypeListBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Forwards a null component to the deprecated overload, which does the cast.
    return bind(view, null);
  }

  @Deprecated
  public static SbFragmentUserTypeListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the runtime building a binding for this exact layout id.
    return (SbFragmentUserTypeListBinding)bind(component, view, LayoutIds.sb_fragment_user_type_list);
  }
}
