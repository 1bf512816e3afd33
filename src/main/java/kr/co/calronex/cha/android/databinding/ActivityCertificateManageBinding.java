/*
 * Binds the certificate-management screen layout to typed references: inflate turns the layout
 * resource into a view tree, bind looks up twelve child views by id under its root, and the
 * private constructor stores them in public final fields together with the root. Callers use
 * getRoot to install the tree and the fields to reach individual widgets. Every field is filled
 * only when bind finds all twelve views, so a constructed binding never holds a null reference.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.ViewIds;
import app.main.LayoutIds;

public final class ActivityCertificateManageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as FrameLayout because bind casts its argument to that class;
   * getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout certificateInfoBlock;

  @NonNull
  public final Button changePasswordButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button detailViewButton;

  @NonNull
  public final TextView endDayTextView;

  @NonNull
  public final Button exportButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button importButton;

  @NonNull
  public final TextView issuerTextView;

  @NonNull
  public final TextView policyNameTextView;

  @NonNull
  public final TextView startDayTextView;

  @NonNull
  public final TextView subjectTextView;

  /**
   * Only bind calls this, after checking each argument is non-null, so the fields need no further
   * null checks.
   */
  private ActivityCertificateManageBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout certificateInfoBlock, @NonNull Button changePasswordButton,
      @NonNull Button deleteButton, @NonNull Button detailViewButton,
      @NonNull TextView endDayTextView, @NonNull Button exportButton, @NonNull ImageView imageView,
      @NonNull Button importButton, @NonNull TextView issuerTextView,
      @NonNull TextView policyNameTextView, @NonNull TextView startDayTextView,
      @NonNull TextView subjectTextView) {
    this.rootView = rootView;
    this.certificateInfoBlock = certificateInfoBlock;
    this.changePasswordButton = changePasswordButton;
    this.deleteButton = deleteButton;
    this.detailViewButton = detailViewButton;
    this.endDayTextView = endDayTextView;
    this.exportButton = exportButton;
    this.imageView = imageView;
    this.importButton = importButton;
    this.issuerTextView = issuerTextView;
    this.policyNameTextView = policyNameTextView;
    this.startDayTextView = startDayTextView;
    this.subjectTextView = subjectTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout params from a
   * parent; the caller must add getRoot itself.
   */
  @NonNull
  public static ActivityCertificateManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertificateManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so bind sees
    // the same root either way while parent can still supply layout params. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.activity_certificate_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertificateManageBinding bind(@NonNull View rootView) {
    // Each step assigns this before its lookup, so after a break it holds the id of the first view
    // that was not found.
    int id;
    // Checks run in field order and stop at the first null: if both certificateInfoBlock and
    // deleteButton are absent, the break happens at the first check and the exception names
    // certificateInfoBlock only. findChildViewById searches the root's descendants, not the root
    // itself.
    missingId: {
      id = ViewIds.certificateInfoBlock;
      LinearLayout certificateInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (certificateInfoBlock == null) {
        break missingId;
      }

      id = ViewIds.changePasswordButton;
      Button changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = ViewIds.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = ViewIds.detailViewButton;
      Button detailViewButton = ViewBindings.findChildViewById(rootView, id);
      if (detailViewButton == null) {
        break missingId;
      }

      id = ViewIds.endDayTextView;
      TextView endDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (endDayTextView == null) {
        break missingId;
      }

      id = ViewIds.exportButton;
      Button exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.importButton;
      Button importButton = ViewBindings.findChildViewById(rootView, id);
      if (importButton == null) {
        break missingId;
      }

      id = ViewIds.issuerTextView;
      TextView issuerTextView = ViewBindings.findChildViewById(rootView, id);
      if (issuerTextView == null) {
        break missingId;
      }

      id = ViewIds.policyNameTextView;
      TextView policyNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (policyNameTextView == null) {
        break missingId;
      }

      id = ViewIds.startDayTextView;
      TextView startDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (startDayTextView == null) {
        break missingId;
      }

      id = ViewIds.subjectTextView;
      TextView subjectTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new ActivityCertificateManageBinding((FrameLayout) rootView, certificateInfoBlock,
          changePasswordButton, deleteButton, detailViewButton, endDayTextView, exportButton,
          imageView, importButton, issuerTextView, policyNameTextView, startDayTextView,
          subjectTextView);
    }
    // Runs only on the break path and turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
