/*
 * Wraps the views of the cert_import_main_layout resource, whose root is a RelativeLayout with 22
 * required child views, in one object whose public final fields give typed access to each view.
 * Both inflate overloads produce the root view and hand it to bind. bind looks up every child by
 * id in a fixed order and builds the instance only when all lookups succeed. Otherwise it throws a
 * NullPointerException naming the first id it could not find. Each binding stores the view
 * references it was built with.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.main.ViewIds;
import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Interface binding class to allow access to views in cert_import_main_layout.xml.
 */
public final class CertImportMainLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the incoming view to RelativeLayout only
   * after every child lookup has succeeded, so a root of another class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btCertBack;

  @NonNull
  public final Button btCertImport;

  @NonNull
  public final TextView certExplainHeaderView;

  @NonNull
  public final ImageView certImage1;

  @NonNull
  public final ImageView certImage2;

  @NonNull
  public final ImageView certImage3;

  @NonNull
  public final ImageView certImage4;

  @NonNull
  public final ImageView certImageView;

  @NonNull
  public final LinearLayout certInfoLayout1;

  @NonNull
  public final LinearLayout certInfoLayout2;

  @NonNull
  public final LinearLayout certInfoLayout3;

  @NonNull
  public final LinearLayout certInfoLayout4;

  @NonNull
  public final TextView certText1;

  /**
   * etAuthCodeNum1 through etAuthCodeNum3 are three separate EditText views taken from three
   * distinct ids. The binding only holds the references and reads no text from them.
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

  /**
   * Typed as plain View, so bind accepts whatever widget carries this id, but callers get no
   * subclass methods through this field.
   */
  @NonNull
  public final View seperatorLineView;

  @NonNull
  public final LinearLayout tvAuthInfoLayout;

  @NonNull
  public final LinearLayout tvAuthInfoTextLayout;

  @NonNull
  public final LinearLayout tvAuthTitleLayout;

  /**
   * Private, so instances come only from bind, which has already found every argument. The
   * constructor only stores the references and checks nothing itself.
   */
  private CertImportMainLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btCertBack, @NonNull Button btCertImport,
      @NonNull TextView certExplainHeaderView, @NonNull ImageView certImage1,
      @NonNull ImageView certImage2, @NonNull ImageView certImage3, @NonNull ImageView certImage4,
      @NonNull ImageView certImageView, @NonNull LinearLayout certInfoLayout1,
      @NonNull LinearLayout certInfoLayout2, @NonNull LinearLayout certInfoLayout3,
      @NonNull LinearLayout certInfoLayout4, @NonNull TextView certText1,
      @NonNull EditText etAuthCodeNum1, @NonNull EditText etAuthCodeNum2,
      @NonNull EditText etAuthCodeNum3, @NonNull LinearLayout lloAuthCode,
      @NonNull LinearLayout lloCertImportButtonLayout, @NonNull View seperatorLineView,
      @NonNull LinearLayout tvAuthInfoLayout, @NonNull LinearLayout tvAuthInfoTextLayout,
      @NonNull LinearLayout tvAuthTitleLayout) {
    this.rootView = rootView;
    this.btCertBack = btCertBack;
    this.btCertImport = btCertImport;
    this.certExplainHeaderView = certExplainHeaderView;
    this.certImage1 = certImage1;
    this.certImage2 = certImage2;
    this.certImage3 = certImage3;
    this.certImage4 = certImage4;
    this.certImageView = certImageView;
    this.certInfoLayout1 = certInfoLayout1;
    this.certInfoLayout2 = certInfoLayout2;
    this.certInfoLayout3 = certInfoLayout3;
    this.certInfoLayout4 = certInfoLayout4;
    this.certText1 = certText1;
    this.etAuthCodeNum1 = etAuthCodeNum1;
    this.etAuthCodeNum2 = etAuthCodeNum2;
    this.etAuthCodeNum3 = etAuthCodeNum3;
    this.lloAuthCode = lloAuthCode;
    this.lloCertImportButtonLayout = lloCertImportButtonLayout;
    this.seperatorLineView = seperatorLineView;
    this.tvAuthInfoLayout = tvAuthInfoLayout;
    this.tvAuthInfoTextLayout = tvAuthInfoTextLayout;
    this.tvAuthTitleLayout = tvAuthTitleLayout;
  }

  /**
   * Returns the same RelativeLayout instance that was passed to bind, on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater builds no LayoutParams from the root's layout_ attributes.
   * This is the same as calling the three-argument form with null and false.
   */
  @NonNull
  public static CertImportMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertImportMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // parent without adding it. Attaching separately below keeps the result the layout's own root;
    // an attaching inflate would return the parent, which bind would then try to cast.
    View root = inflater.inflate(LayoutIds.cert_import_main_layout, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // view is added before bind runs, so if a child is missing the exception is thrown with the
    // root already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches only the descendants of rootView. findChildViewById is generic, so a view
   * of the wrong class under a matching id fails with a ClassCastException at the assignment to
   * the typed local.
   */
  @NonNull
  public static CertImportMainLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // A successful pass returns from inside this block. Falling out of it therefore always means a
    // lookup returned null, and id still holds the id of that lookup.
    missingId: {
      id = ViewIds.bt_cert_back;
      // findChildViewById returns null when no descendant has the id, and that null is the only
      // failure signal checked here.
      ImageButton btCertBack = ViewBindings.findChildViewById(rootView, id);
      if (btCertBack == null) {
        break missingId;
      }

      // Lookups run in the order of this method, and the first null ends the block. For example,
      // if both certImage2 and etAuthCodeNum2 are absent, the error names certImage2 and the later
      // ids are never searched.
      id = ViewIds.bt_cert_import;
      Button btCertImport = ViewBindings.findChildViewById(rootView, id);
      if (btCertImport == null) {
        break missingId;
      }

      id = ViewIds.certExplainHeaderView;
      TextView certExplainHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (certExplainHeaderView == null) {
        break missingId;
      }

      id = ViewIds.certImage1;
      ImageView certImage1 = ViewBindings.findChildViewById(rootView, id);
      if (certImage1 == null) {
        break missingId;
      }

      id = ViewIds.certImage2;
      ImageView certImage2 = ViewBindings.findChildViewById(rootView, id);
      if (certImage2 == null) {
        break missingId;
      }

      id = ViewIds.certImage3;
      ImageView certImage3 = ViewBindings.findChildViewById(rootView, id);
      if (certImage3 == null) {
        break missingId;
      }

      id = ViewIds.certImage4;
      ImageView certImage4 = ViewBindings.findChildViewById(rootView, id);
      if (certImage4 == null) {
        break missingId;
      }

      id = ViewIds.certImageView;
      ImageView certImageView = ViewBindings.findChildViewById(rootView, id);
      if (certImageView == null) {
        break missingId;
      }

      id = ViewIds.certInfoLayout1;
      LinearLayout certInfoLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (certInfoLayout1 == null) {
        break missingId;
      }

      id = ViewIds.certInfoLayout2;
      LinearLayout certInfoLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (certInfoLayout2 == null) {
        break missingId;
      }

      id = ViewIds.certInfoLayout3;
      LinearLayout certInfoLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (certInfoLayout3 == null) {
        break missingId;
      }

      id = ViewIds.certInfoLayout4;
      LinearLayout certInfoLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (certInfoLayout4 == null) {
        break missingId;
      }

      id = ViewIds.certText1;
      TextView certText1 = ViewBindings.findChildViewById(rootView, id);
      if (certText1 == null) {
        break missingId;
      }

      id = ViewIds.et_auth_code_num_1;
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

      id = ViewIds.seperator_line_view;
      View seperatorLineView = ViewBindings.findChildViewById(rootView, id);
      if (seperatorLineView == null) {
        break missingId;
      }

      id = ViewIds.tv_auth_info_layout;
      LinearLayout tvAuthInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthInfoLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_auth_info_text_layout;
      LinearLayout tvAuthInfoTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthInfoTextLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_auth_title_layout;
      LinearLayout tvAuthTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTitleLayout == null) {
        break missingId;
      }

      // Reached only after all 22 lookups have returned non-null, and all fields come from the
      // same root in this one pass.
      return new CertImportMainLayoutBinding((RelativeLayout) rootView, btCertBack, btCertImport,
          certExplainHeaderView, certImage1, certImage2, certImage3, certImage4, certImageView,
          certInfoLayout1, certInfoLayout2, certInfoLayout3, certInfoLayout4, certText1,
          etAuthCodeNum1, etAuthCodeNum2, etAuthCodeNum3, lloAuthCode, lloCertImportButtonLayout,
          seperatorLineView, tvAuthInfoLayout, tvAuthInfoTextLayout, tvAuthTitleLayout);
    }
    // Turns the int id back into its full resource name, in package:type/entry form, using the
    // root's Resources. This runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing et_auth_code_num_2 produces a message ending in
    // id/et_auth_code_num_2.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
