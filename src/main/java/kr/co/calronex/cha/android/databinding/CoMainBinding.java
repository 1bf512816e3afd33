/*
 * Binds the co_main layout: a ConstraintLayout root holding the drawer, navigation view, menu and
 * category lists, header, scroll view and many labels and icons. Three children are themselves
 * layouts, and they are exposed as nested bindings (appbar, loginArea, logoutArea) rather than raw
 * views. bind checks the ids in a fixed order and stops at the first one not found below the root.
 * A nested binding is built as soon as its container is found, before the later ids are checked.
 * Both inflate overloads funnel into bind, and the resulting fields are final and never null.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import kr.co.calronex.cha.android.ui.base.BaseDrawerLayout;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class CoMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a CoAppbarMainBinding built from the view with id appbar, not the view itself; its
   * children are reached through this object.
   */
  @NonNull
  public final CoAppbarMainBinding appbar;

  @NonNull
  public final RecyclerView categories;

  @NonNull
  public final ConstraintLayout clEvent;

  @NonNull
  public final ConstraintLayout clGarage;

  @NonNull
  public final ConstraintLayout clMembership;

  @NonNull
  public final ConstraintLayout clSubMenu;

  @NonNull
  public final LinearLayout dealerArea;

  /**
   * Declared as the app's BaseDrawerLayout, so the drawer_layout view must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final BaseDrawerLayout drawerLayout;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEvent;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivMembership;

  @NonNull
  public final ImageView ivMyGarage;

  @NonNull
  public final ImageView ivQuestionMark;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Nested binding over the login_area view; built in bind with MenuHeaderLoginBinding.bind.
   */
  @NonNull
  public final MenuHeaderLoginBinding loginArea;

  /**
   * Nested binding over the logout_area view. Both this and loginArea are always present, so
   * showing one or the other is left to the caller.
   */
  @NonNull
  public final MenuHeaderLogoutBinding logoutArea;

  @NonNull
  public final NestedScrollView mainScrollView;

  @NonNull
  public final RecyclerView menu;

  @NonNull
  public final NavigationView nav;

  @NonNull
  public final ConstraintLayout navLayout;

  @NonNull
  public final LinearLayout noCountArea;

  @NonNull
  public final TextView noReadCount;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvFaqTitle;

  @NonNull
  public final TextView tvGarage;

  @NonNull
  public final TextView tvMembership;

  @NonNull
  public final TextView tvMenuTitle;

  @NonNull
  public final TextView tvNew;

  /**
   * Plain View type, so any widget class with id view_sub_menu_line satisfies the lookup.
   */
  @NonNull
  public final View viewSubMenuLine;

  /**
   * Takes the already-built nested bindings, not their root views. Only bind calls it, after every
   * lookup has succeeded.
   */
  private CoMainBinding(@NonNull ConstraintLayout rootView, @NonNull CoAppbarMainBinding appbar,
      @NonNull RecyclerView categories, @NonNull ConstraintLayout clEvent,
      @NonNull ConstraintLayout clGarage, @NonNull ConstraintLayout clMembership,
      @NonNull ConstraintLayout clSubMenu, @NonNull LinearLayout dealerArea,
      @NonNull BaseDrawerLayout drawerLayout, @NonNull ConstraintLayout headerView,
      @NonNull ImageView ivClose, @NonNull ImageView ivEvent, @NonNull ImageView ivExpand,
      @NonNull ImageView ivMembership, @NonNull ImageView ivMyGarage,
      @NonNull ImageView ivQuestionMark, @NonNull ImageView ivSetting,
      @NonNull MenuHeaderLoginBinding loginArea, @NonNull MenuHeaderLogoutBinding logoutArea,
      @NonNull NestedScrollView mainScrollView, @NonNull RecyclerView menu,
      @NonNull NavigationView nav, @NonNull ConstraintLayout navLayout,
      @NonNull LinearLayout noCountArea, @NonNull TextView noReadCount, @NonNull TextView tvEvent,
      @NonNull TextView tvExpand, @NonNull TextView tvFaqTitle, @NonNull TextView tvGarage,
      @NonNull TextView tvMembership, @NonNull TextView tvMenuTitle, @NonNull TextView tvNew,
      @NonNull View viewSubMenuLine) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.categories = categories;
    this.clEvent = clEvent;
    this.clGarage = clGarage;
    this.clMembership = clMembership;
    this.clSubMenu = clSubMenu;
    this.dealerArea = dealerArea;
    this.drawerLayout = drawerLayout;
    this.headerView = headerView;
    this.ivClose = ivClose;
    this.ivEvent = ivEvent;
    this.ivExpand = ivExpand;
    this.ivMembership = ivMembership;
    this.ivMyGarage = ivMyGarage;
    this.ivQuestionMark = ivQuestionMark;
    this.ivSetting = ivSetting;
    this.loginArea = loginArea;
    this.logoutArea = logoutArea;
    this.mainScrollView = mainScrollView;
    this.menu = menu;
    this.nav = nav;
    this.navLayout = navLayout;
    this.noCountArea = noCountArea;
    this.noReadCount = noReadCount;
    this.tvEvent = tvEvent;
    this.tvExpand = tvExpand;
    this.tvFaqTitle = tvFaqTitle;
    this.tvGarage = tvGarage;
    this.tvMembership = tvMembership;
    this.tvMenuTitle = tvMenuTitle;
    this.tvNew = tvNew;
    this.viewSubMenuLine = viewSubMenuLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static CoMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent LayoutParams. The caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false so parent supplies only LayoutParams and the returned view is the layout root,
    // not parent.
    View root = inflater.inflate(LayoutIds.co_main, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any null lookup jumps out of this block to the throw at its end. Falling through is
    // impossible because the block ends in a return.
    missingId: {
      id = ViewIds.appbar;
      // Looked up as a plain View because only its child binding is kept.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Runs before any later id is checked. If this nested bind throws, that exception surfaces
      // even when later ids such as categories are also missing.
      CoAppbarMainBinding binding_appbar = CoAppbarMainBinding.bind(appbar);

      id = ViewIds.categories;
      // findChildViewById returns whatever type the variable asks for. A view with this id but
      // another class fails with ClassCastException at this assignment, not with the missing-id
      // message.
      RecyclerView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = ViewIds.cl_event;
      ConstraintLayout clEvent = ViewBindings.findChildViewById(rootView, id);
      if (clEvent == null) {
        break missingId;
      }

      id = ViewIds.cl_garage;
      ConstraintLayout clGarage = ViewBindings.findChildViewById(rootView, id);
      if (clGarage == null) {
        break missingId;
      }

      id = ViewIds.cl_membership;
      ConstraintLayout clMembership = ViewBindings.findChildViewById(rootView, id);
      if (clMembership == null) {
        break missingId;
      }

      id = ViewIds.cl_sub_menu;
      ConstraintLayout clSubMenu = ViewBindings.findChildViewById(rootView, id);
      if (clSubMenu == null) {
        break missingId;
      }

      id = ViewIds.dealer_Area;
      LinearLayout dealerArea = ViewBindings.findChildViewById(rootView, id);
      if (dealerArea == null) {
        break missingId;
      }

      id = ViewIds.drawer_layout;
      // Found from the root like the others, so a drawer inside the ConstraintLayout is bound
      // directly without an intermediate lookup.
      BaseDrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = ViewIds.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_event;
      ImageView ivEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivEvent == null) {
        break missingId;
      }

      id = ViewIds.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = ViewIds.iv_membership;
      ImageView ivMembership = ViewBindings.findChildViewById(rootView, id);
      if (ivMembership == null) {
        break missingId;
      }

      id = ViewIds.iv_my_garage;
      ImageView ivMyGarage = ViewBindings.findChildViewById(rootView, id);
      if (ivMyGarage == null) {
        break missingId;
      }

      id = ViewIds.iv_question_mark;
      ImageView ivQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionMark == null) {
        break missingId;
      }

      id = ViewIds.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = ViewIds.login_area;
      View loginArea = ViewBindings.findChildViewById(rootView, id);
      if (loginArea == null) {
        break missingId;
      }
      // Same pattern as appbar: the found container is handed straight to the nested binding, and
      // only the binding is stored.
      MenuHeaderLoginBinding binding_loginArea = MenuHeaderLoginBinding.bind(loginArea);

      id = ViewIds.logout_area;
      View logoutArea = ViewBindings.findChildViewById(rootView, id);
      if (logoutArea == null) {
        break missingId;
      }
      // Login and logout areas are both required. A layout variant lacking either one cannot be
      // bound.
      MenuHeaderLogoutBinding binding_logoutArea = MenuHeaderLogoutBinding.bind(logoutArea);

      id = ViewIds.main_scroll_view;
      NestedScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = ViewIds.menu;
      RecyclerView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = ViewIds.nav;
      NavigationView nav = ViewBindings.findChildViewById(rootView, id);
      if (nav == null) {
        break missingId;
      }

      id = ViewIds.nav_layout;
      ConstraintLayout navLayout = ViewBindings.findChildViewById(rootView, id);
      if (navLayout == null) {
        break missingId;
      }

      id = ViewIds.no_count_area;
      LinearLayout noCountArea = ViewBindings.findChildViewById(rootView, id);
      if (noCountArea == null) {
        break missingId;
      }

      // The check order runs roughly alphabetically by field name. If both iv_close and tv_new are
      // absent, iv_close is reported because it is checked earlier.
      id = ViewIds.no_read_count;
      TextView noReadCount = ViewBindings.findChildViewById(rootView, id);
      if (noReadCount == null) {
        break missingId;
      }

      id = ViewIds.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = ViewIds.tv_expand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = ViewIds.tv_faq_title;
      TextView tvFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_garage;
      TextView tvGarage = ViewBindings.findChildViewById(rootView, id);
      if (tvGarage == null) {
        break missingId;
      }

      id = ViewIds.tv_membership;
      TextView tvMembership = ViewBindings.findChildViewById(rootView, id);
      if (tvMembership == null) {
        break missingId;
      }

      id = ViewIds.tv_menu_title;
      TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      // Last lookup. Once it passes, all thirty-two children and nested bindings are non-null.
      id = ViewIds.view_sub_menu_line;
      View viewSubMenuLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSubMenuLine == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups. A non-ConstraintLayout root with every
      // id present still fails, but with ClassCastException.
      return new CoMainBinding((ConstraintLayout) rootView, binding_appbar, categories, clEvent,
          clGarage, clMembership, clSubMenu, dealerArea, drawerLayout, headerView, ivClose, ivEvent,
          ivExpand, ivMembership, ivMyGarage, ivQuestionMark, ivSetting, binding_loginArea,
          binding_logoutArea, mainScrollView, menu, nav, navLayout, noCountArea, noReadCount,
          tvEvent, tvExpand, tvFaqTitle, tvGarage, tvMembership, tvMenuTitle, tvNew,
          viewSubMenuLine);
    }
    // id still holds the lookup that failed, so the message names that resource, for example the
    // entry for no_count_area if that was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
