/*
 * Gives typed access to the nineteen views of the co_popuplogin layout: login, auto-login and
 * save-ID controls, the login ID field, keypad views, close and back views, and find/join links.
 * The inflate overloads build the tree and hand its root to bind. bind resolves eighteen children
 * by id in a fixed order and either returns an instance with every field set or throws naming the
 * first missing id. The root appears twice, once privately for getRoot and once as
 * designBottomSheet. Adding a view means adding a field, a constructor parameter, a lookup and an
 * argument, all kept in the same order.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
public final class CoPopuploginBinding implements ViewBinding {

    /**
     * Same object as designBottomSheet; bind casts it twice, and both casts must succeed for an
     * instance to exist.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonLoginMemberFragment2Login;

    /**
     * Each option has both a Button and a CheckBox field (auto-login and save-ID), and all four
     * are required, so a layout missing any one of them makes bind throw.
     */
    @NonNull
    public final Button buttonLoginMemberFragmentAutoLogin;

    @NonNull
    public final Button buttonLoginMemberFragmentSaveID;

    @NonNull
    public final CheckBox checkboxLoginMemberFragmentAutoLogin;

    @NonNull
    public final CheckBox checkboxLoginMemberFragmentSaveID;

    /**
     * Not a child lookup: this is rootView itself, so changing it changes the whole popup root.
     */
    @NonNull
    public final ConstraintLayout designBottomSheet;

    /**
     * The login ID field comes from the same layout as the button ending in Fragment2_Login; only
     * the EditText for the ID is bound here.
     */
    @NonNull
    public final EditText editTextLoginMemberFragment2LoginID;

    @NonNull
    public final FrameLayout frameLayoutBack;

    @NonNull
    public final ImageButton imageButtonLoginFragmentClose;

    @NonNull
    public final LinearLayout joinArea;

    /**
     * Declared RelativeLayout; the view with id keypadBallon must be of that type or the lookup
     * assignment throws ClassCastException.
     */
    @NonNull
    public final RelativeLayout keypadBallon;

    /**
     * Declared FrameLayout, separate from keypadBallon; both are required by bind.
     */
    @NonNull
    public final FrameLayout keypadContainer;

    @NonNull
    public final LinearLayout linearLayoutLoginMemberFragmentPassword;

    @NonNull
    public final LinearLayout linearLayoutLoginMemberFragmentUser;

    @NonNull
    public final LinearLayout linearlayoutBack;

    @NonNull
    public final LinearLayout msgArea;

    @NonNull
    public final TextView textViewLoginMemberFindID;

    @NonNull
    public final TextView textViewLoginMemberFindPass;

    @NonNull
    public final TextView textViewLoginMemberJoin;

    /**
     * The parameter list mirrors the field order, and the call in bind passes arguments in the
     * same order. Many parameters share a type (six LinearLayouts, three Buttons, three
     * TextViews), so a misplaced argument compiles but binds a field to the wrong view.
     */
    private CoPopuploginBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonLoginMemberFragment2Login,
            @NonNull Button buttonLoginMemberFragmentAutoLogin,
            @NonNull Button buttonLoginMemberFragmentSaveID,
            @NonNull CheckBox checkboxLoginMemberFragmentAutoLogin,
            @NonNull CheckBox checkboxLoginMemberFragmentSaveID,
            @NonNull ConstraintLayout designBottomSheet,
            @NonNull EditText editTextLoginMemberFragment2LoginID,
            @NonNull FrameLayout frameLayoutBack, @NonNull ImageButton imageButtonLoginFragmentClose,
            @NonNull LinearLayout joinArea, @NonNull RelativeLayout keypadBallon,
            @NonNull FrameLayout keypadContainer,
            @NonNull LinearLayout linearLayoutLoginMemberFragmentPassword,
            @NonNull LinearLayout linearLayoutLoginMemberFragmentUser,
            @NonNull LinearLayout linearlayoutBack, @NonNull LinearLayout msgArea,
            @NonNull TextView textViewLoginMemberFindID,
            @NonNull TextView textViewLoginMemberFindPass,
            @NonNull TextView textViewLoginMemberJoin) {
        this.rootView = rootView;
        this.buttonLoginMemberFragment2Login = buttonLoginMemberFragment2Login;
        this.buttonLoginMemberFragmentAutoLogin = buttonLoginMemberFragmentAutoLogin;
        this.buttonLoginMemberFragmentSaveID = buttonLoginMemberFragmentSaveID;
        this.checkboxLoginMemberFragmentAutoLogin = checkboxLoginMemberFragmentAutoLogin;
        this.checkboxLoginMemberFragmentSaveID = checkboxLoginMemberFragmentSaveID;
        this.designBottomSheet = designBottomSheet;
        this.editTextLoginMemberFragment2LoginID = editTextLoginMemberFragment2LoginID;
        this.frameLayoutBack = frameLayoutBack;
        this.imageButtonLoginFragmentClose = imageButtonLoginFragmentClose;
        this.joinArea = joinArea;
        this.keypadBallon = keypadBallon;
        this.keypadContainer = keypadContainer;
        this.linearLayoutLoginMemberFragmentPassword = linearLayoutLoginMemberFragmentPassword;
        this.linearLayoutLoginMemberFragmentUser = linearLayoutLoginMemberFragmentUser;
        this.linearlayoutBack = linearlayoutBack;
        this.msgArea = msgArea;
        this.textViewLoginMemberFindID = textViewLoginMemberFindID;
        this.textViewLoginMemberFindPass = textViewLoginMemberFindPass;
        this.textViewLoginMemberJoin = textViewLoginMemberJoin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoPopuploginBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with a null parent and no attaching, leaving the root detached and without
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoPopuploginBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches; addView does it afterwards so root stays the layout root. If
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(LayoutIds.co_popuplogin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoPopuploginBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to the id being sought, so a break leaves it naming the
        // missing view. With eighteen ordered lookups, only the first absent view is reported even
        // if several are missing.
        missingId: {
            id = ViewIds.button_LoginMemberFragment2_Login;
            Button buttonLoginMemberFragment2Login = ViewBindings.findChildViewById(rootView, id);
            if (buttonLoginMemberFragment2Login == null) {
                break missingId;
            }

            id = ViewIds.button_LoginMemberFragment_AutoLogin;
            Button buttonLoginMemberFragmentAutoLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonLoginMemberFragmentAutoLogin == null) {
                break missingId;
            }

            id = ViewIds.button_LoginMemberFragment_SaveID;
            Button buttonLoginMemberFragmentSaveID = ViewBindings.findChildViewById(rootView, id);
            if (buttonLoginMemberFragmentSaveID == null) {
                break missingId;
            }

            id = ViewIds.checkbox_LoginMemberFragment_AutoLogin;
            CheckBox checkboxLoginMemberFragmentAutoLogin = ViewBindings.findChildViewById(rootView, id);
            if (checkboxLoginMemberFragmentAutoLogin == null) {
                break missingId;
            }

            id = ViewIds.checkbox_LoginMemberFragment_SaveID;
            CheckBox checkboxLoginMemberFragmentSaveID = ViewBindings.findChildViewById(rootView, id);
            if (checkboxLoginMemberFragmentSaveID == null) {
                break missingId;
            }

            // Placed after five successful lookups, so a missing button or checkbox is reported
            // before a non-ConstraintLayout root causes a ClassCastException here.
            ConstraintLayout designBottomSheet = (ConstraintLayout) rootView;

            id = ViewIds.editText_LoginMemberFragment2_LoginID;
            EditText editTextLoginMemberFragment2LoginID = ViewBindings.findChildViewById(rootView, id);
            if (editTextLoginMemberFragment2LoginID == null) {
                break missingId;
            }

            id = ViewIds.frameLayout_Back;
            FrameLayout frameLayoutBack = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutBack == null) {
                break missingId;
            }

            id = ViewIds.imageButton_LoginFragment_Close;
            ImageButton imageButtonLoginFragmentClose = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonLoginFragmentClose == null) {
                break missingId;
            }

            id = ViewIds.join_area;
            LinearLayout joinArea = ViewBindings.findChildViewById(rootView, id);
            if (joinArea == null) {
                break missingId;
            }

            // Field and id names are used exactly as spelled; renaming the id in the layout
            // requires changing this constant as well.
            id = ViewIds.keypadBallon;
            RelativeLayout keypadBallon = ViewBindings.findChildViewById(rootView, id);
            if (keypadBallon == null) {
                break missingId;
            }

            id = ViewIds.keypadContainer;
            FrameLayout keypadContainer = ViewBindings.findChildViewById(rootView, id);
            if (keypadContainer == null) {
                break missingId;
            }

            id = ViewIds.linearLayout_LoginMemberFragment_Password;
            LinearLayout linearLayoutLoginMemberFragmentPassword = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutLoginMemberFragmentPassword == null) {
                break missingId;
            }

            id = ViewIds.linearLayout_LoginMemberFragment_User;
            LinearLayout linearLayoutLoginMemberFragmentUser = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutLoginMemberFragmentUser == null) {
                break missingId;
            }

            // The same linearlayout_Back id name is looked up by the other popup bindings; here it
            // must resolve inside this layout's tree.
            id = ViewIds.linearlayout_Back;
            LinearLayout linearlayoutBack = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutBack == null) {
                break missingId;
            }

            id = ViewIds.msg_area;
            LinearLayout msgArea = ViewBindings.findChildViewById(rootView, id);
            if (msgArea == null) {
                break missingId;
            }

            id = ViewIds.textView_LoginMember_FindID;
            TextView textViewLoginMemberFindID = ViewBindings.findChildViewById(rootView, id);
            if (textViewLoginMemberFindID == null) {
                break missingId;
            }

            id = ViewIds.textView_LoginMember_FindPass;
            TextView textViewLoginMemberFindPass = ViewBindings.findChildViewById(rootView, id);
            if (textViewLoginMemberFindPass == null) {
                break missingId;
            }

            id = ViewIds.textView_LoginMember_Join;
            TextView textViewLoginMemberJoin = ViewBindings.findChildViewById(rootView, id);
            if (textViewLoginMemberJoin == null) {
                break missingId;
            }

            // Only reached when all eighteen lookups returned non-null, which is what makes every
            // @NonNull field hold.
            return new CoPopuploginBinding((ConstraintLayout) rootView, buttonLoginMemberFragment2Login,
                    buttonLoginMemberFragmentAutoLogin, buttonLoginMemberFragmentSaveID,
                    checkboxLoginMemberFragmentAutoLogin, checkboxLoginMemberFragmentSaveID,
                    designBottomSheet, editTextLoginMemberFragment2LoginID, frameLayoutBack,
                    imageButtonLoginFragmentClose, joinArea, keypadBallon, keypadContainer,
                    linearLayoutLoginMemberFragmentPassword, linearLayoutLoginMemberFragmentUser,
                    linearlayoutBack, msgArea, textViewLoginMemberFindID,
                    textViewLoginMemberFindPass, textViewLoginMemberJoin);
        }
        // Reached only by a break. getResourceName converts the numeric id to its resource name,
        // and the NullPointerException carries it so the missing view can be found in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
