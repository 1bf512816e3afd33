/*
 * Binds the pattern-login layout from LayoutIds.lg_loginpatternfragment2 to ten typed view fields.
 * Both inflate overloads route into bind, which checks each id in declaration order and builds the
 * binding only when all ten are found; otherwise it throws, naming the first absent id. getRoot
 * returns the ConstraintLayout root, and instances hold no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import app.main.LayoutIds;
import app.main.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The fields are final and set only through the private constructor. Only bind calls it, after all
 * lookups succeed, so none of the fields is ever null.
 */
public final class LgLoginpatternfragment2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButtonLoginPatternFragmentClose;

  /**
   * Typed as the circle image library's CircleImageView. A view of another type under this id
   * makes bind fail with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final CircleImageView imageViewLoginPatternFragmentPassword;

  @NonNull
  public final LinearLayout linearlayoutBack;

  @NonNull
  public final TextView patternInfoMessage;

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

  @NonNull
  public final TextView textviewLoginId;

  /**
   * Private; copies the ten views as given with no checks of its own and relies on bind having
   * found each one.
   */
  private LgLoginpatternfragment2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButtonLoginPatternFragmentClose,
      @NonNull CircleImageView imageViewLoginPatternFragmentPassword,
      @NonNull LinearLayout linearlayoutBack, @NonNull TextView patternInfoMessage,
      @NonNull RelativeLayout patternParentView,
      @NonNull TextView textViewLoginPatternFragmentMessage,
      @NonNull TextView textViewLoginPatternFragmentOtherLogin,
      @NonNull TextView textViewLoginPatternFragmentTitle,
      @NonNull TextView textViewLoginPatternFragmentTitleSub, @NonNull TextView textviewLoginId) {
    this.rootView = rootView;
    this.imageButtonLoginPatternFragmentClose = imageButtonLoginPatternFragmentClose;
    this.imageViewLoginPatternFragmentPassword = imageViewLoginPatternFragmentPassword;
    this.linearlayoutBack = linearlayoutBack;
    this.patternInfoMessage = patternInfoMessage;
    this.patternParentView = patternParentView;
    this.textViewLoginPatternFragmentMessage = textViewLoginPatternFragmentMessage;
    this.textViewLoginPatternFragmentOtherLogin = textViewLoginPatternFragmentOtherLogin;
    this.textViewLoginPatternFragmentTitle = textViewLoginPatternFragmentTitle;
    this.textViewLoginPatternFragmentTitleSub = textViewLoginPatternFragmentTitleSub;
    this.textviewLoginId = textviewLoginId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LgLoginpatternfragment2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LgLoginpatternfragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true. The parent only supplies layout params
    // and is attached below, so root keeps pointing at the layout rather than at the parent.
    View root = inflater.inflate(LayoutIds.lg_loginpatternfragment2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent reaching this line
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LgLoginpatternfragment2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the absent view. Example: if
    // only textviewLoginId is missing, the nine earlier checks pass and the message names that
    // last id.
    missingId: {
      id = ViewIds.imageButton_LoginPatternFragment_Close;
      ImageButton imageButtonLoginPatternFragmentClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonLoginPatternFragmentClose == null) {
        break missingId;
      }

      id = ViewIds.imageView_LoginPatternFragment_Password;
      CircleImageView imageViewLoginPatternFragmentPassword = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLoginPatternFragmentPassword == null) {
        break missingId;
      }

      id = ViewIds.linearlayout_Back;
      LinearLayout linearlayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutBack == null) {
        break missingId;
      }

      id = ViewIds.pattern_info_message;
      TextView patternInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (patternInfoMessage == null) {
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

      id = ViewIds.textview_login_id;
      TextView textviewLoginId = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginId == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all ten lookups pass. The arguments must
      // follow the constructor's order: six of them are TextViews, so a swap would still compile
      // but bind the wrong views.
      return new LgLoginpatternfragment2Binding((ConstraintLayout) rootView,
          imageButtonLoginPatternFragmentClose, imageViewLoginPatternFragmentPassword,
          linearlayoutBack, patternInfoMessage, patternParentView,
          textViewLoginPatternFragmentMessage, textViewLoginPatternFragmentOtherLogin,
          textViewLoginPatternFragmentTitle, textViewLoginPatternFragmentTitleSub, textviewLoginId);
    }
    // Converts the numeric id to its resource name for the message. The method then throws a
    // NullPointerException and returns no partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
