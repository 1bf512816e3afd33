/*
 * Binds a message of type o0_2, an OpenChannel and a MessageGroupType to one
 * OpenChannelFileMessageView that forms the whole layout. Each setter records its value, sets its
 * own bit in mDirtyFlags under the object lock, fires a property-change notification and requests
 * a rebind. executeBindings then takes and clears the bits together and, when any of bits 0 to 3
 * is set, redraws the view once through MessageViewUtils.drawOpenChannelMessage using all three
 * values. invalidateAll sets only bit 3, which forces that redraw. setVariable maps BR ids onto
 * the typed setters.
 */
package com.sendbird.uikit.databinding;

import resources.BR;

public class SbViewOpenChannelFileMessageBindingImpl extends SbViewOpenChannelFileMessageBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIds = null;
    // views
    @androidx.annotation.NonNull
    private final com.sendbird.uikit.widgets.OpenChannelFileMessageView fileMessageView;

    public SbViewOpenChannelFileMessageBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // A count of 1 with a null id map yields a one-slot array whose slot 0 is the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
    }
    private SbViewOpenChannelFileMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // The layout root must be an OpenChannelFileMessageView, or this cast throws
        // ClassCastException.
        this.fileMessageView = (com.sendbird.uikit.widgets.OpenChannelFileMessageView) bindings[0];
        this.fileMessageView.setTag(null);
        setRootTag(root);
        // Makes sure a first draw happens even when no setter runs before the pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit with bit 3. The 0xf mask in executeBindings still
                // sees it (0x8 & 0xf = 8).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable java.lang.Object variable)  {
        boolean variableSet = true;
        // An id that is not message, channel or messageGroupType returns false. A known id with a
        // value of the wrong type fails at the cast.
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
            // OR keeps bits already set, so message and group type changed before one pass give
            // 0x5 and one redraw.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        // Only schedules the rebind. The view changes in executeBindings.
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
        // No observable fields are tracked, so this never reports a change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing in one lock means a setter that runs afterwards leaves its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sendbird.android.o0_2 message = this.message;
        com.sendbird.android.OpenChannel channel = this.channel;
        consts.MessageGroupType messageGroupType = this.messageGroupType;        if ((dirtyFlags & 0xfL) != 0) {
                    // Draws from all three current values whichever bit was set. For example, only
                    // setMessageGroupType gives 0x4 & 0xf = 4, and message and channel are still
                    // passed.
                    com.sendbird.uikit.widgets.MessageViewUtils.drawOpenChannelMessage(this.fileMessageView, message, channel, messageGroupType);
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
