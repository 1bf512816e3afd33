/*
 * Gives typed access to the thirteen child views of the pm_camerafragment layout: three Buttons,
 * three ImageButtons, two ImageViews, a TextView, a CameraView, two LinearLayouts and a plain
 * View. inflate builds the tree from LayoutIds.pm_camerafragment and passes its RelativeLayout
 * root to bind. bind resolves the views one id at a time in a fixed order and stops at the first
 * miss. An instance therefore exists only when all thirteen were found, and every public field
 * refers to a real view of the tree it was bound from.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.fotoapparat.view.CameraView;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class PmCamerafragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonCameraFragmentClose;

  @NonNull
  public final Button buttonCameraFragmentNextPicture;

  @NonNull
  public final Button buttonCameraFragmentSave;

  /**
   * Typed as CameraView from io.fotoapparat, so the view under ViewIds.cameraView must be that
   * class or a subclass for the lookup in bind to be assigned.
   */
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final LinearLayout cameraViewBack;

  @NonNull
  public final LinearLayout cameraViewFrame;

  @NonNull
  public final ImageButton imageButtonCameraFragmentChangeCarmera;

  @NonNull
  public final ImageButton imageButtonCameraFragmentFlash;

  @NonNull
  public final ImageButton imageButtonCameraFragmentTakePicture;

  @NonNull
  public final ImageView imageViewCameraFragmentPictureGuide;

  @NonNull
  public final ImageView imageViewCameraFragmentTakenPicture;

  @NonNull
  public final TextView textViewCameraFragmentPictureCount;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vShutter;

  /**
   * Private, so the only way to get an instance is through bind, which passes the views in the
   * same order it finds them and only after every lookup has succeeded.
   */
  private PmCamerafragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonCameraFragmentClose, @NonNull Button buttonCameraFragmentNextPicture,
      @NonNull Button buttonCameraFragmentSave, @NonNull CameraView cameraView,
      @NonNull LinearLayout cameraViewBack, @NonNull LinearLayout cameraViewFrame,
      @NonNull ImageButton imageButtonCameraFragmentChangeCarmera,
      @NonNull ImageButton imageButtonCameraFragmentFlash,
      @NonNull ImageButton imageButtonCameraFragmentTakePicture,
      @NonNull ImageView imageViewCameraFragmentPictureGuide,
      @NonNull ImageView imageViewCameraFragmentTakenPicture,
      @NonNull TextView textViewCameraFragmentPictureCount, @NonNull View vShutter) {
    this.rootView = rootView;
    this.buttonCameraFragmentClose = buttonCameraFragmentClose;
    this.buttonCameraFragmentNextPicture = buttonCameraFragmentNextPicture;
    this.buttonCameraFragmentSave = buttonCameraFragmentSave;
    this.cameraView = cameraView;
    this.cameraViewBack = cameraViewBack;
    this.cameraViewFrame = cameraViewFrame;
    this.imageButtonCameraFragmentChangeCarmera = imageButtonCameraFragmentChangeCarmera;
    this.imageButtonCameraFragmentFlash = imageButtonCameraFragmentFlash;
    this.imageButtonCameraFragmentTakePicture = imageButtonCameraFragmentTakePicture;
    this.imageViewCameraFragmentPictureGuide = imageViewCameraFragmentPictureGuide;
    this.imageViewCameraFragmentTakenPicture = imageViewCameraFragmentTakenPicture;
    this.textViewCameraFragmentPictureCount = textViewCameraFragmentPictureCount;
    this.vShutter = vShutter;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PmCamerafragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmCamerafragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is done by addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.pm_camerafragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs a chain of thirteen lookups. Because id is updated just before each one, a break always
   * leaves id on the view that failed. For example, if only vShutter is absent, the first twelve
   * lookups succeed, and the message names the resource behind ViewIds.vShutter.
   */
  @NonNull
  public static PmCamerafragmentBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.button_CameraFragment_Close;
      Button buttonCameraFragmentClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonCameraFragmentClose == null) {
        break missingId;
      }

      id = ViewIds.button_CameraFragment_NextPicture;
      Button buttonCameraFragmentNextPicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonCameraFragmentNextPicture == null) {
        break missingId;
      }

      id = ViewIds.button_CameraFragment_Save;
      Button buttonCameraFragmentSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonCameraFragmentSave == null) {
        break missingId;
      }

      // findChildViewById returns its result as the declared type, so a view under this id that is
      // not a CameraView raises ClassCastException here rather than a missing-view error.
      id = ViewIds.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = ViewIds.cameraViewBack;
      LinearLayout cameraViewBack = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewBack == null) {
        break missingId;
      }

      id = ViewIds.cameraViewFrame;
      LinearLayout cameraViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewFrame == null) {
        break missingId;
      }

      // The local name follows the field it fills; both are spelled as declared above.
      id = ViewIds.imageButton_CameraFragment_ChangeCarmera;
      ImageButton imageButtonCameraFragmentChangeCarmera = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonCameraFragmentChangeCarmera == null) {
        break missingId;
      }

      id = ViewIds.imageButton_CameraFragment_Flash;
      ImageButton imageButtonCameraFragmentFlash = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonCameraFragmentFlash == null) {
        break missingId;
      }

      id = ViewIds.imageButton_CameraFragment_TakePicture;
      ImageButton imageButtonCameraFragmentTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonCameraFragmentTakePicture == null) {
        break missingId;
      }

      id = ViewIds.imageView_CameraFragment_PictureGuide;
      ImageView imageViewCameraFragmentPictureGuide = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCameraFragmentPictureGuide == null) {
        break missingId;
      }

      id = ViewIds.imageView_CameraFragment_TakenPicture;
      ImageView imageViewCameraFragmentTakenPicture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCameraFragmentTakenPicture == null) {
        break missingId;
      }

      id = ViewIds.textView_CameraFragment_PictureCount;
      TextView textViewCameraFragmentPictureCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCameraFragmentPictureCount == null) {
        break missingId;
      }

      // Looked up last, so a layout missing it still runs the twelve earlier lookups before the
      // exception is thrown.
      id = ViewIds.vShutter;
      View vShutter = ViewBindings.findChildViewById(rootView, id);
      if (vShutter == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root happens only here, after all lookups, so a root of
      // another type is reported as ClassCastException, not as a missing id.
      return new PmCamerafragmentBinding((RelativeLayout) rootView, buttonCameraFragmentClose,
          buttonCameraFragmentNextPicture, buttonCameraFragmentSave, cameraView, cameraViewBack,
          cameraViewFrame, imageButtonCameraFragmentChangeCarmera, imageButtonCameraFragmentFlash,
          imageButtonCameraFragmentTakePicture, imageViewCameraFragmentPictureGuide,
          imageViewCameraFragmentTakenPicture, textViewCameraFragmentPictureCount, vShutter);
    }
    // Reached only through a break. getResourceName turns the failing int id into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
