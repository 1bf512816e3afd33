/*
 * Implements a plain view binding, with no variables or rebinding, for the channel list item
 * layout. It holds the root ConstraintLayout and eleven child views as final fields. inflate
 * inflates LayoutIds.sb_view_channel_list_item without attaching it, adds the root to the parent
 * when asked, and then calls bind. bind looks up each child by id in a fixed order. It either
 * builds the binding from all of them or throws, naming the resource of the first id it could not
 * find.
 */
package com.sendbird.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.widgets.ChannelCoverView;

import app.resources4.LayoutIds;
import app.resources4.ViewIds;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

public final class SbViewChannelListItemBinding implements ViewBinding {
    /**
     * This field is private and reached only through getRoot, and it is the same view that bind
     * received.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Barrier brBottom;
    @NonNull
    public final AppCompatImageView ivBroadcastIcon;
    @NonNull
    public final ChannelCoverView ivChannelCover;
    @NonNull
    public final AppCompatImageView ivFrozenIcon;
    @NonNull
    public final AppCompatImageView ivPushEnabledIcon;
    @NonNull
    public final AppCompatTextView tvLastMessage;
    @NonNull
    public final AppCompatTextView tvMemberCount;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatTextView tvUnreadCount;
    @NonNull
    public final AppCompatTextView tvUpdatedAt;
    @NonNull
    public final FrameLayout vgCoverView;


    /**
     * The constructor is private, so every instance comes from bind, which passes only views it
     * actually found.
     */
    private SbViewChannelListItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier brBottom,
                                         @NonNull AppCompatImageView ivBroadcastIcon,
                                         @NonNull ChannelCoverView ivChannelCover,
                                         @NonNull AppCompatImageView ivFrozenIcon,
                                         @NonNull AppCompatImageView ivPushEnabledIcon,
                                         @NonNull AppCompatTextView tvLastMessage,
                                         @NonNull AppCompatTextView tvMemberCount,
                                         @NonNull AppCompatTextView tvTitle,
                                         @NonNull AppCompatTextView tvUnreadCount,
                                         @NonNull AppCompatTextView tvUpdatedAt,
                                         @NonNull FrameLayout vgCoverView) {
        this.rootView = rootView;
        this.brBottom = brBottom;
        this.ivBroadcastIcon = ivBroadcastIcon;
        this.ivChannelCover = ivChannelCover;
        this.ivFrozenIcon = ivFrozenIcon;
        this.ivPushEnabledIcon = ivPushEnabledIcon;
        this.tvLastMessage = tvLastMessage;
        this.tvMemberCount = tvMemberCount;
        this.tvTitle = tvTitle;
        this.tvUnreadCount = tvUnreadCount;
        this.tvUpdatedAt = tvUpdatedAt;
        this.vgCoverView = vgCoverView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the inflated root so that a caller can attach it to a list row or a parent.
        return rootView;
    }

    @NonNull
    public static SbViewChannelListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means the root is neither attached nor given layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SbViewChannelListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed here so that attaching happens explicitly below; if
        // attachToParent is true and parent is null, addView throws a NullPointerException.
        View root = inflater.inflate(LayoutIds.sb_view_channel_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SbViewChannelListItemBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a break it names the missing
        // view.
        int id;
        // The labeled block lets any failed lookup break to the throw below; the return inside is
        // reached only when every lookup succeeded.
        missingId:
        {
            id = ViewIds.brBottom;
            // findChildViewById searches the descendants of rootView for a view with this id, and
            // null means none was found.
            Barrier brBottom = ViewBindings.findChildViewById(rootView, id);
            if (brBottom == null) {
                break missingId;
            }

            id = ViewIds.ivBroadcastIcon;
            AppCompatImageView ivBroadcastIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivBroadcastIcon == null) {
                break missingId;
            }

            id = ViewIds.ivChannelCover;
            ChannelCoverView ivChannelCover = ViewBindings.findChildViewById(rootView, id);
            if (ivChannelCover == null) {
                break missingId;
            }

            id = ViewIds.ivFrozenIcon;
            AppCompatImageView ivFrozenIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFrozenIcon == null) {
                break missingId;
            }

            id = ViewIds.ivPushEnabledIcon;
            AppCompatImageView ivPushEnabledIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPushEnabledIcon == null) {
                break missingId;
            }

            id = ViewIds.tvLastMessage;
            AppCompatTextView tvLastMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvLastMessage == null) {
                break missingId;
            }

            id = ViewIds.tvMemberCount;
            AppCompatTextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberCount == null) {
                break missingId;
            }

            // The lookup order decides which id is reported: if both tvTitle and tvUpdatedAt are
            // absent, tvTitle is named because it is checked first.
            id = ViewIds.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = ViewIds.tvUnreadCount;
            AppCompatTextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
            if (tvUnreadCount == null) {
                break missingId;
            }

            id = ViewIds.tvUpdatedAt;
            AppCompatTextView tvUpdatedAt = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdatedAt == null) {
                break missingId;
            }

            id = ViewIds.vgCoverView;
            FrameLayout vgCoverView = ViewBindings.findChildViewById(rootView, id);
            if (vgCoverView == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type makes it
            // throw a ClassCastException.
            return new SbViewChannelListItemBinding((ConstraintLayout) rootView, brBottom, ivBroadcastIcon,
                    ivChannelCover, ivFrozenIcon, ivPushEnabledIcon, tvLastMessage, tvMemberCount,
                    tvTitle, tvUnreadCount, tvUpdatedAt, vgCoverView);
        }
        // getResourceName turns the numeric id into the package:type/entry form, which is more
        // readable in the message than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
