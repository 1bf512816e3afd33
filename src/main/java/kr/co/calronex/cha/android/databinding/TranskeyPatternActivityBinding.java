/*
 * Connects a pattern-entry screen layout to typed view references. bind requires a cancel button,
 * a message text and a TransKeyPatternView, and treats the button container, logo and wrong-input
 * text as optional, storing null for them. Both inflate overloads build the root from the
 * transkey_pattern_activity layout and end in bind. The private constructor is reached only from
 * bind.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarira.transkey.pattern.TransKeyPatternView;

import app.main.ViewIds;
import app.main.LayoutIds;

public final class TranskeyPatternActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button plButtonCancel;

  /**
   * May be null when the inflated layout has no view with this id, so callers must check it before
   * use, as with plLogo and plMessageTextWrong.
   */
  @Nullable
  public final LinearLayout plButtonContainer;

  @Nullable
  public final ImageView plLogo;

  @NonNull
  public final TextView plMessageText;

  @Nullable
  public final TextView plMessageTextWrong;

  @NonNull
  public final TransKeyPatternView plPattern;

  private TranskeyPatternActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button plButtonCancel, @Nullable LinearLayout plButtonContainer,
      @Nullable ImageView plLogo, @NonNull TextView plMessageText,
      @Nullable TextView plMessageTextWrong, @NonNull TransKeyPatternView plPattern) {
    this.rootView = rootView;
    this.plButtonCancel = plButtonCancel;
    this.plButtonContainer = plButtonContainer;
    this.plLogo = plLogo;
    this.plMessageText = plMessageText;
    this.plMessageTextWrong = plMessageTextWrong;
    this.plPattern = plPattern;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranskeyPatternActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranskeyPatternActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.transkey_pattern_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranskeyPatternActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing;
    // the container, logo and wrong-input text are optional.
    int id;
    missingId: {
      id = ViewIds.pl_button_cancel;
      Button plButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (plButtonCancel == null) {
        break missingId;
      }

      // The optional lookups pass their id directly instead of assigning it to id. For example, if
      // plMessageText is then missing, the exception names pl_message_text, not
      // pl_button_container.
      LinearLayout plButtonContainer = ViewBindings.findChildViewById(rootView, ViewIds.pl_button_container);

      ImageView plLogo = ViewBindings.findChildViewById(rootView, ViewIds.pl_logo);

      id = ViewIds.pl_message_text;
      TextView plMessageText = ViewBindings.findChildViewById(rootView, id);
      if (plMessageText == null) {
        break missingId;
      }

      TextView plMessageTextWrong = ViewBindings.findChildViewById(rootView, ViewIds.pl_message_text_wrong);

      id = ViewIds.pl_pattern;
      TransKeyPatternView plPattern = ViewBindings.findChildViewById(rootView, id);
      if (plPattern == null) {
        break missingId;
      }

      // Casting the root requires it to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new TranskeyPatternActivityBinding((LinearLayout) rootView, plButtonCancel,
          plButtonContainer, plLogo, plMessageText, plMessageTextWrong, plPattern);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
