/*
 * Binds the views of one inflated login layout to typed, final fields, so callers reach each
 * widget without doing their own lookups. inflate builds the layout named in LayoutIds, optionally
 * adds it to a parent, and then passes the root to bind. bind looks up all 26 child views by their
 * ViewIds constants in a fixed order and builds the object only when every one is found. If a view
 * is missing, the whole bind fails with a NullPointerException that names the first ID it could
 * not find, so no partly filled binding ever exists.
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

import com.facebook.login.widget.LoginButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import app.main.ViewIds;
import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every view field is final and is set only by the private constructor, so bind is the only way to
 * get an instance, and any instance it returns has no null view fields.
 */
public final class LgLoginmemberfragment2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to LinearLayout, so a layout
   * with a different root type throws ClassCastException, and it does so only after all child
   * lookups have succeeded.
   */
  private final LinearLayout rootView;

  public final LoginButton buttonLoginMemberFragmentApiFaceBook;

  public final Button buttonLoginMemberFragmentAutoLogin;

  public final Button buttonLoginMemberFragmentFacebook;

  public final Button buttonLoginMemberFragmentGoogle;

  public final Button buttonLoginMemberFragmentKakao;

  public final Button buttonLoginMemberFragmentLogin;

  public final Button buttonLoginMemberFragmentLoginPattern;

  public final Button buttonLoginMemberFragmentLoginPin;

  public final Button buttonLoginMemberFragmentNaver;

  public final Button buttonLoginMemberFragmentSaveID;

  public final EditText editTextLoginMemberFragmentLoginID;

  public final FrameLayout frameLayoutBack;

  public final ImageButton imageButtonBack;

  public final ImageButton imagebuttonLoginMemberFragmentFacebook;

  public final ImageButton imagebuttonLoginMemberFragmentGoogle;

  public final RelativeLayout keypadBallon;

  public final FrameLayout keypadContainer;

  public final LinearLayout linearLayoutLoginMemberFragmentPassword;

  public final LinearLayout linearLayoutLoginMemberFragmentUser;

  public final TabItem tabItemLoginMemberFragmentDealer;

  public final TabItem tabItemLoginMemberFragmentMember;

  public final TabLayout tabLayoutLoginMemberFragment;

  public final TextView textViewLoginMemberFragmentFindID;

  public final TextView textViewLoginMemberFragmentFindPass;

  public final TextView textViewLoginMemberFragmentJoin;

  public final TextView textViewTitle;

  /**
   * Only stores its arguments. Many neighbouring parameters share a type (nine Buttons in a row),
   * so swapping two of them in the call at the end of bind would still compile and would silently
   * wire the wrong widget to a field.
   */
  private LgLoginmemberfragment2Binding(LinearLayout rootView,
      LoginButton buttonLoginMemberFragmentApiFaceBook,
      Button buttonLoginMemberFragmentAutoLogin,
      Button buttonLoginMemberFragmentFacebook,
      Button buttonLoginMemberFragmentGoogle, Button buttonLoginMemberFragmentKakao,
      Button buttonLoginMemberFragmentLogin,
      Button buttonLoginMemberFragmentLoginPattern,
      Button buttonLoginMemberFragmentLoginPin,
      Button buttonLoginMemberFragmentNaver,
      Button buttonLoginMemberFragmentSaveID,
      EditText editTextLoginMemberFragmentLoginID, FrameLayout frameLayoutBack,
      ImageButton imageButtonBack, ImageButton imagebuttonLoginMemberFragmentFacebook,
      ImageButton imagebuttonLoginMemberFragmentGoogle,
      RelativeLayout keypadBallon, FrameLayout keypadContainer,
      LinearLayout linearLayoutLoginMemberFragmentPassword,
      LinearLayout linearLayoutLoginMemberFragmentUser,
      TabItem tabItemLoginMemberFragmentDealer,
      TabItem tabItemLoginMemberFragmentMember,
      TabLayout tabLayoutLoginMemberFragment,
      TextView textViewLoginMemberFragmentFindID,
      TextView textViewLoginMemberFragmentFindPass,
      TextView textViewLoginMemberFragmentJoin, TextView textViewTitle) {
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
   * Returns the same root instance on every call, and it is the view that inflate created or that
   * was passed to bind.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout attributes from XML get no LayoutParams until the
   * caller adds the view to some container.
   */
  public static LgLoginmemberfragment2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LgLoginmemberfragment2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the parent is used only to create matching
    // LayoutParams, and attaching is done by addView below. If attachToParent is true while parent
    // is null, addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.lg_loginmemberfragment2, parent, false);
    if (attachToParent) {
      // addView appends the root after any children the parent already has.
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, and it searches only under root, so the
    // result does not depend on the parent.
    return bind(root);
  }

  /**
   * Can also be called directly on a view that was inflated elsewhere.
   * ViewBindings.findChildViewById searches the descendants of rootView, and each declared local's
   * type fixes the generic return type.
   */
  public static LgLoginmemberfragment2Binding bind(View rootView) {
    // On the first missing view, id still holds its ID for the error message.
    int id;
    // Each failed lookup breaks out of this labelled block, while success returns from inside it,
    // so the code after the block runs only on failure. For example, if keypadContainer is
    // missing, the first 16 lookups succeed, id holds ViewIds.keypadContainer at the break, and
    // the remaining nine lookups never run.
    missingId: {
      // The lookup order decides only which ID is reported. If both the ApiFaceBook button and
      // textView_Title are missing, the error names only this first one.
      id = ViewIds.button_LoginMemberFragment_ApiFaceBook;
      // If the view with this ID is not a LoginButton, the implicit cast throws ClassCastException
      // instead of taking the missing-view path.
      LoginButton buttonLoginMemberFragmentApiFaceBook = ViewBindings.findChildViewById(rootView, id);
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

      // A view found with the right ID but the wrong widget type fails with ClassCastException
      // here too, and the same holds for every lookup in this block.
      id = ViewIds.editText_LoginMemberFragment_LoginID;
      EditText editTextLoginMemberFragmentLoginID = ViewBindings.findChildViewById(rootView, id);
      if (editTextLoginMemberFragmentLoginID == null) {
        break missingId;
      }

      // The back frame and the back image button are looked up separately, and bind checks only
      // that each exists somewhere under the root, not how they are nested.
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

      // The constant and the field keep the layout's ID spelling as it stands, so renaming the ID
      // means changing this constant, the field and the constructor parameter together.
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

      // The two tab items are looked up like any other view, so bind also fails if the inflated
      // tree no longer contains a view with either tab item's ID.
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

      // This is the last lookup. Once it succeeds, all 26 locals are non-null and the return below
      // is reached.
      id = ViewIds.textView_Title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly, because the
      // compiler cannot catch swapped arguments of the same type.
      return new LgLoginmemberfragment2Binding((LinearLayout) rootView,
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
    // This is reached only through a break, so id holds the failing ID. getResourceName returns
    // the full package:type/entry name, and it would throw Resources.NotFoundException for an ID
    // that the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never have to null-check the binding.
    // Inflating a changed layout that drops any one of these views fails at once and names that
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
