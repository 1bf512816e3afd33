/*
 * Binds the pm_galleryrow layout, a FrameLayout root holding two ImageViews and a TextView.
 * inflate builds it from LayoutIds.pm_galleryrow and passes the root to bind. bind resolves the
 * three ids in order and throws a NullPointerException carrying the first missing id's resource
 * name. An instance is built only when all three views exist, and it never alters them.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class PmGalleryrowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageViewGalleryRowPhoto;

  @NonNull
  public final ImageView imageViewGalleryRowPhotoSelect;

  @NonNull
  public final TextView textViewGalleryRowPhotoSelectNo;

  private PmGalleryrowBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageViewGalleryRowPhoto,
      @NonNull ImageView imageViewGalleryRowPhotoSelect,
      @NonNull TextView textViewGalleryRowPhotoSelectNo) {
    this.rootView = rootView;
    this.imageViewGalleryRowPhoto = imageViewGalleryRowPhoto;
    this.imageViewGalleryRowPhotoSelect = imageViewGalleryRowPhotoSelect;
    this.textViewGalleryRowPhotoSelectNo = textViewGalleryRowPhotoSelectNo;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PmGalleryrowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmGalleryrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root layout params from that parent while
    // leaving it unattached; addView below attaches it only on request and requires a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.pm_galleryrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PmGalleryrowBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so that a missing view can be reported by name.
    int id;
    // For example, if both image views exist but the text view does not, the third check breaks
    // with id equal to ViewIds.textView_GalleryRow_PhotoSelectNo, and that resource name ends up
    // in the message.
    missingId: {
      id = ViewIds.imageView_GalleryRow_Photo;
      ImageView imageViewGalleryRowPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGalleryRowPhoto == null) {
        break missingId;
      }

      id = ViewIds.imageView_GalleryRow_PhotoSelect;
      ImageView imageViewGalleryRowPhotoSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGalleryRowPhotoSelect == null) {
        break missingId;
      }

      id = ViewIds.textView_GalleryRow_PhotoSelectNo;
      TextView textViewGalleryRowPhotoSelectNo = ViewBindings.findChildViewById(rootView, id);
      if (textViewGalleryRowPhotoSelectNo == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a root of another type with all three children present
      // fails with ClassCastException instead of a missing-view error.
      return new PmGalleryrowBinding((FrameLayout) rootView, imageViewGalleryRowPhoto,
          imageViewGalleryRowPhotoSelect, textViewGalleryRowPhotoSelectNo);
    }
    // Reached only by a break from the block above, when id still holds the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
