/*
 * Binds the main search screen layout to typed references: inflate builds the view tree, bind
 * finds nine child views by id beneath a FrameLayout root, and the private constructor keeps them
 * as public final fields. The fields cover two RecyclerView lists, a TabLayout, two buttons, two
 * image views, a title text and a plain View. Callers reach these directly after using getRoot as
 * the content view.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import app.main.ViewIds;
import app.main.LayoutIds;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView makerList;

  @NonNull
  public final RecyclerView modelList;

  @NonNull
  public final Button optionBtn;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TabLayout tabLayoutSearch;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final Button totalCount;

  /**
   * Only bind calls this, and only after every argument has been checked for null.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull View line, @NonNull RecyclerView makerList, @NonNull RecyclerView modelList,
      @NonNull Button optionBtn, @NonNull ImageView searchIcon, @NonNull TabLayout tabLayoutSearch,
      @NonNull TextView topTitle, @NonNull Button totalCount) {
    this.rootView = rootView;
    this.back = back;
    this.line = line;
    this.makerList = makerList;
    this.modelList = modelList;
    this.optionBtn = optionBtn;
    this.searchIcon = searchIcon;
    this.tabLayoutSearch = tabLayoutSearch;
    this.topTitle = topTitle;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the root by hand, so parent must be non-null when
   * attachToParent is true; parent still supplies layout params to the inflater.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched; the break path reads it to report which view was not
    // found.
    int id;
    missingId: {
      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Typed as a plain View, so any widget class with this id passes the lookup without a cast
      // failure.
      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Both lists are RecyclerView lookups; a different widget class under either id throws
      // ClassCastException at this assignment instead of breaking out.
      id = ViewIds.makerList;
      RecyclerView makerList = ViewBindings.findChildViewById(rootView, id);
      if (makerList == null) {
        break missingId;
      }

      id = ViewIds.modelList;
      RecyclerView modelList = ViewBindings.findChildViewById(rootView, id);
      if (modelList == null) {
        break missingId;
      }

      id = ViewIds.option_btn;
      Button optionBtn = ViewBindings.findChildViewById(rootView, id);
      if (optionBtn == null) {
        break missingId;
      }

      id = ViewIds.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = ViewIds.tabLayout_Search;
      TabLayout tabLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSearch == null) {
        break missingId;
      }

      id = ViewIds.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = ViewIds.total_count;
      Button totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast requires the layout root to
      // be a FrameLayout.
      return new ActivityMainBinding((FrameLayout) rootView, back, line, makerList, modelList,
          optionBtn, searchIcon, tabLayoutSearch, topTitle, totalCount);
    }
    // Checks run in field order, so with both back and total_count absent, the message names only
    // back's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
