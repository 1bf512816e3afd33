/*
 * Binds three values, a message of type o0_2, an OpenChannel and a MessageGroupType, to one
 * OpenChannelVideoFileMessageView that forms the whole layout. Each setter stores its value, sets
 * its own bit in mDirtyFlags under the object lock, notifies observers and asks for a rebind.
 * executeBindings later takes and clears the bits in one step, and if any of the four bits is set
 * it redraws the view through MessageViewUtils.drawOpenChannelMessage with all three current
 * values. Bit 3 stands for a full rebind and is the only bit invalidateAll sets. setVariable sends
 * generic BR ids to the typed setters.
 */
package com.sendbird.uikit.databinding;

import resources.BR;

public class SbViewOpenChannelFileVideoMessageBindingImpl extends SbViewOpenChannelFileVideoMessageBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIds = null;
    // views
    @androidx.annotation.NonNull
    private final com.sendbird.uikit.widgets.OpenChannelVideoFileMessageView videoFileMessageView;

    public SbViewOpenChannelFileVideoMessageBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // With slot count 1 and no id map, mapBindings returns a one-element array holding just
        // the root view in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
    }
    private SbViewOpenChannelFileVideoMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // The root view is the video message view, so the cast throws ClassCastException for any
        // other root widget.
        this.videoFileMessageView = (com.sendbird.uikit.widgets.OpenChannelVideoFileMessageView) bindings[0];
        this.videoFileMessageView.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings pass draw even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: pending bits are replaced by bit 3 alone, which the 0xf mask
                // in executeBindings still treats as dirty (0x8 & 0xf = 8).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bit 3 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable java.lang.Object variable)  {
        boolean variableSet = true;
        // Ids this binding does not hold return false, so the caller can tell the value was
        // ignored. A wrong-typed value for a known id throws ClassCastException at the cast.
        if (BR.message == variableId) {
            setMessage((com.sendbird.android.o0_2) variable);
        }
        else if (BR.channel == variableId) {
            setChannel((com.sendbird.android.OpenChannel) variable);
        }
        else if (BR.messageGroupType == variableId) {
            setMessageGroupType((consts.MessageGroupType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@androidx.annotation.Nullable com.sendbird.android.o0_2 Message) {
        this.message = Message;
        synchronized(this) {
            // OR keeps bits from other setters since the last pass, so message and then channel
            // leave 0x3 and cause a single redraw.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        // Only schedules the work. Several setters in a row share one executeBindings pass.
        super.requestRebind();
    }
    @Override
    public void setChannel(@androidx.annotation.Nullable com.sendbird.android.OpenChannel Channel) {
        this.channel = Channel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.channel);
        super.requestRebind();
    }
    @Override
    public void setMessageGroupType(@androidx.annotation.Nullable consts.MessageGroupType MessageGroupType) {
        this.messageGroupType = MessageGroupType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.messageGroupType);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the clear share one lock, so a bit set by a setter afterwards survives
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sendbird.android.o0_2 message = this.message;
        com.sendbird.android.OpenChannel channel = this.channel;
        consts.MessageGroupType messageGroupType = this.messageGroupType;        if ((dirtyFlags & 0xfL) != 0) {
                    // One call redraws from all three values whichever bit changed. For example,
                    // only setChannel gives 0x2 & 0xf = 2, and the other two values are still
                    // passed.
                    com.sendbird.uikit.widgets.MessageViewUtils.drawOpenChannelMessage(this.videoFileMessageView, message, channel, messageGroupType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): channel
        flag 2 (0x4L): messageGroupType
        flag 3 (0x8L): null
    flag mapping end*/
}
