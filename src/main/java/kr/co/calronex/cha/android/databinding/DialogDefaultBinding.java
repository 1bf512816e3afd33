/*
 * Binds the dialog_default layout into one object: a ConstraintLayout root with cancel and confirm
 * buttons and title and message texts. inflate builds the tree and then calls bind, which finds
 * each child by id and fails with the name of the first missing id. llDialog is the root itself,
 * the same object getRoot returns.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class DialogDefaultBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button btnCancel;

    public final Button btnConfirm;

    public final ConstraintLayout llDialog;

    public final TextView tvMessage;

    public final TextView tvTitle;

    private DialogDefaultBinding(ConstraintLayout rootView, Button btnCancel, Button btnConfirm,
            ConstraintLayout llDialog, TextView tvMessage, TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.llDialog = llDialog;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogDefaultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogDefaultBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the inflater returns this layout's root for bind. The parent only
        // informs layout params and must be non-null if attachToParent is true.
        View root = inflater.inflate(LayoutIds.dialog_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogDefaultBinding bind(View rootView) {
        // A missing view breaks out with its id, which goes into the error message.
        int id;
        // The order is btn_cancel, btn_confirm, tv_message, tv_title. If btn_confirm is absent, id
        // equals ViewIds.btn_confirm at the break, and tv_message is never searched.
        missingId: {
            id = ViewIds.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = ViewIds.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here instead of the
            // missing-view error.
            ConstraintLayout llDialog = (ConstraintLayout) rootView;

            id = ViewIds.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogDefaultBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
                    llDialog, tvMessage, tvTitle);
        }
        // Only reached after a break, with id set to the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
