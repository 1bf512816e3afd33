/*
 * Gives typed access to the views of the activity_remote_app_detect layout, whose root must be a
 * LinearLayout. inflate builds the layout and hands its root to bind. bind looks up the nine child
 * views by id in order and constructs the binding only if every lookup succeeds; otherwise it
 * throws, naming the first missing id. All fields are final and assigned once.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class ActivityRemoteAppDetectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final ImageButton ivArrow;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final TextView tvAppDescTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExitBtn;

  @NonNull
  public final TextView tvRemoteDetail;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, and only after each argument has been checked for
   * null.
   */
  private ActivityRemoteAppDetectBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clDetail, @NonNull ConstraintLayout clDialog,
      @NonNull ImageButton ivArrow, @NonNull ImageView ivWarning, @NonNull TextView tvAppDescTitle,
      @NonNull TextView tvDesc, @NonNull TextView tvExitBtn, @NonNull TextView tvRemoteDetail,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clDetail = clDetail;
    this.clDialog = clDialog;
    this.ivArrow = ivArrow;
    this.ivWarning = ivWarning;
    this.tvAppDescTitle = tvAppDescTitle;
    this.tvDesc = tvDesc;
    this.tvExitBtn = tvExitBtn;
    this.tvRemoteDetail = tvRemoteDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteAppDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteAppDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root even when a parent is given.
    // Attaching happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_remote_app_detect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteAppDetectBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw. Views are checked in the order
    // written, so the earliest absent one determines the message.
    missingId: {
      id = ViewIds.cl_detail;
      // The search covers only descendants of rootView, so a view with this id elsewhere in the
      // window is not found.
      ConstraintLayout clDetail = ViewBindings.findChildViewById(rootView, id);
      if (clDetail == null) {
        break missingId;
      }

      id = ViewIds.cl_dialog;
      ConstraintLayout clDialog = ViewBindings.findChildViewById(rootView, id);
      if (clDialog == null) {
        break missingId;
      }

      id = ViewIds.iv_arrow;
      ImageButton ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_warning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = ViewIds.tv_app_desc_title;
      TextView tvAppDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppDescTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_exit_btn;
      TextView tvExitBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvExitBtn == null) {
        break missingId;
      }

      id = ViewIds.tv_remote_detail;
      TextView tvRemoteDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteDetail == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if bind is given a root of another type,
      // even when all children were found.
      return new ActivityRemoteAppDetectBinding((LinearLayout) rootView, clDetail, clDialog,
          ivArrow, ivWarning, tvAppDescTitle, tvDesc, tvExitBtn, tvRemoteDetail, tvTitle);
    }
    // Example: with cl_dialog absent, cl_detail is found, the cl_dialog lookup returns null, and
    // id still holds ViewIds.cl_dialog, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
