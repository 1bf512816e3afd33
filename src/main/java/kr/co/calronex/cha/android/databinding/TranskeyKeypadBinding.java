/*
 * Binds the keypad layout. bind takes the root RelativeLayout as transKeypadMain, looks up the
 * five LinearLayout rows in order from row1 to row5, and passes them to the private constructor.
 * Every returned instance holds all five rows. The first missing row aborts binding with an
 * exception that names its ID.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

/**
 * 보안 키패드 레이아웃의 뷰바인딩 클래스.
 */
public final class TranskeyKeypadBinding implements ViewBinding {
    /**
     * Holds the same object as transKeypadMain, because bind passes the root for both parameters.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout transKeypadMain;

    @NonNull
    public final LinearLayout transKeypadRow1;

    @NonNull
    public final LinearLayout transKeypadRow2;

    @NonNull
    public final LinearLayout transKeypadRow3;

    @NonNull
    public final LinearLayout transKeypadRow4;

    @NonNull
    public final LinearLayout transKeypadRow5;

    /**
     * Private, so instances come only from bind, with every row already checked for null.
     */
    private TranskeyKeypadBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout transKeypadMain, @NonNull LinearLayout transKeypadRow1,
            @NonNull LinearLayout transKeypadRow2, @NonNull LinearLayout transKeypadRow3,
            @NonNull LinearLayout transKeypadRow4, @NonNull LinearLayout transKeypadRow5) {
        this.rootView = rootView;
        this.transKeypadMain = transKeypadMain;
        this.transKeypadRow1 = transKeypadRow1;
        this.transKeypadRow2 = transKeypadRow2;
        this.transKeypadRow3 = transKeypadRow3;
        this.transKeypadRow4 = transKeypadRow4;
        this.transKeypadRow5 = transKeypadRow5;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TranskeyKeypadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TranskeyKeypadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; a true attachToParent adds the view by hand and then needs a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.transkey_keypad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TranskeyKeypadBinding bind(@NonNull View rootView) {
        // The main view is the root itself, taken by cast before any lookup. A root of the wrong
        // type therefore fails with ClassCastException before any row is searched.
        RelativeLayout transKeypadMain = (RelativeLayout) rootView;

        int id;
        // Each row sets id before it is searched. For example, if rows 1 to 3 are found and row 4
        // is missing, the break leaves id at ViewIds.transKeypad_row4, and row 5 is never
        // searched.
        missingId: {
            id = ViewIds.transKeypad_row1;
            LinearLayout transKeypadRow1 = ViewBindings.findChildViewById(rootView, id);
            if (transKeypadRow1 == null) {
                break missingId;
            }

            id = ViewIds.transKeypad_row2;
            LinearLayout transKeypadRow2 = ViewBindings.findChildViewById(rootView, id);
            if (transKeypadRow2 == null) {
                break missingId;
            }

            id = ViewIds.transKeypad_row3;
            LinearLayout transKeypadRow3 = ViewBindings.findChildViewById(rootView, id);
            if (transKeypadRow3 == null) {
                break missingId;
            }

            id = ViewIds.transKeypad_row4;
            LinearLayout transKeypadRow4 = ViewBindings.findChildViewById(rootView, id);
            if (transKeypadRow4 == null) {
                break missingId;
            }

            id = ViewIds.transKeypad_row5;
            LinearLayout transKeypadRow5 = ViewBindings.findChildViewById(rootView, id);
            if (transKeypadRow5 == null) {
                break missingId;
            }

            // Casts the same root again, which already succeeded above, so this cast cannot fail
            // at this point.
            return new TranskeyKeypadBinding((RelativeLayout) rootView, transKeypadMain,
                    transKeypadRow1, transKeypadRow2, transKeypadRow3, transKeypadRow4,
                    transKeypadRow5);
        }
        // Builds the error message from the resource name of the row that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
