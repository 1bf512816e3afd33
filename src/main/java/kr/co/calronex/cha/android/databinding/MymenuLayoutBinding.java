/*
 * Binds the mymenu_layout tree, using the same two ids as MymenuDealerLayoutBinding: a
 * RecyclerView under menu_list and a TextView under menu_title, held with the LinearLayout root.
 * inflate builds the tree from LayoutIds.mymenu_layout and calls bind. bind returns an instance
 * only after both lookups succeed and otherwise throws with the missing id's resource name.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class MymenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final TextView menuTitle;

  private MymenuLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView menuList,
      @NonNull TextView menuTitle) {
    this.rootView = rootView;
    this.menuList = menuList;
    this.menuTitle = menuTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MymenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MymenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps attachment under this
    // method's flag; a true flag with a null parent cannot reach addView.
    View root = inflater.inflate(LayoutIds.mymenu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MymenuLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so that a missing view can be reported by name.
    int id;
    // The lookup order is menu_list, then menu_title; the first one that is absent decides the id
    // reported below.
    missingId: {
      id = ViewIds.menu_list;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = ViewIds.menu_title;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      // The cast happens only after both children are found, so a non-LinearLayout root surfaces
      // as ClassCastException.
      return new MymenuLayoutBinding((LinearLayout) rootView, menuList, menuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
