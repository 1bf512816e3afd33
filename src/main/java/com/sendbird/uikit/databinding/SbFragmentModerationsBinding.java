/*
 * Holds the header bar, the four moderation menu items and their LinearLayout container from the
 * moderations layout, and provides ways to inflate or bind it. inflate creates a fresh tree from
 * LayoutIds.sb_fragment_moderations, and bind adopts an already inflated one. Short overloads pass
 * a null component to the deprecated long ones, which do the work through ViewDataBinding. The six
 * fields are final and are set only by the constructor, which the concrete subclass calls with
 * views taken from its mapped array.
 */
package com.sendbird.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sendbird.uikit.widgets.AppBarView;
import com.sendbird.uikit.widgets.SingleMenuItemView;

import app.resources4.LayoutIds;

public abstract class SbFragmentModerationsBinding extends ViewDataBinding {
  public final AppBarView abSettingsHeader;

  public final SingleMenuItemView bannedMembersItem;

  public final SingleMenuItemView freezeChannelItem;

  public final SingleMenuItemView mutedMembersItem;

  public final SingleMenuItemView operatorsItem;

  /**
   * The container is the layout's root view, so it is the same view that getRoot returns.
   */
  public final LinearLayout vgContent;

  /**
   * The parameters are in alphabetical order, not layout order. The subclass therefore passes its
   * array slots out of sequence, for example bannedMembersItem from slot 4.
   */
  protected SbFragmentModerationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarView abSettingsHeader, SingleMenuItemView bannedMembersItem,
      SingleMenuItemView freezeChannelItem, SingleMenuItemView mutedMembersItem,
      SingleMenuItemView operatorsItem, LinearLayout vgContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abSettingsHeader = abSettingsHeader;
    this.bannedMembersItem = bannedMembersItem;
    this.freezeChannelItem = freezeChannelItem;
    this.mutedMembersItem = mutedMembersItem;
    this.operatorsItem = operatorsItem;
    this.vgContent = vgContent;
  }

  public static SbFragmentModerationsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static SbFragmentModerationsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Creates the tree and the binding together. attachToRoot decides whether the tree joins root
    // or only takes its layout parameters.
    return ViewDataBinding.<SbFragmentModerationsBinding>inflateInternal(inflater, LayoutIds.sb_fragment_moderations, root, attachToRoot, component);
  }

  public static SbFragmentModerationsBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static SbFragmentModerationsBinding inflate(LayoutInflater inflater, Object component) {
    // The tree has no parent here, so it stays detached until the caller adds it.
    return ViewDataBinding.<SbFragmentModerationsBinding>inflateInternal(inflater, LayoutIds.sb_fragment_moderations, null, false, component);
  }

  public static SbFragmentModerationsBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SbFragmentModerationsBinding bind(View view, Object component) {
    // The cast is valid because the library picks the binding class from this layout id. A view
    // from another layout should not be passed.
    return (SbFragmentModerationsBinding)bind(component, view, LayoutIds.sb_fragment_moderations);
  }
}
