/*
 * Gives typed access to the root LinearLayout and seven required child views of one inflated
 * layout, so callers avoid repeated id lookups. Either inflate overload turns the layout resource
 * into a view tree and passes it to bind, or a caller hands an existing tree straight to bind.
 * bind resolves each child by id in a fixed order and builds the instance only when all of them
 * are found; otherwise it throws, naming the first id it could not find. Every field is final and
 * set once, so an instance reflects the tree as it was at bind time.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class LgLoginpatternfragmentBinding implements ViewBinding {
  /**
   * Top of the tree, handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageButtonLoginPatternFragmentClose;

  @NonNull
  public final LinearLayout linearLayoutLoginPatternFragmentLoginType;

  @NonNull
  public final RelativeLayout patternParentView;

  @NonNull
  public final TextView textViewLoginPatternFragmentMessage;

  @NonNull
  public final TextView textViewLoginPatternFragmentOtherLogin;

  @NonNull
  public final TextView textViewLoginPatternFragmentTitle;

  @NonNull
  public final TextView textViewLoginPatternFragmentTitleSub;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private LgLoginpatternfragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imageButtonLoginPatternFragmentClose,
      @NonNull LinearLayout linearLayoutLoginPatternFragmentLoginType,
      @NonNull RelativeLayout patternParentView,
      @NonNull TextView textViewLoginPatternFragmentMessage,
      @NonNull TextView textViewLoginPatternFragmentOtherLogin,
      @NonNull TextView textViewLoginPatternFragmentTitle,
      @NonNull TextView textViewLoginPatternFragmentTitleSub) {
    this.rootView = rootView;
    this.imageButtonLoginPatternFragmentClose = imageButtonLoginPatternFragmentClose;
    this.linearLayoutLoginPatternFragmentLoginType = linearLayoutLoginPatternFragmentLoginType;
    this.patternParentView = patternParentView;
    this.textViewLoginPatternFragmentMessage = textViewLoginPatternFragmentMessage;
    this.textViewLoginPatternFragmentOtherLogin = textViewLoginPatternFragmentOtherLogin;
    this.textViewLoginPatternFragmentTitle = textViewLoginPatternFragmentTitle;
    this.textViewLoginPatternFragmentTitleSub = textViewLoginPatternFragmentTitleSub;
  }

  /**
   * Returns LinearLayout instead of the interface's View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LgLoginpatternfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LgLoginpatternfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached; attaching happens on the next line only when asked. When attachToParent is true,
    // parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(LayoutIds.lg_loginpatternfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LgLoginpatternfragmentBinding bind(@NonNull View rootView) {
    // Each step sets id before it searches, so after a break id still names the view that was not
    // found.
    int id;
    // Each lookup either falls through to the next one or breaks out of this labelled block; only
    // reaching the end of the block returns a binding.
    missingId: {
      id = ViewIds.imageButton_LoginPatternFragment_Close;
      ImageButton imageButtonLoginPatternFragmentClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonLoginPatternFragmentClose == null) {
        break missingId;
      }

      id = ViewIds.linearLayout_LoginPatternFragment_LoginType;
      LinearLayout linearLayoutLoginPatternFragmentLoginType = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLoginPatternFragmentLoginType == null) {
        break missingId;
      }

      id = ViewIds.patternParentView;
      RelativeLayout patternParentView = ViewBindings.findChildViewById(rootView, id);
      if (patternParentView == null) {
        break missingId;
      }

      id = ViewIds.textView_LoginPatternFragment_Message;
      TextView textViewLoginPatternFragmentMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoginPatternFragmentMessage == null) {
        break missingId;
      }

      id = ViewIds.textView_LoginPatternFragment_OtherLogin;
      TextView textViewLoginPatternFragmentOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoginPatternFragmentOtherLogin == null) {
        break missingId;
      }

      id = ViewIds.textView_LoginPatternFragment_Title;
      TextView textViewLoginPatternFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoginPatternFragmentTitle == null) {
        break missingId;
      }

      id = ViewIds.textView_LoginPatternFragment_TitleSub;
      TextView textViewLoginPatternFragmentTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoginPatternFragmentTitleSub == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of any other type fails
      // here with ClassCastException.
      return new LgLoginpatternfragmentBinding((LinearLayout) rootView,
          imageButtonLoginPatternFragmentClose, linearLayoutLoginPatternFragmentLoginType,
          patternParentView, textViewLoginPatternFragmentMessage,
          textViewLoginPatternFragmentOtherLogin, textViewLoginPatternFragmentTitle,
          textViewLoginPatternFragmentTitleSub);
    }
    // Reached only through a break, and no lookup after the first failure is made. For example, if
    // the close button and the login-type layout are found but patternParentView is not, the
    // message ends with id/patternParentView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
