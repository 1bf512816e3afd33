/*
 * Wraps the demo_result layout, whose root is a ScrollView, in typed references to its done
 * button, two RelativeLayout containers and four TextViews. inflate creates the tree and defers to
 * bind. bind looks up each child by id, stops at the first one that is absent and reports its
 * resource name, and otherwise builds the binding. demoInputDataView is not a separate child but
 * the root itself, so getRoot and that field return the same object.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class DemoResultBinding implements ViewBinding {
    private final ScrollView rootView;

    public final Button buttonDataViewDone;

    public final ScrollView demoInputDataView;

    public final RelativeLayout demoInputDataView01;

    public final RelativeLayout demoInputDataView02;

    public final TextView demoInputdataViewCipher;

    public final TextView demoInputdataViewCipher11;

    public final TextView demoInputdataViewPlainText;

    public final TextView demoInputdataViewPlainText22;

    private DemoResultBinding(ScrollView rootView, Button buttonDataViewDone,
            ScrollView demoInputDataView, RelativeLayout demoInputDataView01,
            RelativeLayout demoInputDataView02, TextView demoInputdataViewCipher,
            TextView demoInputdataViewCipher11, TextView demoInputdataViewPlainText,
            TextView demoInputdataViewPlainText22) {
        this.rootView = rootView;
        this.buttonDataViewDone = buttonDataViewDone;
        this.demoInputDataView = demoInputDataView;
        this.demoInputDataView01 = demoInputDataView01;
        this.demoInputDataView02 = demoInputDataView02;
        this.demoInputdataViewCipher = demoInputdataViewCipher;
        this.demoInputdataViewCipher11 = demoInputdataViewCipher11;
        this.demoInputdataViewPlainText = demoInputdataViewPlainText;
        this.demoInputdataViewPlainText22 = demoInputdataViewPlainText22;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static DemoResultBinding inflate(LayoutInflater inflater) {
        // Without a parent, no layout params come from a container. attachToParent is false, so
        // the null parent is never used.
        return inflate(inflater, null, false);
    }

    public static DemoResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false here so the inflater returns the new root, not the parent, while the
        // parent still shapes the root's layout params. Adding the view afterwards needs a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.demo_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DemoResultBinding bind(View rootView) {
        // A missing view breaks out with its id, which goes into the error message.
        int id;
        // Lookups run in source order, and each assignment to id comes before its lookup. So at a
        // break, id names the view that was missing, and views after it are never searched.
        missingId: {
            id = ViewIds.buttonDataViewDone;
            // The generic lookup casts to the declared type, so a view with this id that is not a
            // Button throws ClassCastException instead of reaching the missing-view message.
            Button buttonDataViewDone = ViewBindings.findChildViewById(rootView, id);
            if (buttonDataViewDone == null) {
                break missingId;
            }

            // Taken from the root by cast rather than searched for among its children, so it
            // cannot trigger the missing-view path. A root that is not a ScrollView throws
            // ClassCastException.
            ScrollView demoInputDataView = (ScrollView) rootView;

            id = ViewIds.demoInputDataView01;
            RelativeLayout demoInputDataView01 = ViewBindings.findChildViewById(rootView, id);
            if (demoInputDataView01 == null) {
                break missingId;
            }

            id = ViewIds.demoInputDataView02;
            RelativeLayout demoInputDataView02 = ViewBindings.findChildViewById(rootView, id);
            if (demoInputDataView02 == null) {
                break missingId;
            }

            id = ViewIds.demoInputdataViewCipher;
            TextView demoInputdataViewCipher = ViewBindings.findChildViewById(rootView, id);
            if (demoInputdataViewCipher == null) {
                break missingId;
            }

            id = ViewIds.demoInputdataViewCipher11;
            TextView demoInputdataViewCipher11 = ViewBindings.findChildViewById(rootView, id);
            if (demoInputdataViewCipher11 == null) {
                break missingId;
            }

            id = ViewIds.demoInputdataViewPlainText;
            TextView demoInputdataViewPlainText = ViewBindings.findChildViewById(rootView, id);
            if (demoInputdataViewPlainText == null) {
                break missingId;
            }

            id = ViewIds.demoInputdataViewPlainText22;
            TextView demoInputdataViewPlainText22 = ViewBindings.findChildViewById(rootView, id);
            if (demoInputdataViewPlainText22 == null) {
                break missingId;
            }

            return new DemoResultBinding((ScrollView) rootView, buttonDataViewDone, demoInputDataView,
                    demoInputDataView01, demoInputDataView02, demoInputdataViewCipher,
                    demoInputdataViewCipher11, demoInputdataViewPlainText,
                    demoInputdataViewPlainText22);
        }
        // Reached only by a break. getResourceName turns the numeric id into its package:type/name
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
