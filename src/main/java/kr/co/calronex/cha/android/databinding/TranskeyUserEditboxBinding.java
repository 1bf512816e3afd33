/*
 * Connects an edit-box layout, made of a clear button, a text field and a horizontally scrolling
 * key row, to typed fields. Both inflate overloads inflate transkey_user_editbox and pass the root
 * to bind. bind checks four child views in order and only then calls the private constructor, so
 * every field of a returned binding is non-null.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.ViewIds;
import app.main.LayoutIds;

public final class TranskeyUserEditboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton clearall;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout keylayout;

  @NonNull
  public final HorizontalScrollView keyscroll;

  /**
   * Only bind calls this constructor, after each view has passed its null check.
   */
  private TranskeyUserEditboxBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton clearall, @NonNull EditText editText, @NonNull LinearLayout keylayout,
      @NonNull HorizontalScrollView keyscroll) {
    this.rootView = rootView;
    this.clearall = clearall;
    this.editText = editText;
    this.keylayout = keylayout;
    this.keyscroll = keyscroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranskeyUserEditboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranskeyUserEditboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; attaching, when
    // requested, happens through addView below.
    View root = inflater.inflate(LayoutIds.transkey_user_editbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranskeyUserEditboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checked in order clearall, editText, keylayout, keyscroll. If only keyscroll is absent, id
    // still holds ViewIds.keyscroll at the break, and the message names it.
    missingId: {
      id = ViewIds.clearall;
      ImageButton clearall = ViewBindings.findChildViewById(rootView, id);
      if (clearall == null) {
        break missingId;
      }

      id = ViewIds.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.keylayout;
      LinearLayout keylayout = ViewBindings.findChildViewById(rootView, id);
      if (keylayout == null) {
        break missingId;
      }

      id = ViewIds.keyscroll;
      HorizontalScrollView keyscroll = ViewBindings.findChildViewById(rootView, id);
      if (keyscroll == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new TranskeyUserEditboxBinding((RelativeLayout) rootView, clearall, editText, keylayout,
          keyscroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
