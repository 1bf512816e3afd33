/*
 * Builds the binding for the open channel layout. mapBindings puts the root ConstraintLayout in
 * slot 0 and the six named views in the slots from the static table. The constructor reorders them
 * into the parent's alphabetical parameters and schedules a pass. The layout has no expressions,
 * so each pass only clears the dirty flag.
 */
package com.sendbird.uikit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.resources4.ViewIds;

public class SbFragmentOpenChannelBindingImpl extends SbFragmentOpenChannelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.bg, 1);
        sViewsWithIds.put(ViewIds.chvChannelHeader, 2);
        sViewsWithIds.put(ViewIds.mrvMessageList, 3);
        sViewsWithIds.put(ViewIds.statusFrame, 4);
        sViewsWithIds.put(ViewIds.vgInputBox, 5);
        // Six ids plus the root give the array size of 7 below. Each number here must match a
        // bindings[] index in the constructor.
        sViewsWithIds.put(ViewIds.tvInformation, 6);
    }

    public SbFragmentOpenChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SbFragmentOpenChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout. For example, slot 3, from
        // mrvMessageList, is read as a MessageRecyclerView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.sendbird.uikit.widgets.AppBarView) bindings[2]
            , (com.sendbird.uikit.widgets.MessageRecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.sendbird.uikit.widgets.StatusFrameView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.sendbird.uikit.widgets.MessageInputView) bindings[5]
            );
        // this.root is the parent's ConstraintLayout field taken from slot 0, while root in
        // setRootTag is the View passed to this constructor. The plain tag is cleared first, and
        // the binding is then stored on the view under its own key.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock pairs this write with the reads in hasPendingBindings and the reset in
                // executeBindings.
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
            // The layout declares no variables, so every id is accepted and the value is dropped.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind. Resetting the flag ends the pending state until something calls
            // invalidateAll again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
