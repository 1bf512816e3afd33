/*
 * Gives typed references to the root and eighteen child views of the bottom_sheet_pin_login
 * layout, so callers avoid repeated id lookups. Either inflate overload builds the view tree and
 * passes its root to bind. A caller that already has the tree can call bind directly. bind
 * resolves every child id in a fixed order and calls the private constructor only when all are
 * found, so an instance never holds a partial set. If any id is absent, bind throws instead of
 * returning.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.LayoutIds;
import app.main.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetPinLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGuideBox;

  @NonNull
  public final ConstraintLayout clLockView;

  @NonNull
  public final ConstraintLayout clPinBox;

  @NonNull
  public final FrameLayout flSecureKeypad;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout keypadBallon;

  @NonNull
  public final FrameLayout keypadContainer;

  /**
   * The six pin views are separate fields rather than an array, so code that updates them by
   * position must map each index to its own field.
   */
  @NonNull
  public final ImageView pin1;

  @NonNull
  public final ImageView pin2;

  @NonNull
  public final ImageView pin3;

  @NonNull
  public final ImageView pin4;

  @NonNull
  public final ImageView pin5;

  @NonNull
  public final ImageView pin6;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvIdTitle;

  @NonNull
  public final TextView tvPinTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so each stored reference is non-null.
   */
  private BottomSheetPinLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGuideBox, @NonNull ConstraintLayout clLockView,
      @NonNull ConstraintLayout clPinBox, @NonNull FrameLayout flSecureKeypad,
      @NonNull ImageView ivClose, @NonNull RelativeLayout keypadBallon,
      @NonNull FrameLayout keypadContainer, @NonNull ImageView pin1, @NonNull ImageView pin2,
      @NonNull ImageView pin3, @NonNull ImageView pin4, @NonNull ImageView pin5,
      @NonNull ImageView pin6, @NonNull TextView tvError, @NonNull TextView tvId,
      @NonNull TextView tvIdTitle, @NonNull TextView tvPinTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clGuideBox = clGuideBox;
    this.clLockView = clLockView;
    this.clPinBox = clPinBox;
    this.flSecureKeypad = flSecureKeypad;
    this.ivClose = ivClose;
    this.keypadBallon = keypadBallon;
    this.keypadContainer = keypadContainer;
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pin3 = pin3;
    this.pin4 = pin4;
    this.pin5 = pin5;
    this.pin6 = pin6;
    this.tvError = tvError;
    this.tvId = tvId;
    this.tvIdTitle = tvIdTitle;
    this.tvPinTitle = tvPinTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPinLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to build the root's layout parameters from, so
    // layout attributes on the root have no effect until the view is added to a container that
    // supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPinLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can produce matching layout parameters. Attachment
    // is left false here and done below, so bind receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(LayoutIds.bottom_sheet_pin_login, parent, false);
    // A true flag requires a non-null parent; otherwise addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPinLoginBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found.
    int id;
    // Any failed lookup breaks out of this block to the error path. Control never falls out of its
    // end, because the block ends in a return.
    missingId: {
      id = ViewIds.cl_guide_box;
      // findChildViewById searches below rootView and returns null when rootView is not a
      // ViewGroup, so each id must be on a descendant, not the root itself.
      ConstraintLayout clGuideBox = ViewBindings.findChildViewById(rootView, id);
      if (clGuideBox == null) {
        break missingId;
      }

      id = ViewIds.cl_lock_view;
      ConstraintLayout clLockView = ViewBindings.findChildViewById(rootView, id);
      if (clLockView == null) {
        break missingId;
      }

      id = ViewIds.cl_pin_box;
      ConstraintLayout clPinBox = ViewBindings.findChildViewById(rootView, id);
      if (clPinBox == null) {
        break missingId;
      }

      id = ViewIds.fl_secure_keypad;
      FrameLayout flSecureKeypad = ViewBindings.findChildViewById(rootView, id);
      if (flSecureKeypad == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.keypadBallon;
      RelativeLayout keypadBallon = ViewBindings.findChildViewById(rootView, id);
      if (keypadBallon == null) {
        break missingId;
      }

      id = ViewIds.keypadContainer;
      FrameLayout keypadContainer = ViewBindings.findChildViewById(rootView, id);
      if (keypadContainer == null) {
        break missingId;
      }

      id = ViewIds.pin_1;
      ImageView pin1 = ViewBindings.findChildViewById(rootView, id);
      if (pin1 == null) {
        break missingId;
      }

      id = ViewIds.pin_2;
      ImageView pin2 = ViewBindings.findChildViewById(rootView, id);
      if (pin2 == null) {
        break missingId;
      }

      id = ViewIds.pin_3;
      ImageView pin3 = ViewBindings.findChildViewById(rootView, id);
      if (pin3 == null) {
        break missingId;
      }

      id = ViewIds.pin_4;
      ImageView pin4 = ViewBindings.findChildViewById(rootView, id);
      if (pin4 == null) {
        break missingId;
      }

      id = ViewIds.pin_5;
      ImageView pin5 = ViewBindings.findChildViewById(rootView, id);
      if (pin5 == null) {
        break missingId;
      }

      id = ViewIds.pin_6;
      ImageView pin6 = ViewBindings.findChildViewById(rootView, id);
      if (pin6 == null) {
        break missingId;
      }

      id = ViewIds.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = ViewIds.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = ViewIds.tv_id_title;
      TextView tvIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_pin_title;
      TextView tvPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPinTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout. Any other root
      // type fails here with a ClassCastException, even when every child was found.
      return new BottomSheetPinLoginBinding((ConstraintLayout) rootView, clGuideBox, clLockView,
          clPinBox, flSecureKeypad, ivClose, keypadBallon, keypadContainer, pin1, pin2, pin3, pin4,
          pin5, pin6, tvError, tvId, tvIdTitle, tvPinTitle, tvTitle);
    }
    // Reached only through a break. Example: if cl_guide_box exists but cl_lock_view does not, id
    // still holds cl_lock_view, and the message ends with its package:type/entry resource name.
    // Only the first missing id in lookup order is reported, even when later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
