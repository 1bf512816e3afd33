/*
 * Declares the data-binding base for the group channel main layout: it holds the tab strip and the
 * pager as public final fields and offers static factories that inflate or bind that layout. The
 * non-deprecated factories delegate to the deprecated ones with a null component, and those hand
 * the layout id to ViewDataBinding for inflation or binding. The concrete subclass instance comes
 * from the data binding library's lookup for that layout id.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.main.LayoutIds;

public abstract class ActivityGroupChannelMainBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tlMain;

  @NonNull
  public final ViewPager vpMain;

  /**
   * Subclasses pass views they have already resolved; _localFieldCount is the number of observable
   * fields the subclass tracks, handed straight to ViewDataBinding.
   */
  protected ActivityGroupChannelMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tlMain, ViewPager vpMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tlMain = tlMain;
    this.vpMain = vpMain;
  }

  /**
   * attachToRoot is forwarded to the library inflate, so unlike the view-binding classes in this
   * package, attaching is left to the inflater.
   */
  @NonNull
  public static ActivityGroupChannelMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ActivityGroupChannelMainBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityGroupChannelMainBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGroupChannelMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupChannelMainBinding>inflateInternal(inflater, LayoutIds.activity_group_channel_main, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGroupChannelMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupChannelMainBinding>inflateInternal(inflater, LayoutIds.activity_group_channel_main, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityGroupChannelMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already-inflated view; the layout id is passed so the library can pick the binding
    // class for that layout.
    return ActivityGroupChannelMainBinding.<ActivityGroupChannelMainBinding>bind(component, view, LayoutIds.activity_group_channel_main);
  }
}
