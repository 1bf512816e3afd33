/*
 * Binds a LinearLayout-rooted layout that holds two TextViews found by ID. inflate builds the
 * tree, optionally adds it to a parent, and calls bind. bind either returns an instance holding
 * both references or throws with the first ID it could not find.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PostNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView openSourceTxt;

  @NonNull
  public final TextView textViewSettingFragmentBack;

  private PostNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView openSourceTxt,
      @NonNull TextView textViewSettingFragmentBack) {
    this.rootView = rootView;
    this.openSourceTxt = openSourceTxt;
    this.textViewSettingFragmentBack = textViewSettingFragmentBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; only the addView below does, so the root is added to
    // parent at most once.
    View root = inflater.inflate(LayoutIds.post_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null jumps to the throw with id still set to that
    // view's ID, so a layout missing both TextViews reports open_source_txt.
    missingId: {
      id = app.main.ViewIds.open_source_txt;
      TextView openSourceTxt = ViewBindings.findChildViewById(rootView, id);
      if (openSourceTxt == null) {
        break missingId;
      }

      id = app.main.ViewIds.textView_SettingFragment_Back;
      TextView textViewSettingFragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (textViewSettingFragmentBack == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new PostNoticeBinding((LinearLayout) rootView, openSourceTxt,
          textViewSettingFragmentBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
