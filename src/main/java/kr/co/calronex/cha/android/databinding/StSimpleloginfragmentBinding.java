/*
 * Binds the simple login screen layout to typed fields. inflate builds the tree from
 * LayoutIds.st_simpleloginfragment and calls bind. bind finds the pattern and PIN buttons and
 * their labels, the back button and back container, and the title, then passes them to the private
 * constructor. An instance exists only when all seven views were found, so its public fields are
 * never null; otherwise bind throws and names the first missing ID.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

/**
 * 간편로그인화면 레이아웃의 뷰바인딩 클래스.
 */
public final class StSimpleloginfragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonSimpleLoginFragmentPattern;

    @NonNull
    public final Button buttonSimpleLoginFragmentPin;

    /**
     * The back control is two separate views with their own IDs, this ImageButton and the
     * LinearLayout below, and bind requires both.
     */
    @NonNull
    public final ImageButton imageButtonBack;

    @NonNull
    public final LinearLayout linearLayoutBack;

    @NonNull
    public final TextView textViewSimpleLoginFragmentPattern;

    @NonNull
    public final TextView textViewSimpleLoginFragmentPin;

    @NonNull
    public final TextView textViewTitle;

    /**
     * Private, so only bind creates instances, and it has already checked each argument.
     */
    private StSimpleloginfragmentBinding(@NonNull LinearLayout rootView,
            @NonNull Button buttonSimpleLoginFragmentPattern,
            @NonNull Button buttonSimpleLoginFragmentPin, @NonNull ImageButton imageButtonBack,
            @NonNull LinearLayout linearLayoutBack,
            @NonNull TextView textViewSimpleLoginFragmentPattern,
            @NonNull TextView textViewSimpleLoginFragmentPin, @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.buttonSimpleLoginFragmentPattern = buttonSimpleLoginFragmentPattern;
        this.buttonSimpleLoginFragmentPin = buttonSimpleLoginFragmentPin;
        this.imageButtonBack = imageButtonBack;
        this.linearLayoutBack = linearLayoutBack;
        this.textViewSimpleLoginFragmentPattern = textViewSimpleLoginFragmentPattern;
        this.textViewSimpleLoginFragmentPin = textViewSimpleLoginFragmentPin;
        this.textViewTitle = textViewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static StSimpleloginfragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StSimpleloginfragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; the parent only supplies layout params, and attaching
        // is done by hand below.
        View root = inflater.inflate(LayoutIds.st_simpleloginfragment, parent, false);
        // A true attachToParent requires a non-null parent; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StSimpleloginfragmentBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that after a break it names the lookup that failed.
        int id;
        missingId: {
            id = ViewIds.button_SimpleLoginFragment_Pattern;
            Button buttonSimpleLoginFragmentPattern = ViewBindings.findChildViewById(rootView, id);
            if (buttonSimpleLoginFragmentPattern == null) {
                break missingId;
            }

            id = ViewIds.button_SimpleLoginFragment_Pin;
            Button buttonSimpleLoginFragmentPin = ViewBindings.findChildViewById(rootView, id);
            if (buttonSimpleLoginFragmentPin == null) {
                break missingId;
            }

            // These last three IDs carry no screen prefix, but the lookup searches only under this
            // root, so views with the same ID in other layouts are never picked up.
            id = ViewIds.imageButton_Back;
            ImageButton imageButtonBack = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonBack == null) {
                break missingId;
            }

            id = ViewIds.linearLayout_Back;
            LinearLayout linearLayoutBack = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutBack == null) {
                break missingId;
            }

            id = ViewIds.textView_SimpleLoginFragment_Pattern;
            TextView textViewSimpleLoginFragmentPattern = ViewBindings.findChildViewById(rootView, id);
            if (textViewSimpleLoginFragmentPattern == null) {
                break missingId;
            }

            id = ViewIds.textView_SimpleLoginFragment_Pin;
            TextView textViewSimpleLoginFragmentPin = ViewBindings.findChildViewById(rootView, id);
            if (textViewSimpleLoginFragmentPin == null) {
                break missingId;
            }

            id = ViewIds.textView_Title;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            // Reached only after all seven lookups pass; a root that is not a LinearLayout fails
            // here with ClassCastException.
            return new StSimpleloginfragmentBinding((LinearLayout) rootView,
                    buttonSimpleLoginFragmentPattern, buttonSimpleLoginFragmentPin, imageButtonBack,
                    linearLayoutBack, textViewSimpleLoginFragmentPattern,
                    textViewSimpleLoginFragmentPin, textViewTitle);
        }
        // Turns the last ID tried into its resource name. For example, if both buttons are found
        // but imageButton_Back is missing, the message ends with that ID's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
