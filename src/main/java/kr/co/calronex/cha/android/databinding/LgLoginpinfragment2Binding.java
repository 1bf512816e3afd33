/*
 * Binds a RelativeLayout root to eleven required children: an image button, a scroll view, an
 * image, four edit texts, two relative layouts, a frame layout, and one child that is wrapped in
 * its own binding type instead of being stored as a view. It follows the same path as the other
 * bindings. inflate builds the tree and calls bind, and bind looks up every id in order. The
 * result is a finished instance or an exception that names the first id it could not find. The
 * nested binding is built inside bind, so a caller never sees the raw view behind it.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class LgLoginpinfragment2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ImageButton07;

  @NonNull
  public final ScrollView demoInputView;

  @NonNull
  public final ImageView demoTitle;

  @NonNull
  public final EditText edittext1;

  @NonNull
  public final EditText edittext2;

  @NonNull
  public final EditText edittext3;

  @NonNull
  public final EditText edittext4;

  @NonNull
  public final RelativeLayout inputlayout01;

  /**
   * Not a View but the binding built from the child with id inputlayout_edit; that child's own
   * views are reached through this object.
   */
  @NonNull
  public final TranskeyUserEditboxBinding inputlayoutEdit;

  @NonNull
  public final RelativeLayout keypadBallon;

  @NonNull
  public final FrameLayout keypadContainer;

  /**
   * Only bind calls this, after every lookup has succeeded, so no parameter is null.
   */
  private LgLoginpinfragment2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ImageButton07, @NonNull ScrollView demoInputView,
      @NonNull ImageView demoTitle, @NonNull EditText edittext1, @NonNull EditText edittext2,
      @NonNull EditText edittext3, @NonNull EditText edittext4,
      @NonNull RelativeLayout inputlayout01, @NonNull TranskeyUserEditboxBinding inputlayoutEdit,
      @NonNull RelativeLayout keypadBallon, @NonNull FrameLayout keypadContainer) {
    this.rootView = rootView;
    this.ImageButton07 = ImageButton07;
    this.demoInputView = demoInputView;
    this.demoTitle = demoTitle;
    this.edittext1 = edittext1;
    this.edittext2 = edittext2;
    this.edittext3 = edittext3;
    this.edittext4 = edittext4;
    this.inputlayout01 = inputlayout01;
    this.inputlayoutEdit = inputlayoutEdit;
    this.keypadBallon = keypadBallon;
    this.keypadContainer = keypadContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LgLoginpinfragment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LgLoginpinfragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root even when a parent is given; the parent is
    // used only for layout params. Attaching is done explicitly below and then needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.lg_loginpinfragment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LgLoginpinfragment2Binding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns every failed lookup into one shared exit below, instead of
    // repeating the throw eleven times.
    missingId: {
      // The lookup order decides which id is reported when several views are absent: ImageButton07
      // is checked first and keypadContainer last.
      id = ViewIds.ImageButton07;
      ImageButton ImageButton07 = ViewBindings.findChildViewById(rootView, id);
      if (ImageButton07 == null) {
        break missingId;
      }

      id = ViewIds.demoInputView;
      ScrollView demoInputView = ViewBindings.findChildViewById(rootView, id);
      if (demoInputView == null) {
        break missingId;
      }

      id = ViewIds.demoTitle;
      ImageView demoTitle = ViewBindings.findChildViewById(rootView, id);
      if (demoTitle == null) {
        break missingId;
      }

      id = ViewIds.edittext1;
      EditText edittext1 = ViewBindings.findChildViewById(rootView, id);
      if (edittext1 == null) {
        break missingId;
      }

      id = ViewIds.edittext2;
      EditText edittext2 = ViewBindings.findChildViewById(rootView, id);
      if (edittext2 == null) {
        break missingId;
      }

      id = ViewIds.edittext3;
      EditText edittext3 = ViewBindings.findChildViewById(rootView, id);
      if (edittext3 == null) {
        break missingId;
      }

      id = ViewIds.edittext4;
      EditText edittext4 = ViewBindings.findChildViewById(rootView, id);
      if (edittext4 == null) {
        break missingId;
      }

      id = ViewIds.inputlayout01;
      RelativeLayout inputlayout01 = ViewBindings.findChildViewById(rootView, id);
      if (inputlayout01 == null) {
        break missingId;
      }

      id = ViewIds.inputlayout_edit;
      // Looked up as a plain View, since only its presence matters here before it is handed to the
      // nested binding.
      View inputlayoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutEdit == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it always receives a view; the
      // constructor then gets this binding rather than the view.
      TranskeyUserEditboxBinding binding_inputlayoutEdit = TranskeyUserEditboxBinding.bind(inputlayoutEdit);

      id = ViewIds.keypadBallon;
      RelativeLayout keypadBallon = ViewBindings.findChildViewById(rootView, id);
      if (keypadBallon == null) {
        break missingId;
      }

      id = ViewIds.keypadContainer;
      FrameLayout keypadContainer = ViewBindings.findChildViewById(rootView, id);
      if (keypadContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new LgLoginpinfragment2Binding((RelativeLayout) rootView, ImageButton07, demoInputView,
          demoTitle, edittext1, edittext2, edittext3, edittext4, inputlayout01,
          binding_inputlayoutEdit, keypadBallon, keypadContainer);
    }
    // For example, with edittext1 and edittext2 present and edittext3 absent, the block breaks at
    // edittext3, the message ends with id/edittext3, and edittext4 and everything after it are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
