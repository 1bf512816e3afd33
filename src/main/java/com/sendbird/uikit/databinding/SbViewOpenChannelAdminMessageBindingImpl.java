/*
 * Draws one message, of type h_2, into an OpenChannelAdminMessageView that is the whole layout.
 * setMessage stores the value, raises bit 0x1 and requests a rebind. executeBindings reads and
 * clears the flags under the lock and calls OpenChannelAdminMessageView.drawMessage when either
 * bit within 0x3 is set.
 */
package com.sendbird.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sendbird.uikit.widgets.OpenChannelAdminMessageView;

import app.resources4.ElementIds;

public class SbViewOpenChannelAdminMessageBindingImpl extends SbViewOpenChannelAdminMessageBinding {

    /**
     * With no includes and no id table, the root alone is mapped into slot 0.
     */
    @androidx.annotation.Nullable
    private static final IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;


    static {
        sIncludes = null;

        sViewsWithIds = null;
    }

    /**
     * The root view, kept so that executeBindings can pass it to drawMessage.
     */
    private final OpenChannelAdminMessageView openChannelAdminMessageView;

    public SbViewOpenChannelAdminMessageBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SbViewOpenChannelAdminMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.openChannelAdminMessageView = (com.sendbird.uikit.widgets.OpenChannelAdminMessageView) bindings[0];
        // Clears the marker tag left during mapping before the root is linked to this binding.
        this.openChannelAdminMessageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the rebind-all bit inside the 0x3 mask, so the first pass draws even if
            // setMessage was never called.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // message is the only accepted id; any other id returns false, and a non-h_2 object throws
        // ClassCastException.
        if (ElementIds.message == variableId) {
            setMessage((com.sendbird.android.h_2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@androidx.annotation.Nullable com.sendbird.android.h_2 Message) {
        // Storing first and then raising the bit lets the scheduled pass read the new value.
        this.mMessage = Message;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ElementIds.message);
        super.requestRebind();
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
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags together under the lock keeps a concurrent setMessage
            // from being lost; it raises a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sendbird.android.h_2 message = mMessage;

        // For example, after setMessage dirtyFlags is 0x1, 0x1 & 0x3 = 0x1, and drawMessage runs
        // with the stored message.
        if ((dirtyFlags & 0x3L) != 0) {
            OpenChannelAdminMessageView.drawMessage(this.openChannelAdminMessageView, message);
        }
    }
    // dirty flag bits: 0x1 message, 0x2 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
