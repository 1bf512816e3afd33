/*
 * Wraps the dialog_finish layout so callers get typed references to its LinearLayout root and six
 * views instead of looking each one up by id. Either inflate builds the view tree and hands it to
 * bind, or bind is called on a tree that already exists. bind resolves every child once, and the
 * instance then only holds those references. The back-layout field and the root are the same
 * object. A layout lacking any listed id makes bind throw, so no instance ever has a null field.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class DialogFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDialogFinishCancel;

  @NonNull
  public final Button buttonDialogFinishExit;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout frameLayoutDialogFinishBanner;

  @NonNull
  public final ImageView imageViewDialogFinishBanner;

  /**
   * Holds the root view itself rather than a child found by id, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout linearlayoutDialogFinishBack;

  @NonNull
  public final TextView textViewDialogFinishTitle;

  private DialogFinishBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDialogFinishCancel, @NonNull Button buttonDialogFinishExit,
      @NonNull CardView cardView, @NonNull FrameLayout frameLayoutDialogFinishBanner,
      @NonNull ImageView imageViewDialogFinishBanner,
      @NonNull LinearLayout linearlayoutDialogFinishBack,
      @NonNull TextView textViewDialogFinishTitle) {
    this.rootView = rootView;
    this.buttonDialogFinishCancel = buttonDialogFinishCancel;
    this.buttonDialogFinishExit = buttonDialogFinishExit;
    this.cardView = cardView;
    this.frameLayoutDialogFinishBanner = frameLayoutDialogFinishBanner;
    this.imageViewDialogFinishBanner = imageViewDialogFinishBanner;
    this.linearlayoutDialogFinishBack = linearlayoutDialogFinishBack;
    this.textViewDialogFinishTitle = textViewDialogFinishTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // XML layout attributes do not take effect until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so root is the layout's own
    // view and never parent. parent is still passed so the root gets LayoutParams that match it.
    View root = inflater.inflate(LayoutIds.dialog_finish, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFinishBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required child that is missing.
    int id;
    // Children are checked in field order, so when several are missing the message names only the
    // first. For example, if both buttons exist but card_view does not, id ends as
    // ViewIds.card_view and the later lookups never run.
    missingId: {
      id = ViewIds.button_DialogFinish_Cancel;
      Button buttonDialogFinishCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogFinishCancel == null) {
        break missingId;
      }

      id = ViewIds.button_DialogFinish_Exit;
      Button buttonDialogFinishExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogFinishExit == null) {
        break missingId;
      }

      id = ViewIds.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.frameLayout_DialogFinish_Banner;
      FrameLayout frameLayoutDialogFinishBanner = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDialogFinishBanner == null) {
        break missingId;
      }

      id = ViewIds.imageView_DialogFinish_Banner;
      ImageView imageViewDialogFinishBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDialogFinishBanner == null) {
        break missingId;
      }

      // The root is taken as-is rather than searched for. This cast throws ClassCastException if
      // the inflated root is not a LinearLayout.
      LinearLayout linearlayoutDialogFinishBack = (LinearLayout) rootView;

      id = ViewIds.textView_DialogFinish_Title;
      TextView textViewDialogFinishTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDialogFinishTitle == null) {
        break missingId;
      }

      return new DialogFinishBinding((LinearLayout) rootView, buttonDialogFinishCancel,
          buttonDialogFinishExit, cardView, frameLayoutDialogFinishBanner,
          imageViewDialogFinishBanner, linearlayoutDialogFinishBack, textViewDialogFinishTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A thrown exception, rather than a null return, signals the missing view, which keeps every
    // field of a built instance non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
