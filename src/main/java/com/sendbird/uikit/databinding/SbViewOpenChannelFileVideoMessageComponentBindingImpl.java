/*
 * Holds references to the views of an open-channel video message layout and binds no variables.
 * The views are a profile image, nickname, sent time, guideline, content panel, a thumbnail with
 * overlay and icon, and a status view. The static viewIds map tells mapBindings which slot each
 * view with an id fills, the constructor hands those slots to the superclass, and the root
 * ConstraintLayout keeps slot 0. A single dirty bit only records that a rebind is pending, and
 * executeBindings changes no view and just clears it.
 */
package com.sendbird.uikit.databinding;

import app.resources4.ViewIds;

public class SbViewOpenChannelFileVideoMessageComponentBindingImpl extends SbViewOpenChannelFileVideoMessageComponentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        // Slots start at 1 because slot 0 is the root. Each id gets a distinct slot, and the
        // highest slot here is 9.
        viewIds.put(ViewIds.ivProfileView, 1);
        viewIds.put(ViewIds.tvNickname, 2);
        viewIds.put(ViewIds.tvSentAt, 3);
        viewIds.put(ViewIds.guideline, 4);
        viewIds.put(ViewIds.contentPanel, 5);
        viewIds.put(ViewIds.ivThumbnail, 6);
        viewIds.put(ViewIds.ivThumbnailOveray, 7);
        viewIds.put(ViewIds.ivThumbnailIcon, 8);
        viewIds.put(ViewIds.ivStatus, 9);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SbViewOpenChannelFileVideoMessageComponentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // The slot count must be one more than the highest slot in viewIds, here 9 + 1 = 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }
    private SbViewOpenChannelFileVideoMessageComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so
        // bindings[5] (contentPanel) goes first. Each cast must match the widget in the layout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.sendbird.uikit.widgets.MyMessageStatusView) bindings[9]
            , (com.sendbird.uikit.widgets.RoundCornerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The root has no entry in viewIds and is always slot 0.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules an initial pass so hasPendingBindings turns false only after it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists, so invalidateAll sets 0x1 and discards the all-ones start
                // value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings pass clears bit 0.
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
        // No observable fields are tracked, so a field change never marks this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables, clearing the flag is the entire pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
