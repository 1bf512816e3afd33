/*
 * Builds the binding for the message search layout. mapBindings walks the tree and places the root
 * ConstraintLayout in slot 0, and the three named views in the slots the static table gives them.
 * The constructor hands those views to the parent and schedules a first pass. Because the layout
 * has no bound expressions, the pass only clears the dirty flag that invalidateAll set.
 */
package com.sendbird.uikit.databinding;

import android.view.View;

import app.resources4.ViewIds;

public class SbFragmentMessageSearchBindingImpl extends SbFragmentMessageSearchBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.searchBar, 1);
        sViewsWithIds.put(ViewIds.searchResultList, 2);
        // Three ids plus the root slot give the array size of 4 used below. Renumbering any entry
        // means changing the matching bindings[] cast.
        sViewsWithIds.put(ViewIds.statusFrame, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SbFragmentMessageSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SbFragmentMessageSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sendbird.uikit.widgets.SearchBarView) bindings[1]
            , (com.sendbird.uikit.widgets.PagerRecyclerView) bindings[2]
            , (com.sendbird.uikit.widgets.StatusFrameView) bindings[3]
            );
        // Slot 0 is the root. Its layout tag is cleared after mapping, and setRootTag then
        // attaches this binding to the root view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Without this call the flag keeps its starting value, and hasPendingBindings would report
        // true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets all bits to the single bit that this layout uses, under the instance lock
                // that hasPendingBindings and executeBindings also take.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // No variable ids exist for this layout, so the call accepts anything and stores
            // nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock means a concurrent invalidateAll either comes first and is
            // absorbed, or comes after and leaves the flag set again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
