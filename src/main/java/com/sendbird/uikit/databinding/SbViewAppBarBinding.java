/*
 * Declares the twelve typed view fields of the app bar layout and the static factories that
 * produce them. The inflate overloads build views from LayoutIds.sb_view_app_bar, and the bind
 * overloads wrap a view already inflated from that layout. The short overloads pass a null
 * component to the deprecated ones, which delegate to the data binding runtime to create the
 * concrete subclass. The left and right sides each offer a panel, an image button and a text
 * button, and a title panel holds the title and description text views.
 */
package com.sendbird.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sendbird.uikit.widgets.ChannelCoverView;

import app.resources4.LayoutIds;

public abstract class SbViewAppBarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnLeft;

  @NonNull
  public final AppCompatTextView btnRight;

  @NonNull
  public final ChannelCoverView ccvProfileView;

  @NonNull
  public final View elevationView;

  @NonNull
  public final View emptyLeft;

  @NonNull
  public final FrameLayout flLeftPanel;

  @NonNull
  public final FrameLayout flRightPanel;

  @NonNull
  public final AppCompatImageButton ibtnLeft;

  @NonNull
  public final AppCompatImageButton ibtnRight;

  @NonNull
  public final LinearLayout titlePanel;

  @NonNull
  public final AppCompatTextView tvAppBarDesc;

  @NonNull
  public final AppCompatTextView tvAppBarTitle;

  /**
   * Parameters are in field order, which is alphabetical, not in the layout's slot order. A
   * subclass must match this order when passing its cast views.
   */
  protected SbViewAppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnLeft, AppCompatTextView btnRight, ChannelCoverView ccvProfileView,
      View elevationView, View emptyLeft, FrameLayout flLeftPanel, FrameLayout flRightPanel,
      AppCompatImageButton ibtnLeft, AppCompatImageButton ibtnRight, LinearLayout titlePanel,
      AppCompatTextView tvAppBarDesc, AppCompatTextView tvAppBarTitle) {
    // The base class receives the root and local field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.ccvProfileView = ccvProfileView;
    this.elevationView = elevationView;
    this.emptyLeft = emptyLeft;
    this.flLeftPanel = flLeftPanel;
    this.flRightPanel = flRightPanel;
    this.ibtnLeft = ibtnLeft;
    this.ibtnRight = ibtnRight;
    this.titlePanel = titlePanel;
    this.tvAppBarDesc = tvAppBarDesc;
    this.tvAppBarTitle = tvAppBarTitle;
  }

  @NonNull
  public static SbViewAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched but unused; null is forwarded as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static SbViewAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the result is not attached to any container.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SbViewAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime's binding for this layout id is returned as this abstract type.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.sb_view_app_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SbViewAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.sb_view_app_bar, null, false, component);
  }

  public static SbViewAppBarBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Forwards a null component to the deprecated overload, which performs the cast.
    return bind(view, null);
  }

  @Deprecated
  public static SbViewAppBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the runtime builds a binding for this exact layout id.
    return (SbViewAppBarBinding)bind(component, view, LayoutIds.sb_view_app_bar);
  }
}
