/*
 * Binds the parking screen layout's views to typed fields in one pass. inflate reads the layout
 * resource, optionally adds the result to a parent, and hands the root to bind. bind looks up ten
 * child views by resource ID and stops at the first one it cannot find. When all ten are present,
 * it wraps them with the root in an immutable binding; otherwise it throws with the missing view's
 * resource name.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.LayoutIds;
import app.main.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAppParkingBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; bind casts it to ConstraintLayout, so a root of
   * any other type raises ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clClock;

  public final ConstraintLayout clTime;

  public final ImageView ivClock;

  public final ImageView ivLogo;

  public final ImageView ivParking;

  public final TextView tvBottom;

  public final TextView tvDescription;

  public final TextView tvTimeDesc;

  public final TextView tvTimeTitle;

  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes in each view only after checking that
   * it is non-null.
   */
  private ActivityAppParkingBinding(ConstraintLayout rootView,
      ConstraintLayout clClock, ConstraintLayout clTime,
      ImageView ivClock, ImageView ivLogo, ImageView ivParking,
      TextView tvBottom, TextView tvDescription, TextView tvTimeDesc,
      TextView tvTimeTitle, TextView tvTitle) {
    this.rootView = rootView;
    this.clClock = clClock;
    this.clTime = clTime;
    this.ivClock = ivClock;
    this.ivLogo = ivLogo;
    this.ivParking = ivParking;
    this.tvBottom = tvBottom;
    this.tvDescription = tvDescription;
    this.tvTimeDesc = tvTimeDesc;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityAppParkingBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static ActivityAppParkingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout root itself rather than the parent;
    // the parent is still used to build the root's layout params.
    View root = inflater.inflate(LayoutIds.activity_app_parking, parent, false);
    // Attaches by hand after inflating; a null parent with attachToParent true throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAppParkingBinding bind(View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      id = ViewIds.cl_clock;
      ConstraintLayout clClock = ViewBindings.findChildViewById(rootView, id);
      if (clClock == null) {
        break missingId;
      }

      id = ViewIds.cl_time;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }

      id = ViewIds.iv_clock;
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = ViewIds.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ViewIds.iv_parking;
      ImageView ivParking = ViewBindings.findChildViewById(rootView, id);
      if (ivParking == null) {
        break missingId;
      }

      id = ViewIds.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = ViewIds.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = ViewIds.tv_time_desc;
      TextView tvTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_time_title;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityAppParkingBinding((ConstraintLayout) rootView, clClock, clTime, ivClock,
          ivLogo, ivParking, tvBottom, tvDescription, tvTimeDesc, tvTimeTitle, tvTitle);
    }
    // Turns the numeric ID left by the break into its resource name, in the form
    // package:id/tv_title, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
