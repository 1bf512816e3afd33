/*
 * Holds references to the views of an open-channel file message layout and binds no variables. The
 * views are a profile image, nickname, sent time, guideline, content panel, a file icon, a
 * file-name text and a status view. The static viewIds map assigns each view with an id to a slot,
 * mapBindings fills those slots from the inflated tree, and the constructor passes them to the
 * superclass while keeping the root ConstraintLayout in slot 0. One dirty bit marks a pending
 * rebind, and executeBindings only clears it.
 */
package com.sendbird.uikit.databinding;

import app.resources4.ViewIds;

public class SbViewOpenChannelFileMessageComponentBindingImpl extends SbViewOpenChannelFileMessageComponentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is kept for the root, so mapped ids start at 1 and reach 8 here.
        viewIds.put(ViewIds.ivProfileView, 1);
        viewIds.put(ViewIds.tvNickname, 2);
        viewIds.put(ViewIds.tvSentAt, 3);
        viewIds.put(ViewIds.guideline, 4);
        viewIds.put(ViewIds.contentPanel, 5);
        viewIds.put(ViewIds.ivIcon, 6);
        viewIds.put(ViewIds.tvFileName, 7);
        viewIds.put(ViewIds.ivStatus, 8);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SbViewOpenChannelFileMessageComponentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // The slot count is the highest mapped slot plus one, here 8 + 1 = 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }
    private SbViewOpenChannelFileMessageComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // The arguments follow the superclass constructor's order, not slot order. For example,
        // ivIcon (slot 6) comes before ivProfileView (slot 1).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.sendbird.uikit.widgets.MyMessageStatusView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The root is not in viewIds and always fills slot 0.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one pass pending, so hasPendingBindings is true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so this drops the all-ones start value and leaves 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears bit 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable java.lang.Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        // No observable fields are tracked, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views are updated. Clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
