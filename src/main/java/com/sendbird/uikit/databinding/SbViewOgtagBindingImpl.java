/*
 * Maps a ConstraintLayout root and eight children into a nine-slot array. The children are passed
 * to the superclass, and the root is kept in its own field. No data is bound, and the one dirty
 * flag marks the initial pass only.
 */
package com.sendbird.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources4.ViewIds;

public class SbViewOgtagBindingImpl extends SbViewOgtagBinding {

    @androidx.annotation.Nullable
    private static final IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // The eight child ids fill slots 1 to 8; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ivOgImage, 1);
        sViewsWithIds.put(ViewIds.ivOgImageOveray, 2);
        sViewsWithIds.put(ViewIds.phOgTop, 3);
        sViewsWithIds.put(ViewIds.tvOgTitle, 4);
        sViewsWithIds.put(ViewIds.tvOgDescription, 5);
        sViewsWithIds.put(ViewIds.tvOgUrl, 6);
        sViewsWithIds.put(ViewIds.phOgBottom, 7);
        sViewsWithIds.put(ViewIds.contentBarrier, 8);
    }

    /**
     * The root ConstraintLayout is held here because the superclass receives only the children.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

    public SbViewOgtagBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Nine slots cover the root plus eight ids; the highest slot is 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SbViewOgtagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order differs from slot order; for example, the two Placeholder views are
        // passed as slot 7 (phOgBottom) before slot 3 (phOgTop), and the three text views as slots
        // 5, 4 and then 6.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.constraintlayout.widget.Placeholder) bindings[7]
                , (androidx.constraintlayout.widget.Placeholder) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the marker tag left on the root while mapping.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overrides the all-ones field value so one pass is scheduled.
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
        // No variables are declared; true is returned for any id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Clears the flag; there are no views to update.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
