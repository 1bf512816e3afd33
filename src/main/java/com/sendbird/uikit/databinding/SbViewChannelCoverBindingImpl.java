/*
 * Implements the channel cover binding over a one-slot binding array, in which the root view
 * itself is ivProfileView. A dirty-flag word, guarded by synchronized(this), records pending work:
 * invalidateAll sets bit 0x2 and requests a rebind, and executeBindings clears the word.
 * setChannel stores the value without setting a flag or requesting a rebind, and executeBindings
 * writes nothing to the view.
 */
package com.sendbird.uikit.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sendbird.android.r0_2;

import app.resources4.ElementIds;

public class SbViewChannelCoverBindingImpl extends SbViewChannelCoverBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * The value -1 sets every bit, so hasPendingBindings reports true until the constructor's
     * invalidateAll sets the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public SbViewChannelCoverBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot, with no included layouts and no id map, means bindings[0] is the root view
        // itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1
                , sIncludes, sViewsWithIds));
    }
    private SbViewChannelCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.sendbird.uikit.widgets.ChannelCoverView) bindings[0]);
        // Clears the tag that inflation left on the view; setRootTag then links this binding to
        // the root.
        this.ivProfileView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with the full-rebind bit; requestRebind then
                // schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so a caller can tell that this binding has no such variable.
        if (ElementIds.channel == variableId) {
            setChannel((r0_2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChannel(@Nullable r0_2 Channel) {
        // This only stores the value; no dirty bit is set and no property change is notified.
        this.channel = Channel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observed field can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock makes hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
}
