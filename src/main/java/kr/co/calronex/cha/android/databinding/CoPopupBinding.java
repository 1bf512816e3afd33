/*
 * Gives typed access to the views of the co_popup layout so callers avoid repeated lookups. Both
 * inflate overloads build the view tree and hand its root to bind. bind resolves each required
 * child by id and returns a fully populated instance, or throws with the name of the first missing
 * id. An instance holds only view references, and the root view is also exposed as
 * designBottomSheet.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.ViewIds;
import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * @noinspection unused
 */
public final class CoPopupBinding implements ViewBinding {

    /**
     * Root of the inflated tree, returned by getRoot. bind casts it to ConstraintLayout, so a
     * layout whose root is any other type fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonConfirm;

    @NonNull
    public final ConstraintLayout designBottomSheet;

    @NonNull
    public final FrameLayout frameLayoutBack;

    @NonNull
    public final ImageButton imageButtonClose;

    @NonNull
    public final LinearLayout linearlayoutBack;

    @NonNull
    public final TextView textNotice;

    private CoPopupBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonConfirm,
            @NonNull ConstraintLayout designBottomSheet, @NonNull FrameLayout frameLayoutBack,
            @NonNull ImageButton imageButtonClose, @NonNull LinearLayout linearlayoutBack,
            @NonNull TextView textNotice) {
        this.rootView = rootView;
        this.buttonConfirm = buttonConfirm;
        this.designBottomSheet = designBottomSheet;
        this.frameLayoutBack = frameLayoutBack;
        this.imageButtonClose = imageButtonClose;
        this.linearlayoutBack = linearlayoutBack;
        this.textNotice = textNotice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and stays detached for
     * the caller to place.
     */
    @NonNull
    public static CoPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoPopupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation always passes false and attaching happens through addView afterwards, so root
        // is the layout's own root rather than the parent. When attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(LayoutIds.co_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoPopupBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup stores its id in id before searching, so a break leaves id naming the view
        // that was absent. The five lookups run in field order, and only the first missing one is
        // reported.
        missingId: {
            id = ViewIds.button_confirm;
            Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirm == null) {
                break missingId;
            }

            // Same object as rootView, typed for the designBottomSheet field; no search is made
            // for it.
            ConstraintLayout designBottomSheet = (ConstraintLayout) rootView;

            id = ViewIds.frameLayout_Back;
            FrameLayout frameLayoutBack = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutBack == null) {
                break missingId;
            }

            id = ViewIds.imageButton_Close;
            ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonClose == null) {
                break missingId;
            }

            id = ViewIds.linearlayout_Back;
            LinearLayout linearlayoutBack = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutBack == null) {
                break missingId;
            }

            id = ViewIds.text_notice;
            TextView textNotice = ViewBindings.findChildViewById(rootView, id);
            if (textNotice == null) {
                break missingId;
            }

            return new CoPopupBinding((ConstraintLayout) rootView, buttonConfirm,
                    designBottomSheet, frameLayoutBack, imageButtonClose, linearlayoutBack,
                    textNotice);
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
