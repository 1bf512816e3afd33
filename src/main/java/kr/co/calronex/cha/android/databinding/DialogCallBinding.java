/*
 * Gives typed access to the views of the dialog_call layout under a LinearLayout root: a close
 * ImageButton, a CircleImageView from the de.hdodenhof library, and three TextViews. inflate
 * produces the view tree and passes the new root to bind. bind requires every listed child to be
 * present and throws NullPointerException naming the first one that is not. The root serves as
 * both getRoot and linearlayoutDialogCallBack.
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

import de.hdodenhof.circleimageview.CircleImageView;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class DialogCallBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageButton imageButtonDialogCallClose;

    /**
     * Typed as CircleImageView, so the layout must put a view of that class under this id, or bind
     * throws ClassCastException.
     */
    public final CircleImageView imageViewDialogCallPhoto;

    public final LinearLayout linearlayoutDialogCallBack;

    public final TextView textViewDialogCallCall;

    public final TextView textViewDialogCallDealerInfo;

    public final TextView textViewDialogCallTelNo;

    private DialogCallBinding(LinearLayout rootView, ImageButton imageButtonDialogCallClose,
            CircleImageView imageViewDialogCallPhoto, LinearLayout linearlayoutDialogCallBack,
            TextView textViewDialogCallCall, TextView textViewDialogCallDealerInfo,
            TextView textViewDialogCallTelNo) {
        this.rootView = rootView;
        this.imageButtonDialogCallClose = imageButtonDialogCallClose;
        this.imageViewDialogCallPhoto = imageViewDialogCallPhoto;
        this.linearlayoutDialogCallBack = linearlayoutDialogCallBack;
        this.textViewDialogCallCall = textViewDialogCallCall;
        this.textViewDialogCallDealerInfo = textViewDialogCallDealerInfo;
        this.textViewDialogCallTelNo = textViewDialogCallTelNo;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogCallBinding inflate(LayoutInflater inflater) {
        // Parent is null and attach is false, so the caller must add the returned root to a
        // container.
        return inflate(inflater, null, false);
    }

    public static DialogCallBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached makes the returned view this layout's root, which bind expects; the
        // parent, if given, only supplies layout params. With attachToParent true, a null parent
        // throws on addView.
        View root = inflater.inflate(LayoutIds.dialog_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCallBinding bind(View rootView) {
        // A missing view breaks out with its id, which goes into the error message.
        int id;
        // Checks run for the close button, the photo, then the three text views. The id assigned
        // just before the failing lookup is the one the error names: a missing
        // textView_DialogCall_TelNo leaves id at that value.
        missingId: {
            id = ViewIds.imageButton_DialogCall_Close;
            ImageButton imageButtonDialogCallClose = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonDialogCallClose == null) {
                break missingId;
            }

            id = ViewIds.imageView_DialogCall_Photo;
            CircleImageView imageViewDialogCallPhoto = ViewBindings.findChildViewById(rootView, id);
            if (imageViewDialogCallPhoto == null) {
                break missingId;
            }

            // The root itself, obtained by cast, so it needs no id check.
            LinearLayout linearlayoutDialogCallBack = (LinearLayout) rootView;

            id = ViewIds.textView_DialogCall_Call;
            TextView textViewDialogCallCall = ViewBindings.findChildViewById(rootView, id);
            if (textViewDialogCallCall == null) {
                break missingId;
            }

            id = ViewIds.textView_DialogCall_DealerInfo;
            TextView textViewDialogCallDealerInfo = ViewBindings.findChildViewById(rootView, id);
            if (textViewDialogCallDealerInfo == null) {
                break missingId;
            }

            id = ViewIds.textView_DialogCall_TelNo;
            TextView textViewDialogCallTelNo = ViewBindings.findChildViewById(rootView, id);
            if (textViewDialogCallTelNo == null) {
                break missingId;
            }

            return new DialogCallBinding((LinearLayout) rootView, imageButtonDialogCallClose,
                    imageViewDialogCallPhoto, linearlayoutDialogCallBack, textViewDialogCallCall,
                    textViewDialogCallDealerInfo, textViewDialogCallTelNo);
        }
        // getResourceName converts the id into a readable resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
