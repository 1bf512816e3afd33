/*
 * Binds the auto_login layout, whose LinearLayout root doubles as the linearlayoutEventDialogBack
 * field, plus two required buttons found by id. inflate builds the layout and passes the root to
 * bind, which throws, naming the first button it cannot find.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class AutoLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind takes it from the root itself rather than by id
   * lookup.
   */
  @NonNull
  public final LinearLayout linearlayoutEventDialogBack;

  @NonNull
  public final Button textViewAutoLogin;

  @NonNull
  public final Button textViewNextBtn;

  private AutoLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearlayoutEventDialogBack, @NonNull Button textViewAutoLogin,
      @NonNull Button textViewNextBtn) {
    this.rootView = rootView;
    this.linearlayoutEventDialogBack = linearlayoutEventDialogBack;
    this.textViewAutoLogin = textViewAutoLogin;
    this.textViewNextBtn = textViewNextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.auto_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken straight from the root, because findChildViewById skips the root view and could not
      // return it; the cast fails if the root is not a LinearLayout.
      LinearLayout linearlayoutEventDialogBack = (LinearLayout) rootView;

      id = ViewIds.textView_auto_login;
      Button textViewAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (textViewAutoLogin == null) {
        break missingId;
      }

      id = ViewIds.textView_next_btn;
      Button textViewNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (textViewNextBtn == null) {
        break missingId;
      }

      return new AutoLoginBinding((LinearLayout) rootView, linearlayoutEventDialogBack,
          textViewAutoLogin, textViewNextBtn);
    }
    // Only the two button lookups can break out, so the message always names either
    // textView_auto_login or textView_next_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
