/*
 * Maps an inflated view tree into ten typed child views for the superclass, with the root in slot
 * 0 and the ids in slots 1 to 10. No variables or observed fields exist. The single dirty bit only
 * makes one empty pass run after construction.
 */
package com.sendbird.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources4.ViewIds;

public class SbViewMyUserMessageComponentBindingImpl extends SbViewMyUserMessageComponentBinding {

    /**
     * There are no included layouts, so the id table alone decides the slots.
     */
    @androidx.annotation.Nullable
    private static final IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Slot numbers come from this table, and the constructor casts must use the same numbers;
        // changing one side only would cast the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.brBottom, 1);
        sViewsWithIds.put(ViewIds.ivStatus, 2);
        sViewsWithIds.put(ViewIds.tvStatus, 3);
        sViewsWithIds.put(ViewIds.tvSentAt, 4);
        sViewsWithIds.put(ViewIds.contentPanel, 5);
        sViewsWithIds.put(ViewIds.ogtagBackground, 6);
        sViewsWithIds.put(ViewIds.emojiReactionListBackground, 7);
        sViewsWithIds.put(ViewIds.tvMessage, 8);
        sViewsWithIds.put(ViewIds.ovOgtag, 9);
        sViewsWithIds.put(ViewIds.rvEmojiReactionList, 10);
    }

    public SbViewMyUserMessageComponentBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 11 equals the root plus ten id slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SbViewMyUserMessageComponentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass argument order; for example, slot 8 from tvMessage becomes
        // an AutoLinkTextView, and slot 9 from ovOgtag becomes a FrameLayout.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.view.View) bindings[7]
                , (com.sendbird.uikit.widgets.MyMessageStatusView) bindings[2]
                , (android.view.View) bindings[6]
                , (android.widget.FrameLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.sendbird.uikit.widgets.EmojiReactionListView) bindings[10]
                , (com.sendbird.uikit.widgets.AutoLinkTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        // Clears the marker tag left during mapping, then links the root to this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 replaces the all-ones initial value as the single pending mark.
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
        // Nothing is declared, so the id is ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, which ends hasPendingBindings returning true.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
