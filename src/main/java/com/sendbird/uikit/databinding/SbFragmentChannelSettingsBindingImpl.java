/*
 * Builds the binding for the channel settings layout. It finds the root ScrollView, the app bar
 * and the settings view, passes them to the abstract parent, and tracks whether a rebind is
 * pending. The static table gives each view id a slot in the array that mapBindings fills, and
 * slot 0 holds the root. The layout declares no variables or expressions, so binding work only
 * sets and clears one dirty flag.
 */
package com.sendbird.uikit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.resources4.ViewIds;

public class SbFragmentChannelSettingsBindingImpl extends SbFragmentChannelSettingsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the bindings[] indexes that the private constructor reads.
        // The array size 3 passed to mapBindings is the root plus these two ids.
        sViewsWithIds.put(ViewIds.abSettingsHeader, 1);
        sViewsWithIds.put(ViewIds.csvSettings, 2);
    }
    // views
    private final android.widget.ScrollView mboundView0;

    public SbFragmentChannelSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SbFragmentChannelSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sendbird.uikit.widgets.AppBarView) bindings[1]
            , (com.sendbird.uikit.widgets.ChannelSettingsView) bindings[2]
            );
        // After mapping, the root's plain tag is cleared so other code can use it. setRootTag then
        // stores this binding on the root under a separate key, so the binding can be looked up
        // from the view.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so that the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag this layout needs. The lock keeps this 64-bit write
                // consistent with readers on other threads.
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
            // The layout has no variables, so every id is reported as accepted and the value is
            // ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply. Clearing the flag makes hasPendingBindings return
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
