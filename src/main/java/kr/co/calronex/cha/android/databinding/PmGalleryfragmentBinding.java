/*
 * Binds the pm_galleryfragment layout: three Buttons, a RecyclerView and a TextView under a
 * LinearLayout root. inflate creates the tree from LayoutIds.pm_galleryfragment and calls bind.
 * bind looks up the five views by id in declaration order and stops at the first missing one with
 * a NullPointerException naming that id. The binding only stores references, so adapters, text and
 * listeners are set by callers through the public fields.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class PmGalleryfragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonGalleryFragmentClose;

  @NonNull
  public final Button buttonGalleryFragmentEdit;

  @NonNull
  public final Button buttonGalleryFragmentSave;

  @NonNull
  public final RecyclerView recyclerViewGalleryFragment;

  @NonNull
  public final TextView textViewGalleryFragmentImageType;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only with views it
   * actually found.
   */
  private PmGalleryfragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonGalleryFragmentClose, @NonNull Button buttonGalleryFragmentEdit,
      @NonNull Button buttonGalleryFragmentSave,
      @NonNull RecyclerView recyclerViewGalleryFragment,
      @NonNull TextView textViewGalleryFragmentImageType) {
    this.rootView = rootView;
    this.buttonGalleryFragmentClose = buttonGalleryFragmentClose;
    this.buttonGalleryFragmentEdit = buttonGalleryFragmentEdit;
    this.buttonGalleryFragmentSave = buttonGalleryFragmentSave;
    this.recyclerViewGalleryFragment = recyclerViewGalleryFragment;
    this.textViewGalleryFragmentImageType = textViewGalleryFragmentImageType;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PmGalleryfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmGalleryfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false gives the root the parent's layout
    // params; addView below then attaches it only when asked, and needs a non-null parent for
    // that.
    View root = inflater.inflate(LayoutIds.pm_galleryfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, with Close and Edit present but Save absent, the third check breaks with id set
   * to ViewIds.button_GalleryFragment_Save, and the RecyclerView and TextView are never looked up.
   */
  @NonNull
  public static PmGalleryfragmentBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.button_GalleryFragment_Close;
      Button buttonGalleryFragmentClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonGalleryFragmentClose == null) {
        break missingId;
      }

      id = ViewIds.button_GalleryFragment_Edit;
      Button buttonGalleryFragmentEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGalleryFragmentEdit == null) {
        break missingId;
      }

      id = ViewIds.button_GalleryFragment_Save;
      Button buttonGalleryFragmentSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonGalleryFragmentSave == null) {
        break missingId;
      }

      id = ViewIds.recyclerView_GalleryFragment;
      RecyclerView recyclerViewGalleryFragment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGalleryFragment == null) {
        break missingId;
      }

      id = ViewIds.textView_GalleryFragment_ImageType;
      TextView textViewGalleryFragmentImageType = ViewBindings.findChildViewById(rootView, id);
      if (textViewGalleryFragmentImageType == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed, so a root of another type
      // shows up as ClassCastException.
      return new PmGalleryfragmentBinding((LinearLayout) rootView, buttonGalleryFragmentClose,
          buttonGalleryFragmentEdit, buttonGalleryFragmentSave, recyclerViewGalleryFragment,
          textViewGalleryFragmentImageType);
    }
    // getResourceName gives the package:type/name form of the failing id, which becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
