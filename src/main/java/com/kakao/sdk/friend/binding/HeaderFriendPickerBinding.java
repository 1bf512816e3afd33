/*
 * Inflates the friend picker header layout and exposes its root ConstraintLayout and title
 * TextView. inflate optionally attaches the view to the parent, then requires the title child,
 * throwing a NullPointerException that names the missing resource when it is absent.
 */
package com.kakao.sdk.friend.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.sdk.friend.R;

import s1.a_2;
import s1.b_2;

public final class HeaderFriendPickerBinding implements a_2 {
  public final ConstraintLayout rootView;

  public final TextView titleTv;

  public HeaderFriendPickerBinding(ConstraintLayout rootView,
      TextView titleTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  public static HeaderFriendPickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the header's own root, so the ConstraintLayout
    // cast at the end holds whether or not the view is attached.
    View root = inflater.inflate(R.layout.kakao_sdk_header_friend_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id = R.id.title_tv;
    TextView titleTv = (TextView) b_2.findChildViewById(root, id);
    // By this point the view may already be in the parent, because attaching happens before the
    // lookup.
    if (titleTv == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new HeaderFriendPickerBinding((ConstraintLayout) root, titleTv);
  }
}
