/*
 * Binds the photo viewer layout. The constructor captures ten views into the parent binding's
 * typed fields, and a message variable drives the title and timestamp text. setMessage and
 * invalidateAll raise bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object's lock. When either of the two low bits was set, it reads the
 * sender's nickname and the formatted creation time and writes them into tvTitle and tvCreatedAt.
 * These two are the only views that receive bound values.
 */
package com.sendbird.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources4.ElementIds;
import app.resources4.ViewIds;

import utils.DateUtils;
import adapters.AppInfo;

public class SbFragmentPhotoViewBindingImpl extends SbFragmentPhotoViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array. Slots 0, 1 and 2 are not
        // listed here; they hold the root and the two text views whose tags the constructor
        // clears.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.ivPhoto, 3);
        viewsWithIds.put(ViewIds.vgHeader, 4);
        viewsWithIds.put(ViewIds.ivClose, 5);
        viewsWithIds.put(ViewIds.vgBottom, 6);
        viewsWithIds.put(ViewIds.ivDownload, 7);
        viewsWithIds.put(ViewIds.ivDelete, 8);
        viewsWithIds.put(ViewIds.loading, 9);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public SbFragmentPhotoViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 must exceed the highest slot used, which is 9 for the loading view. Adding a
        // view with a new slot means raising this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private SbFragmentPhotoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. The local
        // field count of 0 means no observable fields are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[3]
            , (com.sendbird.uikit.widgets.ProgressView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root and the two text views that carry bound values have their tags cleared
        // after capture.
        this.mboundView0.setTag(null);
        this.tvCreatedAt.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Runs last so the first binding pass is scheduled after every field is assigned. The text
        // views are filled even if setMessage is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial value with just bit 0x2.
                // That bit alone still passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set. After a completed executeBindings it returns
            // false until the next setter or invalidateAll call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the message variable id is recognized. Any other id returns false and changes
        // nothing.
        if (ElementIds.message == variableId) {
            setMessage((com.sendbird.android.o0_2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.sendbird.android.o0_2 Message) {
        // The field is assigned outside the lock; only the flag update is synchronized. Then a
        // property-change notice and a rebind request follow.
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
            // Copying and clearing under the lock means a setMessage arriving mid-pass sets its
            // bit again for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sendbird.android.p_2 message = this.message;
        java.lang.String messageCreatedAt = null;
        java.lang.String tvTitleJavaLangStringNull = null;
        com.sendbird.android.f3_2 messageGetSender = null;
        long messageGetCreatedAt = 0L;

        // Both the message bit and the invalidation bit share this mask. An explicit message
        // change and a full invalidation therefore take the same path.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null message the sender stays null and the time stays 0L. For example, on
                // the first pass with no message, the title is bound to null and the timestamp is
                // formatted from 0.
                if (message != null) {
                    // read message#sender
                    messageGetSender = message.getSender();
                    // read message#createdAt
                    messageGetCreatedAt = message.getCreatedAt();
                }


                if (messageGetSender != null) {
                    // read message.sender.nickname
                    tvTitleJavaLangStringNull = messageGetSender.getNickname();
                }
                // read DateUtils.formatTime(getRoot().getContext(), message.createdAt)
                messageCreatedAt = DateUtils.formatTime(getRoot().getContext(), messageGetCreatedAt);
        }
        // Uses the same mask as the read step, so the views are only written in a pass that also
        // computed fresh values.
        if ((dirtyFlags & 0x3L) != 0) {
            AppInfo.setText(this.tvCreatedAt, messageCreatedAt);
            AppInfo.setText(this.tvTitle, tvTitleJavaLangStringNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
