/*
 * Defines the abstract data-binding class for the sb_view_channel_cover layout. It holds the
 * layout's one ChannelCoverView and a bindable channel variable of type r0_2, and it offers static
 * factories that inflate or bind the layout. The non-deprecated factories pass a null component to
 * the deprecated overloads. Those overloads call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with LayoutIds.sb_view_channel_cover. setChannel is abstract, so the
 * concrete subclass decides what storing a channel does to the view.
 */
package com.sendbird.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sendbird.android.r0_2;
import com.sendbird.uikit.widgets.ChannelCoverView;

import app.resources4.LayoutIds;

/**
 * Binding class for the sb_view_channel_cover layout.
 */
public abstract class SbViewChannelCoverBinding extends ViewDataBinding {
    @NonNull
    public final ChannelCoverView ivProfileView;
    @Bindable
    protected r0_2 channel;

    /**
     * component and root go to ViewDataBinding, and localFieldCount is the number of observable
     * fields the subclass tracks; ivProfile is stored once as the final ivProfileView.
     */
    protected SbViewChannelCoverBinding(Object component, View root, int localFieldCount, ChannelCoverView ivProfile) {
        super(component, root, localFieldCount);
        this.ivProfileView    = ivProfile;
    }

    /**
     * When attachToParent is true, the inflated root is added to parent; a null component is
     * passed on.
     */
    public static SbViewChannelCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    @NonNull
    public static SbViewChannelCoverBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static SbViewChannelCoverBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * This deprecated overload takes an explicit component, and the overloads above call it with
     * null.
     */
    @Deprecated
    public static SbViewChannelCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.sb_view_channel_cover, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static SbViewChannelCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.sb_view_channel_cover, null, false, component);
    }

    @Deprecated
    public static SbViewChannelCoverBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that was already inflated from this layout, instead of inflating a new one.
        return ViewDataBinding.bind(component, view, LayoutIds.sb_view_channel_cover);
    }

    /**
     * Returns whatever the subclass's setChannel last stored, which is null until it is first set.
     */
    public r0_2 getChannel() {
        return channel;
    }

    public abstract void setChannel(@Nullable r0_2 channel);
}
