/*
 * Gives typed access to the seven views of the open channel layout, including the background
 * image, header, message list, status frame, input box, information text and root
 * ConstraintLayout. Static inflate methods create the tree from
 * LayoutIds.sb_fragment_open_channel, and bind wraps one that already exists. The short forms pass
 * a null component to the deprecated ones, which call ViewDataBinding. The concrete subclass fills
 * every final field once in its constructor.
 */
package com.sendbird.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sendbird.uikit.widgets.AppBarView;
import com.sendbird.uikit.widgets.MessageInputView;
import com.sendbird.uikit.widgets.MessageRecyclerView;
import com.sendbird.uikit.widgets.StatusFrameView;

import app.resources4.LayoutIds;

public abstract class SbFragmentOpenChannelBinding extends ViewDataBinding {
  public final ImageView bg;

  public final AppBarView chvChannelHeader;

  public final MessageRecyclerView mrvMessageList;

  /**
   * This field holds the root ConstraintLayout. It is separate from the View parameter named _root
   * that goes to ViewDataBinding, and in subclasses the plain name root may refer to either one.
   */
  public final ConstraintLayout root;

  public final StatusFrameView statusFrame;

  public final AppCompatTextView tvInformation;

  public final MessageInputView vgInputBox;

  /**
   * Parameters are alphabetical, so the subclass passes tvInformation from slot 6 before
   * vgInputBox from slot 5.
   */
  protected SbFragmentOpenChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bg, AppBarView chvChannelHeader,
      MessageRecyclerView mrvMessageList, ConstraintLayout root, StatusFrameView statusFrame,
      AppCompatTextView tvInformation, MessageInputView vgInputBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.chvChannelHeader = chvChannelHeader;
    this.mrvMessageList = mrvMessageList;
    this.root = root;
    this.statusFrame = statusFrame;
    this.tvInformation = tvInformation;
    this.vgInputBox = vgInputBox;
  }

  public static SbFragmentOpenChannelBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static SbFragmentOpenChannelBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // attachToRoot true adds the tree to root. false uses root only for layout parameters.
    return ViewDataBinding.<SbFragmentOpenChannelBinding>inflateInternal(inflater, LayoutIds.sb_fragment_open_channel, root, attachToRoot, component);
  }

  public static SbFragmentOpenChannelBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static SbFragmentOpenChannelBinding inflate(LayoutInflater inflater, Object component) {
    // With no parent, the returned tree must be attached by the caller.
    return ViewDataBinding.<SbFragmentOpenChannelBinding>inflateInternal(inflater, LayoutIds.sb_fragment_open_channel, null, false, component);
  }

  public static SbFragmentOpenChannelBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SbFragmentOpenChannelBinding bind(View view, Object component) {
    // Relies on the library choosing this binding for the layout id, so the view should be the
    // root of this layout.
    return (SbFragmentOpenChannelBinding)bind(component, view, LayoutIds.sb_fragment_open_channel);
  }
}
