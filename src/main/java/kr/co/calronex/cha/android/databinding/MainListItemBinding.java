/*
 * Binds one list row: a FrameLayout root with six required children, namely two image views, a
 * plain View, two text views and a linear layout. inflate builds the row and passes it to bind.
 * bind finds each id in a fixed order and returns an instance only when all six are present;
 * otherwise it throws, naming the first missing id.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class MainListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView chevron;

  /**
   * Typed as plain View, so bind accepts any view class under this id, and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView makerCount;

  @NonNull
  public final TextView makerName;

  @NonNull
  public final LinearLayout scaleContainer;

  private MainListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView chevron,
      @NonNull View line, @NonNull ImageView logo, @NonNull TextView makerCount,
      @NonNull TextView makerName, @NonNull LinearLayout scaleContainer) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.line = line;
    this.logo = logo;
    this.makerCount = makerCount;
    this.makerName = makerName;
    this.scaleContainer = scaleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated without a container's layout params; the other overload
    // with the list as parent supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.main_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the constructor call to the throw below, leaving id set to the
    // view it was searching for.
    missingId: {
      id = ViewIds.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.maker_count;
      TextView makerCount = ViewBindings.findChildViewById(rootView, id);
      if (makerCount == null) {
        break missingId;
      }

      id = ViewIds.makerName;
      TextView makerName = ViewBindings.findChildViewById(rootView, id);
      if (makerName == null) {
        break missingId;
      }

      id = ViewIds.scale_container;
      LinearLayout scaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (scaleContainer == null) {
        break missingId;
      }

      // The cast requires the row's root to be a FrameLayout.
      return new MainListItemBinding((FrameLayout) rootView, chevron, line, logo, makerCount,
          makerName, scaleContainer);
    }
    // For example, with chevron, line and logo found but maker_count absent, the message ends with
    // id/maker_count, and makerName and scale_container are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
