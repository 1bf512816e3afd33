/*
 * Gives typed handles to the digital_ars_setting layout: a ConstraintLayout root and thirteen
 * children, among them two EditTexts, four Buttons, three LinearLayout areas and several
 * TextViews. inflate creates the tree from LayoutIds.digital_ars_setting and passes it to bind.
 * bind searches for all thirteen ids in field order and builds the instance only when every one
 * resolves. Callers then read the final fields and use getRoot() as the view to show. Any missing
 * id ends in an exception naming it, so no field is ever null.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class DigitalArsSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonArsRelease;

  @NonNull
  public final Button buttonSmsCertSMSPhoneNo;

  @NonNull
  public final Button certSmsNumberSubmit;

  @NonNull
  public final TextView certTimerCount;

  @NonNull
  public final TextView digitalARSPhoneNo;

  @NonNull
  public final Button digitalARSSuccessBtn;

  @NonNull
  public final TextView digitalARSTitle;

  @NonNull
  public final EditText editTextSMSCert;

  @NonNull
  public final EditText editTextSmsCertSMSPhoneNo;

  @NonNull
  public final LinearLayout inputPhoneNumberArea;

  @NonNull
  public final LinearLayout phoneFinishArea;

  @NonNull
  public final LinearLayout smsCertSubmitArea;

  @NonNull
  public final TextView textViewDigitalFragmentBack;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DigitalArsSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonArsRelease, @NonNull Button buttonSmsCertSMSPhoneNo,
      @NonNull Button certSmsNumberSubmit, @NonNull TextView certTimerCount,
      @NonNull TextView digitalARSPhoneNo, @NonNull Button digitalARSSuccessBtn,
      @NonNull TextView digitalARSTitle, @NonNull EditText editTextSMSCert,
      @NonNull EditText editTextSmsCertSMSPhoneNo, @NonNull LinearLayout inputPhoneNumberArea,
      @NonNull LinearLayout phoneFinishArea, @NonNull LinearLayout smsCertSubmitArea,
      @NonNull TextView textViewDigitalFragmentBack) {
    this.rootView = rootView;
    this.buttonArsRelease = buttonArsRelease;
    this.buttonSmsCertSMSPhoneNo = buttonSmsCertSMSPhoneNo;
    this.certSmsNumberSubmit = certSmsNumberSubmit;
    this.certTimerCount = certTimerCount;
    this.digitalARSPhoneNo = digitalARSPhoneNo;
    this.digitalARSSuccessBtn = digitalARSSuccessBtn;
    this.digitalARSTitle = digitalARSTitle;
    this.editTextSMSCert = editTextSMSCert;
    this.editTextSmsCertSMSPhoneNo = editTextSmsCertSMSPhoneNo;
    this.inputPhoneNumberArea = inputPhoneNumberArea;
    this.phoneFinishArea = phoneFinishArea;
    this.smsCertSubmitArea = smsCertSubmitArea;
    this.textViewDigitalFragmentBack = textViewDigitalFragmentBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalArsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout attributes wait until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalArsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. parent only supplies LayoutParams, and the returned root is the layout's
    // root, never parent.
    View root = inflater.inflate(LayoutIds.digital_ars_setting, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalArsSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required child that is missing.
    int id;
    // All thirteen lookups sit in one labeled block. Each null check breaks out with id already
    // naming the view just searched.
    missingId: {
      id = ViewIds.button_ars_release;
      Button buttonArsRelease = ViewBindings.findChildViewById(rootView, id);
      if (buttonArsRelease == null) {
        break missingId;
      }

      id = ViewIds.button_smsCertSMS_phoneNo;
      Button buttonSmsCertSMSPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonSmsCertSMSPhoneNo == null) {
        break missingId;
      }

      id = ViewIds.cert_sms_number_submit;
      Button certSmsNumberSubmit = ViewBindings.findChildViewById(rootView, id);
      if (certSmsNumberSubmit == null) {
        break missingId;
      }

      id = ViewIds.cert_timer_count;
      TextView certTimerCount = ViewBindings.findChildViewById(rootView, id);
      if (certTimerCount == null) {
        break missingId;
      }

      id = ViewIds.digitalARS_phone_no;
      TextView digitalARSPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (digitalARSPhoneNo == null) {
        break missingId;
      }

      id = ViewIds.digitalARS_success_btn;
      Button digitalARSSuccessBtn = ViewBindings.findChildViewById(rootView, id);
      if (digitalARSSuccessBtn == null) {
        break missingId;
      }

      id = ViewIds.digitalARS_title;
      TextView digitalARSTitle = ViewBindings.findChildViewById(rootView, id);
      if (digitalARSTitle == null) {
        break missingId;
      }

      // The two EditTexts are looked up back to back. If editText_SMS_Cert is found but
      // editText_smsCertSMS_phoneNo is not, id ends as ViewIds.editText_smsCertSMS_phoneNo.
      id = ViewIds.editText_SMS_Cert;
      EditText editTextSMSCert = ViewBindings.findChildViewById(rootView, id);
      if (editTextSMSCert == null) {
        break missingId;
      }

      id = ViewIds.editText_smsCertSMS_phoneNo;
      EditText editTextSmsCertSMSPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (editTextSmsCertSMSPhoneNo == null) {
        break missingId;
      }

      id = ViewIds.input_phone_number_area;
      LinearLayout inputPhoneNumberArea = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneNumberArea == null) {
        break missingId;
      }

      id = ViewIds.phone_finish_area;
      LinearLayout phoneFinishArea = ViewBindings.findChildViewById(rootView, id);
      if (phoneFinishArea == null) {
        break missingId;
      }

      id = ViewIds.sms_cert_submit_area;
      LinearLayout smsCertSubmitArea = ViewBindings.findChildViewById(rootView, id);
      if (smsCertSubmitArea == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all thirteen children were found.
      id = ViewIds.textView_DigitalFragment_Back;
      TextView textViewDigitalFragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (textViewDigitalFragmentBack == null) {
        break missingId;
      }

      // Only this cast checks the root type. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all lookups have succeeded.
      return new DigitalArsSettingBinding((ConstraintLayout) rootView, buttonArsRelease,
          buttonSmsCertSMSPhoneNo, certSmsNumberSubmit, certTimerCount, digitalARSPhoneNo,
          digitalARSSuccessBtn, digitalARSTitle, editTextSMSCert, editTextSmsCertSMSPhoneNo,
          inputPhoneNumberArea, phoneFinishArea, smsCertSubmitArea, textViewDigitalFragmentBack);
    }
    // Turns the id into package:type/entry form for the message. An id with no resource entry
    // makes Resources throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets this exception rather than a partly filled binding, because the constructor
    // is never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
