/*
 * Declares the typed view references of the sb_view_open_channel_settings layout and the static
 * entry points that create a binding for it. The views are a channel cover and name, an
 * information title and content, a participants row with icon, count and next arrow, a delete row
 * with icon and title, and four dividers. A subclass passes every view to the protected
 * constructor, which stores each one in a public final field so callers reach views without
 * lookups. The inflate overloads all end in ViewDataBinding.inflateInternal and the bind overloads
 * in ViewDataBinding.bind, always with this layout's id.
 */
package com.sendbird.uikit.databinding;

import app.resources4.LayoutIds;

public abstract class SbViewOpenChannelSettingsBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final com.sendbird.uikit.widgets.ChannelCoverView ccvChannelImage;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout channelDeleteItem;

  @androidx.annotation.NonNull
  public final android.view.View divider0;

  @androidx.annotation.NonNull
  public final android.view.View divider1;

  @androidx.annotation.NonNull
  public final android.view.View divider2;

  @androidx.annotation.NonNull
  public final android.view.View divider3;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivChannelDeleteIcon;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivNext;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivParticipantsIcon;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout participantsItem;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvChannelDeleteTitle;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvChannelName;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvInformationContent;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvInformationTitle;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvParticipantsCount;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvParticipantsTitle;

  protected SbViewOpenChannelSettingsBinding(java.lang.Object _bindingComponent,
      android.view.View _root, int _localFieldCount, com.sendbird.uikit.widgets.ChannelCoverView ccvChannelImage,
      androidx.constraintlayout.widget.ConstraintLayout channelDeleteItem, android.view.View divider0,
      android.view.View divider1, android.view.View divider2, android.view.View divider3,
      androidx.appcompat.widget.AppCompatImageView ivChannelDeleteIcon, android.widget.ImageView ivNext,
      androidx.appcompat.widget.AppCompatImageView ivParticipantsIcon,
      androidx.constraintlayout.widget.ConstraintLayout participantsItem,
      androidx.appcompat.widget.AppCompatTextView tvChannelDeleteTitle,
      androidx.appcompat.widget.AppCompatTextView tvChannelName,
      androidx.appcompat.widget.AppCompatTextView tvInformationContent,
      androidx.appcompat.widget.AppCompatTextView tvInformationTitle,
      androidx.appcompat.widget.AppCompatTextView tvParticipantsCount,
      androidx.appcompat.widget.AppCompatTextView tvParticipantsTitle) {
    // _localFieldCount is the number of observable fields the subclass watches, passed on
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is assigned once. The fields are final, so they cannot be repointed later, and the
    // @NonNull marks are not checked here.
    this.ccvChannelImage = ccvChannelImage;
    this.channelDeleteItem = channelDeleteItem;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.ivChannelDeleteIcon = ivChannelDeleteIcon;
    this.ivNext = ivNext;
    this.ivParticipantsIcon = ivParticipantsIcon;
    this.participantsItem = participantsItem;
    this.tvChannelDeleteTitle = tvChannelDeleteTitle;
    this.tvChannelName = tvChannelName;
    this.tvInformationContent = tvInformationContent;
    this.tvInformationTitle = tvInformationTitle;
    this.tvParticipantsCount = tvParticipantsCount;
    this.tvParticipantsTitle = tvParticipantsTitle;
  }

  @androidx.annotation.NonNull
  public static SbViewOpenChannelSettingsBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // The returned default component is discarded, and the call below passes null as the
    // component.
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and without attaching.
    return inflate(inflater, null);
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static SbViewOpenChannelSettingsBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable java.lang.Object component) {
    // With a null parent and attachToRoot false, LayoutInflater returns the inflated view detached
    // and does not apply layout params from the XML root.
    return androidx.databinding.ViewDataBinding.<SbViewOpenChannelSettingsBinding>inflateInternal(inflater, LayoutIds.sb_view_open_channel_settings, null, false, component);
  }

  @androidx.annotation.NonNull
  public static SbViewOpenChannelSettingsBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root,
      boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Passes a null component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static SbViewOpenChannelSettingsBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable java.lang.Object component) {
    // When attachToRoot is true, LayoutInflater adds the inflated view to root, so root must not
    // be null in that case.
    return androidx.databinding.ViewDataBinding.<SbViewOpenChannelSettingsBinding>inflateInternal(inflater, LayoutIds.sb_view_open_channel_settings, root, attachToRoot, component);
  }

  @androidx.annotation.NonNull
  public static SbViewOpenChannelSettingsBinding bind(
      @androidx.annotation.NonNull android.view.View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Binds an already inflated view with a null component.
    return bind(view, null);
  }

  @androidx.annotation.NonNull
  @Deprecated
  public static SbViewOpenChannelSettingsBinding bind(@androidx.annotation.NonNull android.view.View view,
      @androidx.annotation.Nullable java.lang.Object component) {
    // The result is cast to this type, so the view must come from sb_view_open_channel_settings.
    return (SbViewOpenChannelSettingsBinding)bind(component, view, LayoutIds.sb_view_open_channel_settings);
  }
}
