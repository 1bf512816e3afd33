/*
 * Holds references to the views of a link-preview layout and binds no variables: URL, title and
 * description texts plus a RoundCornerView image. The static viewIds map places those four views
 * in slots 1 to 4, mapBindings fills the slots from the inflated tree, and the root
 * ConstraintLayout stays in slot 0. One dirty bit tracks whether a pass is pending, and
 * executeBindings only clears it.
 */
package com.sendbird.uikit.databinding;

import app.resources4.ViewIds;

public class SbViewOpenChannelOgtagBindingImpl extends SbViewOpenChannelOgtagBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root, so the four ids take slots 1 to 4.
        viewIds.put(ViewIds.tvOgUrl, 1);
        viewIds.put(ViewIds.tvOgTitle, 2);
        viewIds.put(ViewIds.tvOgDescription, 3);
        viewIds.put(ViewIds.ivOgImage, 4);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SbViewOpenChannelOgtagBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // The slot count is the highest mapped slot plus one, 4 + 1 = 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private SbViewOpenChannelOgtagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // Passed in the superclass constructor's order, which is the reverse of slot order here:
        // image (4), description (3), title (2), URL (1).
        super(bindingComponent, root, 0
            , (com.sendbird.uikit.widgets.RoundCornerView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so this replaces the all-ones start value with 0x1.
                mDirtyFlags = 0x1L;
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
            // No views are updated. Clearing the flag makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
