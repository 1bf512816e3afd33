/*
 * Wraps the dealer settings layout in an object holding its LinearLayout root and seventeen
 * required children: one LoginButton, two Buttons and fourteen TextViews. Callers get an instance
 * either from inflate, which parses the layout and then delegates, or directly from bind when the
 * view tree already exists. bind resolves each child by id in a fixed order and calls the private
 * constructor only after all of them are found, so every public field of a built instance is
 * non-null. All fields are final and set once, so later changes to the view tree are not reflected
 * here.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.login.widget.LoginButton;

import app.main.LayoutIds;
import app.main.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StDealersettingfragmentBinding implements ViewBinding {
  /**
   * This holds the same object passed to bind, cast to LinearLayout, and is exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the first lookup in bind, so if it is missing the exception names this id whatever
   * else is absent.
   */
  @NonNull
  public final LoginButton btnFacebook;

  @NonNull
  public final Button buttonDealerSettingFragmentLeave;

  @NonNull
  public final Button buttonDealerSettingFragmentLogout;

  @NonNull
  public final TextView textViewDealerSettingFragmentAutoLogin;

  @NonNull
  public final TextView textViewDealerSettingFragmentChangePassword;

  @NonNull
  public final TextView textViewDealerSettingFragmentCurPrgVer;

  @NonNull
  public final TextView textViewDealerSettingFragmentDeleteHistory;

  @NonNull
  public final TextView textViewDealerSettingFragmentID;

  @NonNull
  public final TextView textViewDealerSettingFragmentInfo;

  @NonNull
  public final TextView textViewDealerSettingFragmentMyCommunity;

  @NonNull
  public final TextView textViewDealerSettingFragmentOpenSource;

  @NonNull
  public final TextView textViewDealerSettingFragmentPush;

  @NonNull
  public final TextView textViewDealerSettingFragmentRecommend;

  @NonNull
  public final TextView textViewDealerSettingFragmentSimpleLogin;

  @NonNull
  public final TextView textViewDealerSettingFragmentSns;

  @NonNull
  public final TextView textViewDealerSettingFragmentTerms;

  /**
   * Its id name lacks the Dealer part that the other TextView ids carry, but bind looks it up by
   * exactly that id. It is checked last, so its absence is reported only when the other sixteen
   * children exist.
   */
  @NonNull
  public final TextView textViewSettingFragmentBack;

  /**
   * Only bind calls this, and only after every lookup has succeeded. Each argument is stored as
   * given, and the parameter order matches the field order. Fourteen parameters share the TextView
   * type, so swapping two of them would still compile but would wire the wrong views to the
   * fields.
   */
  private StDealersettingfragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LoginButton btnFacebook, @NonNull Button buttonDealerSettingFragmentLeave,
      @NonNull Button buttonDealerSettingFragmentLogout,
      @NonNull TextView textViewDealerSettingFragmentAutoLogin,
      @NonNull TextView textViewDealerSettingFragmentChangePassword,
      @NonNull TextView textViewDealerSettingFragmentCurPrgVer,
      @NonNull TextView textViewDealerSettingFragmentDeleteHistory,
      @NonNull TextView textViewDealerSettingFragmentID,
      @NonNull TextView textViewDealerSettingFragmentInfo,
      @NonNull TextView textViewDealerSettingFragmentMyCommunity,
      @NonNull TextView textViewDealerSettingFragmentOpenSource,
      @NonNull TextView textViewDealerSettingFragmentPush,
      @NonNull TextView textViewDealerSettingFragmentRecommend,
      @NonNull TextView textViewDealerSettingFragmentSimpleLogin,
      @NonNull TextView textViewDealerSettingFragmentSns,
      @NonNull TextView textViewDealerSettingFragmentTerms,
      @NonNull TextView textViewSettingFragmentBack) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.buttonDealerSettingFragmentLeave = buttonDealerSettingFragmentLeave;
    this.buttonDealerSettingFragmentLogout = buttonDealerSettingFragmentLogout;
    this.textViewDealerSettingFragmentAutoLogin = textViewDealerSettingFragmentAutoLogin;
    this.textViewDealerSettingFragmentChangePassword = textViewDealerSettingFragmentChangePassword;
    this.textViewDealerSettingFragmentCurPrgVer = textViewDealerSettingFragmentCurPrgVer;
    this.textViewDealerSettingFragmentDeleteHistory = textViewDealerSettingFragmentDeleteHistory;
    this.textViewDealerSettingFragmentID = textViewDealerSettingFragmentID;
    this.textViewDealerSettingFragmentInfo = textViewDealerSettingFragmentInfo;
    this.textViewDealerSettingFragmentMyCommunity = textViewDealerSettingFragmentMyCommunity;
    this.textViewDealerSettingFragmentOpenSource = textViewDealerSettingFragmentOpenSource;
    this.textViewDealerSettingFragmentPush = textViewDealerSettingFragmentPush;
    this.textViewDealerSettingFragmentRecommend = textViewDealerSettingFragmentRecommend;
    this.textViewDealerSettingFragmentSimpleLogin = textViewDealerSettingFragmentSimpleLogin;
    this.textViewDealerSettingFragmentSns = textViewDealerSettingFragmentSns;
    this.textViewDealerSettingFragmentTerms = textViewDealerSettingFragmentTerms;
    this.textViewSettingFragmentBack = textViewSettingFragmentBack;
  }

  /**
   * This narrows the ViewBinding return type to LinearLayout so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes get no parent LayoutParams and the root is not
   * attached, so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static StDealersettingfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StDealersettingfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root itself, not the parent, which is the
    // view bind expects to receive.
    View root = inflater.inflate(LayoutIds.st_dealersettingfragment, parent, false);
    // Attaching happens here, after inflation. A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a child is missing the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  /**
   * rootView must be a tree inflated from this layout with a LinearLayout root. The root's type is
   * checked only by the cast at the end, after all lookups have passed.
   */
  @NonNull
  public static StDealersettingfragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // findChildViewById searches only beneath rootView, so an id set on the root itself does not
      // match. A root that is not a ViewGroup makes this first lookup return null and break.
      id = ViewIds.btnFacebook;
      // The value is implicitly cast on assignment, so a view of another class under this id makes
      // bind throw ClassCastException instead of breaking.
      LoginButton btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      // Example: the LoginButton is found but this button is absent, so id holds this button's id
      // when the break runs. The message names this button, and the remaining fifteen lookups
      // never run.
      id = ViewIds.button_DealerSettingFragment_Leave;
      Button buttonDealerSettingFragmentLeave = ViewBindings.findChildViewById(rootView, id);
      if (buttonDealerSettingFragmentLeave == null) {
        break missingId;
      }

      id = ViewIds.button_DealerSettingFragment_Logout;
      Button buttonDealerSettingFragmentLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonDealerSettingFragmentLogout == null) {
        break missingId;
      }

      id = ViewIds.textView_DealerSettingFragment_AutoLogin;
      TextView textViewDealerSettingFragmentAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (textViewDealerSettingFragmentAutoLogin == null) {
        break missingId;
      }

      id = ViewIds.textView_DealerSettingFragment_ChangePassword;
      TextView textViewDealerSettingFragmentChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewDealerSettingFragmentChangePassword == null) {
        break missingId;
      }

      id = ViewIds.textView_DealerSettingFragment_CurPrgVer;
      TextView textViewDealerSettingFragmentCurPrgVer = ViewBindings.findChildViewById(rootView, id);
      if (textViewDealerSettingFragmentCurPrgVer == null) {
        break missingId;
      }

      id = ViewIds.textView_DealerSettingFragment_DeleteHistory;
      TextView textViewDealerSettingFragmentDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (textViewDealerSettingFragmentDeleteHistory == null) {
        break missingId;
      }

      id = ViewIds.textView_DealerSettingFragment_ID;
      TextView textViewDealerSettingFragmentID = ViewBindings.findChildViewById(rootView, id);
      if (textViewDealerSettingFragmentID == null) {
        break missingId;
      }

      id = ViewIds.textView_DealerSettingFragment_Info;
      TextView textViewDealerSettingFragmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewDealerSettingFragmentInfo == null) {
        break missingId;
      }

      id = ViewIds.textView_DealerSettingFragment_MyCommunity;
      TextView textViewDealerSettingFragmentMyCommunity = ViewBindings.findChildViewById(rootView, id);
      if (textViewDealerSettingFragmentMyCommunity == null) {
        break missingId;
      }

      id = ViewIds.textView_DealerSettingFragment_OpenSource;
      TextView textViewDealerSettingFragmentOpenSource = ViewBindings.findChildViewById(rootView, id);
      if (textViewDealerSettingFragmentOpenSource == null) {
        break missingId;
      }

      id = ViewIds.textView_DealerSettingFragment_Push;
      TextView textViewDealerSettingFragmentPush = ViewBindings.findChildViewById(rootView, id);
      if (textViewDealerSettingFragmentPush == null) {
        break missingId;
      }

      id = ViewIds.textView_DealerSettingFragment_Recommend;
      TextView textViewDealerSettingFragmentRecommend = ViewBindings.findChildViewById(rootView, id);
      if (textViewDealerSettingFragmentRecommend == null) {
        break missingId;
      }

      id = ViewIds.textView_DealerSettingFragment_SimpleLogin;
      TextView textViewDealerSettingFragmentSimpleLogin = ViewBindings.findChildViewById(rootView, id);
      if (textViewDealerSettingFragmentSimpleLogin == null) {
        break missingId;
      }

      id = ViewIds.textView_DealerSettingFragment_sns;
      TextView textViewDealerSettingFragmentSns = ViewBindings.findChildViewById(rootView, id);
      if (textViewDealerSettingFragmentSns == null) {
        break missingId;
      }

      id = ViewIds.textView_DealerSettingFragment_Terms;
      TextView textViewDealerSettingFragmentTerms = ViewBindings.findChildViewById(rootView, id);
      if (textViewDealerSettingFragmentTerms == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means all seventeen children were found.
      id = ViewIds.textView_SettingFragment_Back;
      TextView textViewSettingFragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (textViewSettingFragmentBack == null) {
        break missingId;
      }

      // The cast runs only here, so a root that is not a LinearLayout throws ClassCastException
      // after all lookups have succeeded.
      return new StDealersettingfragmentBinding((LinearLayout) rootView, btnFacebook,
          buttonDealerSettingFragmentLeave, buttonDealerSettingFragmentLogout,
          textViewDealerSettingFragmentAutoLogin, textViewDealerSettingFragmentChangePassword,
          textViewDealerSettingFragmentCurPrgVer, textViewDealerSettingFragmentDeleteHistory,
          textViewDealerSettingFragmentID, textViewDealerSettingFragmentInfo,
          textViewDealerSettingFragmentMyCommunity, textViewDealerSettingFragmentOpenSource,
          textViewDealerSettingFragmentPush, textViewDealerSettingFragmentRecommend,
          textViewDealerSettingFragmentSimpleLogin, textViewDealerSettingFragmentSns,
          textViewDealerSettingFragmentTerms, textViewSettingFragmentBack);
    }
    // This turns the int id held at the break into its full resource name for the message. An id
    // that these resources do not know makes getResourceName throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partial binding. The first missing child ends the call with this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
