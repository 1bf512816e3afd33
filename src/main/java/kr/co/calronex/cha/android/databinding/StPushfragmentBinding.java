/*
 * Holds the view tree inflated from LayoutIds.st_pushfragment and exposes eight of its children as
 * final fields: seven image buttons, including the back button, and one title text view. The two
 * inflate methods both end in bind, which can also wrap a view tree the caller already holds. bind
 * looks up each child by its ViewIds constant in a fixed order and builds the binding only when
 * every one is found. On the first missing view it throws NullPointerException with that view's
 * resource name.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class StPushfragmentBinding implements ViewBinding {
  /**
   * Set to the view passed to bind after it is cast to LinearLayout; getRoot returns this
   * reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonPushFragmentNotiAll;

  @NonNull
  public final ImageButton buttonPushFragmentNotiBenefit;

  @NonNull
  public final ImageButton buttonPushFragmentNotiNewCar;

  @NonNull
  public final ImageButton buttonPushFragmentNotiService;

  @NonNull
  public final ImageButton buttonPushFragmentNotiSubscription;

  @NonNull
  public final ImageButton buttonPushFragmentService;

  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private so that instances come only from bind, which passes references it has already checked
   * for null.
   */
  private StPushfragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonPushFragmentNotiAll,
      @NonNull ImageButton buttonPushFragmentNotiBenefit,
      @NonNull ImageButton buttonPushFragmentNotiNewCar,
      @NonNull ImageButton buttonPushFragmentNotiService,
      @NonNull ImageButton buttonPushFragmentNotiSubscription,
      @NonNull ImageButton buttonPushFragmentService, @NonNull ImageButton imageButtonBack,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonPushFragmentNotiAll = buttonPushFragmentNotiAll;
    this.buttonPushFragmentNotiBenefit = buttonPushFragmentNotiBenefit;
    this.buttonPushFragmentNotiNewCar = buttonPushFragmentNotiNewCar;
    this.buttonPushFragmentNotiService = buttonPushFragmentNotiService;
    this.buttonPushFragmentNotiSubscription = buttonPushFragmentNotiSubscription;
    this.buttonPushFragmentService = buttonPushFragmentService;
    this.imageButtonBack = imageButtonBack;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StPushfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StPushfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, while attaching is
    // always left false here and done on the next lines. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.st_pushfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StPushfragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is set before each search, so a break carries out the id that failed. For example, if the
    // first four buttons are found but button_PushFragment_NotiSubscription is not, id holds that
    // constant and the last three lookups are skipped.
    missingId: {
      id = ViewIds.button_PushFragment_NotiAll;
      ImageButton buttonPushFragmentNotiAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushFragmentNotiAll == null) {
        break missingId;
      }

      id = ViewIds.button_PushFragment_NotiBenefit;
      ImageButton buttonPushFragmentNotiBenefit = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushFragmentNotiBenefit == null) {
        break missingId;
      }

      id = ViewIds.button_PushFragment_NotiNewCar;
      ImageButton buttonPushFragmentNotiNewCar = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushFragmentNotiNewCar == null) {
        break missingId;
      }

      id = ViewIds.button_PushFragment_NotiService;
      ImageButton buttonPushFragmentNotiService = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushFragmentNotiService == null) {
        break missingId;
      }

      id = ViewIds.button_PushFragment_NotiSubscription;
      ImageButton buttonPushFragmentNotiSubscription = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushFragmentNotiSubscription == null) {
        break missingId;
      }

      id = ViewIds.button_PushFragment_Service;
      ImageButton buttonPushFragmentService = ViewBindings.findChildViewById(rootView, id);
      if (buttonPushFragmentService == null) {
        break missingId;
      }

      id = ViewIds.imageButton_Back;
      ImageButton imageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = ViewIds.textView_Title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new StPushfragmentBinding((LinearLayout) rootView, buttonPushFragmentNotiAll,
          buttonPushFragmentNotiBenefit, buttonPushFragmentNotiNewCar,
          buttonPushFragmentNotiService, buttonPushFragmentNotiSubscription,
          buttonPushFragmentService, imageButtonBack, textViewTitle);
    }
    // getResourceName gives the readable package:type/entry form of the failing id. Only the first
    // missing view is reported, because the block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
