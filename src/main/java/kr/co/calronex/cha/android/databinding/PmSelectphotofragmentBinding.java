/*
 * Binds one LinearLayout-rooted layout by finding four buttons, an ImageView, a TextView and a
 * SlowViewPager by ID and keeping them as final public fields. Either inflate overload creates the
 * view tree and passes it to bind. bind works through the IDs in a fixed order and returns a new
 * instance when all are present. Otherwise it throws a NullPointerException that names the missing
 * ID. The root view is also exposed a second time as linearlayoutSelectPhotoFragmentBack.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.calronex.cha.android.common.SlowViewPager;

import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PmSelectphotofragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSelectPhotoFragmentClose;

  @NonNull
  public final Button buttonSelectPhotoFragmentCrop;

  @NonNull
  public final Button buttonSelectPhotoFragmentRotate;

  @NonNull
  public final Button buttonSelectPhotoFragmentSave;

  @NonNull
  public final ImageView imageViewSelectPhotoFragment;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final LinearLayout linearlayoutSelectPhotoFragmentBack;

  @NonNull
  public final TextView textviewSelectPhotoFragmentTitle;

  @NonNull
  public final SlowViewPager viewPagerSelectPhotoFragment;

  private PmSelectphotofragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSelectPhotoFragmentClose, @NonNull Button buttonSelectPhotoFragmentCrop,
      @NonNull Button buttonSelectPhotoFragmentRotate,
      @NonNull Button buttonSelectPhotoFragmentSave, @NonNull ImageView imageViewSelectPhotoFragment,
      @NonNull LinearLayout linearlayoutSelectPhotoFragmentBack,
      @NonNull TextView textviewSelectPhotoFragmentTitle,
      @NonNull SlowViewPager viewPagerSelectPhotoFragment) {
    this.rootView = rootView;
    this.buttonSelectPhotoFragmentClose = buttonSelectPhotoFragmentClose;
    this.buttonSelectPhotoFragmentCrop = buttonSelectPhotoFragmentCrop;
    this.buttonSelectPhotoFragmentRotate = buttonSelectPhotoFragmentRotate;
    this.buttonSelectPhotoFragmentSave = buttonSelectPhotoFragmentSave;
    this.imageViewSelectPhotoFragment = imageViewSelectPhotoFragment;
    this.linearlayoutSelectPhotoFragmentBack = linearlayoutSelectPhotoFragmentBack;
    this.textviewSelectPhotoFragmentTitle = textviewSelectPhotoFragmentTitle;
    this.viewPagerSelectPhotoFragment = viewPagerSelectPhotoFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PmSelectphotofragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a container
    // itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmSelectphotofragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root the parent's layout
    // params without adding it; the explicit addView below then does the attaching, so it happens
    // at most once.
    View root = inflater.inflate(LayoutIds.pm_selectphotofragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PmSelectphotofragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below.
    missingId: {
      id = app.main.ViewIds.button_SelectPhotoFragment_Close;
      // findChildViewById returns null when no view under rootView has the ID. The result is cast
      // to Button on assignment, so a view of another class with that ID throws ClassCastException
      // instead of giving null.
      Button buttonSelectPhotoFragmentClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectPhotoFragmentClose == null) {
        break missingId;
      }

      id = app.main.ViewIds.button_SelectPhotoFragment_Crop;
      Button buttonSelectPhotoFragmentCrop = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectPhotoFragmentCrop == null) {
        break missingId;
      }

      id = app.main.ViewIds.button_SelectPhotoFragment_Rotate;
      Button buttonSelectPhotoFragmentRotate = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectPhotoFragmentRotate == null) {
        break missingId;
      }

      id = app.main.ViewIds.button_SelectPhotoFragment_Save;
      Button buttonSelectPhotoFragmentSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectPhotoFragmentSave == null) {
        break missingId;
      }

      id = app.main.ViewIds.imageView_SelectPhotoFragment;
      ImageView imageViewSelectPhotoFragment = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSelectPhotoFragment == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root that is not a LinearLayout fails here with
      // ClassCastException before the remaining lookups run.
      LinearLayout linearlayoutSelectPhotoFragmentBack = (LinearLayout) rootView;

      id = app.main.ViewIds.textview_SelectPhotoFragment_Title;
      TextView textviewSelectPhotoFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSelectPhotoFragmentTitle == null) {
        break missingId;
      }

      id = app.main.ViewIds.viewPager_SelectPhotoFragment;
      SlowViewPager viewPagerSelectPhotoFragment = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerSelectPhotoFragment == null) {
        break missingId;
      }

      return new PmSelectphotofragmentBinding((LinearLayout) rootView,
          buttonSelectPhotoFragmentClose, buttonSelectPhotoFragmentCrop,
          buttonSelectPhotoFragmentRotate, buttonSelectPhotoFragmentSave,
          imageViewSelectPhotoFragment, linearlayoutSelectPhotoFragmentBack,
          textviewSelectPhotoFragmentTitle, viewPagerSelectPhotoFragment);
    }
    // id holds the ID of the lookup that failed. For example, if Close and Crop are found but
    // Rotate is not, id was last set to button_SelectPhotoFragment_Rotate, and that resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
