/*
 * Binds a RelativeLayout-rooted row layout with ten views: image, text and nested layout children
 * found by ID, plus the root itself exposed as rowItemLayout. inflate creates the tree, optionally
 * adds it to a parent, and hands it to bind. bind looks up the nine child IDs one after another
 * and stops at the first one not found, throwing a NullPointerException with that resource name.
 * Only when all are present does it build the instance, whose fields are final and set once.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowlayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by ID among the views under the root, so it is a separate container from the root,
   * unlike rowItemLayout.
   */
  @NonNull
  public final RelativeLayout certItemLayout;

  @NonNull
  public final ImageView certSmall;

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

  /**
   * Same object as the root, because bind assigns it by casting rootView, with no ID lookup.
   */
  @NonNull
  public final RelativeLayout rowItemLayout;

  @NonNull
  public final TextView seperatorTextView;

  @NonNull
  public final TextView subjectTextView;

  private RowlayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout certItemLayout, @NonNull ImageView certSmall,
      @NonNull TextView endDayTextView, @NonNull RelativeLayout endDayView,
      @NonNull TextView endTextView, @NonNull TextView issuerTextView,
      @NonNull TextView issuerTypeTextView, @NonNull RelativeLayout rowItemLayout,
      @NonNull TextView seperatorTextView, @NonNull TextView subjectTextView) {
    this.rootView = rootView;
    this.certItemLayout = certItemLayout;
    this.certSmall = certSmall;
    this.endDayTextView = endDayTextView;
    this.endDayView = endDayView;
    this.endTextView = endTextView;
    this.issuerTextView = issuerTextView;
    this.issuerTypeTextView = issuerTypeTextView;
    this.rowItemLayout = rowItemLayout;
    this.seperatorTextView = seperatorTextView;
    this.subjectTextView = subjectTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no parent layout params and the caller must
    // attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the row take layout params suited to that
    // parent; the attaching, if asked for, is done only by the addView below.
    View root = inflater.inflate(LayoutIds.rowlayout, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowlayoutBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in this fixed order and each null result breaks out of the block, so
    // the exception names the earliest absent ID rather than all of them.
    missingId: {
      id = app.main.ViewIds.cert_item_layout;
      RelativeLayout certItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (certItemLayout == null) {
        break missingId;
      }

      id = app.main.ViewIds.cert_small;
      // The generic lookup is cast to ImageView on assignment; a view of another class under this
      // ID throws ClassCastException instead of reaching the null check.
      ImageView certSmall = ViewBindings.findChildViewById(rootView, id);
      if (certSmall == null) {
        break missingId;
      }

      id = app.main.ViewIds.endDayTextView;
      TextView endDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (endDayTextView == null) {
        break missingId;
      }

      id = app.main.ViewIds.endDayView;
      RelativeLayout endDayView = ViewBindings.findChildViewById(rootView, id);
      if (endDayView == null) {
        break missingId;
      }

      id = app.main.ViewIds.endTextView;
      TextView endTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTextView == null) {
        break missingId;
      }

      id = app.main.ViewIds.issuerTextView;
      TextView issuerTextView = ViewBindings.findChildViewById(rootView, id);
      if (issuerTextView == null) {
        break missingId;
      }

      id = app.main.ViewIds.issuerTypeTextView;
      TextView issuerTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (issuerTypeTextView == null) {
        break missingId;
      }

      // Cast in the middle of the lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here, after the first seven checks have passed.
      RelativeLayout rowItemLayout = (RelativeLayout) rootView;

      id = app.main.ViewIds.seperatorTextView;
      TextView seperatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (seperatorTextView == null) {
        break missingId;
      }

      id = app.main.ViewIds.subjectTextView;
      TextView subjectTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectTextView == null) {
        break missingId;
      }

      return new RowlayoutBinding((RelativeLayout) rootView, certItemLayout, certSmall,
          endDayTextView, endDayView, endTextView, issuerTextView, issuerTypeTextView, rowItemLayout,
          seperatorTextView, subjectTextView);
    }
    // If every lookup up to issuerTypeTextView succeeds but seperatorTextView is absent, id was
    // last set to app.main.ViewIds.seperatorTextView, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
