/*
 * Gives typed access to the app bar and the settings panel of the channel settings layout, and
 * creates or attaches that layout. The inflate overloads build a new view tree from
 * LayoutIds.sb_fragment_channel_settings, while bind wraps a tree that is already inflated. Each
 * short overload passes a null component to its deprecated long form, and the long form hands the
 * layout id to ViewDataBinding. The library returns the concrete subclass, whose constructor fills
 * both view fields once; they never change afterwards.
 */
package com.sendbird.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sendbird.uikit.widgets.AppBarView;
import com.sendbird.uikit.widgets.ChannelSettingsView;

import app.resources4.LayoutIds;

public abstract class SbFragmentChannelSettingsBinding extends ViewDataBinding {
  public final AppBarView abSettingsHeader;

  public final ChannelSettingsView csvSettings;

  /**
   * Takes views the subclass has already found in the tree. _localFieldCount is passed to
   * ViewDataBinding as the number of observed fields, and the concrete subclass passes 0.
   */
  protected SbFragmentChannelSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarView abSettingsHeader, ChannelSettingsView csvSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abSettingsHeader = abSettingsHeader;
    this.csvSettings = csvSettings;
  }

  public static SbFragmentChannelSettingsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static SbFragmentChannelSettingsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The layout id, not this class, decides which binding the library builds. The root argument
    // supplies layout parameters, and it becomes the parent of the new tree only when attachToRoot
    // is true.
    return ViewDataBinding.<SbFragmentChannelSettingsBinding>inflateInternal(inflater, LayoutIds.sb_fragment_channel_settings, root, attachToRoot, component);
  }

  public static SbFragmentChannelSettingsBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static SbFragmentChannelSettingsBinding inflate(LayoutInflater inflater, Object component) {
    // The parent is null and attachToRoot is false, so the returned tree is detached and the
    // caller must add it to a container.
    return ViewDataBinding.<SbFragmentChannelSettingsBinding>inflateInternal(inflater, LayoutIds.sb_fragment_channel_settings, null, false, component);
  }

  public static SbFragmentChannelSettingsBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SbFragmentChannelSettingsBinding bind(View view, Object component) {
    // The view is expected to be the root of a tree inflated from this layout, because the cast
    // relies on the layout id choosing this binding class.
    return (SbFragmentChannelSettingsBinding)bind(component, view, LayoutIds.sb_fragment_channel_settings);
  }
}
