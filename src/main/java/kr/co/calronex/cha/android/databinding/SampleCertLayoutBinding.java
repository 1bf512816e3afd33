/*
 * Binds a LinearLayout-rooted layout holding two Buttons found by ID. inflate builds the tree and
 * hands it to bind. bind returns an instance only if both buttons are present and otherwise throws
 * with the missing ID.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SampleCertLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button certImport;

  @NonNull
  public final Button certList;

  private SampleCertLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button certImport,
      @NonNull Button certList) {
    this.rootView = rootView;
    this.certImport = certImport;
    this.certList = certList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleCertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleCertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the attaching is done by the addView below, and
    // only when attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(LayoutIds.sample_cert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleCertLayoutBinding bind(@NonNull View rootView) {
    int id;
    // certImport is checked first, so when both buttons are absent the message names cert_import.
    missingId: {
      id = app.main.ViewIds.cert_import;
      Button certImport = ViewBindings.findChildViewById(rootView, id);
      if (certImport == null) {
        break missingId;
      }

      id = app.main.ViewIds.cert_list;
      Button certList = ViewBindings.findChildViewById(rootView, id);
      if (certList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after both
      // buttons were found.
      return new SampleCertLayoutBinding((LinearLayout) rootView, certImport, certList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
