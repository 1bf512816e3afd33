/*
 * Binds the dealer open-menu layout, exposing sixteen children as typed fields: seven
 * ConstraintLayout containers, four Guidelines and five AppCompatImageViews. inflate produces the
 * view hierarchy from the layout resource and then delegates to bind, which also works on a
 * hierarchy inflated elsewhere. bind checks the children one at a time in declared order, stops at
 * the first absent id, and throws with that id's resource name. Only a full set of children
 * reaches the private constructor, so an instance never carries a null field. getRoot exposes the
 * ConstraintLayout that the children were found under.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.main.LayoutIds;
import app.main.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class LayoutDealerOpenMenuBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which satisfies the ViewBinding contract with
   * the root's concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBuyHelper;

  @NonNull
  public final ConstraintLayout clClose;

  @NonNull
  public final ConstraintLayout clConsultManage;

  @NonNull
  public final ConstraintLayout clHome;

  @NonNull
  public final ConstraintLayout clMarket;

  @NonNull
  public final ConstraintLayout clMenuContainer;

  @NonNull
  public final ConstraintLayout clPlusAd;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView menuAd;

  @NonNull
  public final AppCompatImageView menuBuyHelper;

  @NonNull
  public final AppCompatImageView menuConsult;

  @NonNull
  public final AppCompatImageView menuHome;

  @NonNull
  public final AppCompatImageView menuMarket;

  /**
   * Private so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private LayoutDealerOpenMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBuyHelper, @NonNull ConstraintLayout clClose,
      @NonNull ConstraintLayout clConsultManage, @NonNull ConstraintLayout clHome,
      @NonNull ConstraintLayout clMarket, @NonNull ConstraintLayout clMenuContainer,
      @NonNull ConstraintLayout clPlusAd, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineMiddle, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop, @NonNull AppCompatImageView menuAd,
      @NonNull AppCompatImageView menuBuyHelper, @NonNull AppCompatImageView menuConsult,
      @NonNull AppCompatImageView menuHome, @NonNull AppCompatImageView menuMarket) {
    this.rootView = rootView;
    this.clBuyHelper = clBuyHelper;
    this.clClose = clClose;
    this.clConsultManage = clConsultManage;
    this.clHome = clHome;
    this.clMarket = clMarket;
    this.clMenuContainer = clMenuContainer;
    this.clPlusAd = clPlusAd;
    this.guidelineLeft = guidelineLeft;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.menuAd = menuAd;
    this.menuBuyHelper = menuBuyHelper;
    this.menuConsult = menuConsult;
    this.menuHome = menuHome;
    this.menuMarket = menuMarket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDealerOpenMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must place getRoot() into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDealerOpenMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build the root's layout parameters here; the later
    // addView performs the actual attach and requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.layout_dealer_open_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDealerOpenMenuBinding bind(@NonNull View rootView) {
    int id;
    // All sixteen lookups share this block and the single id variable: each assigns id first, so
    // breaking out at any check leaves id holding exactly the id that was absent. If cl_buy_helper
    // through cl_plus_ad are all found but guideline_left is not, the message names
    // guideline_left.
    missingId: {
      id = ViewIds.cl_buy_helper;
      ConstraintLayout clBuyHelper = ViewBindings.findChildViewById(rootView, id);
      if (clBuyHelper == null) {
        break missingId;
      }

      id = ViewIds.cl_close;
      ConstraintLayout clClose = ViewBindings.findChildViewById(rootView, id);
      if (clClose == null) {
        break missingId;
      }

      id = ViewIds.cl_consult_manage;
      ConstraintLayout clConsultManage = ViewBindings.findChildViewById(rootView, id);
      if (clConsultManage == null) {
        break missingId;
      }

      id = ViewIds.cl_home;
      ConstraintLayout clHome = ViewBindings.findChildViewById(rootView, id);
      if (clHome == null) {
        break missingId;
      }

      id = ViewIds.cl_market;
      ConstraintLayout clMarket = ViewBindings.findChildViewById(rootView, id);
      if (clMarket == null) {
        break missingId;
      }

      id = ViewIds.cl_menu_container;
      ConstraintLayout clMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMenuContainer == null) {
        break missingId;
      }

      id = ViewIds.cl_plus_ad;
      ConstraintLayout clPlusAd = ViewBindings.findChildViewById(rootView, id);
      if (clPlusAd == null) {
        break missingId;
      }

      id = ViewIds.guideline_left;
      // A Guideline is an ordinary View in the hierarchy, so it is looked up and required like any
      // visible child; a layout without this id fails binding here.
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = ViewIds.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = ViewIds.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = ViewIds.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = ViewIds.menu_ad;
      AppCompatImageView menuAd = ViewBindings.findChildViewById(rootView, id);
      if (menuAd == null) {
        break missingId;
      }

      id = ViewIds.menu_buy_helper;
      AppCompatImageView menuBuyHelper = ViewBindings.findChildViewById(rootView, id);
      if (menuBuyHelper == null) {
        break missingId;
      }

      id = ViewIds.menu_consult;
      AppCompatImageView menuConsult = ViewBindings.findChildViewById(rootView, id);
      if (menuConsult == null) {
        break missingId;
      }

      id = ViewIds.menu_home;
      AppCompatImageView menuHome = ViewBindings.findChildViewById(rootView, id);
      if (menuHome == null) {
        break missingId;
      }

      id = ViewIds.menu_market;
      AppCompatImageView menuMarket = ViewBindings.findChildViewById(rootView, id);
      if (menuMarket == null) {
        break missingId;
      }

      // Arguments are positional and the first seven are all ConstraintLayout, and the four
      // Guidelines and five image views likewise share types, so their order must match the
      // constructor's parameter order exactly; a swap within a same-typed run would still compile.
      return new LayoutDealerOpenMenuBinding((ConstraintLayout) rootView, clBuyHelper, clClose,
          clConsultManage, clHome, clMarket, clMenuContainer, clPlusAd, guidelineLeft,
          guidelineMiddle, guidelineRight, guidelineTop, menuAd, menuBuyHelper, menuConsult,
          menuHome, menuMarket);
    }
    // getResourceName throws Resources.NotFoundException instead of returning when the id is not
    // known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
