/*
 * Wraps the personal settings layout in an object holding its LinearLayout root and twenty-six
 * required children: one LoginButton, two Buttons, four ImageViews, four LinearLayouts and fifteen
 * TextViews. inflate parses the layout, optionally attaches it to a parent, then hands the root to
 * bind; bind can also be called directly on an existing tree. bind resolves each child by id in a
 * fixed order and builds the object only when every lookup succeeds, so no public field of a
 * returned instance is null. The fields are final and assigned once, so the object reflects the
 * views found at bind time and never looks them up again.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.login.widget.LoginButton;

import app.main.LayoutIds;
import app.main.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StMysettingfragmentBinding implements ViewBinding {
  /**
   * This is the root passed to bind, cast to LinearLayout, and is returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the first child looked up, so if it is absent the exception names it whatever else is
   * also missing.
   */
  @NonNull
  public final LoginButton btnFacebook;

  @NonNull
  public final Button buttonMySettingFragmentLeave;

  @NonNull
  public final Button buttonMySettingFragmentLogout;

  /**
   * This is the first of four ImageView fields. Each is required, so a layout lacking any one of
   * them makes bind throw rather than leave the field null.
   */
  @NonNull
  public final ImageView imageviewMySettingFragmentFacebook;

  @NonNull
  public final ImageView imageviewMySettingFragmentGoogle;

  @NonNull
  public final ImageView imageviewMySettingFragmentKakao;

  @NonNull
  public final ImageView imageviewMySettingFragmentNaver;

  /**
   * These four children share the root's type but are found by id beneath the root, so the root
   * can never be returned in place of one of them.
   */
  @NonNull
  public final LinearLayout linearLayoutMySettingFragmentChangePassword;

  @NonNull
  public final LinearLayout linearLayoutMySettingFragmentLoginIdPw;

  @NonNull
  public final LinearLayout linearLayoutMySettingFragmentSNS;

  /**
   * Its name does not follow the other fields' prefix pattern, but bind looks it up by exactly the
   * id simple_login_area, eleventh in the lookup order.
   */
  @NonNull
  public final LinearLayout simpleLoginArea;

  @NonNull
  public final TextView textViewMySettingFragmentAutoLogin;

  /**
   * This sits between AutoLogin and ChangePassword because fields, constructor parameters and
   * lookups all follow one sorted order. Keeping those three in step is what puts each view into
   * its matching field.
   */
  @NonNull
  public final TextView textViewMySettingFragmentBack;

  @NonNull
  public final TextView textViewMySettingFragmentChangePassword;

  @NonNull
  public final TextView textViewMySettingFragmentCommunityMyPage;

  @NonNull
  public final TextView textViewMySettingFragmentCurPrgVer;

  @NonNull
  public final TextView textViewMySettingFragmentDeleteHistory;

  @NonNull
  public final TextView textViewMySettingFragmentID;

  @NonNull
  public final TextView textViewMySettingFragmentInfo;

  @NonNull
  public final TextView textViewMySettingFragmentLinkSNS;

  @NonNull
  public final TextView textViewMySettingFragmentLoginIdPw;

  @NonNull
  public final TextView textViewMySettingFragmentOpenSource;

  @NonNull
  public final TextView textViewMySettingFragmentPush;

  @NonNull
  public final TextView textViewMySettingFragmentRecommend;

  @NonNull
  public final TextView textViewMySettingFragmentSimpleLogin;

  @NonNull
  public final TextView textViewMySettingFragmentTerms;

  /**
   * Only bind calls this, with twenty-seven positional arguments stored as given. Fifteen share
   * the TextView type and four the LinearLayout type, so reordering any of them would compile but
   * assign views to the wrong fields.
   */
  private StMysettingfragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LoginButton btnFacebook, @NonNull Button buttonMySettingFragmentLeave,
      @NonNull Button buttonMySettingFragmentLogout,
      @NonNull ImageView imageviewMySettingFragmentFacebook,
      @NonNull ImageView imageviewMySettingFragmentGoogle,
      @NonNull ImageView imageviewMySettingFragmentKakao,
      @NonNull ImageView imageviewMySettingFragmentNaver,
      @NonNull LinearLayout linearLayoutMySettingFragmentChangePassword,
      @NonNull LinearLayout linearLayoutMySettingFragmentLoginIdPw,
      @NonNull LinearLayout linearLayoutMySettingFragmentSNS, @NonNull LinearLayout simpleLoginArea,
      @NonNull TextView textViewMySettingFragmentAutoLogin,
      @NonNull TextView textViewMySettingFragmentBack,
      @NonNull TextView textViewMySettingFragmentChangePassword,
      @NonNull TextView textViewMySettingFragmentCommunityMyPage,
      @NonNull TextView textViewMySettingFragmentCurPrgVer,
      @NonNull TextView textViewMySettingFragmentDeleteHistory,
      @NonNull TextView textViewMySettingFragmentID,
      @NonNull TextView textViewMySettingFragmentInfo,
      @NonNull TextView textViewMySettingFragmentLinkSNS,
      @NonNull TextView textViewMySettingFragmentLoginIdPw,
      @NonNull TextView textViewMySettingFragmentOpenSource,
      @NonNull TextView textViewMySettingFragmentPush,
      @NonNull TextView textViewMySettingFragmentRecommend,
      @NonNull TextView textViewMySettingFragmentSimpleLogin,
      @NonNull TextView textViewMySettingFragmentTerms) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.buttonMySettingFragmentLeave = buttonMySettingFragmentLeave;
    this.buttonMySettingFragmentLogout = buttonMySettingFragmentLogout;
    this.imageviewMySettingFragmentFacebook = imageviewMySettingFragmentFacebook;
    this.imageviewMySettingFragmentGoogle = imageviewMySettingFragmentGoogle;
    this.imageviewMySettingFragmentKakao = imageviewMySettingFragmentKakao;
    this.imageviewMySettingFragmentNaver = imageviewMySettingFragmentNaver;
    this.linearLayoutMySettingFragmentChangePassword = linearLayoutMySettingFragmentChangePassword;
    this.linearLayoutMySettingFragmentLoginIdPw = linearLayoutMySettingFragmentLoginIdPw;
    this.linearLayoutMySettingFragmentSNS = linearLayoutMySettingFragmentSNS;
    this.simpleLoginArea = simpleLoginArea;
    this.textViewMySettingFragmentAutoLogin = textViewMySettingFragmentAutoLogin;
    this.textViewMySettingFragmentBack = textViewMySettingFragmentBack;
    this.textViewMySettingFragmentChangePassword = textViewMySettingFragmentChangePassword;
    this.textViewMySettingFragmentCommunityMyPage = textViewMySettingFragmentCommunityMyPage;
    this.textViewMySettingFragmentCurPrgVer = textViewMySettingFragmentCurPrgVer;
    this.textViewMySettingFragmentDeleteHistory = textViewMySettingFragmentDeleteHistory;
    this.textViewMySettingFragmentID = textViewMySettingFragmentID;
    this.textViewMySettingFragmentInfo = textViewMySettingFragmentInfo;
    this.textViewMySettingFragmentLinkSNS = textViewMySettingFragmentLinkSNS;
    this.textViewMySettingFragmentLoginIdPw = textViewMySettingFragmentLoginIdPw;
    this.textViewMySettingFragmentOpenSource = textViewMySettingFragmentOpenSource;
    this.textViewMySettingFragmentPush = textViewMySettingFragmentPush;
    this.textViewMySettingFragmentRecommend = textViewMySettingFragmentRecommend;
    this.textViewMySettingFragmentSimpleLogin = textViewMySettingFragmentSimpleLogin;
    this.textViewMySettingFragmentTerms = textViewMySettingFragmentTerms;
  }

  /**
   * This narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-derived LayoutParams and stays detached until the
   * caller adds getRoot() somewhere.
   */
  @NonNull
  public static StMysettingfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StMysettingfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(LayoutIds.st_mysettingfragment, parent, false);
    // Attaching is done here after inflation, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws while the root is already part of the
    // parent.
    return bind(root);
  }

  /**
   * rootView must come from this layout and have a LinearLayout root. The root's type is not
   * checked until the cast at the end.
   */
  @NonNull
  public static StMysettingfragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so an id on the root itself never matches.
      // A root that is not a ViewGroup makes this first lookup break at once.
      id = ViewIds.btnFacebook;
      // The implicit cast on assignment turns a view of the wrong class under this id into a
      // ClassCastException, not a break.
      LoginButton btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = ViewIds.button_MySettingFragment_Leave;
      Button buttonMySettingFragmentLeave = ViewBindings.findChildViewById(rootView, id);
      if (buttonMySettingFragmentLeave == null) {
        break missingId;
      }

      id = ViewIds.button_MySettingFragment_Logout;
      Button buttonMySettingFragmentLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonMySettingFragmentLogout == null) {
        break missingId;
      }

      // Example: if the first three children are found and this ImageView is absent, id holds this
      // id at the break. The message names it and the twenty-two later lookups are skipped.
      id = ViewIds.imageview_MySettingFragment_Facebook;
      ImageView imageviewMySettingFragmentFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imageviewMySettingFragmentFacebook == null) {
        break missingId;
      }

      id = ViewIds.imageview_MySettingFragment_Google;
      ImageView imageviewMySettingFragmentGoogle = ViewBindings.findChildViewById(rootView, id);
      if (imageviewMySettingFragmentGoogle == null) {
        break missingId;
      }

      id = ViewIds.imageview_MySettingFragment_Kakao;
      ImageView imageviewMySettingFragmentKakao = ViewBindings.findChildViewById(rootView, id);
      if (imageviewMySettingFragmentKakao == null) {
        break missingId;
      }

      id = ViewIds.imageview_MySettingFragment_Naver;
      ImageView imageviewMySettingFragmentNaver = ViewBindings.findChildViewById(rootView, id);
      if (imageviewMySettingFragmentNaver == null) {
        break missingId;
      }

      id = ViewIds.linearLayout_MySettingFragment_ChangePassword;
      LinearLayout linearLayoutMySettingFragmentChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMySettingFragmentChangePassword == null) {
        break missingId;
      }

      id = ViewIds.linearLayout_MySettingFragment_LoginIdPw;
      LinearLayout linearLayoutMySettingFragmentLoginIdPw = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMySettingFragmentLoginIdPw == null) {
        break missingId;
      }

      id = ViewIds.linearLayout_MySettingFragment_SNS;
      LinearLayout linearLayoutMySettingFragmentSNS = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMySettingFragmentSNS == null) {
        break missingId;
      }

      // This id is looked up like the rest, and a missing area fails bind just as any other child
      // would.
      id = ViewIds.simple_login_area;
      LinearLayout simpleLoginArea = ViewBindings.findChildViewById(rootView, id);
      if (simpleLoginArea == null) {
        break missingId;
      }

      id = ViewIds.textView_MySettingFragment_AutoLogin;
      TextView textViewMySettingFragmentAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySettingFragmentAutoLogin == null) {
        break missingId;
      }

      id = ViewIds.textView_MySettingFragment_Back;
      TextView textViewMySettingFragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySettingFragmentBack == null) {
        break missingId;
      }

      id = ViewIds.textView_MySettingFragment_ChangePassword;
      TextView textViewMySettingFragmentChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySettingFragmentChangePassword == null) {
        break missingId;
      }

      id = ViewIds.textView_MySettingFragment_communityMyPage;
      TextView textViewMySettingFragmentCommunityMyPage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySettingFragmentCommunityMyPage == null) {
        break missingId;
      }

      id = ViewIds.textView_MySettingFragment_CurPrgVer;
      TextView textViewMySettingFragmentCurPrgVer = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySettingFragmentCurPrgVer == null) {
        break missingId;
      }

      id = ViewIds.textView_MySettingFragment_DeleteHistory;
      TextView textViewMySettingFragmentDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySettingFragmentDeleteHistory == null) {
        break missingId;
      }

      id = ViewIds.textView_MySettingFragment_ID;
      TextView textViewMySettingFragmentID = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySettingFragmentID == null) {
        break missingId;
      }

      id = ViewIds.textView_MySettingFragment_Info;
      TextView textViewMySettingFragmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySettingFragmentInfo == null) {
        break missingId;
      }

      id = ViewIds.textView_MySettingFragment_LinkSNS;
      TextView textViewMySettingFragmentLinkSNS = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySettingFragmentLinkSNS == null) {
        break missingId;
      }

      id = ViewIds.textView_MySettingFragment_LoginIdPw;
      TextView textViewMySettingFragmentLoginIdPw = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySettingFragmentLoginIdPw == null) {
        break missingId;
      }

      id = ViewIds.textView_MySettingFragment_OpenSource;
      TextView textViewMySettingFragmentOpenSource = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySettingFragmentOpenSource == null) {
        break missingId;
      }

      id = ViewIds.textView_MySettingFragment_Push;
      TextView textViewMySettingFragmentPush = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySettingFragmentPush == null) {
        break missingId;
      }

      id = ViewIds.textView_MySettingFragment_Recommend;
      TextView textViewMySettingFragmentRecommend = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySettingFragmentRecommend == null) {
        break missingId;
      }

      id = ViewIds.textView_MySettingFragment_SimpleLogin;
      TextView textViewMySettingFragmentSimpleLogin = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySettingFragmentSimpleLogin == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means all twenty-six children exist.
      id = ViewIds.textView_MySettingFragment_Terms;
      TextView textViewMySettingFragmentTerms = ViewBindings.findChildViewById(rootView, id);
      if (textViewMySettingFragmentTerms == null) {
        break missingId;
      }

      // The cast here is the only check on the root's type, so a root that is not a LinearLayout
      // throws ClassCastException only after every lookup has passed.
      return new StMysettingfragmentBinding((LinearLayout) rootView, btnFacebook,
          buttonMySettingFragmentLeave, buttonMySettingFragmentLogout,
          imageviewMySettingFragmentFacebook, imageviewMySettingFragmentGoogle,
          imageviewMySettingFragmentKakao, imageviewMySettingFragmentNaver,
          linearLayoutMySettingFragmentChangePassword, linearLayoutMySettingFragmentLoginIdPw,
          linearLayoutMySettingFragmentSNS, simpleLoginArea, textViewMySettingFragmentAutoLogin,
          textViewMySettingFragmentBack, textViewMySettingFragmentChangePassword,
          textViewMySettingFragmentCommunityMyPage, textViewMySettingFragmentCurPrgVer,
          textViewMySettingFragmentDeleteHistory, textViewMySettingFragmentID,
          textViewMySettingFragmentInfo, textViewMySettingFragmentLinkSNS,
          textViewMySettingFragmentLoginIdPw, textViewMySettingFragmentOpenSource,
          textViewMySettingFragmentPush, textViewMySettingFragmentRecommend,
          textViewMySettingFragmentSimpleLogin, textViewMySettingFragmentTerms);
    }
    // This converts the id held at the break into its full resource name. An id unknown to these
    // resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The first missing child ends bind here, and no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
