/*
 * Wraps co_dialogmsg: a FrameLayout root with four required children, a confirm Button, a
 * LinearLayout, and title and message TextViews. inflate creates the root and passes it to bind.
 * bind finds the confirm button, back layout, message and title in that order, and builds the
 * binding only once all four are present. The first absent id in that order is reported by
 * resource name in a NullPointerException. CoDialogyesno2Binding reads these same four ids, each
 * binding within its own root.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.main.ViewIds;
import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Interface binding class to allow access to views in co_dialogmsg.xml.
 */
public final class CoDialogmsgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonCoDialogConfirm;

  @NonNull
  public final LinearLayout linearlayoutCoDialogBack;

  @NonNull
  public final TextView textViewCoDialogMessage;

  @NonNull
  public final TextView textViewCoDialogTitle;

  private CoDialogmsgBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonCoDialogConfirm, @NonNull LinearLayout linearlayoutCoDialogBack,
      @NonNull TextView textViewCoDialogMessage, @NonNull TextView textViewCoDialogTitle) {
    this.rootView = rootView;
    this.buttonCoDialogConfirm = buttonCoDialogConfirm;
    this.linearlayoutCoDialogBack = linearlayoutCoDialogBack;
    this.textViewCoDialogMessage = textViewCoDialogMessage;
    this.textViewCoDialogTitle = textViewCoDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoDialogmsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoDialogmsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams. Attaching afterwards with addView keeps bind working on
    // the FrameLayout root instead of on the parent.
    View root = inflater.inflate(LayoutIds.co_dialogmsg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoDialogmsgBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // For example, if only textView_CoDialog_Title is missing, the first three lookups succeed and
    // id holds textView_CoDialog_Title when the block is left.
    missingId: {
      id = ViewIds.button_CoDialog_Confirm;
      Button buttonCoDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonCoDialogConfirm == null) {
        break missingId;
      }

      id = ViewIds.linearlayout_CoDialog_Back;
      LinearLayout linearlayoutCoDialogBack = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutCoDialogBack == null) {
        break missingId;
      }

      id = ViewIds.textView_CoDialog_Message;
      TextView textViewCoDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoDialogMessage == null) {
        break missingId;
      }

      id = ViewIds.textView_CoDialog_Title;
      TextView textViewCoDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoDialogTitle == null) {
        break missingId;
      }

      // The FrameLayout root type is checked only here, after every child lookup has succeeded.
      return new CoDialogmsgBinding((FrameLayout) rootView, buttonCoDialogConfirm,
          linearlayoutCoDialogBack, textViewCoDialogMessage, textViewCoDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
