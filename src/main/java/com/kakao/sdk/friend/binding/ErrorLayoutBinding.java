/*
 * Binds an error layout that is already inflated. bind looks up the error container, message text
 * and refresh button by id, in that order, and returns a binding only when all three are found;
 * the binding keeps just the root ConstraintLayout.
 */
package com.kakao.sdk.friend.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.sdk.friend.R;

import s1.a_2;
import s1.b_2;

public final class ErrorLayoutBinding implements a_2 {
  public final ConstraintLayout rootView;

  public ErrorLayoutBinding(ConstraintLayout rootView,
      LinearLayout errorLayout, TextView errorMessage,
      ImageButton refreshButton) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ErrorLayoutBinding bind(View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path; id is reassigned
    // before each lookup, so it always holds the id of the view that was missing.
    missingId: {
      id = R.id.error_layout;
      LinearLayout errorLayout = (LinearLayout) b_2.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = (TextView) b_2.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ImageButton refreshButton = (ImageButton) b_2.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // The cast requires the passed view to be the ConstraintLayout root itself; any other view
      // type throws ClassCastException.
      return new ErrorLayoutBinding((ConstraintLayout) rootView, errorLayout, errorMessage,
          refreshButton);
    }
    // Reached only by a break, so the message names the first of the three ids whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
