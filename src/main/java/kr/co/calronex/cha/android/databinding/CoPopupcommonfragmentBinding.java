/*
 * Gives typed access to the views of the co_popupcommonfragment layout, which include two close
 * buttons, a logo, two top rows and a WebView. The inflate overloads create the tree and pass its
 * root to bind. bind resolves seven children by id and either returns an instance holding all of
 * them or throws naming the first id it could not find. The root view itself is kept twice:
 * privately for getRoot and publicly as designBottomSheet.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.ViewIds;
import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * @noinspection unused
 */
public final class CoPopupcommonfragmentBinding implements ViewBinding {

    /**
     * Same object as designBottomSheet; both come from the single cast in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout designBottomSheet;

    @NonNull
    public final ImageButton imageButtonFragmentClose;

    @NonNull
    public final ImageButton imageButtonFragmentClose2;

    @NonNull
    public final LinearLayout linearlayoutBack;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final LinearLayout top1;

    @NonNull
    public final LinearLayout top2;

    @NonNull
    public final WebView webViewPopupCommonFragment;

    /**
     * Parameters are positional and several share a type (two ImageButtons, three LinearLayouts),
     * so an argument swap in the call below would still compile while wiring fields to the wrong
     * views.
     */
    private CoPopupcommonfragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout designBottomSheet,
            @NonNull ImageButton imageButtonFragmentClose,
            @NonNull ImageButton imageButtonFragmentClose2,
            @NonNull LinearLayout linearlayoutBack, @NonNull ImageView logo,
            @NonNull LinearLayout top1, @NonNull LinearLayout top2,
            @NonNull WebView webViewPopupCommonFragment) {
        this.rootView = rootView;
        this.designBottomSheet = designBottomSheet;
        this.imageButtonFragmentClose = imageButtonFragmentClose;
        this.imageButtonFragmentClose2 = imageButtonFragmentClose2;
        this.linearlayoutBack = linearlayoutBack;
        this.logo = logo;
        this.top1 = top1;
        this.top2 = top2;
        this.webViewPopupCommonFragment = webViewPopupCommonFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form: no parent and no attaching, so the returned root is detached and lacks
     * container layout params.
     */
    @NonNull
    public static CoPopupcommonfragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoPopupcommonfragmentBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView rather than by the inflater, so root is always the
        // layout's root; parent may be null only when attachToParent is false.
        View root = inflater.inflate(LayoutIds.co_popupcommonfragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoPopupcommonfragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its lookup, so breaking out of this block leaves id set to
        // the first view that was not found.
        missingId: {
            // The cast comes before any lookup, so a non-ConstraintLayout root fails with
            // ClassCastException before any id is checked.
            ConstraintLayout designBottomSheet = (ConstraintLayout) rootView;

            id = ViewIds.imageButton_fragment_Close;
            ImageButton imageButtonFragmentClose = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonFragmentClose == null) {
                break missingId;
            }

            id = ViewIds.imageButton_fragment_Close2;
            ImageButton imageButtonFragmentClose2 = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonFragmentClose2 == null) {
                break missingId;
            }

            id = ViewIds.linearlayout_Back;
            LinearLayout linearlayoutBack = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutBack == null) {
                break missingId;
            }

            id = ViewIds.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = ViewIds.top1;
            LinearLayout top1 = ViewBindings.findChildViewById(rootView, id);
            if (top1 == null) {
                break missingId;
            }

            id = ViewIds.top2;
            LinearLayout top2 = ViewBindings.findChildViewById(rootView, id);
            if (top2 == null) {
                break missingId;
            }

            // The WebView is looked up last, so when several ids are missing this one is reported
            // only if all earlier lookups succeeded.
            id = ViewIds.webView_PopupCommonFragment;
            WebView webViewPopupCommonFragment = ViewBindings.findChildViewById(rootView, id);
            if (webViewPopupCommonFragment == null) {
                break missingId;
            }

            return new CoPopupcommonfragmentBinding((ConstraintLayout) rootView,
                    designBottomSheet, imageButtonFragmentClose, imageButtonFragmentClose2,
                    linearlayoutBack, logo, top1, top2, webViewPopupCommonFragment);
        }
        // Runs only after a break; the numeric id is turned into its resource name so the
        // NullPointerException message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
