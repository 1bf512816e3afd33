/*
 * Wraps an already-inflated view tree and hands its child views to the superclass, without binding
 * any data. The static table tells mapBindings which child id goes into which slot of an 11-slot
 * array. The private constructor casts each slot to its widget type. The dirty-flag methods only
 * track whether the one initial pass has run.
 */
package com.sendbird.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources4.ViewIds;

public class SbViewMyFileMessageComponentBindingImpl extends SbViewMyFileMessageComponentBinding {

    /**
     * There are no included sub-layouts, so mapBindings receives null here and maps only the ids
     * listed in the static block.
     */
    @androidx.annotation.Nullable
    private static final IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Slot 0 is the root, cast to ConstraintLayout below, so the ten ids fill slots 1 to 10;
        // each id must appear once, or a later put replaces the earlier slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ivStatus, 1);
        sViewsWithIds.put(ViewIds.tvSentAt, 2);
        sViewsWithIds.put(ViewIds.contentPanelWithReactions, 3);
        sViewsWithIds.put(ViewIds.emojiReactionListBackground, 4);
        sViewsWithIds.put(ViewIds.contentPanel, 5);
        sViewsWithIds.put(ViewIds.ivIcon, 6);
        sViewsWithIds.put(ViewIds.tvFileName, 7);
        sViewsWithIds.put(ViewIds.rvEmojiReactionList, 8);
        sViewsWithIds.put(ViewIds.contentBarrier, 9);
        sViewsWithIds.put(ViewIds.brBottom, 10);
    }

    public SbViewMyFileMessageComponentBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The array length 11 has to be at least the highest slot used plus one (10 + 1), or the
        // casts below cannot reach every view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SbViewMyFileMessageComponentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the widget type the layout holds at that id; for example, slot 7,
        // filled from tvFileName, becomes an AppCompatTextView, and a different widget there would
        // throw ClassCastException.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[10]
                , (androidx.constraintlayout.widget.Barrier) bindings[9]
                , (android.widget.LinearLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.view.View) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (com.sendbird.uikit.widgets.MyMessageStatusView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.sendbird.uikit.widgets.EmojiReactionListView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        // Clears the marker tag left on the root during mapping; setRootTag then links the root
        // view back to this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding has, and it replaces the all-ones value set by the
            // field initializer.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables are declared, so nothing is stored and true is returned whatever id is
        // passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change report is ignored and never causes
        // a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to the views; clearing the flag is what makes
            // hasPendingBindings return false after the first pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
