/*
 * Turns an inflated dialog_exit layout into typed fields for a close ImageButton and two
 * TextViews, with the LinearLayout root also stored as linearlayoutDialogCallBack. inflate creates
 * the tree unattached, optionally adds it to parent, and calls bind. bind verifies the three
 * children in order and throws NullPointerException naming the first one absent.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class DialogExitBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageButton imageButtonDialogExitClose;

    public final LinearLayout linearlayoutDialogCallBack;

    public final TextView textViewAppInfo;

    public final TextView textViewDialogExitResultScan;

    private DialogExitBinding(LinearLayout rootView, ImageButton imageButtonDialogExitClose,
            LinearLayout linearlayoutDialogCallBack, TextView textViewAppInfo,
            TextView textViewDialogExitResultScan) {
        this.rootView = rootView;
        this.imageButtonDialogExitClose = imageButtonDialogExitClose;
        this.linearlayoutDialogCallBack = linearlayoutDialogCallBack;
        this.textViewAppInfo = textViewAppInfo;
        this.textViewDialogExitResultScan = textViewDialogExitResultScan;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogExitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogExitBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the call yields this layout's root for bind. The parent only informs
        // layout params and must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.dialog_exit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogExitBinding bind(View rootView) {
        // A missing view breaks out with its id, which goes into the error message.
        int id;
        // If textView_app_info is missing, id holds ViewIds.textView_app_info at the break, and
        // the ResultScan view after it is not searched.
        missingId: {
            id = ViewIds.imageButton_DialogExit_Close;
            // The generic lookup casts to ImageButton, so a view of another type under this id
            // throws ClassCastException.
            ImageButton imageButtonDialogExitClose = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonDialogExitClose == null) {
                break missingId;
            }

            // The root, by cast; a root of another class throws ClassCastException rather than the
            // missing-view error.
            LinearLayout linearlayoutDialogCallBack = (LinearLayout) rootView;

            id = ViewIds.textView_app_info;
            TextView textViewAppInfo = ViewBindings.findChildViewById(rootView, id);
            if (textViewAppInfo == null) {
                break missingId;
            }

            id = ViewIds.textView_DialogExit_ResultScan;
            TextView textViewDialogExitResultScan = ViewBindings.findChildViewById(rootView, id);
            if (textViewDialogExitResultScan == null) {
                break missingId;
            }

            return new DialogExitBinding((LinearLayout) rootView, imageButtonDialogExitClose,
                    linearlayoutDialogCallBack, textViewAppInfo, textViewDialogExitResultScan);
        }
        // getResourceName gives the missing view's name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
