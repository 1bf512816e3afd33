/*
 * Holds the root, radio button and name text of a selectable row, all supplied by the caller; the
 * ImageView badge argument is accepted in the constructor, but only these three views are kept.
 */
package com.kakao.sdk.friend.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import s1.a_2;

public final class RadioItemBinding implements a_2 {
  public final ConstraintLayout rootView;

  public final AppCompatRadioButton radioButton;

  public final TextView nameText;

  public RadioItemBinding(ConstraintLayout rootView,
      AppCompatRadioButton radioButton, ImageView profileBadge,
      TextView nameText) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.nameText = nameText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers do not need a cast.
   */
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

}
