/*
 * Binds the cert_import layout: a RelativeLayout root plus eleven children, among them two buttons
 * and three EditTexts for an auth code. An inflate overload creates the views and hands the root
 * to bind. bind looks up each id below the root in a fixed order and builds the instance only
 * after all eleven are found; otherwise it throws, naming the first missing id. References are
 * final and stay fixed after construction.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.main.LayoutIds;
import app.main.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CertImportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btCertImport;

  @NonNull
  public final Button btCertImportConfirm;

  /**
   * The three auth code inputs are separate EditText fields, so reading or clearing all of them
   * means handling each field on its own.
   */
  @NonNull
  public final EditText etAuthCodeNum1;

  @NonNull
  public final EditText etAuthCodeNum2;

  @NonNull
  public final EditText etAuthCodeNum3;

  @NonNull
  public final LinearLayout lloAuthCode;

  @NonNull
  public final LinearLayout lloCertImportButtonLayout;

  @NonNull
  public final RelativeLayout rloCertImportConfirmButtonLayout;

  @NonNull
  public final TextView tvAuthCodeTitle;

  @NonNull
  public final TextView tvPkcs12Data;

  @NonNull
  public final TextView tvPkcs12DataTitle;

  /**
   * Called only from bind, after every lookup has been checked, so no argument can be null here.
   */
  private CertImportBinding(@NonNull RelativeLayout rootView, @NonNull Button btCertImport,
      @NonNull Button btCertImportConfirm, @NonNull EditText etAuthCodeNum1,
      @NonNull EditText etAuthCodeNum2, @NonNull EditText etAuthCodeNum3,
      @NonNull LinearLayout lloAuthCode, @NonNull LinearLayout lloCertImportButtonLayout,
      @NonNull RelativeLayout rloCertImportConfirmButtonLayout,
      @NonNull TextView tvAuthCodeTitle, @NonNull TextView tvPkcs12Data,
      @NonNull TextView tvPkcs12DataTitle) {
    this.rootView = rootView;
    this.btCertImport = btCertImport;
    this.btCertImportConfirm = btCertImportConfirm;
    this.etAuthCodeNum1 = etAuthCodeNum1;
    this.etAuthCodeNum2 = etAuthCodeNum2;
    this.etAuthCodeNum3 = etAuthCodeNum3;
    this.lloAuthCode = lloAuthCode;
    this.lloCertImportButtonLayout = lloCertImportButtonLayout;
    this.rloCertImportConfirmButtonLayout = rloCertImportConfirmButtonLayout;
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
  public static CertImportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root gets no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Keeping it false here and calling addView
    // below lets bind receive the layout root itself.
    View root = inflater.inflate(LayoutIds.cert_import, parent, false);
    // Requires a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertImportBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id that returned null,
    // for use in the error message.
    int id;
    missingId: {
      id = ViewIds.bt_cert_import;
      Button btCertImport = ViewBindings.findChildViewById(rootView, id);
      if (btCertImport == null) {
        break missingId;
      }

      id = ViewIds.bt_cert_import_confirm;
      Button btCertImportConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btCertImportConfirm == null) {
        break missingId;
      }

      id = ViewIds.et_auth_code_num_1;
      // findChildViewById returns null when no view under rootView has this id, or when rootView
      // is not a ViewGroup.
      EditText etAuthCodeNum1 = ViewBindings.findChildViewById(rootView, id);
      if (etAuthCodeNum1 == null) {
        break missingId;
      }

      id = ViewIds.et_auth_code_num_2;
      EditText etAuthCodeNum2 = ViewBindings.findChildViewById(rootView, id);
      if (etAuthCodeNum2 == null) {
        break missingId;
      }

      id = ViewIds.et_auth_code_num_3;
      EditText etAuthCodeNum3 = ViewBindings.findChildViewById(rootView, id);
      if (etAuthCodeNum3 == null) {
        break missingId;
      }

      id = ViewIds.llo_auth_code;
      LinearLayout lloAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (lloAuthCode == null) {
        break missingId;
      }

      id = ViewIds.llo_cert_import_button_layout;
      LinearLayout lloCertImportButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (lloCertImportButtonLayout == null) {
        break missingId;
      }

      id = ViewIds.rlo_cert_import_confirm_button_layout;
      RelativeLayout rloCertImportConfirmButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (rloCertImportConfirmButtonLayout == null) {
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

      // The cast throws a ClassCastException if the bound root is not a RelativeLayout, even when
      // every child lookup succeeded.
      return new CertImportBinding((RelativeLayout) rootView, btCertImport, btCertImportConfirm,
          etAuthCodeNum1, etAuthCodeNum2, etAuthCodeNum3, lloAuthCode, lloCertImportButtonLayout,
          rloCertImportConfirmButtonLayout, tvAuthCodeTitle, tvPkcs12Data, tvPkcs12DataTitle);
    }
    // Example: if et_auth_code_num_2 is missing, lookups stop there with id still holding it, and
    // the exception message ends with its package:type/entry name. Later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
