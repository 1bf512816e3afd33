/*
 * Binds the menu_listrow layout, whose root is a LinearLayout. bind resolves six descendants by ID
 * and also exposes the root itself as linearLayoutBack, so the binding holds seven public
 * references besides getRoot. inflate follows the same detach-then-optionally-add order as the
 * other bindings, and a missing view ends binding with a NullPointerException naming it.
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

import app.main.ViewIds;
import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuListrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstTitle;

  /**
   * Same object as rootView, so changes made through this field, such as visibility or listeners,
   * act on the whole row.
   */
  @NonNull
  public final LinearLayout linearLayoutBack;

  @NonNull
  public final LinearLayout secondTitle;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewName2;

  @NonNull
  public final Button yellowRound;

  @NonNull
  public final Button yellowRound2;

  private MenuListrowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstTitle,
      @NonNull LinearLayout linearLayoutBack, @NonNull LinearLayout secondTitle,
      @NonNull TextView textViewName, @NonNull TextView textViewName2,
      @NonNull Button yellowRound, @NonNull Button yellowRound2) {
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
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the row root. When attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(LayoutIds.menu_listrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListrowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.first_title;
      LinearLayout firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      // Taken directly from rootView with no lookup, so it can never be missing. The cast throws
      // ClassCastException when the root is not a LinearLayout, before the remaining lookups run.
      LinearLayout linearLayoutBack = (LinearLayout) rootView;

      // id is not touched for linearLayoutBack and still holds first_title until this line. That
      // value is never reported, because the cast above throws its own exception rather than
      // breaking.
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

      return new MenuListrowBinding((LinearLayout) rootView, firstTitle, linearLayoutBack,
          secondTitle, textViewName, textViewName2, yellowRound, yellowRound2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
