/*
 * Draws a message, with its highlight info, channel and message group type, into a
 * MyUserMessageView that is the whole layout. Each of the four setters stores its value, raises
 * its own bit among 0x1 to 0x8 and requests a rebind. executeBindings then reads and clears the
 * bits under the lock, and any set bit within 0x1f leads to one
 * MessageDrawer.drawMessageWithChannel call with all four stored values. Values set before a pass
 * are combined into that single draw.
 */
package com.sendbird.uikit.databinding;

import highlight.HighlightInfo;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sendbird.android.p_2;
import com.sendbird.android.r0_2;

import grouping.MessageGroupType;

import app.resources4.ElementIds;

public class SbViewMyUserMessageBindingImpl extends SbViewMyUserMessageBinding {

    /**
     * Neither includes nor an id table is used, so the root alone is mapped into slot 0 of a
     * one-slot array.
     */
    @androidx.annotation.Nullable
    private static final IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;


    static {
        sIncludes = null;

        sViewsWithIds = null;
    }

    public SbViewMyUserMessageBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SbViewMyUserMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.sendbird.uikit.widgets.MyUserMessageView) bindings[0]
        );
        // myUserMessage is the superclass field filled from bindings[0] above, so this clears the
        // marker tag on the root view.
        this.myUserMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the bit above the four setter bits and lies within the 0x1f mask, so the
            // first pass always draws, using whatever the fields hold.
            mDirtyFlags = 0x10L;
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
        // Maps each known variable id to its typed setter; a mismatched object throws
        // ClassCastException, and an unknown id returns false and changes nothing.
        boolean variableSet = true;
        if (ElementIds.message == variableId) {
            setMessage((p_2) variable);
        } else if (ElementIds.highlightInfo == variableId) {
            setHighlightInfo((HighlightInfo) variable);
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
    public void setMessage(@androidx.annotation.Nullable p_2 Message) {
        // The value is stored before the bit is raised, so the requested pass sees it.
        this.mMessage = Message;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(ElementIds.message);
        super.requestRebind();
    }

    @Override
    public void setHighlightInfo(@androidx.annotation.Nullable HighlightInfo HighlightInfo) {
        // Uses bit 0x2; a highlight change alone is enough to redraw the whole message.
        this.mHighlightInfo = HighlightInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ElementIds.highlightInfo);
        super.requestRebind();
    }

    @Override
    public void setChannel(@androidx.annotation.Nullable r0_2 Channel) {
        // Uses bit 0x4; requestRebind only schedules the pass, so several setters in a row produce
        // one draw.
        this.mChannel = Channel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(ElementIds.channel);
        super.requestRebind();
    }

    @Override
    public void setMessageGroupType(@androidx.annotation.Nullable MessageGroupType MessageGroupType) {
        this.mMessageGroupType = MessageGroupType;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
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
        // The snapshot and reset happen under one lock, so a setter that runs during drawing
        // raises a fresh bit and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        p_2 message = mMessage;
        HighlightInfo highlightInfo = mHighlightInfo;
        r0_2 channel = mChannel;
        MessageGroupType messageGroupType = mMessageGroupType;

        // For example, after setHighlightInfo alone, dirtyFlags is 0x2, 0x2 & 0x1f = 0x2, and the
        // view is redrawn with the stored message, channel and group type, with highlightInfo
        // passed as the last argument.
        if ((dirtyFlags & 0x1fL) != 0) {
            com.sendbird.uikit.widgets.MessageDrawer.drawMessageWithChannel(this.myUserMessage, message, channel, messageGroupType, highlightInfo);
        }
    }
    // dirty flag bits: 0x1 message, 0x2 highlight info, 0x4 channel, 0x8 message group type, 0x10 rebind all
    private long mDirtyFlags = 0xffffffffffffffffL;
}
