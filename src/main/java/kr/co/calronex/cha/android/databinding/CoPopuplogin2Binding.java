/*
 * Gives typed access to the views of the co_popuplogin2 layout: a close button, three login
 * buttons, a title and a back row. The inflate overloads build the tree and pass its root to bind.
 * bind finds six children by id and either returns a complete instance or throws naming the first
 * missing id. Unlike the other popup bindings here, there is no public field for the root; it is
 * reached only through getRoot.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
public final class CoPopuplogin2Binding implements ViewBinding {

    /**
     * Cast to ConstraintLayout only when the instance is built, after all lookups succeed. A
     * missing id is therefore reported before a wrong root type would be.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton buttonPopDialogClose;

    @NonNull
    public final Button buttonPopDialogLoginID;

    @NonNull
    public final Button buttonPopDialogLoginPattern;

    @NonNull
    public final Button buttonPopDialogLoginPin;

    /**
     * Declared TextView despite the button-style name. The lookup below assigns into this type, so
     * the view with this id must be a TextView or the assignment throws ClassCastException.
     */
    @NonNull
    public final TextView buttonPopDialogTitle;

    @NonNull
    public final LinearLayout linearlayoutBack;

    /**
     * Three Button parameters sit side by side; because they share a type, reordering them in the
     * call would compile and silently swap the login button fields.
     */
    private CoPopuplogin2Binding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton buttonPopDialogClose, @NonNull Button buttonPopDialogLoginID,
            @NonNull Button buttonPopDialogLoginPattern, @NonNull Button buttonPopDialogLoginPin,
            @NonNull TextView buttonPopDialogTitle, @NonNull LinearLayout linearlayoutBack) {
        this.rootView = rootView;
        this.buttonPopDialogClose = buttonPopDialogClose;
        this.buttonPopDialogLoginID = buttonPopDialogLoginID;
        this.buttonPopDialogLoginPattern = buttonPopDialogLoginPattern;
        this.buttonPopDialogLoginPin = buttonPopDialogLoginPin;
        this.buttonPopDialogTitle = buttonPopDialogTitle;
        this.linearlayoutBack = linearlayoutBack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoPopuplogin2Binding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with a null parent and no attaching; the caller must add getRoot to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoPopuplogin2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; addView does so afterwards, which keeps root equal to the
        // layout root. A true attachToParent with a null parent throws from addView.
        View root = inflater.inflate(LayoutIds.co_popuplogin2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoPopuplogin2Binding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so on break it holds the resource id of the missing view;
        // lookups run in field order and stop at the first failure.
        missingId: {
            id = ViewIds.button_PopDialog_Close;
            ImageButton buttonPopDialogClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonPopDialogClose == null) {
                break missingId;
            }

            id = ViewIds.button_PopDialog_LoginID;
            Button buttonPopDialogLoginID = ViewBindings.findChildViewById(rootView, id);
            if (buttonPopDialogLoginID == null) {
                break missingId;
            }

            id = ViewIds.button_PopDialog_LoginPattern;
            Button buttonPopDialogLoginPattern = ViewBindings.findChildViewById(rootView, id);
            if (buttonPopDialogLoginPattern == null) {
                break missingId;
            }

            id = ViewIds.button_PopDialog_LoginPin;
            Button buttonPopDialogLoginPin = ViewBindings.findChildViewById(rootView, id);
            if (buttonPopDialogLoginPin == null) {
                break missingId;
            }

            id = ViewIds.button_PopDialog_Title;
            TextView buttonPopDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (buttonPopDialogTitle == null) {
                break missingId;
            }

            id = ViewIds.linearlayout_Back;
            LinearLayout linearlayoutBack = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutBack == null) {
                break missingId;
            }

            // The cast here is the only type check on rootView, and it happens after all six
            // lookups have passed.
            return new CoPopuplogin2Binding((ConstraintLayout) rootView, buttonPopDialogClose,
                    buttonPopDialogLoginID, buttonPopDialogLoginPattern, buttonPopDialogLoginPin,
                    buttonPopDialogTitle, linearlayoutBack);
        }
        // getResourceName maps the failing id to its name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
