/*
 * Holds typed references to the views of the activity_password_input layout, so callers reach them
 * without repeated lookups. A caller gets an instance from inflate, which builds the layout and
 * then delegates to bind, or from bind on a view tree it already has. bind looks up the nineteen
 * child views by id in a fixed order. It constructs the binding only when every one is found, and
 * otherwise throws an exception naming the first missing id. All fields are final and set once in
 * the private constructor, so an instance has no mutable state of its own.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class ActivityPasswordInputBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the root it receives to FrameLayout, so the root
   * element of the layout must be a FrameLayout or binding fails.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btCertBack;

  @NonNull
  public final RelativeLayout certItemLayout;

  @NonNull
  public final ImageView certSmall;

  @NonNull
  public final ImageButton clearall;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView endDayTextView;

  @NonNull
  public final RelativeLayout endDayView;

  @NonNull
  public final TextView endTextView;

  @NonNull
  public final TextView issuerTextView;

  @NonNull
  public final TextView issuerTypeTextView;

  @NonNull
  public final LinearLayout keylayout;

  @NonNull
  public final RelativeLayout keypadBallon;

  @NonNull
  public final FrameLayout keypadContainer;

  @NonNull
  public final HorizontalScrollView keyscroll;

  @NonNull
  public final LinearLayout linearLayoutPassword;

  @NonNull
  public final TextView seperatorTextView;

  @NonNull
  public final EditText signedDataStr;

  @NonNull
  public final TextView subjectTextView;

  @NonNull
  public final LinearLayout tvAuthTitleLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself does no checks.
   */
  private ActivityPasswordInputBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btCertBack, @NonNull RelativeLayout certItemLayout,
      @NonNull ImageView certSmall, @NonNull ImageButton clearall, @NonNull EditText editText,
      @NonNull TextView endDayTextView, @NonNull RelativeLayout endDayView,
      @NonNull TextView endTextView, @NonNull TextView issuerTextView,
      @NonNull TextView issuerTypeTextView, @NonNull LinearLayout keylayout,
      @NonNull RelativeLayout keypadBallon, @NonNull FrameLayout keypadContainer,
      @NonNull HorizontalScrollView keyscroll, @NonNull LinearLayout linearLayoutPassword,
      @NonNull TextView seperatorTextView, @NonNull EditText signedDataStr,
      @NonNull TextView subjectTextView, @NonNull LinearLayout tvAuthTitleLayout) {
    this.rootView = rootView;
    this.btCertBack = btCertBack;
    this.certItemLayout = certItemLayout;
    this.certSmall = certSmall;
    this.clearall = clearall;
    this.editText = editText;
    this.endDayTextView = endDayTextView;
    this.endDayView = endDayView;
    this.endTextView = endTextView;
    this.issuerTextView = issuerTextView;
    this.issuerTypeTextView = issuerTypeTextView;
    this.keylayout = keylayout;
    this.keypadBallon = keypadBallon;
    this.keypadContainer = keypadContainer;
    this.keyscroll = keyscroll;
    this.linearLayoutPassword = linearLayoutPassword;
    this.seperatorTextView = seperatorTextView;
    this.signedDataStr = signedDataStr;
    this.subjectTextView = subjectTextView;
    this.tvAuthTitleLayout = tvAuthTitleLayout;
  }

  /**
   * Returns the view that bind received, either the inflated root or the caller's own tree; it is
   * the view a caller attaches to the screen.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no container to build layout
   * params from; use the three-argument form when a parent is known.
   */
  @NonNull
  public static ActivityPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, while a non-null parent still supplies layout params. Attaching happens separately
    // below, so attachToParent=true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so if a required view is missing, the
    // exception is thrown after the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordInputBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Each lookup breaks out of this labeled block on null, which skips construction and falls
    // through to the throw; reaching the return means all nineteen views were found.
    missingId: {
      id = ViewIds.bt_cert_back;
      // ViewBindings.findChildViewById searches only the root's descendants and never the root
      // itself. It returns null when nothing matches or the root is not a ViewGroup. The generic
      // result is cast to the variable's type, so a view with this id but an incompatible class
      // throws ClassCastException here instead of breaking.
      ImageButton btCertBack = ViewBindings.findChildViewById(rootView, id);
      if (btCertBack == null) {
        break missingId;
      }

      id = ViewIds.cert_item_layout;
      RelativeLayout certItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (certItemLayout == null) {
        break missingId;
      }

      id = ViewIds.cert_small;
      ImageView certSmall = ViewBindings.findChildViewById(rootView, id);
      if (certSmall == null) {
        break missingId;
      }

      id = ViewIds.clearall;
      ImageButton clearall = ViewBindings.findChildViewById(rootView, id);
      if (clearall == null) {
        break missingId;
      }

      id = ViewIds.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.endDayTextView;
      TextView endDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (endDayTextView == null) {
        break missingId;
      }

      id = ViewIds.endDayView;
      RelativeLayout endDayView = ViewBindings.findChildViewById(rootView, id);
      if (endDayView == null) {
        break missingId;
      }

      id = ViewIds.endTextView;
      TextView endTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTextView == null) {
        break missingId;
      }

      id = ViewIds.issuerTextView;
      TextView issuerTextView = ViewBindings.findChildViewById(rootView, id);
      if (issuerTextView == null) {
        break missingId;
      }

      id = ViewIds.issuerTypeTextView;
      TextView issuerTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (issuerTypeTextView == null) {
        break missingId;
      }

      id = ViewIds.keylayout;
      LinearLayout keylayout = ViewBindings.findChildViewById(rootView, id);
      if (keylayout == null) {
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

      id = ViewIds.keyscroll;
      HorizontalScrollView keyscroll = ViewBindings.findChildViewById(rootView, id);
      if (keyscroll == null) {
        break missingId;
      }

      id = ViewIds.linearLayout_Password;
      LinearLayout linearLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPassword == null) {
        break missingId;
      }

      id = ViewIds.seperatorTextView;
      TextView seperatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (seperatorTextView == null) {
        break missingId;
      }

      id = ViewIds.signedDataStr;
      EditText signedDataStr = ViewBindings.findChildViewById(rootView, id);
      if (signedDataStr == null) {
        break missingId;
      }

      id = ViewIds.subjectTextView;
      TextView subjectTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectTextView == null) {
        break missingId;
      }

      id = ViewIds.tv_auth_title_layout;
      LinearLayout tvAuthTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTitleLayout == null) {
        break missingId;
      }

      // The lookups never check the root's own type, so this cast can still fail after every child
      // was found.
      return new ActivityPasswordInputBinding((FrameLayout) rootView, btCertBack, certItemLayout,
          certSmall, clearall, editText, endDayTextView, endDayView, endTextView, issuerTextView,
          issuerTypeTextView, keylayout, keypadBallon, keypadContainer, keyscroll,
          linearLayoutPassword, seperatorTextView, signedDataStr, subjectTextView,
          tvAuthTitleLayout);
    }
    // Example: if cert_small is absent, bt_cert_back and cert_item_layout are found and the third
    // lookup returns null. id still holds ViewIds.cert_small, so the message ends with that id's
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning means no caller ever receives a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
