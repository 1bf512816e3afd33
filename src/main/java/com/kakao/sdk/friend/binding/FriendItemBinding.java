/*
 * Holds the views of a single friend row: the root, a radio button, title and subtitle texts and a
 * SquircleImageView for the profile picture. Callers construct it from views they have already
 * found, so none are checked for null here.
 */
package com.kakao.sdk.friend.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.sdk.friend.view.SquircleImageView;

import s1.a_2;

public final class FriendItemBinding implements a_2 {
  public final ConstraintLayout rootView;

  public final AppCompatRadioButton radioButton;

  public final TextView titleText;

  public final SquircleImageView profileImage;

  public final TextView subtitleText;

  public FriendItemBinding(ConstraintLayout rootView,
      AppCompatRadioButton radioButton, TextView titleText,
      SquircleImageView profileImage, TextView subtitleText) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.titleText = titleText;
    this.profileImage = profileImage;
    this.subtitleText = subtitleText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout so callers do not need a
   * cast.
   */
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

}
