/*
 * Defines the abstract data-binding class for the sb_view_channel_settings layout. It declares no
 * variables and only exposes the layout's child views as public final fields, which callers read
 * and wire up. The constructor receives views that a subclass has already resolved and assigns
 * each one to its field. Two parameter names differ from their fields: ccvChannelCoverView fills
 * ccvChannelImage, and tvSearchTitle fills tvSearcTitle. The static factories pass a null
 * component to deprecated overloads that call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with LayoutIds.sb_view_channel_settings.
 */
package com.sendbird.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sendbird.uikit.widgets.ChannelCoverView;

import app.resources4.LayoutIds;

/**
 * Binding class for the sb_view_channel_settings layout.
 */
public abstract class SbViewChannelSettingsBinding extends ViewDataBinding {
    /**
     * Each view field is final and is assigned exactly once, in the constructor.
     */
    @NonNull
    public final ChannelCoverView ccvChannelImage;
    /**
     * divider0 to divider5 are typed as plain View, so only View methods such as setVisibility
     * work on them without a cast.
     */
    @NonNull
    public final View divider0;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final View divider4;
    @NonNull
    public final View divider5;
    @NonNull
    public final AppCompatImageView ivLeaveIcon;
    @NonNull
    public final AppCompatImageView ivMembersIcon;
    @NonNull
    public final AppCompatImageView ivModerationIcon;
    /**
     * ivModerationNext and ivNext are plain ImageView, while the other icons are
     * AppCompatImageView, so code that handles all the icons together needs the ImageView type.
     */
    @NonNull
    public final ImageView ivModerationNext;
    @NonNull
    public final ImageView ivNext;
    @NonNull
    public final AppCompatImageView ivNotiIcon;
    @NonNull
    public final AppCompatImageView ivSearchIcon;
    @NonNull
    public final ConstraintLayout leaveItem;
    @NonNull
    public final ConstraintLayout membersItem;
    @NonNull
    public final ConstraintLayout moderationItem;
    @NonNull
    public final ConstraintLayout notiItem;
    /**
     * Nothing here attaches a listener to the switch, so callers must set any check-change
     * handling themselves.
     */
    @NonNull
    public final SwitchCompat scSwitch;
    @NonNull
    public final ConstraintLayout searchItem;
    @NonNull
    public final AppCompatTextView tvChannelName;
    @NonNull
    public final AppCompatTextView tvLeaveName;
    @NonNull
    public final AppCompatTextView tvMemberCount;
    @NonNull
    public final AppCompatTextView tvMembersName;
    @NonNull
    public final AppCompatTextView tvModerationName;
    @NonNull
    public final AppCompatTextView tvNotiName;
    /**
     * The field is spelled tvSearcTitle while the constructor parameter is tvSearchTitle, so
     * renaming either one means updating the other's references.
     */
    @NonNull
    public final AppCompatTextView tvSearcTitle;

    /**
     * Arguments are positional and many share a type, so swapping two AppCompatTextView arguments
     * in the subclass call would still compile but would bind the wrong views.
     */
    protected SbViewChannelSettingsBinding(Object component, View root, int localFieldCount, ChannelCoverView ccvChannelCoverView,
                                           View divider0, View divider1, View divider2, View divider3, View divider4,
                                           View divider5, AppCompatImageView ivLeaveIcon, AppCompatImageView ivMembersIcon,
                                           AppCompatImageView ivModerationIcon, ImageView ivModerationNext,
                                           ImageView ivNext, AppCompatImageView ivNotiIcon, AppCompatImageView ivSearchIcon,
                                           ConstraintLayout leaveItem, ConstraintLayout membersItem, ConstraintLayout moderationItem,
                                           ConstraintLayout notiItem, SwitchCompat scSwitch, ConstraintLayout searchItem,
                                           AppCompatTextView tvChannelName, AppCompatTextView tvLeaveName, AppCompatTextView tvMemberCount,
                                           AppCompatTextView tvMembersName, AppCompatTextView tvModerationName, AppCompatTextView tvNotiName,
                                           AppCompatTextView tvSearchTitle) {
        // localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
        // tracks.
        super(component, root, localFieldCount);
        this.ccvChannelImage = ccvChannelCoverView;
        this.divider0 = divider0;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.ivLeaveIcon = ivLeaveIcon;
        this.ivMembersIcon = ivMembersIcon;
        this.ivModerationIcon = ivModerationIcon;
        this.ivModerationNext = ivModerationNext;
        this.ivNext = ivNext;
        this.ivNotiIcon = ivNotiIcon;
        this.ivSearchIcon = ivSearchIcon;
        this.leaveItem = leaveItem;
        this.membersItem = membersItem;
        this.moderationItem = moderationItem;
        this.notiItem = notiItem;
        this.scSwitch = scSwitch;
        this.searchItem = searchItem;
        this.tvChannelName = tvChannelName;
        this.tvLeaveName = tvLeaveName;
        this.tvMemberCount = tvMemberCount;
        this.tvMembersName = tvMembersName;
        this.tvModerationName = tvModerationName;
        this.tvNotiName = tvNotiName;
        this.tvSearcTitle = tvSearchTitle;
    }

    /**
     * With a parent, the inflated root gets layout params from it, and it is added to the parent
     * only when attachToParent is true.
     */
    public static SbViewChannelSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    @NonNull
    public static SbViewChannelSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static SbViewChannelSettingsBinding bind(@NonNull View view) {
        // The view must be the root of a sb_view_channel_settings layout for the data-binding
        // library to build a binding for it.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static SbViewChannelSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.sb_view_channel_settings, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static SbViewChannelSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.sb_view_channel_settings, null, false, component);
    }

    @Deprecated
    public static SbViewChannelSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for an already inflated view through the data-binding library, keyed
        // by the layout id.
        return ViewDataBinding.bind(component, view, LayoutIds.sb_view_channel_settings);
    }
}
