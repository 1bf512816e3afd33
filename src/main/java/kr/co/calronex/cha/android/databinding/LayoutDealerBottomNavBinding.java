/*
 * Gives typed access to the seven child views of the dealer bottom navigation layout: one image
 * view, two image buttons, two linear layouts and two text views. Callers get an instance from
 * inflate, which inflates the layout resource, or from bind on an existing view tree. bind checks
 * each child in declared order and reaches the constructor only when none is missing, so all
 * fields are non-null. The fields and the root are final and are never reassigned after
 * construction.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.LayoutIds;
import app.main.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class LayoutDealerBottomNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView buttonMenu;

  @NonNull
  public final AppCompatImageButton imgButtonMyCar;

  @NonNull
  public final AppCompatImageButton imgButtonSearch;

  @NonNull
  public final LinearLayout llMyCar;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvMyCar;

  @NonNull
  public final TextView tvSearch;

  private LayoutDealerBottomNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView buttonMenu, @NonNull AppCompatImageButton imgButtonMyCar,
      @NonNull AppCompatImageButton imgButtonSearch, @NonNull LinearLayout llMyCar,
      @NonNull LinearLayout llSearch, @NonNull TextView tvMyCar, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.buttonMenu = buttonMenu;
    this.imgButtonMyCar = imgButtonMyCar;
    this.imgButtonSearch = imgButtonSearch;
    this.llMyCar = llMyCar;
    this.llSearch = llSearch;
    this.tvMyCar = tvMyCar;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDealerBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attach false; the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDealerBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, and the view is added by the
    // explicit addView call instead; passing true with a null parent would throw on
    // parent.addView.
    View root = inflater.inflate(LayoutIds.layout_dealer_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDealerBottomNavBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit path for all seven checks: any null lookup breaks to the
    // throw below with id still set to the view that was not found.
    missingId: {
      id = ViewIds.button_menu;
      // The lookup result is cast to the declared type at this assignment, so a view with this id
      // but of an unrelated class fails with ClassCastException rather than returning null.
      AppCompatImageView buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = ViewIds.img_button_my_car;
      AppCompatImageButton imgButtonMyCar = ViewBindings.findChildViewById(rootView, id);
      if (imgButtonMyCar == null) {
        break missingId;
      }

      id = ViewIds.img_button_search;
      AppCompatImageButton imgButtonSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgButtonSearch == null) {
        break missingId;
      }

      id = ViewIds.ll_my_car;
      LinearLayout llMyCar = ViewBindings.findChildViewById(rootView, id);
      if (llMyCar == null) {
        break missingId;
      }

      id = ViewIds.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = ViewIds.tv_my_car;
      TextView tvMyCar = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCar == null) {
        break missingId;
      }

      id = ViewIds.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast assumes the layout's root element
      // is a ConstraintLayout.
      return new LayoutDealerBottomNavBinding((ConstraintLayout) rootView, buttonMenu, imgButtonMyCar,
          imgButtonSearch, llMyCar, llSearch, tvMyCar, tvSearch);
    }
    // The message carries the resource name rather than the raw int, so the failing view can be
    // identified from the text alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
