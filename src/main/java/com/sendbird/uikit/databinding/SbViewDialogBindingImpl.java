/*
 * Implements the dialog binding, which only resolves views. sViewsWithIds gives eleven child ids
 * the slots 1 to 11. mapBindings fills a 12-slot array whose slot 0 is the root, and the
 * constructor casts each slot to its widget type and passes them to the superclass positionally.
 * The root slot becomes sbParentPanel. invalidateAll sets flag 0x1 and requests a rebind, and
 * executeBindings only clears that flag.
 */
package com.sendbird.uikit.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources4.ViewIds;

public class SbViewDialogBindingImpl extends SbViewDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The order of these put calls does not matter, but each slot number must match the index
        // that the constructor casts for that view.
        sViewsWithIds.put(ViewIds.sbTopPanel, 1);
        sViewsWithIds.put(ViewIds.tvDialogTitle, 2);
        sViewsWithIds.put(ViewIds.sbContentViewPanel, 3);
        sViewsWithIds.put(ViewIds.sbContentPanel, 4);
        sViewsWithIds.put(ViewIds.tvDialogMessage, 5);
        sViewsWithIds.put(ViewIds.etInputText, 6);
        sViewsWithIds.put(ViewIds.rvSelectView, 7);
        sViewsWithIds.put(ViewIds.sbButtonPanel, 8);
        sViewsWithIds.put(ViewIds.btNegative, 9);
        sViewsWithIds.put(ViewIds.btNeutral, 10);
        sViewsWithIds.put(ViewIds.btPositive, 11);
    }

    /**
     * The value -1 sets every bit, so bindings count as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public SbViewDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 12 slots are the 11 mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12
                , sIncludes, sViewsWithIds));
    }
    private SbViewDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, btNegative in slot 9 is cast to TextView and passed first, and etInputText
        // in slot 6 is cast to AppCompatEditText as the fourth argument.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
        );
        // sbParentPanel is bindings[0], the root; its tag is cleared before setRootTag links this
        // binding to it.
        this.sbParentPanel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for a full rebind, because no variables are tracked.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag makes hasPendingBindings return false; no view is written.
            mDirtyFlags = 0;
        }
    }
}
