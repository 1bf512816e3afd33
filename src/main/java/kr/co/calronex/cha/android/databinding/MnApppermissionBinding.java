/*
 * Binds the mn_apppermission layout. bind looks up fourteen descendants under a ConstraintLayout
 * root (one Button, three FrameLayouts and ten TextViews) and passes them, in declaration order,
 * to the private constructor. inflate builds the tree detached or attached to a parent and always
 * returns the result of bind. A layout missing any of the fourteen IDs therefore fails at
 * inflation time rather than when a field is first used.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.ViewIds;
import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MnApppermissionBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; every public field below is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAppPermissionNext;

  /**
   * flCamera, flDisk and flPush are typed FrameLayout, so the views with those IDs must be
   * FrameLayouts or the cast applied to the lookup result fails.
   */
  @NonNull
  public final FrameLayout flCamera;

  @NonNull
  public final FrameLayout flDisk;

  @NonNull
  public final FrameLayout flPush;

  @NonNull
  public final TextView mainTextView;

  @NonNull
  public final TextView subMainTextView;

  @NonNull
  public final TextView subTextView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvCamera1;

  @NonNull
  public final TextView tvCamera2;

  @NonNull
  public final TextView tvDisk1;

  @NonNull
  public final TextView tvDisk2;

  @NonNull
  public final TextView tvPush1;

  @NonNull
  public final TextView tvPush2;

  /**
   * Only bind calls this. Many adjacent parameters share the TextView type, so only the argument
   * order at the call site keeps, say, tvCamera1 and tvCamera2 apart.
   */
  private MnApppermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAppPermissionNext, @NonNull FrameLayout flCamera,
      @NonNull FrameLayout flDisk, @NonNull FrameLayout flPush, @NonNull TextView mainTextView,
      @NonNull TextView subMainTextView, @NonNull TextView subTextView, @NonNull TextView textView3,
      @NonNull TextView tvCamera1, @NonNull TextView tvCamera2, @NonNull TextView tvDisk1,
      @NonNull TextView tvDisk2, @NonNull TextView tvPush1, @NonNull TextView tvPush2) {
    this.rootView = rootView;
    this.buttonAppPermissionNext = buttonAppPermissionNext;
    this.flCamera = flCamera;
    this.flDisk = flDisk;
    this.flPush = flPush;
    this.mainTextView = mainTextView;
    this.subMainTextView = subMainTextView;
    this.subTextView = subTextView;
    this.textView3 = textView3;
    this.tvCamera1 = tvCamera1;
    this.tvCamera2 = tvCamera2;
    this.tvDisk1 = tvDisk1;
    this.tvDisk2 = tvDisk2;
    this.tvPush1 = tvPush1;
    this.tvPush2 = tvPush2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root gets no parent-derived layout params and
   * must be added to a container by the caller.
   */
  @NonNull
  public static MnApppermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MnApppermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached matters here: with attachToRoot true, LayoutInflater would return parent,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(LayoutIds.mn_apppermission, parent, false);
    // parent must be non-null here; the @Nullable annotation holds only when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MnApppermissionBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup; its last value before a break is what the error message reports.
    int id;
    missingId: {
      // Lookups run in field order starting with the Button. For example, if fl_disk is absent, id
      // is left at ViewIds.fl_disk and the eleven lookups after it never run.
      id = ViewIds.button_AppPermission_Next;
      Button buttonAppPermissionNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonAppPermissionNext == null) {
        break missingId;
      }

      id = ViewIds.fl_camera;
      FrameLayout flCamera = ViewBindings.findChildViewById(rootView, id);
      if (flCamera == null) {
        break missingId;
      }

      id = ViewIds.fl_disk;
      FrameLayout flDisk = ViewBindings.findChildViewById(rootView, id);
      if (flDisk == null) {
        break missingId;
      }

      id = ViewIds.fl_push;
      FrameLayout flPush = ViewBindings.findChildViewById(rootView, id);
      if (flPush == null) {
        break missingId;
      }

      id = ViewIds.mainTextView;
      TextView mainTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainTextView == null) {
        break missingId;
      }

      id = ViewIds.subMainTextView;
      TextView subMainTextView = ViewBindings.findChildViewById(rootView, id);
      if (subMainTextView == null) {
        break missingId;
      }

      id = ViewIds.subTextView;
      TextView subTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTextView == null) {
        break missingId;
      }

      id = ViewIds.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ViewIds.tv_camera_1;
      TextView tvCamera1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera1 == null) {
        break missingId;
      }

      id = ViewIds.tv_camera_2;
      TextView tvCamera2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera2 == null) {
        break missingId;
      }

      id = ViewIds.tv_disk_1;
      TextView tvDisk1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDisk1 == null) {
        break missingId;
      }

      id = ViewIds.tv_disk_2;
      TextView tvDisk2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDisk2 == null) {
        break missingId;
      }

      id = ViewIds.tv_push_1;
      TextView tvPush1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPush1 == null) {
        break missingId;
      }

      id = ViewIds.tv_push_2;
      TextView tvPush2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPush2 == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast to ConstraintLayout is the last
      // check and throws ClassCastException for any other root type.
      return new MnApppermissionBinding((ConstraintLayout) rootView, buttonAppPermissionNext,
          flCamera, flDisk, flPush, mainTextView, subMainTextView, subTextView, textView3, tvCamera1,
          tvCamera2, tvDisk1, tvDisk2, tvPush1, tvPush2);
    }
    // Resolves the numeric ID to its resource name so the exception points at the layout entry
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
