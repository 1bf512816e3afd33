/*
 * Maps an inflated view tree onto typed fields of the superclass and binds no data. The static
 * table places ten child ids into slots 1 to 10 of an 11-slot array, with the root in slot 0. The
 * constructor casts the slots and passes them on. The single dirty flag only records whether the
 * first empty pass is still pending.
 */
package com.sendbird.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources4.ViewIds;

public class SbViewMyFileVideoMessageComponentBindingImpl extends SbViewMyFileVideoMessageComponentBinding {

    /**
     * There are no included layouts, so mapping relies on the id table alone.
     */
    @androidx.annotation.Nullable
    private static final IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Slots follow the order of these put calls, which differs from the order of the
        // constructor arguments below, so any new id needs both a slot here and its matching cast
        // there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tvSentAt, 1);
        sViewsWithIds.put(ViewIds.brBottom, 2);
        sViewsWithIds.put(ViewIds.ivStatus, 3);
        sViewsWithIds.put(ViewIds.contentPanel, 4);
        sViewsWithIds.put(ViewIds.emojiReactionListBackground, 5);
        sViewsWithIds.put(ViewIds.ivThumbnail, 6);
        sViewsWithIds.put(ViewIds.ivThumbnailOveray, 7);
        sViewsWithIds.put(ViewIds.ivThumbnailIcon, 8);
        sViewsWithIds.put(ViewIds.rvEmojiReactionList, 9);
        sViewsWithIds.put(ViewIds.contentBarrier, 10);
    }

    public SbViewMyFileVideoMessageComponentBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 11 covers the root plus the ten id slots; the highest slot is 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SbViewMyFileVideoMessageComponentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor, not slot order; for example, slot 6 from
        // ivThumbnail is cast to RoundCornerView, while slots 7 and 8, ivThumbnailOveray and
        // ivThumbnailIcon, are AppCompatImageView and are passed icon first.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[2]
                , (androidx.constraintlayout.widget.Barrier) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.view.View) bindings[5]
                , (com.sendbird.uikit.widgets.MyMessageStatusView) bindings[3]
                , (com.sendbird.uikit.widgets.RoundCornerView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.sendbird.uikit.widgets.EmojiReactionListView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        // Clears the marker tag left on the root while mapping, then links the root to this
        // binding.
        this.root.setTag(null);
        setRootTag(root);
        // Raises the flag so one pass is scheduled, even though the pass only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 replaces the all-ones initial value; it is the only bit in use.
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
        // No variables exist, so nothing is stored and the result is true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so changes never trigger a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; after this, hasPendingBindings returns false until invalidateAll
        // runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
