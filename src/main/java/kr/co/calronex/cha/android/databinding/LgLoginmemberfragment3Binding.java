/*
 * Wraps one inflated login-screen layout and holds a typed, non-null reference to each of its
 * required views, so callers reach them through fields instead of repeated id lookups. The inflate
 * overloads build the view tree from LayoutIds.lg_loginmemberfragment3 and then hand its root to
 * bind, which is the only path that creates an instance. bind resolves each view id from ViewIds
 * below the root in a fixed sequence and fails fast with a NullPointerException naming the first
 * id it cannot find. Once built, the binding is immutable: every field is final and assigned
 * exactly once in the private constructor.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.tabs.TabLayout;

import app.main.LayoutIds;
import app.main.ViewIds;

/**
 * Callers never get a partly bound tree: either bind finds every required view and constructs the
 * object, or it throws before the constructor runs.
 */
public final class LgLoginmemberfragment3Binding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it refers to the same ConstraintLayout object as
   * the public llContainter field, because bind passes the one cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared with the SDK LoginButton type rather than a plain Button, so the view under this id
   * must really be that class; any other view class makes the typed assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final LoginButton buttonLoginMemberFragmentApiFaceBook;

  @NonNull
  public final Button buttonLoginMemberFragmentApple;

  @NonNull
  public final Button buttonLoginMemberFragmentAutoLogin;

  @NonNull
  public final Button buttonLoginMemberFragmentFacebook;

  @NonNull
  public final Button buttonLoginMemberFragmentGoogle;

  @NonNull
  public final Button buttonLoginMemberFragmentKakao;

  @NonNull
  public final Button buttonLoginMemberFragmentLogin;

  /**
   * Although named like a button, this is a LinearLayout container; code elsewhere must treat it
   * as a layout, since casting it to Button would throw.
   */
  @NonNull
  public final LinearLayout buttonLoginMemberFragmentLoginPattern;

  /**
   * Like the pattern entry above, a LinearLayout despite its button-style name.
   */
  @NonNull
  public final LinearLayout buttonLoginMemberFragmentLoginPin;

  @NonNull
  public final Button buttonLoginMemberFragmentNaver;

  @NonNull
  public final Button buttonLoginMemberFragmentSaveID;

  @NonNull
  public final Button buttonSimpleLogin;

  @NonNull
  public final CheckBox checkboxLoginMemberFragmentAutoLogin;

  @NonNull
  public final CheckBox checkboxLoginMemberFragmentSaveID;

  @NonNull
  public final EditText editTextLoginMemberFragmentLoginID;

  /**
   * Typed as ConstraintLayout, whatever its name suggests; casting it to FrameLayout would throw.
   */
  @NonNull
  public final ConstraintLayout frameLayoutBack;

  @NonNull
  public final ImageButton homeBtn;

  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final ImageButton imagebuttonLoginMemberFragmentFacebook;

  @NonNull
  public final ImageButton imagebuttonLoginMemberFragmentGoogle;

  @NonNull
  public final RelativeLayout keypadBallon;

  @NonNull
  public final FrameLayout keypadContainer;

  @NonNull
  public final LinearLayout linearLayoutLoginMemberFragmentPassword;

  @NonNull
  public final LinearLayout linearLayoutLoginMemberFragmentUser;

  @NonNull
  public final LinearLayout llAutoLogin;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object
   * getRoot returns, and changes made through either reference affect the same layout.
   */
  @NonNull
  public final ConstraintLayout llContainter;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llLoginBtn;

  @NonNull
  public final LinearLayout loginSnsArea;

  @NonNull
  public final LinearLayout simpleArea;

  @NonNull
  public final ScrollView svLogin;

  @NonNull
  public final TabLayout tabLayoutLoginMemberFragment;

  @NonNull
  public final TextView textViewLoginMemberFragmentFindID;

  @NonNull
  public final TextView textViewLoginMemberFragmentFindPass;

  @NonNull
  public final TextView textViewLoginMemberFragmentJoin;

  @NonNull
  public final TextView textViewLoginMemberFragmentOtherLogin;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so instances come only from bind; the arguments arrive in field declaration order and
   * are stored without null checks, relying on bind having already rejected every missing view.
   */
  private LgLoginmemberfragment3Binding(@NonNull ConstraintLayout rootView,
      @NonNull LoginButton buttonLoginMemberFragmentApiFaceBook,
      @NonNull Button buttonLoginMemberFragmentApple,
      @NonNull Button buttonLoginMemberFragmentAutoLogin,
      @NonNull Button buttonLoginMemberFragmentFacebook,
      @NonNull Button buttonLoginMemberFragmentGoogle,
      @NonNull Button buttonLoginMemberFragmentKakao, @NonNull Button buttonLoginMemberFragmentLogin,
      @NonNull LinearLayout buttonLoginMemberFragmentLoginPattern,
      @NonNull LinearLayout buttonLoginMemberFragmentLoginPin,
      @NonNull Button buttonLoginMemberFragmentNaver,
      @NonNull Button buttonLoginMemberFragmentSaveID, @NonNull Button buttonSimpleLogin,
      @NonNull CheckBox checkboxLoginMemberFragmentAutoLogin,
      @NonNull CheckBox checkboxLoginMemberFragmentSaveID,
      @NonNull EditText editTextLoginMemberFragmentLoginID,
      @NonNull ConstraintLayout frameLayoutBack, @NonNull ImageButton homeBtn,
      @NonNull ImageButton imageButtonBack,
      @NonNull ImageButton imagebuttonLoginMemberFragmentFacebook,
      @NonNull ImageButton imagebuttonLoginMemberFragmentGoogle, @NonNull RelativeLayout keypadBallon,
      @NonNull FrameLayout keypadContainer,
      @NonNull LinearLayout linearLayoutLoginMemberFragmentPassword,
      @NonNull LinearLayout linearLayoutLoginMemberFragmentUser, @NonNull LinearLayout llAutoLogin,
      @NonNull ConstraintLayout llContainter, @NonNull LinearLayout llLogin,
      @NonNull LinearLayout llLoginBtn, @NonNull LinearLayout loginSnsArea,
      @NonNull LinearLayout simpleArea, @NonNull ScrollView svLogin,
      @NonNull TabLayout tabLayoutLoginMemberFragment,
      @NonNull TextView textViewLoginMemberFragmentFindID,
      @NonNull TextView textViewLoginMemberFragmentFindPass,
      @NonNull TextView textViewLoginMemberFragmentJoin,
      @NonNull TextView textViewLoginMemberFragmentOtherLogin, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonLoginMemberFragmentApiFaceBook = buttonLoginMemberFragmentApiFaceBook;
    this.buttonLoginMemberFragmentApple = buttonLoginMemberFragmentApple;
    this.buttonLoginMemberFragmentAutoLogin = buttonLoginMemberFragmentAutoLogin;
    this.buttonLoginMemberFragmentFacebook = buttonLoginMemberFragmentFacebook;
    this.buttonLoginMemberFragmentGoogle = buttonLoginMemberFragmentGoogle;
    this.buttonLoginMemberFragmentKakao = buttonLoginMemberFragmentKakao;
    this.buttonLoginMemberFragmentLogin = buttonLoginMemberFragmentLogin;
    this.buttonLoginMemberFragmentLoginPattern = buttonLoginMemberFragmentLoginPattern;
    this.buttonLoginMemberFragmentLoginPin = buttonLoginMemberFragmentLoginPin;
    this.buttonLoginMemberFragmentNaver = buttonLoginMemberFragmentNaver;
    this.buttonLoginMemberFragmentSaveID = buttonLoginMemberFragmentSaveID;
    this.buttonSimpleLogin = buttonSimpleLogin;
    this.checkboxLoginMemberFragmentAutoLogin = checkboxLoginMemberFragmentAutoLogin;
    this.checkboxLoginMemberFragmentSaveID = checkboxLoginMemberFragmentSaveID;
    this.editTextLoginMemberFragmentLoginID = editTextLoginMemberFragmentLoginID;
    this.frameLayoutBack = frameLayoutBack;
    this.homeBtn = homeBtn;
    this.imageButtonBack = imageButtonBack;
    this.imagebuttonLoginMemberFragmentFacebook = imagebuttonLoginMemberFragmentFacebook;
    this.imagebuttonLoginMemberFragmentGoogle = imagebuttonLoginMemberFragmentGoogle;
    this.keypadBallon = keypadBallon;
    this.keypadContainer = keypadContainer;
    this.linearLayoutLoginMemberFragmentPassword = linearLayoutLoginMemberFragmentPassword;
    this.linearLayoutLoginMemberFragmentUser = linearLayoutLoginMemberFragmentUser;
    this.llAutoLogin = llAutoLogin;
    this.llContainter = llContainter;
    this.llLogin = llLogin;
    this.llLoginBtn = llLoginBtn;
    this.loginSnsArea = loginSnsArea;
    this.simpleArea = simpleArea;
    this.svLogin = svLogin;
    this.tabLayoutLoginMemberFragment = tabLayoutLoginMemberFragment;
    this.textViewLoginMemberFragmentFindID = textViewLoginMemberFragmentFindID;
    this.textViewLoginMemberFragmentFindPass = textViewLoginMemberFragmentFindPass;
    this.textViewLoginMemberFragmentJoin = textViewLoginMemberFragmentJoin;
    this.textViewLoginMemberFragmentOtherLogin = textViewLoginMemberFragmentOtherLogin;
    this.textViewTitle = textViewTitle;
  }

  /**
   * Satisfies ViewBinding with a narrower return type, letting callers use the root as a
   * ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with a null parent, LayoutInflater builds no
   * layout params for the root, so layout_ attributes on the root element take no effect until the
   * caller adds the view to a container.
   */
  @NonNull
  public static LgLoginmemberfragment3Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing false keeps the null parent from ever being dereferenced in the overload below.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LgLoginmemberfragment3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the call returns the layout's
    // own root rather than the parent; bind needs that root. Passing parent still lets the
    // inflater create layout params that match the parent's type.
    View root = inflater.inflate(LayoutIds.lg_loginmemberfragment3, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent reaches parent.addView
    // and throws NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a view is missing, the exception is thrown while the
    // root is already inside the parent.
    return bind(root);
  }

  /**
   * Also usable for a root inflated by other means; rootView must be the layout's ConstraintLayout
   * root, since both llContainter and the final constructor call cast it, throwing
   * ClassCastException once the lookups reach that cast.
   */
  @NonNull
  public static LgLoginmemberfragment3Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block lets each failed lookup jump with break straight to the error reporting
    // after it; only the return at the block's end leaves the method normally, so falling out of
    // the block always means a view was missing.
    missingId: {
      // id is assigned before each lookup and never reset, so when a break fires it still holds
      // the id that failed; the message built after the block depends on this ordering.
      id = ViewIds.button_LoginMemberFragment_ApiFaceBook;
      // findChildViewById looks for the id among the views below rootView, not rootView itself,
      // and yields null when none matches; the generic result is cast to the declared type on
      // assignment.
      LoginButton buttonLoginMemberFragmentApiFaceBook = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginMemberFragmentApiFaceBook == null) {
        break missingId;
      }

      id = ViewIds.button_LoginMemberFragment_Apple;
      Button buttonLoginMemberFragmentApple = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginMemberFragmentApple == null) {
        break missingId;
      }

      id = ViewIds.button_LoginMemberFragment_AutoLogin;
      Button buttonLoginMemberFragmentAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginMemberFragmentAutoLogin == null) {
        break missingId;
      }

      id = ViewIds.button_LoginMemberFragment_Facebook;
      Button buttonLoginMemberFragmentFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginMemberFragmentFacebook == null) {
        break missingId;
      }

      id = ViewIds.button_LoginMemberFragment_Google;
      Button buttonLoginMemberFragmentGoogle = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginMemberFragmentGoogle == null) {
        break missingId;
      }

      id = ViewIds.button_LoginMemberFragment_Kakao;
      Button buttonLoginMemberFragmentKakao = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginMemberFragmentKakao == null) {
        break missingId;
      }

      id = ViewIds.button_LoginMemberFragment_Login;
      Button buttonLoginMemberFragmentLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginMemberFragmentLogin == null) {
        break missingId;
      }

      id = ViewIds.button_LoginMemberFragment_LoginPattern;
      LinearLayout buttonLoginMemberFragmentLoginPattern = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginMemberFragmentLoginPattern == null) {
        break missingId;
      }

      id = ViewIds.button_LoginMemberFragment_LoginPin;
      LinearLayout buttonLoginMemberFragmentLoginPin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginMemberFragmentLoginPin == null) {
        break missingId;
      }

      id = ViewIds.button_LoginMemberFragment_Naver;
      Button buttonLoginMemberFragmentNaver = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginMemberFragmentNaver == null) {
        break missingId;
      }

      id = ViewIds.button_LoginMemberFragment_SaveID;
      Button buttonLoginMemberFragmentSaveID = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginMemberFragmentSaveID == null) {
        break missingId;
      }

      id = ViewIds.button_simple_Login;
      Button buttonSimpleLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonSimpleLogin == null) {
        break missingId;
      }

      id = ViewIds.checkbox_LoginMemberFragment_AutoLogin;
      CheckBox checkboxLoginMemberFragmentAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLoginMemberFragmentAutoLogin == null) {
        break missingId;
      }

      id = ViewIds.checkbox_LoginMemberFragment_SaveID;
      CheckBox checkboxLoginMemberFragmentSaveID = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLoginMemberFragmentSaveID == null) {
        break missingId;
      }

      id = ViewIds.editText_LoginMemberFragment_LoginID;
      EditText editTextLoginMemberFragmentLoginID = ViewBindings.findChildViewById(rootView, id);
      if (editTextLoginMemberFragmentLoginID == null) {
        break missingId;
      }

      id = ViewIds.frameLayout_Back;
      ConstraintLayout frameLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutBack == null) {
        break missingId;
      }

      id = ViewIds.home_btn;
      ImageButton homeBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBtn == null) {
        break missingId;
      }

      id = ViewIds.imageButton_Back;
      ImageButton imageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = ViewIds.imagebutton_LoginMemberFragment_Facebook;
      ImageButton imagebuttonLoginMemberFragmentFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonLoginMemberFragmentFacebook == null) {
        break missingId;
      }

      id = ViewIds.imagebutton_LoginMemberFragment_Google;
      ImageButton imagebuttonLoginMemberFragmentGoogle = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonLoginMemberFragmentGoogle == null) {
        break missingId;
      }

      id = ViewIds.keypadBallon;
      RelativeLayout keypadBallon = ViewBindings.findChildViewById(rootView, id);
      if (keypadBallon == null) {
        break missingId;
      }

      id = ViewIds.keypadContainer;
      FrameLayout keypadContainer = ViewBindings.findChildViewById(rootView, id);
      if (keypadContainer == null) {
        break missingId;
      }

      id = ViewIds.linearLayout_LoginMemberFragment_Password;
      LinearLayout linearLayoutLoginMemberFragmentPassword = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLoginMemberFragmentPassword == null) {
        break missingId;
      }

      id = ViewIds.linearLayout_LoginMemberFragment_User;
      LinearLayout linearLayoutLoginMemberFragmentUser = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLoginMemberFragmentUser == null) {
        break missingId;
      }

      id = ViewIds.ll_auto_login;
      LinearLayout llAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (llAutoLogin == null) {
        break missingId;
      }

      // The root is used directly here, without an id lookup, and id is left unchanged, so this
      // step can never trigger the missing-view report; a root that is not a ConstraintLayout
      // throws ClassCastException here instead.
      ConstraintLayout llContainter = (ConstraintLayout) rootView;

      id = ViewIds.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = ViewIds.ll_login_btn;
      LinearLayout llLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (llLoginBtn == null) {
        break missingId;
      }

      id = ViewIds.login_sns_area;
      LinearLayout loginSnsArea = ViewBindings.findChildViewById(rootView, id);
      if (loginSnsArea == null) {
        break missingId;
      }

      id = ViewIds.simple_area;
      LinearLayout simpleArea = ViewBindings.findChildViewById(rootView, id);
      if (simpleArea == null) {
        break missingId;
      }

      // Example: if every view up to simple_area is found but the layout has no sv_login, id
      // becomes ViewIds.sv_login, this lookup returns null, and the break skips the remaining
      // lookups and the constructor so that id is reported below.
      id = ViewIds.sv_login;
      ScrollView svLogin = ViewBindings.findChildViewById(rootView, id);
      if (svLogin == null) {
        break missingId;
      }

      id = ViewIds.tabLayout_LoginMemberFragment;
      TabLayout tabLayoutLoginMemberFragment = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutLoginMemberFragment == null) {
        break missingId;
      }

      id = ViewIds.textView_LoginMemberFragment_FindID;
      TextView textViewLoginMemberFragmentFindID = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoginMemberFragmentFindID == null) {
        break missingId;
      }

      id = ViewIds.textView_LoginMemberFragment_FindPass;
      TextView textViewLoginMemberFragmentFindPass = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoginMemberFragmentFindPass == null) {
        break missingId;
      }

      id = ViewIds.textView_LoginMemberFragment_Join;
      TextView textViewLoginMemberFragmentJoin = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoginMemberFragmentJoin == null) {
        break missingId;
      }

      id = ViewIds.textView_LoginMemberFragment_OtherLogin;
      TextView textViewLoginMemberFragmentOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoginMemberFragmentOtherLogin == null) {
        break missingId;
      }

      id = ViewIds.textView_Title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast repeats the one made for llContainter,
      // so the private root and llContainter receive the same object.
      return new LgLoginmemberfragment3Binding((ConstraintLayout) rootView,
          buttonLoginMemberFragmentApiFaceBook, buttonLoginMemberFragmentApple,
          buttonLoginMemberFragmentAutoLogin, buttonLoginMemberFragmentFacebook,
          buttonLoginMemberFragmentGoogle, buttonLoginMemberFragmentKakao,
          buttonLoginMemberFragmentLogin, buttonLoginMemberFragmentLoginPattern,
          buttonLoginMemberFragmentLoginPin, buttonLoginMemberFragmentNaver,
          buttonLoginMemberFragmentSaveID, buttonSimpleLogin, checkboxLoginMemberFragmentAutoLogin,
          checkboxLoginMemberFragmentSaveID, editTextLoginMemberFragmentLoginID, frameLayoutBack,
          homeBtn, imageButtonBack, imagebuttonLoginMemberFragmentFacebook,
          imagebuttonLoginMemberFragmentGoogle, keypadBallon, keypadContainer,
          linearLayoutLoginMemberFragmentPassword, linearLayoutLoginMemberFragmentUser,
          llAutoLogin, llContainter, llLogin, llLoginBtn, loginSnsArea, simpleArea, svLogin,
          tabLayoutLoginMemberFragment, textViewLoginMemberFragmentFindID,
          textViewLoginMemberFragmentFindPass, textViewLoginMemberFragmentJoin,
          textViewLoginMemberFragmentOtherLogin, textViewTitle);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" form, so the message
    // names the view as written in the layout rather than as a bare integer; it throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than as a null field, so callers
    // never receive a binding with an absent view; for example, a missing sv_login yields a
    // message ending in that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
