/*
 * Binds the login fragment layout, whose root is a LinearLayout, to sixteen typed fields covering
 * the login button, two check boxes, an EditText, four ImageButtons, the keypadBallon and
 * keypadContainer views, two linear layouts, three text-style views and a WebView. Callers start
 * at inflate, which inflates the layout resource and hands the root to bind, or call bind on a
 * hierarchy they already hold. bind looks up the children one by one in a fixed order and throws
 * on the first one that is missing. The private constructor runs only after every lookup succeeds,
 * so each field of an instance is non-null.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.main.LayoutIds;
import app.main.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class LgLoginfragmentBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that class; getRoot returns this same
   * instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLoginFragmentLogin;

  @NonNull
  public final CheckBox checkboxLoginFragmentAutoLogin;

  @NonNull
  public final CheckBox checkboxLoginFragmentSaveID;

  @NonNull
  public final EditText editTextLoginFragmentLoginID;

  @NonNull
  public final ImageButton imagebuttonLoginFragmentFacebook;

  @NonNull
  public final ImageButton imagebuttonLoginFragmentGoogle;

  @NonNull
  public final ImageButton imagebuttonLoginFragmentKakao;

  @NonNull
  public final ImageButton imagebuttonLoginFragmentNaver;

  @NonNull
  public final RelativeLayout keypadBallon;

  @NonNull
  public final FrameLayout keypadContainer;

  @NonNull
  public final LinearLayout linearLayoutLoginFragmentPassword;

  @NonNull
  public final LinearLayout linearlayoutLoginFragmentFindIDPass;

  @NonNull
  public final TextView textviewLoginFragmentFindID;

  @NonNull
  public final TextView textviewLoginFragmentFindPass;

  /**
   * Declared as Button, not TextView, so the view with this id must be a Button or a subclass;
   * anything else fails with ClassCastException at its lookup in bind.
   */
  @NonNull
  public final Button textviewLoginFragmentMemberRegi;

  @NonNull
  public final WebView webViewLoginFragmentPassWord;

  /**
   * Stores the already-checked views; the parameter order here defines the argument order bind
   * must use when calling it.
   */
  private LgLoginfragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonLoginFragmentLogin, @NonNull CheckBox checkboxLoginFragmentAutoLogin,
      @NonNull CheckBox checkboxLoginFragmentSaveID,
      @NonNull EditText editTextLoginFragmentLoginID,
      @NonNull ImageButton imagebuttonLoginFragmentFacebook,
      @NonNull ImageButton imagebuttonLoginFragmentGoogle,
      @NonNull ImageButton imagebuttonLoginFragmentKakao,
      @NonNull ImageButton imagebuttonLoginFragmentNaver, @NonNull RelativeLayout keypadBallon,
      @NonNull FrameLayout keypadContainer,
      @NonNull LinearLayout linearLayoutLoginFragmentPassword,
      @NonNull LinearLayout linearlayoutLoginFragmentFindIDPass,
      @NonNull TextView textviewLoginFragmentFindID,
      @NonNull TextView textviewLoginFragmentFindPass,
      @NonNull Button textviewLoginFragmentMemberRegi,
      @NonNull WebView webViewLoginFragmentPassWord) {
    this.rootView = rootView;
    this.buttonLoginFragmentLogin = buttonLoginFragmentLogin;
    this.checkboxLoginFragmentAutoLogin = checkboxLoginFragmentAutoLogin;
    this.checkboxLoginFragmentSaveID = checkboxLoginFragmentSaveID;
    this.editTextLoginFragmentLoginID = editTextLoginFragmentLoginID;
    this.imagebuttonLoginFragmentFacebook = imagebuttonLoginFragmentFacebook;
    this.imagebuttonLoginFragmentGoogle = imagebuttonLoginFragmentGoogle;
    this.imagebuttonLoginFragmentKakao = imagebuttonLoginFragmentKakao;
    this.imagebuttonLoginFragmentNaver = imagebuttonLoginFragmentNaver;
    this.keypadBallon = keypadBallon;
    this.keypadContainer = keypadContainer;
    this.linearLayoutLoginFragmentPassword = linearLayoutLoginFragmentPassword;
    this.linearlayoutLoginFragmentFindIDPass = linearlayoutLoginFragmentFindIDPass;
    this.textviewLoginFragmentFindID = textviewLoginFragmentFindID;
    this.textviewLoginFragmentFindPass = textviewLoginFragmentFindPass;
    this.textviewLoginFragmentMemberRegi = textviewLoginFragmentMemberRegi;
    this.webViewLoginFragmentPassWord = webViewLoginFragmentPassWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LgLoginfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent, which leaves the root unattached and
    // without parent-built layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LgLoginfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets its layout parameters be applied to the root while
    // deferring the attach to the addView below. When attachToParent is true a null parent throws
    // on that call.
    View root = inflater.inflate(LayoutIds.lg_loginfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LgLoginfragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each of the sixteen steps writes id before searching, so whichever check breaks out of this
    // block leaves id set to the view that could not be found. The throw after the block is
    // reached only by such a break, because the success path returns from inside it.
    missingId: {
      id = ViewIds.button_LoginFragment_Login;
      Button buttonLoginFragmentLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginFragmentLogin == null) {
        break missingId;
      }

      id = ViewIds.checkbox_LoginFragment_AutoLogin;
      CheckBox checkboxLoginFragmentAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLoginFragmentAutoLogin == null) {
        break missingId;
      }

      id = ViewIds.checkbox_LoginFragment_SaveID;
      CheckBox checkboxLoginFragmentSaveID = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLoginFragmentSaveID == null) {
        break missingId;
      }

      id = ViewIds.editText_LoginFragment_LoginID;
      EditText editTextLoginFragmentLoginID = ViewBindings.findChildViewById(rootView, id);
      if (editTextLoginFragmentLoginID == null) {
        break missingId;
      }

      id = ViewIds.imagebutton_LoginFragment_Facebook;
      // findChildViewById returns null when no view below the root has this id, and the null check
      // below turns that into the shared error path.
      ImageButton imagebuttonLoginFragmentFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonLoginFragmentFacebook == null) {
        break missingId;
      }

      id = ViewIds.imagebutton_LoginFragment_Google;
      ImageButton imagebuttonLoginFragmentGoogle = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonLoginFragmentGoogle == null) {
        break missingId;
      }

      id = ViewIds.imagebutton_LoginFragment_Kakao;
      ImageButton imagebuttonLoginFragmentKakao = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonLoginFragmentKakao == null) {
        break missingId;
      }

      id = ViewIds.imagebutton_LoginFragment_Naver;
      ImageButton imagebuttonLoginFragmentNaver = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonLoginFragmentNaver == null) {
        break missingId;
      }

      // These two ids and their fields use names with no LoginFragment part; the lookup uses the
      // id exactly as it stands.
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

      id = ViewIds.linearLayout_LoginFragment_Password;
      LinearLayout linearLayoutLoginFragmentPassword = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLoginFragmentPassword == null) {
        break missingId;
      }

      id = ViewIds.linearlayout_LoginFragment_FindIDPass;
      LinearLayout linearlayoutLoginFragmentFindIDPass = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutLoginFragmentFindIDPass == null) {
        break missingId;
      }

      id = ViewIds.textview_LoginFragment_FindID;
      TextView textviewLoginFragmentFindID = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginFragmentFindID == null) {
        break missingId;
      }

      id = ViewIds.textview_LoginFragment_FindPass;
      TextView textviewLoginFragmentFindPass = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginFragmentFindPass == null) {
        break missingId;
      }

      id = ViewIds.textview_LoginFragment_MemberRegi;
      // The lookup result is cast to Button at this assignment, so a TextView carrying this id in
      // the layout would throw ClassCastException here instead of reaching the null check.
      Button textviewLoginFragmentMemberRegi = ViewBindings.findChildViewById(rootView, id);
      if (textviewLoginFragmentMemberRegi == null) {
        break missingId;
      }

      id = ViewIds.webView_LoginFragment_PassWord;
      // A WebView is required like every other child: if this id is absent, binding fails and the
      // login views found earlier are discarded.
      WebView webViewLoginFragmentPassWord = ViewBindings.findChildViewById(rootView, id);
      if (webViewLoginFragmentPassWord == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned views; the cast requires the inflated root
      // to be a LinearLayout.
      return new LgLoginfragmentBinding((LinearLayout) rootView, buttonLoginFragmentLogin,
          checkboxLoginFragmentAutoLogin, checkboxLoginFragmentSaveID, editTextLoginFragmentLoginID,
          imagebuttonLoginFragmentFacebook, imagebuttonLoginFragmentGoogle,
          imagebuttonLoginFragmentKakao, imagebuttonLoginFragmentNaver, keypadBallon,
          keypadContainer, linearLayoutLoginFragmentPassword, linearlayoutLoginFragmentFindIDPass,
          textviewLoginFragmentFindID, textviewLoginFragmentFindPass, textviewLoginFragmentMemberRegi,
          webViewLoginFragmentPassWord);
    }
    // For example, if editText_LoginFragment_LoginID is absent, id holds that value here and the
    // message ends with its full resource name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
