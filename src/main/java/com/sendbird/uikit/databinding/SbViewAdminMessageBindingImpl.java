/*
 * Binds an admin message to a root AdminMessageView. setMessage stores the message, raises bit 0x1
 * and requests a rebind. executeBindings hands the current message to the static
 * AdminMessageView.drawMessage whenever that bit or the invalidation bit 0x2 is set. No child
 * views are mapped; the single slot holds the root.
 */
package com.sendbird.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources4.ElementIds;

public class SbViewAdminMessageBindingImpl extends SbViewAdminMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Null because the root is the only captured view and it is found without an id mapping.
        viewsWithIds = null;
    }
    // views
    @NonNull
    private final com.sendbird.uikit.widgets.AdminMessageView mboundView0;

    public SbViewAdminMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 means the bindings array holds just slot 0, the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    private SbViewAdminMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.sendbird.uikit.widgets.AdminMessageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with bit 0x2. That bit passes the 0x3 mask,
                // so the first pass draws even without a message.
                mDirtyFlags = 0x2L;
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
        // Any id other than message returns false and leaves state unchanged.
        if (ElementIds.message == variableId) {
            setMessage((com.sendbird.android.h_2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.sendbird.android.h_2 Message) {
        // The field is written outside the lock; only the flag update is synchronized, followed by
        // the change notice and rebind request.
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ElementIds.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets a setMessage made during the pass
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sendbird.android.h_2 message = this.message;

        // drawMessage is reached even with a null message. For example, the first pass after
        // construction sets only 0x2, and 0x2 & 0x3 is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {
            com.sendbird.uikit.widgets.AdminMessageView.drawMessage(this.mboundView0, message);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
