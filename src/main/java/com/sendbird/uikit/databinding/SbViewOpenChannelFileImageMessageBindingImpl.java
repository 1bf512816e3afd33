/*
 * Binds three values, a message of type o0_2, an OpenChannel and a MessageGroupType, to one
 * OpenChannelImageFileMessageView that forms the whole layout. Each setter stores its value, sets
 * its own bit in mDirtyFlags under the object lock, notifies observers and asks for a rebind.
 * executeBindings later takes and clears the bits in one step, and if any of the four bits is set
 * it redraws the view through MessageViewUtils.drawOpenChannelMessage with all three current
 * values. Bit 3 stands for a full rebind and is the only bit invalidateAll sets. setVariable sends
 * generic BR ids to the typed setters.
 */
package com.sendbird.uikit.databinding;

import resources.BR;

public class SbViewOpenChannelFileImageMessageBindingImpl extends SbViewOpenChannelFileImageMessageBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIds = null;
    // views
    @androidx.annotation.NonNull
    private final com.sendbird.uikit.widgets.OpenChannelImageFileMessageView imageFileMessageView;

    public SbViewOpenChannelFileImageMessageBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // With slot count 1 and no id map, mapBindings returns a one-element array whose slot 0 is
        // the root view itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
    }
    private SbViewOpenChannelFileImageMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // The root view is the message view, so this cast throws ClassCastException if the layout
        // root is any other widget.
        this.imageFileMessageView = (com.sendbird.uikit.widgets.OpenChannelImageFileMessageView) bindings[0];
        this.imageFileMessageView.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings pass draw even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending bits are replaced by bit 3 alone, which
                // the 0xf mask in executeBindings still counts as dirty (0x8 & 0xf = 8).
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
        // ignored. A value of the wrong type for a known id throws ClassCastException at the cast.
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
            // OR keeps bits from other setters since the last pass, so setting message and then
            // channel leaves 0x3 and gives one combined redraw.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        // The redraw does not happen here. It waits for executeBindings, so several setters in a
        // row share one pass.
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
            // The read and the clear share one lock, so a bit that a setter sets after this point
            // survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sendbird.android.o0_2 message = this.message;
        com.sendbird.android.OpenChannel channel = this.channel;
        consts.MessageGroupType messageGroupType = this.messageGroupType;        if ((dirtyFlags & 0xfL) != 0) {
                    // One call redraws from all three values whichever bit changed. For example,
                    // only setChannel since the last pass gives 0x2 & 0xf = 2, and message and
                    // group type are still passed along.
                    com.sendbird.uikit.widgets.MessageViewUtils.drawOpenChannelMessage(this.imageFileMessageView, message, channel, messageGroupType);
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
