/*
 * Binds the menu_header_login layout to typed fields. inflate builds the view tree through
 * LayoutInflater, optionally attaches it to a parent, and hands the root to bind. bind looks up
 * twenty-three descendant views by ID and passes them to the private constructor. A binding exists
 * only once every lookup has succeeded, so each public field is non-null for the life of the
 * object. Each call to inflate or bind yields a new, independent binding over whatever views the
 * root holds at that moment.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.ViewIds;
import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuHeaderLoginBinding implements ViewBinding {
  /**
   * Root of the bound layout, exposed only through getRoot; bind fills it by casting the passed
   * view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view references are final and set once in the constructor, so code holding this
   * binding can read them directly with no lookups or null checks.
   */
  @NonNull
  public final ConstraintLayout clCoin;

  @NonNull
  public final ConstraintLayout clHomeDelivery;

  @NonNull
  public final ConstraintLayout clLoginHeader;

  @NonNull
  public final ConstraintLayout clUserStatus;

  @NonNull
  public final View dividerEstimate;

  @NonNull
  public final View dividerQuestion;

  @NonNull
  public final View dividerReview;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrowHomeDelivery;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final TextView tvCoinCount;

  @NonNull
  public final TextView tvEstimate;

  @NonNull
  public final TextView tvEstimateCount;

  @NonNull
  public final TextView tvHomeDelivery;

  @NonNull
  public final TextView tvHomeDeliveryStatus;

  @NonNull
  public final TextView tvLoginWelcome;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionCount;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvReviewCount;

  @NonNull
  public final TextView tvUserCoin;

  @NonNull
  public final TextView tvWish;

  @NonNull
  public final TextView tvWishCount;

  /**
   * Private, so bind is the only way to build an instance, and every argument therefore comes from
   * a successful lookup under the same root.
   */
  private MenuHeaderLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCoin, @NonNull ConstraintLayout clHomeDelivery,
      @NonNull ConstraintLayout clLoginHeader, @NonNull ConstraintLayout clUserStatus,
      @NonNull View dividerEstimate, @NonNull View dividerQuestion, @NonNull View dividerReview,
      @NonNull ImageView ivArrow, @NonNull ImageView ivArrowHomeDelivery,
      @NonNull ImageView ivCoin, @NonNull TextView tvCoinCount, @NonNull TextView tvEstimate,
      @NonNull TextView tvEstimateCount, @NonNull TextView tvHomeDelivery,
      @NonNull TextView tvHomeDeliveryStatus, @NonNull TextView tvLoginWelcome,
      @NonNull TextView tvQuestion, @NonNull TextView tvQuestionCount, @NonNull TextView tvReview,
      @NonNull TextView tvReviewCount, @NonNull TextView tvUserCoin, @NonNull TextView tvWish,
      @NonNull TextView tvWishCount) {
    this.rootView = rootView;
    this.clCoin = clCoin;
    this.clHomeDelivery = clHomeDelivery;
    this.clLoginHeader = clLoginHeader;
    this.clUserStatus = clUserStatus;
    this.dividerEstimate = dividerEstimate;
    this.dividerQuestion = dividerQuestion;
    this.dividerReview = dividerReview;
    this.ivArrow = ivArrow;
    this.ivArrowHomeDelivery = ivArrowHomeDelivery;
    this.ivCoin = ivCoin;
    this.tvCoinCount = tvCoinCount;
    this.tvEstimate = tvEstimate;
    this.tvEstimateCount = tvEstimateCount;
    this.tvHomeDelivery = tvHomeDelivery;
    this.tvHomeDeliveryStatus = tvHomeDeliveryStatus;
    this.tvLoginWelcome = tvLoginWelcome;
    this.tvQuestion = tvQuestion;
    this.tvQuestionCount = tvQuestionCount;
    this.tvReview = tvReview;
    this.tvReviewCount = tvReviewCount;
    this.tvUserCoin = tvUserCoin;
    this.tvWish = tvWish;
    this.tvWishCount = tvWishCount;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout type, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the tree is built detached, with no parent-derived
   * layout params, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static MenuHeaderLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. When attachToParent is true, parent must be non-null, or
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static MenuHeaderLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true LayoutInflater would return parent itself, and bind
    // would search and cast the wrong view. parent still supplies layout params for the root.
    View root = inflater.inflate(LayoutIds.menu_header_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding over an existing view tree. Lookups run in a fixed order and stop at the
   * first miss. If rootView is not a ConstraintLayout, the cast in the return throws
   * ClassCastException after all lookups pass.
   */
  @NonNull
  public static MenuHeaderLoginBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup being attempted; after a break it still names the view that was
    // not found, which the error path reports.
    int id;
    // Labeled block used as the single exit for every missing view: each break skips the return
    // and lands on the shared exception code below.
    missingId: {
      id = ViewIds.cl_coin;
      // findChildViewById returns null when no view beneath rootView has the ID. Its generic
      // result is cast to the declared local type, so a view of another class with this ID throws
      // ClassCastException here instead of yielding null.
      ConstraintLayout clCoin = ViewBindings.findChildViewById(rootView, id);
      if (clCoin == null) {
        break missingId;
      }

      id = ViewIds.cl_home_delivery;
      ConstraintLayout clHomeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (clHomeDelivery == null) {
        break missingId;
      }

      id = ViewIds.cl_login_header;
      ConstraintLayout clLoginHeader = ViewBindings.findChildViewById(rootView, id);
      if (clLoginHeader == null) {
        break missingId;
      }

      id = ViewIds.cl_user_status;
      ConstraintLayout clUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (clUserStatus == null) {
        break missingId;
      }

      id = ViewIds.divider_estimate;
      View dividerEstimate = ViewBindings.findChildViewById(rootView, id);
      if (dividerEstimate == null) {
        break missingId;
      }

      id = ViewIds.divider_question;
      View dividerQuestion = ViewBindings.findChildViewById(rootView, id);
      if (dividerQuestion == null) {
        break missingId;
      }

      id = ViewIds.divider_review;
      View dividerReview = ViewBindings.findChildViewById(rootView, id);
      if (dividerReview == null) {
        break missingId;
      }

      id = ViewIds.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIds.iv_arrow_home_delivery;
      ImageView ivArrowHomeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowHomeDelivery == null) {
        break missingId;
      }

      id = ViewIds.iv_coin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = ViewIds.tv_coin_count;
      TextView tvCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCount == null) {
        break missingId;
      }

      id = ViewIds.tv_estimate;
      TextView tvEstimate = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimate == null) {
        break missingId;
      }

      id = ViewIds.tv_estimate_count;
      TextView tvEstimateCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateCount == null) {
        break missingId;
      }

      id = ViewIds.tv_home_delivery;
      TextView tvHomeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDelivery == null) {
        break missingId;
      }

      id = ViewIds.tv_home_delivery_status;
      TextView tvHomeDeliveryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDeliveryStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_login_welcome;
      TextView tvLoginWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWelcome == null) {
        break missingId;
      }

      id = ViewIds.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = ViewIds.tv_question_count;
      TextView tvQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionCount == null) {
        break missingId;
      }

      id = ViewIds.tv_review;
      TextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      id = ViewIds.tv_review_count;
      TextView tvReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewCount == null) {
        break missingId;
      }

      id = ViewIds.tv_user_coin;
      TextView tvUserCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCoin == null) {
        break missingId;
      }

      id = ViewIds.tv_wish;
      TextView tvWish = ViewBindings.findChildViewById(rootView, id);
      if (tvWish == null) {
        break missingId;
      }

      id = ViewIds.tv_wish_count;
      TextView tvWishCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWishCount == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null. The argument order must
      // match the constructor's, since adjacent parameters share types and a swap would still
      // compile.
      return new MenuHeaderLoginBinding((ConstraintLayout) rootView, clCoin, clHomeDelivery,
          clLoginHeader, clUserStatus, dividerEstimate, dividerQuestion, dividerReview, ivArrow,
          ivArrowHomeDelivery, ivCoin, tvCoinCount, tvEstimate, tvEstimateCount, tvHomeDelivery,
          tvHomeDeliveryStatus, tvLoginWelcome, tvQuestion, tvQuestionCount, tvReview, tvReviewCount,
          tvUserCoin, tvWish, tvWishCount);
    }
    // Turns the numeric ID into a readable name. For example, a failed tv_wish lookup leaves id at
    // ViewIds.tv_wish, and the message ends with a name of the form package:id/tv_wish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
