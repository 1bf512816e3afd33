/*
 * Holds typed references to the views of the dialog_event layout under a LinearLayout root: two
 * buttons, a checkbox, a CircleAnimIndicator, an ImageView, a SlowViewPager, a second LinearLayout
 * and three TextViews. Both inflate overloads end in bind. bind searches the root's children for
 * ten ids in a fixed order, casts the root for linearlayoutEventDialogBack, and throws
 * NullPointerException naming the first id it cannot find. The custom classes from the common
 * package are matched by type too, so the views under those ids must be instances of those
 * classes.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.co.calronex.cha.android.common.CircleAnimIndicator;
import kr.co.calronex.cha.android.common.SlowViewPager;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class DialogEventBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button buttonEventDialogClose;

    public final Button buttonEventDialogToDay;

    public final CheckBox checkboxEventDialogCloseToDay;

    public final CircleAnimIndicator circleAnimIndicator;

    /**
     * Declared as TextView. bind assigns the view found under imageButton_EventDialog_Close, so
     * that view must be a TextView or a subclass, or a ClassCastException follows.
     */
    public final TextView imageButtonEventDialogClose;

    public final ImageView imageViewTag;

    /**
     * The root itself, assigned by cast in bind; it and rootView are one object.
     */
    public final LinearLayout linearlayoutEventDialogBack;

    public final LinearLayout linearlayoutEventDialogClose;

    public final TextView textViewEventDialogCount;

    public final TextView textViewEventDialogTitle;

    public final SlowViewPager viewPager;

    private DialogEventBinding(LinearLayout rootView, Button buttonEventDialogClose,
            Button buttonEventDialogToDay, CheckBox checkboxEventDialogCloseToDay,
            CircleAnimIndicator circleAnimIndicator, TextView imageButtonEventDialogClose,
            ImageView imageViewTag, LinearLayout linearlayoutEventDialogBack,
            LinearLayout linearlayoutEventDialogClose, TextView textViewEventDialogCount,
            TextView textViewEventDialogTitle, SlowViewPager viewPager) {
        this.rootView = rootView;
        this.buttonEventDialogClose = buttonEventDialogClose;
        this.buttonEventDialogToDay = buttonEventDialogToDay;
        this.checkboxEventDialogCloseToDay = checkboxEventDialogCloseToDay;
        this.circleAnimIndicator = circleAnimIndicator;
        this.imageButtonEventDialogClose = imageButtonEventDialogClose;
        this.imageViewTag = imageViewTag;
        this.linearlayoutEventDialogBack = linearlayoutEventDialogBack;
        this.linearlayoutEventDialogClose = linearlayoutEventDialogClose;
        this.textViewEventDialogCount = textViewEventDialogCount;
        this.textViewEventDialogTitle = textViewEventDialogTitle;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogEventBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the caller receives a detached root and must add it.
        return inflate(inflater, null, false);
    }

    public static DialogEventBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the new root rather than the parent, which is what
        // bind needs; the parent then only lends layout params. addView below requires parent to
        // be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.dialog_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogEventBinding bind(View rootView) {
        // A missing view breaks out with its id, which goes into the error message.
        int id;
        // Each lookup sets id first, so a break leaves id at the first absent view. With all ten
        // children present, the block returns and the throw is skipped.
        missingId: {
            id = ViewIds.button_EventDialog_Close;
            Button buttonEventDialogClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonEventDialogClose == null) {
                break missingId;
            }

            id = ViewIds.button_EventDialog_ToDay;
            Button buttonEventDialogToDay = ViewBindings.findChildViewById(rootView, id);
            if (buttonEventDialogToDay == null) {
                break missingId;
            }

            id = ViewIds.checkbox_EventDialog_CloseToDay;
            CheckBox checkboxEventDialogCloseToDay = ViewBindings.findChildViewById(rootView, id);
            if (checkboxEventDialogCloseToDay == null) {
                break missingId;
            }

            id = ViewIds.circleAnimIndicator;
            // CircleAnimIndicator and SlowViewPager below come from the app's common package. A
            // view with this id of another class fails with ClassCastException from the generic
            // lookup's cast, not with the missing-view message.
            CircleAnimIndicator circleAnimIndicator = ViewBindings.findChildViewById(rootView, id);
            if (circleAnimIndicator == null) {
                break missingId;
            }

            id = ViewIds.imageButton_EventDialog_Close;
            TextView imageButtonEventDialogClose = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonEventDialogClose == null) {
                break missingId;
            }

            id = ViewIds.imageView_Tag;
            ImageView imageViewTag = ViewBindings.findChildViewById(rootView, id);
            if (imageViewTag == null) {
                break missingId;
            }

            // No lookup happens here, so a root that is not a LinearLayout throws
            // ClassCastException before any later checks run.
            LinearLayout linearlayoutEventDialogBack = (LinearLayout) rootView;

            id = ViewIds.linearlayout_EventDialog_Close;
            LinearLayout linearlayoutEventDialogClose = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutEventDialogClose == null) {
                break missingId;
            }

            id = ViewIds.textView_EventDialog_count;
            TextView textViewEventDialogCount = ViewBindings.findChildViewById(rootView, id);
            if (textViewEventDialogCount == null) {
                break missingId;
            }

            id = ViewIds.textView_EventDialog_Title;
            TextView textViewEventDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewEventDialogTitle == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            SlowViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new DialogEventBinding((LinearLayout) rootView, buttonEventDialogClose,
                    buttonEventDialogToDay, checkboxEventDialogCloseToDay, circleAnimIndicator,
                    imageButtonEventDialogClose, imageViewTag, linearlayoutEventDialogBack,
                    linearlayoutEventDialogClose, textViewEventDialogCount, textViewEventDialogTitle,
                    viewPager);
        }
        // Converts the numeric id to its resource name for the exception message. id here is never
        // the root's id, because the root is cast rather than looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
