/*
 * Binds the views of one inflated dealer_menu_listrow layout into typed fields, so callers need
 * not search by id. Both inflate overloads build the view tree and hand its root to bind, or a
 * caller can pass an existing root to bind directly. bind checks each required child in a fixed
 * order and only then calls the private constructor. The root must be a LinearLayout, and getRoot
 * and linearLayoutBack return the same object.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class DealerMenuListrowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout firstTitle;

    /**
     * Same instance as rootView, because bind fills it by casting the root rather than by looking
     * up a child.
     */
    public final LinearLayout linearLayoutBack;

    public final LinearLayout secondTitle;

    public final TextView textViewName;

    public final TextView textViewName2;

    public final Button yellowRound;

    public final Button yellowRound2;

    private DealerMenuListrowBinding(LinearLayout rootView, LinearLayout firstTitle,
            LinearLayout linearLayoutBack, LinearLayout secondTitle, TextView textViewName,
            TextView textViewName2, Button yellowRound, Button yellowRound2) {
        this.rootView = rootView;
        this.firstTitle = firstTitle;
        this.linearLayoutBack = linearLayoutBack;
        this.secondTitle = secondTitle;
        this.textViewName = textViewName;
        this.textViewName2 = textViewName2;
        this.yellowRound = yellowRound;
        this.yellowRound2 = yellowRound2;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DealerMenuListrowBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container, and the caller must
        // attach it.
        return inflate(inflater, null, false);
    }

    public static DealerMenuListrowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root. Attach
        // stays false because inflating with attach set would return the parent instead of the new
        // root. parent must not be null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.dealer_menu_listrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DealerMenuListrowBinding bind(View rootView) {
        // A missing view breaks out with its id, which goes into the error message.
        int id;
        // The first missing view ends the checks. For example, if first_title is found but
        // second_title is not, id still holds ViewIds.second_title at the break, and the message
        // names that resource.
        missingId: {
            id = ViewIds.first_title;
            LinearLayout firstTitle = ViewBindings.findChildViewById(rootView, id);
            if (firstTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException rather than
            // with the missing-view error.
            LinearLayout linearLayoutBack = (LinearLayout) rootView;

            id = ViewIds.second_title;
            LinearLayout secondTitle = ViewBindings.findChildViewById(rootView, id);
            if (secondTitle == null) {
                break missingId;
            }

            id = ViewIds.textView_Name;
            TextView textViewName = ViewBindings.findChildViewById(rootView, id);
            if (textViewName == null) {
                break missingId;
            }

            id = ViewIds.textView_Name2;
            TextView textViewName2 = ViewBindings.findChildViewById(rootView, id);
            if (textViewName2 == null) {
                break missingId;
            }

            id = ViewIds.yellow_round;
            Button yellowRound = ViewBindings.findChildViewById(rootView, id);
            if (yellowRound == null) {
                break missingId;
            }

            id = ViewIds.yellow_round2;
            Button yellowRound2 = ViewBindings.findChildViewById(rootView, id);
            if (yellowRound2 == null) {
                break missingId;
            }

            return new DealerMenuListrowBinding((LinearLayout) rootView, firstTitle,
                    linearLayoutBack, secondTitle, textViewName, textViewName2, yellowRound,
                    yellowRound2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
