/*
 * Binds the picker's top bar from a view that is already inflated, exposing the back button, the
 * done button and its layout, the picked-count text and the title. bind looks up five children by
 * id in a fixed order and returns a binding only when every one is found; otherwise it throws a
 * NullPointerException that names the missing resource. It never inflates anything itself, so the
 * caller must pass the header's root view.
 */
package com.kakao.sdk.friend.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.sdk.friend.R;

import s1.a_2;
import s1.b_2;

public final class PickerHeaderBinding implements a_2 {
  public final ConstraintLayout rootView;

  public final ImageButton backButton;

  public final TextView doneButton;

  public final ConstraintLayout doneButtonLayout;

  public final TextView pickedCountText;

  public final TextView titleText;

  public PickerHeaderBinding(ConstraintLayout rootView,
      ImageButton backButton, TextView doneButton,
      ConstraintLayout doneButtonLayout, TextView pickedCountText,
      TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.doneButton = doneButton;
    this.doneButtonLayout = doneButtonLayout;
    this.pickedCountText = pickedCountText;
    this.titleText = titleText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PickerHeaderBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the shared throw below; because id is set
    // before each lookup, it names the missing view. For example, if backButton and doneButton are
    // found but done_btn_layout is not, id still holds R.id.done_btn_layout at the throw.
    missingId: {
      id = R.id.back_btn;
      ImageButton backButton = (ImageButton) b_2.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.done_btn;
      // done_btn is cast to TextView rather than a Button type, so the layout must declare it as a
      // TextView or a subclass of it, otherwise this cast throws ClassCastException.
      TextView doneButton = (TextView) b_2.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.done_btn_layout;
      ConstraintLayout doneButtonLayout = (ConstraintLayout) b_2.findChildViewById(rootView, id);
      if (doneButtonLayout == null) {
        break missingId;
      }

      id = R.id.picked_count_tv;
      TextView pickedCountText = (TextView) b_2.findChildViewById(rootView, id);
      if (pickedCountText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) b_2.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The passed view is cast to ConstraintLayout here, so binding any other root type throws
      // ClassCastException even when all five children were found.
      return new PickerHeaderBinding((ConstraintLayout) rootView, backButton, doneButton,
          doneButtonLayout, pickedCountText, titleText);
    }
    // Reached only through a break, so exactly one missing id is reported, the first in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
