/*
 * Binds the certificate list layout's eleven child views, including a ListView, to typed fields.
 * inflate reads the layout resource, using any parent only for layout params, attaches the result
 * by hand when asked, and passes the root to bind. bind looks up each view in a fixed order. It
 * either returns a binding that holds all of them with the FrameLayout root, or throws naming the
 * first view it could not find.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.main.LayoutIds;
import app.main.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCertificateListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout only after every child lookup
   * succeeds, so a root of another type fails with ClassCastException, not with the missing-view
   * error.
   */
  private final FrameLayout rootView;

  public final ImageButton btCertBack;

  public final Button btCertImport;

  public final Button btNoCertImport;

  public final TextView certListTitle;

  public final ListView certificateListView;

  public final RelativeLayout listEmpty;

  public final TextView manageInfoTextView1;

  public final TextView manageInfoTextView2;

  public final TextView manageTextView;

  public final ImageView noCertImageView;

  public final LinearLayout tvAuthTitleLayout;

  /**
   * Private, and bind is the only caller, so each public field is non-null once an instance
   * exists.
   */
  private ActivityCertificateListBinding(FrameLayout rootView,
      ImageButton btCertBack, Button btCertImport, Button btNoCertImport,
      TextView certListTitle, ListView certificateListView,
      RelativeLayout listEmpty, TextView manageInfoTextView1,
      TextView manageInfoTextView2, TextView manageTextView,
      ImageView noCertImageView, LinearLayout tvAuthTitleLayout) {
    this.rootView = rootView;
    this.btCertBack = btCertBack;
    this.btCertImport = btCertImport;
    this.btNoCertImport = btNoCertImport;
    this.certListTitle = certListTitle;
    this.certificateListView = certificateListView;
    this.listEmpty = listEmpty;
    this.manageInfoTextView1 = manageInfoTextView1;
    this.manageInfoTextView2 = manageInfoTextView2;
    this.manageTextView = manageTextView;
    this.noCertImageView = noCertImageView;
    this.tvAuthTitleLayout = tvAuthTitleLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityCertificateListBinding inflate(LayoutInflater inflater) {
    // Same as passing a null parent with no attaching, so the returned root carries no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  public static ActivityCertificateListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded here, so the inflater returns the layout root itself; the
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(LayoutIds.activity_certificate_list, parent, false);
    if (attachToParent) {
      // Adds the root only when asked; passing attachToParent true with a null parent fails here
      // with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCertificateListBinding bind(View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    // The lookups run in this fixed order, which decides the error when several views are absent:
    // if both cert_list_title and listEmpty are missing, the exception names cert_list_title,
    // because the block exits at the first failure.
    missingId: {
      id = ViewIds.bt_cert_back;
      ImageButton btCertBack = ViewBindings.findChildViewById(rootView, id);
      if (btCertBack == null) {
        break missingId;
      }

      id = ViewIds.bt_cert_import;
      Button btCertImport = ViewBindings.findChildViewById(rootView, id);
      if (btCertImport == null) {
        break missingId;
      }

      id = ViewIds.bt_no_cert_import;
      Button btNoCertImport = ViewBindings.findChildViewById(rootView, id);
      if (btNoCertImport == null) {
        break missingId;
      }

      id = ViewIds.cert_list_title;
      TextView certListTitle = ViewBindings.findChildViewById(rootView, id);
      if (certListTitle == null) {
        break missingId;
      }

      id = ViewIds.certificateListView;
      ListView certificateListView = ViewBindings.findChildViewById(rootView, id);
      if (certificateListView == null) {
        break missingId;
      }

      id = ViewIds.listEmpty;
      RelativeLayout listEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listEmpty == null) {
        break missingId;
      }

      id = ViewIds.manageInfoTextView1;
      TextView manageInfoTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (manageInfoTextView1 == null) {
        break missingId;
      }

      id = ViewIds.manageInfoTextView2;
      TextView manageInfoTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (manageInfoTextView2 == null) {
        break missingId;
      }

      id = ViewIds.manageTextView;
      TextView manageTextView = ViewBindings.findChildViewById(rootView, id);
      if (manageTextView == null) {
        break missingId;
      }

      id = ViewIds.noCertImageView;
      ImageView noCertImageView = ViewBindings.findChildViewById(rootView, id);
      if (noCertImageView == null) {
        break missingId;
      }

      id = ViewIds.tv_auth_title_layout;
      LinearLayout tvAuthTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTitleLayout == null) {
        break missingId;
      }

      return new ActivityCertificateListBinding((FrameLayout) rootView, btCertBack, btCertImport,
          btNoCertImport, certListTitle, certificateListView, listEmpty, manageInfoTextView1,
          manageInfoTextView2, manageTextView, noCertImageView, tvAuthTitleLayout);
    }
    // Looks up the name for the ID held when the block was left, so the message shows a readable
    // resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
