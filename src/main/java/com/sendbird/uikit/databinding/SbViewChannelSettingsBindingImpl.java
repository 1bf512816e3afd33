/*
 * Implements the channel settings binding, which only resolves views and binds no variables.
 * sViewsWithIds gives each child id a slot from 1 to 27. mapBindings then fills a 28-slot array
 * from the inflated tree, with the root in slot 0. The constructor casts each slot and passes it
 * to the superclass in that class's parameter order. The dirty-flag methods follow the library's
 * rebind cycle, but executeBindings only clears the flag.
 */
package com.sendbird.uikit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources4.ViewIds;

public class SbViewChannelSettingsBindingImpl extends SbViewChannelSettingsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is reserved for the root, so the numbering starts at 1.
        sViewsWithIds.put(ViewIds.ccvChannelImage, 1);
        sViewsWithIds.put(ViewIds.tvChannelName, 2);
        sViewsWithIds.put(ViewIds.divider0, 3);
        sViewsWithIds.put(ViewIds.moderationItem, 4);
        sViewsWithIds.put(ViewIds.ivModerationNext, 5);
        sViewsWithIds.put(ViewIds.ivModerationIcon, 6);
        sViewsWithIds.put(ViewIds.tvModerationName, 7);
        sViewsWithIds.put(ViewIds.divider1, 8);
        sViewsWithIds.put(ViewIds.notiItem, 9);
        sViewsWithIds.put(ViewIds.ivNotiIcon, 10);
        sViewsWithIds.put(ViewIds.tvNotiName, 11);
        sViewsWithIds.put(ViewIds.scSwitch, 12);
        sViewsWithIds.put(ViewIds.divider2, 13);
        sViewsWithIds.put(ViewIds.membersItem, 14);
        sViewsWithIds.put(ViewIds.ivMembersIcon, 15);
        sViewsWithIds.put(ViewIds.tvMembersName, 16);
        sViewsWithIds.put(ViewIds.tvMemberCount, 17);
        sViewsWithIds.put(ViewIds.ivNext, 18);
        sViewsWithIds.put(ViewIds.divider3, 19);
        sViewsWithIds.put(ViewIds.searchItem, 20);
        sViewsWithIds.put(ViewIds.ivSearchIcon, 21);
        sViewsWithIds.put(ViewIds.tvSearcTitle, 22);
        sViewsWithIds.put(ViewIds.divider4, 23);
        sViewsWithIds.put(ViewIds.leaveItem, 24);
        sViewsWithIds.put(ViewIds.ivLeaveIcon, 25);
        sViewsWithIds.put(ViewIds.tvLeaveName, 26);
        sViewsWithIds.put(ViewIds.divider5, 27);
    }
    /**
     * The root LinearLayout is taken from slot 0 and kept here, because the superclass has no
     * field for it.
     */
    @NonNull
    private final android.widget.LinearLayout root;

    /**
     * The value -1 sets every bit, so bindings count as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public SbViewChannelSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 28 slots are the 27 mapped ids plus the root; the count has to grow whenever an id
        // is added to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private SbViewChannelSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter list, not slot order: for example,
        // ivLeaveIcon is the seventh view argument but reads slot 25.
        super(bindingComponent, root, 0
                , (com.sendbird.uikit.widgets.ChannelCoverView) bindings[1]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[19]
                , (android.view.View) bindings[23]
                , (android.view.View) bindings[27]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[18]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.appcompat.widget.SwitchCompat) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
        );
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that inflation left on the root; setRootTag then links this binding to
        // the root.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough here, because no variable has a flag of its own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observed field can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag makes hasPendingBindings return false; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
