/*
 * Binds the settings screen layout to typed fields. inflate builds the view tree from
 * LayoutIds.st_settingfragment and hands its root to bind. bind looks up each required child by
 * its ViewIds constant and passes them all to the private constructor. The constructor is reached
 * only after every lookup succeeds, so each public field of a returned instance holds a non-null
 * view from that one tree. If a child is missing, the lookups stop at the first gap and an
 * exception names that view's resource.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

/**
 * 셋팅화면 레이아웃의 뷰바인딩 클래스.
 */
public final class StSettingfragmentBinding implements ViewBinding {
    /**
     * The top of the inflated tree, exposed only through getRoot. bind casts the passed root to
     * LinearLayout, so a layout whose top element has another type cannot produce an instance.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Held as a LinearLayout container, not a Button, because bind looks it up with that type.
     */
    @NonNull
    public final LinearLayout buttonSettingFragmentArea;

    @NonNull
    public final Button buttonSettingFragmentLogout;

    @NonNull
    public final Button buttonSettingFragmentRetire;

    @NonNull
    public final TextView textViewMySettingFragmentLatestPrgVer;

    @NonNull
    public final TextView textViewSettingFragmentBack;

    @NonNull
    public final TextView textViewSettingFragmentCurPrgVer;

    @NonNull
    public final TextView textViewSettingFragmentDeleteHistory;

    @NonNull
    public final TextView textViewSettingFragmentLogin;

    @NonNull
    public final TextView textViewSettingFragmentMemberJoin;

    @NonNull
    public final TextView textViewSettingFragmentOpenSource;

    @NonNull
    public final TextView textViewSettingFragmentPush;

    @NonNull
    public final TextView textViewSettingFragmentRecommend;

    @NonNull
    public final TextView textViewSettingFragmentTerms;

    @NonNull
    public final TextView textViewSettingFragmentTitle;

    /**
     * Private, so bind is the only way to create an instance. The constructor stores the views
     * without checking them and relies on bind to have rejected any missing one.
     */
    private StSettingfragmentBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout buttonSettingFragmentArea,
            @NonNull Button buttonSettingFragmentLogout, @NonNull Button buttonSettingFragmentRetire,
            @NonNull TextView textViewMySettingFragmentLatestPrgVer,
            @NonNull TextView textViewSettingFragmentBack,
            @NonNull TextView textViewSettingFragmentCurPrgVer,
            @NonNull TextView textViewSettingFragmentDeleteHistory,
            @NonNull TextView textViewSettingFragmentLogin,
            @NonNull TextView textViewSettingFragmentMemberJoin,
            @NonNull TextView textViewSettingFragmentOpenSource,
            @NonNull TextView textViewSettingFragmentPush,
            @NonNull TextView textViewSettingFragmentRecommend,
            @NonNull TextView textViewSettingFragmentTerms,
            @NonNull TextView textViewSettingFragmentTitle) {
        this.rootView = rootView;
        this.buttonSettingFragmentArea = buttonSettingFragmentArea;
        this.buttonSettingFragmentLogout = buttonSettingFragmentLogout;
        this.buttonSettingFragmentRetire = buttonSettingFragmentRetire;
        this.textViewMySettingFragmentLatestPrgVer = textViewMySettingFragmentLatestPrgVer;
        this.textViewSettingFragmentBack = textViewSettingFragmentBack;
        this.textViewSettingFragmentCurPrgVer = textViewSettingFragmentCurPrgVer;
        this.textViewSettingFragmentDeleteHistory = textViewSettingFragmentDeleteHistory;
        this.textViewSettingFragmentLogin = textViewSettingFragmentLogin;
        this.textViewSettingFragmentMemberJoin = textViewSettingFragmentMemberJoin;
        this.textViewSettingFragmentOpenSource = textViewSettingFragmentOpenSource;
        this.textViewSettingFragmentPush = textViewSettingFragmentPush;
        this.textViewSettingFragmentRecommend = textViewSettingFragmentRecommend;
        this.textViewSettingFragmentTerms = textViewSettingFragmentTerms;
        this.textViewSettingFragmentTitle = textViewSettingFragmentTitle;
    }

    /**
     * Returns the same object that was passed to bind, typed as LinearLayout so callers need no
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. With no parent, the layout_* attributes on the
     * root are not turned into layout params, and the caller must add the root to a container
     * itself.
     */
    @NonNull
    public static StSettingfragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StSettingfragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. The parent is passed only so it can build
        // layout params for the root, and any attaching is done by hand on the next lines.
        View root = inflater.inflate(LayoutIds.st_settingfragment, parent, false);
        // When attachToParent is true, parent must be non-null, or the addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view is attached, so a failed lookup throws while the root is
        // already inside parent.
        return bind(root);
    }

    @NonNull
    public static StSettingfragmentBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup failed, which the code after the block turns into the error message.
        int id;
        // Each break leaves the block at the first missing view and skips the later lookups, so
        // the error names only that one ID even if several views are absent.
        missingId: {
            // Each step sets id before searching, in a fixed order. For example, if the area
            // container is found but the logout button is not, id equals
            // ViewIds.button_SettingFragment_Logout at the break.
            id = ViewIds.button_SettingFragment_area;
            LinearLayout buttonSettingFragmentArea = ViewBindings.findChildViewById(rootView, id);
            if (buttonSettingFragmentArea == null) {
                break missingId;
            }

            id = ViewIds.button_SettingFragment_Logout;
            Button buttonSettingFragmentLogout = ViewBindings.findChildViewById(rootView, id);
            if (buttonSettingFragmentLogout == null) {
                break missingId;
            }

            id = ViewIds.button_SettingFragment_Retire;
            Button buttonSettingFragmentRetire = ViewBindings.findChildViewById(rootView, id);
            if (buttonSettingFragmentRetire == null) {
                break missingId;
            }

            id = ViewIds.textView_MySettingFragment_LatestPrgVer;
            TextView textViewMySettingFragmentLatestPrgVer = ViewBindings.findChildViewById(rootView, id);
            if (textViewMySettingFragmentLatestPrgVer == null) {
                break missingId;
            }

            id = ViewIds.textView_SettingFragment_Back;
            TextView textViewSettingFragmentBack = ViewBindings.findChildViewById(rootView, id);
            if (textViewSettingFragmentBack == null) {
                break missingId;
            }

            id = ViewIds.textView_SettingFragment_CurPrgVer;
            TextView textViewSettingFragmentCurPrgVer = ViewBindings.findChildViewById(rootView, id);
            if (textViewSettingFragmentCurPrgVer == null) {
                break missingId;
            }

            id = ViewIds.textView_SettingFragment_DeleteHistory;
            TextView textViewSettingFragmentDeleteHistory = ViewBindings.findChildViewById(rootView, id);
            if (textViewSettingFragmentDeleteHistory == null) {
                break missingId;
            }

            id = ViewIds.textView_SettingFragment_Login;
            TextView textViewSettingFragmentLogin = ViewBindings.findChildViewById(rootView, id);
            if (textViewSettingFragmentLogin == null) {
                break missingId;
            }

            id = ViewIds.textView_SettingFragment_MemberJoin;
            TextView textViewSettingFragmentMemberJoin = ViewBindings.findChildViewById(rootView, id);
            if (textViewSettingFragmentMemberJoin == null) {
                break missingId;
            }

            id = ViewIds.textView_SettingFragment_OpenSource;
            TextView textViewSettingFragmentOpenSource = ViewBindings.findChildViewById(rootView, id);
            if (textViewSettingFragmentOpenSource == null) {
                break missingId;
            }

            id = ViewIds.textView_SettingFragment_Push;
            TextView textViewSettingFragmentPush = ViewBindings.findChildViewById(rootView, id);
            if (textViewSettingFragmentPush == null) {
                break missingId;
            }

            id = ViewIds.textView_SettingFragment_Recommend;
            TextView textViewSettingFragmentRecommend = ViewBindings.findChildViewById(rootView, id);
            if (textViewSettingFragmentRecommend == null) {
                break missingId;
            }

            id = ViewIds.textView_SettingFragment_Terms;
            TextView textViewSettingFragmentTerms = ViewBindings.findChildViewById(rootView, id);
            if (textViewSettingFragmentTerms == null) {
                break missingId;
            }

            id = ViewIds.textView_SettingFragment_Title;
            TextView textViewSettingFragmentTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewSettingFragmentTitle == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed. The cast still throws
            // ClassCastException if the root passed in is not a LinearLayout, even though every
            // child was found.
            return new StSettingfragmentBinding((LinearLayout) rootView, buttonSettingFragmentArea,
                    buttonSettingFragmentLogout, buttonSettingFragmentRetire,
                    textViewMySettingFragmentLatestPrgVer, textViewSettingFragmentBack,
                    textViewSettingFragmentCurPrgVer, textViewSettingFragmentDeleteHistory,
                    textViewSettingFragmentLogin, textViewSettingFragmentMemberJoin,
                    textViewSettingFragmentOpenSource, textViewSettingFragmentPush,
                    textViewSettingFragmentRecommend, textViewSettingFragmentTerms,
                    textViewSettingFragmentTitle);
        }
        // Converts the failed ID into its full resource name, in package:type/entry form, for the
        // message. The local String reuses the label's name, which Java allows because labels and
        // variables are in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported by throwing rather than by returning null, so callers never
        // receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
