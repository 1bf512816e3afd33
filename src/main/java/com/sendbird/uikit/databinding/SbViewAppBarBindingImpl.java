/*
 * Concrete binding for the app bar layout. A single mapBindings pass captures the root
 * LinearLayout and twelve id-mapped children. The constructor hands those children to the parent's
 * fields and schedules a first pass. The layout declares no variables, so the dirty flag only
 * carries the invalidation bit, and executeBindings merely clears it. Callers configure the
 * exposed views directly.
 */
package com.sendbird.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources4.ViewIds;

public class SbViewAppBarBindingImpl extends SbViewAppBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Slots run from 1 for the profile view to 12 for the elevation view. Slot 0 is the root
        // and needs no entry.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.ccvProfileView, 1);
        viewsWithIds.put(ViewIds.titlePanel, 2);
        viewsWithIds.put(ViewIds.tvAppBarTitle, 3);
        viewsWithIds.put(ViewIds.tvAppBarDesc, 4);
        viewsWithIds.put(ViewIds.emptyLeft, 5);
        viewsWithIds.put(ViewIds.flLeftPanel, 6);
        viewsWithIds.put(ViewIds.ibtnLeft, 7);
        viewsWithIds.put(ViewIds.btnLeft, 8);
        viewsWithIds.put(ViewIds.flRightPanel, 9);
        viewsWithIds.put(ViewIds.ibtnRight, 10);
        viewsWithIds.put(ViewIds.btnRight, 11);
        viewsWithIds.put(ViewIds.elevationView, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public SbViewAppBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 13 covers slots 0 to 12. It must grow if a view with a higher slot is added
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private SbViewAppBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are listed in the parent's parameter order, so slots appear out of sequence. For
        // example, slot 8 comes first for btnLeft, and slot 3 comes last for tvAppBarTitle.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.sendbird.uikit.widgets.ChannelCoverView) bindings[1]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag and the initial invalidation.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with bit 0x1, so exactly one pass is pending
                // after construction.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist; nothing is stored and true is returned for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire pass, so hasPendingBindings turns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
