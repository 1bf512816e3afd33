/*
 * Resolves the cert_export_req_auth layout into a RelativeLayout root plus eleven typed child
 * references, among them an export button, three auth code text views and two PKCS#12 text views.
 * An inflate overload builds the tree and hands its root to bind. bind checks each required id in
 * a fixed order, and the private constructor stores the results only when all are present. A
 * missing view stops binding with an exception naming its id.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.main.LayoutIds;
import app.main.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CertExportReqAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btCertExport;

  @NonNull
  public final LinearLayout lloAuthCode;

  @NonNull
  public final LinearLayout lloAuthCodeLayout;

  /**
   * Typed as RelativeLayout, unlike the LinearLayout views around it. A view of another type under
   * this id makes bind fail with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout lloAuthCodeTitleAndTile;

  @NonNull
  public final LinearLayout lloCertExortButtonLayout;

  /**
   * The three auth code views are individual fields, so code that fills them must address each one
   * in turn.
   */
  @NonNull
  public final TextView tvAuthCodeNum1;

  @NonNull
  public final TextView tvAuthCodeNum2;

  @NonNull
  public final TextView tvAuthCodeNum3;

  @NonNull
  public final TextView tvAuthCodeTitle;

  @NonNull
  public final TextView tvPkcs12Data;

  @NonNull
  public final TextView tvPkcs12DataTitle;

  private CertExportReqAuthBinding(@NonNull RelativeLayout rootView, @NonNull Button btCertExport,
      @NonNull LinearLayout lloAuthCode, @NonNull LinearLayout lloAuthCodeLayout,
      @NonNull RelativeLayout lloAuthCodeTitleAndTile,
      @NonNull LinearLayout lloCertExortButtonLayout, @NonNull TextView tvAuthCodeNum1,
      @NonNull TextView tvAuthCodeNum2, @NonNull TextView tvAuthCodeNum3,
      @NonNull TextView tvAuthCodeTitle, @NonNull TextView tvPkcs12Data,
      @NonNull TextView tvPkcs12DataTitle) {
    this.rootView = rootView;
    this.btCertExport = btCertExport;
    this.lloAuthCode = lloAuthCode;
    this.lloAuthCodeLayout = lloAuthCodeLayout;
    this.lloAuthCodeTitleAndTile = lloAuthCodeTitleAndTile;
    this.lloCertExortButtonLayout = lloCertExortButtonLayout;
    this.tvAuthCodeNum1 = tvAuthCodeNum1;
    this.tvAuthCodeNum2 = tvAuthCodeNum2;
    this.tvAuthCodeNum3 = tvAuthCodeNum3;
    this.tvAuthCodeTitle = tvAuthCodeTitle;
    this.tvPkcs12Data = tvPkcs12Data;
    this.tvPkcs12DataTitle = tvPkcs12DataTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertExportReqAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left detached, so the caller must add getRoot() to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertExportReqAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout parameters for
    // the root. The addView below does the attaching, so bind always receives the layout root.
    View root = inflater.inflate(LayoutIds.cert_export_req_auth, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertExportReqAuthBinding bind(@NonNull View rootView) {
    int id;
    // The label sends every failed lookup past the return to the exception below, with id left at
    // the lookup that failed.
    missingId: {
      id = ViewIds.bt_cert_export;
      Button btCertExport = ViewBindings.findChildViewById(rootView, id);
      if (btCertExport == null) {
        break missingId;
      }

      id = ViewIds.llo_auth_code;
      LinearLayout lloAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (lloAuthCode == null) {
        break missingId;
      }

      id = ViewIds.llo_auth_code_layout;
      LinearLayout lloAuthCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lloAuthCodeLayout == null) {
        break missingId;
      }

      id = ViewIds.llo_auth_code_title_and_tile;
      RelativeLayout lloAuthCodeTitleAndTile = ViewBindings.findChildViewById(rootView, id);
      if (lloAuthCodeTitleAndTile == null) {
        break missingId;
      }

      id = ViewIds.llo_cert_exort_button_layout;
      LinearLayout lloCertExortButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (lloCertExortButtonLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_auth_code_num_1;
      TextView tvAuthCodeNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCodeNum1 == null) {
        break missingId;
      }

      id = ViewIds.tv_auth_code_num_2;
      TextView tvAuthCodeNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCodeNum2 == null) {
        break missingId;
      }

      id = ViewIds.tv_auth_code_num_3;
      TextView tvAuthCodeNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCodeNum3 == null) {
        break missingId;
      }

      id = ViewIds.tv_auth_code_title;
      TextView tvAuthCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCodeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_pkcs12_data;
      TextView tvPkcs12Data = ViewBindings.findChildViewById(rootView, id);
      if (tvPkcs12Data == null) {
        break missingId;
      }

      id = ViewIds.tv_pkcs12_data_title;
      TextView tvPkcs12DataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPkcs12DataTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout at the top of the layout; it runs only once all eleven
      // lookups have passed.
      return new CertExportReqAuthBinding((RelativeLayout) rootView, btCertExport, lloAuthCode,
          lloAuthCodeLayout, lloAuthCodeTitleAndTile, lloCertExortButtonLayout, tvAuthCodeNum1,
          tvAuthCodeNum2, tvAuthCodeNum3, tvAuthCodeTitle, tvPkcs12Data, tvPkcs12DataTitle);
    }
    // Example: if only tv_pkcs12_data is absent, the first nine lookups succeed and id is left at
    // tv_pkcs12_data, so the message names that resource. tv_pkcs12_data_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
