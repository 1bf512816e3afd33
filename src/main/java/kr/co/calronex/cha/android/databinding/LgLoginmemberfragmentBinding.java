/*
 * Binds the login layout inflated from LayoutIds.lg_loginmemberfragment to typed fields, one per
 * required view, so callers reach each widget without doing their own lookups. Both inflate
 * overloads end in bind. bind checks every view id in a fixed order and constructs the binding
 * only when all of them are present; otherwise it throws, naming the first absent id. The private
 * constructor only stores the views, and getRoot hands back the top-level ConstraintLayout for
 * display. Instances hold no other state and are not changed after construction.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import app.main.LayoutIds;
import app.main.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each public field is final and assigned once by the constructor. bind is the only caller of the
 * constructor and calls it only after every lookup returned non-null, so code holding a binding
 * can read any field without a null check.
 */
public final class LgLoginmemberfragmentBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout. bind casts the root it receives to ConstraintLayout, so
   * a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as the library's LoginButton rather than a plain Button. If the view under this id
   * has another type, the assignment in bind fails with a ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final LoginButton buttonLoginMemberFragmentApiFaceBook;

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

  @NonNull
  public final Button buttonLoginMemberFragmentLoginPattern;

  @NonNull
  public final Button buttonLoginMemberFragmentLoginPin;

  @NonNull
  public final Button buttonLoginMemberFragmentNaver;

  @NonNull
  public final Button buttonLoginMemberFragmentSaveID;

  @NonNull
  public final EditText editTextLoginMemberFragmentLoginID;

  @NonNull
  public final FrameLayout frameLayoutBack;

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
  public final TabItem tabItemLoginMemberFragmentDealer;

  @NonNull
  public final TabItem tabItemLoginMemberFragmentMember;

  @NonNull
  public final TabLayout tabLayoutLoginMemberFragment;

  @NonNull
  public final TextView textViewLoginMemberFragmentFindID;

  @NonNull
  public final TextView textViewLoginMemberFragmentFindPass;

  @NonNull
  public final TextView textViewLoginMemberFragmentJoin;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so the only way to get an instance is through bind's checks. It copies the references
   * as given and does no validation of its own.
   */
  private LgLoginmemberfragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginButton buttonLoginMemberFragmentApiFaceBook,
      @NonNull Button buttonLoginMemberFragmentAutoLogin,
      @NonNull Button buttonLoginMemberFragmentFacebook,
      @NonNull Button buttonLoginMemberFragmentGoogle,
      @NonNull Button buttonLoginMemberFragmentKakao, @NonNull Button buttonLoginMemberFragmentLogin,
      @NonNull Button buttonLoginMemberFragmentLoginPattern,
      @NonNull Button buttonLoginMemberFragmentLoginPin,
      @NonNull Button buttonLoginMemberFragmentNaver, @NonNull Button buttonLoginMemberFragmentSaveID,
      @NonNull EditText editTextLoginMemberFragmentLoginID, @NonNull FrameLayout frameLayoutBack,
      @NonNull ImageButton imageButtonBack, @NonNull ImageButton imagebuttonLoginMemberFragmentFacebook,
      @NonNull ImageButton imagebuttonLoginMemberFragmentGoogle,
      @NonNull RelativeLayout keypadBallon, @NonNull FrameLayout keypadContainer,
      @NonNull LinearLayout linearLayoutLoginMemberFragmentPassword,
      @NonNull LinearLayout linearLayoutLoginMemberFragmentUser,
      @NonNull TabItem tabItemLoginMemberFragmentDealer,
      @NonNull TabItem tabItemLoginMemberFragmentMember,
      @NonNull TabLayout tabLayoutLoginMemberFragment,
      @NonNull TextView textViewLoginMemberFragmentFindID,
      @NonNull TextView textViewLoginMemberFragmentFindPass,
      @NonNull TextView textViewLoginMemberFragmentJoin, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonLoginMemberFragmentApiFaceBook = buttonLoginMemberFragmentApiFaceBook;
    this.buttonLoginMemberFragmentAutoLogin = buttonLoginMemberFragmentAutoLogin;
    this.buttonLoginMemberFragmentFacebook = buttonLoginMemberFragmentFacebook;
    this.buttonLoginMemberFragmentGoogle = buttonLoginMemberFragmentGoogle;
    this.buttonLoginMemberFragmentKakao = buttonLoginMemberFragmentKakao;
    this.buttonLoginMemberFragmentLogin = buttonLoginMemberFragmentLogin;
    this.buttonLoginMemberFragmentLoginPattern = buttonLoginMemberFragmentLoginPattern;
    this.buttonLoginMemberFragmentLoginPin = buttonLoginMemberFragmentLoginPin;
    this.buttonLoginMemberFragmentNaver = buttonLoginMemberFragmentNaver;
    this.buttonLoginMemberFragmentSaveID = buttonLoginMemberFragmentSaveID;
    this.editTextLoginMemberFragmentLoginID = editTextLoginMemberFragmentLoginID;
    this.frameLayoutBack = frameLayoutBack;
    this.imageButtonBack = imageButtonBack;
    this.imagebuttonLoginMemberFragmentFacebook = imagebuttonLoginMemberFragmentFacebook;
    this.imagebuttonLoginMemberFragmentGoogle = imagebuttonLoginMemberFragmentGoogle;
    this.keypadBallon = keypadBallon;
    this.keypadContainer = keypadContainer;
    this.linearLayoutLoginMemberFragmentPassword = linearLayoutLoginMemberFragmentPassword;
    this.linearLayoutLoginMemberFragmentUser = linearLayoutLoginMemberFragmentUser;
    this.tabItemLoginMemberFragmentDealer = tabItemLoginMemberFragmentDealer;
    this.tabItemLoginMemberFragmentMember = tabItemLoginMemberFragmentMember;
    this.tabLayoutLoginMemberFragment = tabLayoutLoginMemberFragment;
    this.textViewLoginMemberFragmentFindID = textViewLoginMemberFragmentFindID;
    this.textViewLoginMemberFragmentFindPass = textViewLoginMemberFragmentFindPass;
    this.textViewLoginMemberFragmentJoin = textViewLoginMemberFragmentJoin;
    this.textViewTitle = textViewTitle;
  }

  /**
   * Returns the same ConstraintLayout that bind received, so ViewBinding callers can attach or
   * display the whole layout through it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is inflated without a container, so it gets no layout params
   * from one and is not attached anywhere.
   */
  @NonNull
  public static LgLoginmemberfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LgLoginmemberfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. A given parent is used only to build the root's
    // layout params, and attaching is done separately below. This keeps root pointing at the
    // inflated layout itself, not at the parent that inflate would return when it attaches.
    View root = inflater.inflate(LayoutIds.lg_loginmemberfragment, parent, false);
    // When attachToParent is true, parent must be non-null, since the next line dereferences it.
    // When it is false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing, the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  /**
   * Works on a root from either inflate overload or on one inflated elsewhere, such as by a
   * fragment, provided it is a ConstraintLayout holding all 26 ids. Lookups run in the same order
   * as the field declarations.
   */
  @NonNull
  public static LgLoginmemberfragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Labeled block: every null result breaks out while id still holds the id just tried, so the
    // code after the block knows which view was absent. A successful run returns from inside the
    // block and never reaches that code.
    missingId: {
      // id is assigned before the lookup, not after, so it already names this view if the lookup
      // comes back null.
      id = ViewIds.button_LoginMemberFragment_ApiFaceBook;
      LoginButton buttonLoginMemberFragmentApiFaceBook = ViewBindings.findChildViewById(rootView, id);
      // Checks run top to bottom. Example: if both this button and textViewTitle are absent, this
      // break fires first and the error names this id, not the title's.
      if (buttonLoginMemberFragmentApiFaceBook == null) {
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
      Button buttonLoginMemberFragmentLoginPattern = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginMemberFragmentLoginPattern == null) {
        break missingId;
      }

      id = ViewIds.button_LoginMemberFragment_LoginPin;
      Button buttonLoginMemberFragmentLoginPin = ViewBindings.findChildViewById(rootView, id);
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

      id = ViewIds.editText_LoginMemberFragment_LoginID;
      EditText editTextLoginMemberFragmentLoginID = ViewBindings.findChildViewById(rootView, id);
      if (editTextLoginMemberFragmentLoginID == null) {
        break missingId;
      }

      id = ViewIds.frameLayout_Back;
      FrameLayout frameLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutBack == null) {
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

      id = ViewIds.tabItem_LoginMemberFragment_Dealer;
      TabItem tabItemLoginMemberFragmentDealer = ViewBindings.findChildViewById(rootView, id);
      if (tabItemLoginMemberFragmentDealer == null) {
        break missingId;
      }

      id = ViewIds.tabItem_LoginMemberFragment_Member;
      TabItem tabItemLoginMemberFragmentMember = ViewBindings.findChildViewById(rootView, id);
      if (tabItemLoginMemberFragmentMember == null) {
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

      id = ViewIds.textView_Title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The cast of rootView to ConstraintLayout
      // happens only here, so a wrong root type shows up after the lookups pass. The arguments
      // must follow the constructor's parameter order: nine of them are Buttons, so swapping two
      // would still compile but bind the wrong views.
      return new LgLoginmemberfragmentBinding((ConstraintLayout) rootView,
          buttonLoginMemberFragmentApiFaceBook, buttonLoginMemberFragmentAutoLogin,
          buttonLoginMemberFragmentFacebook, buttonLoginMemberFragmentGoogle,
          buttonLoginMemberFragmentKakao, buttonLoginMemberFragmentLogin,
          buttonLoginMemberFragmentLoginPattern, buttonLoginMemberFragmentLoginPin,
          buttonLoginMemberFragmentNaver, buttonLoginMemberFragmentSaveID,
          editTextLoginMemberFragmentLoginID, frameLayoutBack, imageButtonBack,
          imagebuttonLoginMemberFragmentFacebook, imagebuttonLoginMemberFragmentGoogle, keypadBallon,
          keypadContainer, linearLayoutLoginMemberFragmentPassword,
          linearLayoutLoginMemberFragmentUser, tabItemLoginMemberFragmentDealer,
          tabItemLoginMemberFragmentMember, tabLayoutLoginMemberFragment,
          textViewLoginMemberFragmentFindID, textViewLoginMemberFragmentFindPass,
          textViewLoginMemberFragmentJoin, textViewTitle);
    }
    // The local variable shares the label's name, which Java allows because labels and variables
    // live in separate namespaces. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so callers that want to handle it must
    // catch that type. No partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
