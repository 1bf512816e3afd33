/*
 * Draws one message, together with its channel and message group type, into a
 * MyVideoFileMessageView that is the whole layout. Each setter stores its value, raises its own
 * dirty bit and asks for a rebind. Later, executeBindings takes and clears the bits under the lock
 * and, if any bit is set, passes all three stored values to MessageDrawer.drawMessageWithChannel.
 * Setters may run in any order and any number of times before a pass, because only the latest
 * stored values are read.
 */
package com.sendbird.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sendbird.android.o0_2;
import com.sendbird.android.r0_2;
import com.sendbird.uikit.widgets.MyVideoFileMessageView;

import grouping.MessageGroupType;

import app.resources4.ElementIds;

public class SbViewMyFileVideoMessageBindingImpl extends SbViewMyFileVideoMessageBinding {

    /**
     * With null includes and a null id table, only the root is mapped, into slot 0 of a one-slot
     * array.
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
     * The root view itself, kept so that executeBindings can hand it to the drawer.
     */
    private final MyVideoFileMessageView videoFileMessageView;

    public SbViewMyFileVideoMessageBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SbViewMyFileVideoMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.videoFileMessageView = (com.sendbird.uikit.widgets.MyVideoFileMessageView) bindings[0];
        // Clears the marker tag left during mapping before the root is linked to this binding.
        this.videoFileMessageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the rebind-all bit and lies inside the 0xf mask, so the first pass draws even
            // if no setter has run, using whatever the stored fields hold.
            mDirtyFlags = 0x8L;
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
        // Routes a generic variable id to its typed setter; a wrong object type throws
        // ClassCastException at the cast, and an unknown id returns false without changing
        // anything.
        boolean variableSet = true;
        if (ElementIds.message == variableId) {
            setMessage((o0_2) variable);
        } else if (ElementIds.channel == variableId) {
            setChannel((r0_2) variable);
        } else if (ElementIds.messageGroupType == variableId) {
            setMessageGroupType((MessageGroupType) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@androidx.annotation.Nullable o0_2 Message) {
        // The value is stored before the bit is raised, so the pass this call requests reads the
        // new message.
        this.mMessage = Message;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs registered listeners; requestRebind schedules
        // executeBindings instead of drawing immediately.
        notifyPropertyChanged(ElementIds.message);
        super.requestRebind();
    }

    @Override
    public void setChannel(@androidx.annotation.Nullable r0_2 Channel) {
        this.mChannel = Channel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ElementIds.channel);
        super.requestRebind();
    }

    @Override
    public void setMessageGroupType(@androidx.annotation.Nullable MessageGroupType MessageGroupType) {
        this.mMessageGroupType = MessageGroupType;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(ElementIds.messageGroupType);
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
            // Copying and clearing the flags under the lock means a setter called during a draw
            // raises a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        o0_2 message = mMessage;
        r0_2 channel = mChannel;
        MessageGroupType messageGroupType = mMessageGroupType;

        // Any of the four bits leads to the same single draw; for example, after setChannel alone
        // dirtyFlags is 0x2, 0x2 & 0xf = 0x2, and the view is redrawn with the stored message and
        // group type as well.
        if ((dirtyFlags & 0xfL) != 0) {
            com.sendbird.uikit.widgets.MessageDrawer.drawMessageWithChannel(this.videoFileMessageView, message, channel, messageGroupType);
        }
    }
    // dirty flag bits: 0x1 message, 0x2 channel, 0x4 message group type, 0x8 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
