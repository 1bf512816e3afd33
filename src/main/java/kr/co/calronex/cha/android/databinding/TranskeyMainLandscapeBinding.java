/*
 * Connects a landscape keypad screen layout to typed view references, so callers can reach its
 * buttons, entry field, scroll area, title parts and navigation bar without looking up ids
 * themselves. Control always ends in bind: both inflate overloads create the root view from the
 * transkey_main_landscape layout and then pass it to bind. bind looks up each child view in a
 * fixed order and fails on the first one that is missing. It also delegates the navigation bar
 * subtree to TranskeyUserNavibar2Binding.bind. The result is an immutable object whose public
 * final fields are set once by the private constructor.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.ViewIds;
import app.main.LayoutIds;

public final class TranskeyMainLandscapeBinding implements ViewBinding {
  /**
   * The same object as mainlayout, because bind uses the root itself for both rather than looking
   * mainlayout up by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton cancel;

  @NonNull
  public final ImageButton clearall;

  @NonNull
  public final ImageButton done;

  @NonNull
  public final RelativeLayout editlayout;

  @NonNull
  public final RelativeLayout editzoomlayoutC;

  @NonNull
  public final EditText entry;

  @NonNull
  public final RelativeLayout keyZoom;

  @NonNull
  public final LinearLayout keylayout;

  @NonNull
  public final FrameLayout keypadContainer;

  /**
   * A nested binding rather than a view; the bar's own RelativeLayout is reached through
   * keypadNaviBar.getRoot().
   */
  @NonNull
  public final TranskeyUserNavibar2Binding keypadNaviBar;

  @NonNull
  public final HorizontalScrollView keyscroll;

  @NonNull
  public final TextView label;

  @NonNull
  public final RelativeLayout mainlayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ImageView transkeyTitle;

  @NonNull
  public final FrameLayout transkeyTitleFrame;

  private TranskeyMainLandscapeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton cancel, @NonNull ImageButton clearall, @NonNull ImageButton done,
      @NonNull RelativeLayout editlayout, @NonNull RelativeLayout editzoomlayoutC,
      @NonNull EditText entry, @NonNull RelativeLayout keyZoom, @NonNull LinearLayout keylayout,
      @NonNull FrameLayout keypadContainer, @NonNull TranskeyUserNavibar2Binding keypadNaviBar,
      @NonNull HorizontalScrollView keyscroll, @NonNull TextView label,
      @NonNull RelativeLayout mainlayout, @NonNull TextView titleLabel,
      @NonNull ImageView transkeyTitle, @NonNull FrameLayout transkeyTitleFrame) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clearall = clearall;
    this.done = done;
    this.editlayout = editlayout;
    this.editzoomlayoutC = editzoomlayoutC;
    this.entry = entry;
    this.keyZoom = keyZoom;
    this.keylayout = keylayout;
    this.keypadContainer = keypadContainer;
    this.keypadNaviBar = keypadNaviBar;
    this.keyscroll = keyscroll;
    this.label = label;
    this.mainlayout = mainlayout;
    this.titleLabel = titleLabel;
    this.transkeyTitle = transkeyTitle;
    this.transkeyTitleFrame = transkeyTitleFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranskeyMainLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranskeyMainLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false because inflate(..., true) returns the parent instead of
    // the new root, and bind needs the root. The parent is still passed so the root gets matching
    // layout params, and attaching is done by the addView call below.
    View root = inflater.inflate(LayoutIds.transkey_main_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranskeyMainLandscapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in declaration order and id is overwritten before each one. For example, if
    // cancel and clearall are found but done is absent, id holds ViewIds.done at the break, and
    // the exception names done even if later views are missing too.
    missingId: {
      id = ViewIds.cancel;
      ImageButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.clearall;
      ImageButton clearall = ViewBindings.findChildViewById(rootView, id);
      if (clearall == null) {
        break missingId;
      }

      id = ViewIds.done;
      ImageButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = ViewIds.editlayout;
      RelativeLayout editlayout = ViewBindings.findChildViewById(rootView, id);
      if (editlayout == null) {
        break missingId;
      }

      id = ViewIds.editzoomlayoutC;
      RelativeLayout editzoomlayoutC = ViewBindings.findChildViewById(rootView, id);
      if (editzoomlayoutC == null) {
        break missingId;
      }

      id = ViewIds.entry;
      EditText entry = ViewBindings.findChildViewById(rootView, id);
      if (entry == null) {
        break missingId;
      }

      id = ViewIds.keyZoom;
      RelativeLayout keyZoom = ViewBindings.findChildViewById(rootView, id);
      if (keyZoom == null) {
        break missingId;
      }

      id = ViewIds.keylayout;
      LinearLayout keylayout = ViewBindings.findChildViewById(rootView, id);
      if (keylayout == null) {
        break missingId;
      }

      id = ViewIds.keypadContainer;
      FrameLayout keypadContainer = ViewBindings.findChildViewById(rootView, id);
      if (keypadContainer == null) {
        break missingId;
      }

      id = ViewIds.keypadNaviBar;
      View keypadNaviBar = ViewBindings.findChildViewById(rootView, id);
      if (keypadNaviBar == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException, naming its own missing child, so an
      // incomplete navigation bar is reported before keyscroll and the later views are checked.
      TranskeyUserNavibar2Binding binding_keypadNaviBar = TranskeyUserNavibar2Binding.bind(keypadNaviBar);

      id = ViewIds.keyscroll;
      HorizontalScrollView keyscroll = ViewBindings.findChildViewById(rootView, id);
      if (keyscroll == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast here without an id lookup, so a layout whose root is not a RelativeLayout
      // fails with ClassCastException rather than the missing-view message.
      RelativeLayout mainlayout = (RelativeLayout) rootView;

      id = ViewIds.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = ViewIds.transkeyTitle;
      ImageView transkeyTitle = ViewBindings.findChildViewById(rootView, id);
      if (transkeyTitle == null) {
        break missingId;
      }

      id = ViewIds.transkeyTitleFrame;
      FrameLayout transkeyTitleFrame = ViewBindings.findChildViewById(rootView, id);
      if (transkeyTitleFrame == null) {
        break missingId;
      }

      return new TranskeyMainLandscapeBinding((RelativeLayout) rootView, cancel, clearall, done,
          editlayout, editzoomlayoutC, entry, keyZoom, keylayout, keypadContainer,
          binding_keypadNaviBar, keyscroll, label, mainlayout, titleLabel, transkeyTitle,
          transkeyTitleFrame);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the view instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
