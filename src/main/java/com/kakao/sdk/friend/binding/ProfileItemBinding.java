/*
 * Holds the root, name text and SquircleImageView profile picture of a profile row, with every
 * view supplied by the caller; the ImageView badge argument is accepted in the constructor, but
 * only these three views are kept.
 */
package com.kakao.sdk.friend.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.sdk.friend.view.SquircleImageView;

import s1.a_2;

public final class ProfileItemBinding implements a_2 {
  public final ConstraintLayout rootView;

  public final TextView nameText;

  public final SquircleImageView profileImage;

  public ProfileItemBinding(ConstraintLayout rootView,
      ImageView profileBadge, TextView nameText,
      SquircleImageView profileImage) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.profileImage = profileImage;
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
