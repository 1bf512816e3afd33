/*
 * Holds the views of the item_menu_user layout: a nested ConstraintLayout, a tag TextView and two
 * menu TextViews under a ConstraintLayout root. inflate loads the layout and hands it to bind.
 * bind resolves cl_first_menu, menu_tag, tv_menu1 and tv_menu2 in order, returning the holder when
 * all four are found and throwing with the first missing id otherwise.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class ItemMenuUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout: if the view carrying cl_first_menu has another type, the assignment
   * from findChildViewById in bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clFirstMenu;

  @NonNull
  public final TextView menuTag;

  @NonNull
  public final TextView tvMenu1;

  @NonNull
  public final TextView tvMenu2;

  private ItemMenuUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFirstMenu, @NonNull TextView menuTag, @NonNull TextView tvMenu1,
      @NonNull TextView tvMenu2) {
    this.rootView = rootView;
    this.clFirstMenu = clFirstMenu;
    this.menuTag = menuTag;
    this.tvMenu1 = tvMenu1;
    this.tvMenu2 = tvMenu2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root passed to bind. The
    // optional addView then attaches it, and it throws NullPointerException when parent is null.
    View root = inflater.inflate(LayoutIds.item_menu_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = ViewIds.cl_first_menu;
      ConstraintLayout clFirstMenu = ViewBindings.findChildViewById(rootView, id);
      if (clFirstMenu == null) {
        break missingId;
      }

      id = ViewIds.menu_tag;
      TextView menuTag = ViewBindings.findChildViewById(rootView, id);
      if (menuTag == null) {
        break missingId;
      }

      // The dealer menu item holder uses the same tv_menu1 and tv_menu2 ids; each holder searches
      // only under its own root view.
      id = ViewIds.tv_menu1;
      TextView tvMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu1 == null) {
        break missingId;
      }

      id = ViewIds.tv_menu2;
      TextView tvMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu2 == null) {
        break missingId;
      }

      return new ItemMenuUserBinding((ConstraintLayout) rootView, clFirstMenu, menuTag, tvMenu1,
          tvMenu2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
