/*
 * Binds the nt_notimainfragment tree. Its RelativeLayout root also serves as contentMain,
 * alongside a TabLayout and a ViewPager found by id. inflate builds the tree from
 * LayoutIds.nt_notimainfragment and hands the root to bind. bind casts the root first, then looks
 * up the tab layout and the pager in that order, throwing with the resource name of the first one
 * missing.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class NtNotimainfragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same object as rootView, because bind passes its one cast root for both constructor
   * arguments.
   */
  @NonNull
  public final RelativeLayout contentMain;

  @NonNull
  public final TabLayout tabLayoutNotiMainFragment;

  @NonNull
  public final ViewPager viewPagerNotiMainFragment;

  private NtNotimainfragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentMain, @NonNull TabLayout tabLayoutNotiMainFragment,
      @NonNull ViewPager viewPagerNotiMainFragment) {
    this.rootView = rootView;
    this.contentMain = contentMain;
    this.tabLayoutNotiMainFragment = tabLayoutNotiMainFragment;
    this.viewPagerNotiMainFragment = viewPagerNotiMainFragment;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NtNotimainfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NtNotimainfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root the parent's layout params without
    // attaching it; addView then attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.nt_notimainfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NtNotimainfragmentBinding bind(@NonNull View rootView) {
    // The root view itself is the content_main layout.
    RelativeLayout contentMain = (RelativeLayout) rootView;

    // Because the cast above runs before any lookup, a root that is not a RelativeLayout fails
    // with ClassCastException even when both children are present.
    int id;
    missingId: {
      id = ViewIds.tabLayout_NotiMainFragment;
      TabLayout tabLayoutNotiMainFragment = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutNotiMainFragment == null) {
        break missingId;
      }

      // Reached only when the TabLayout was found; if the pager is absent, id now holds
      // ViewIds.viewPager_NotiMainFragment for the message.
      id = ViewIds.viewPager_NotiMainFragment;
      ViewPager viewPagerNotiMainFragment = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerNotiMainFragment == null) {
        break missingId;
      }

      // Casting rootView again yields the same reference as contentMain, so getRoot and
      // contentMain return one view.
      return new NtNotimainfragmentBinding((RelativeLayout) rootView, contentMain,
          tabLayoutNotiMainFragment, viewPagerNotiMainFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
