/*
 * Binds the views of the co_popupphoto layout so callers reach them as typed fields instead of
 * repeated id lookups. Callers can inflate the layout through one of the two inflate methods,
 * which both end in bind, or hand an already inflated root to bind directly. bind resolves all ten
 * children in a fixed order. The private constructor runs only once every child was found, so no
 * public field is ever null. getRoot hands back the same ConstraintLayout that bind received.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class CoPopupphotoBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. bind casts it to ConstraintLayout, so a layout whose top view
   * has another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonPopupPhotoAlbum;

  @NonNull
  public final Button buttonPopupPhotoCamera;

  @NonNull
  public final Button buttonPopupPhotoSellMeAlbum;

  @NonNull
  public final Button buttonPopupPhotoSellMeCamera;

  @NonNull
  public final Button buttonPopupPhotoSellMeCancel;

  @NonNull
  public final ImageButton imageButtonPopupPhotoClose;

  /**
   * This group and linearlayoutSellMe are both required, so bind fails if either is absent from
   * the layout.
   */
  @NonNull
  public final LinearLayout linearlayoutCommon;

  @NonNull
  public final LinearLayout linearlayoutSellMe;

  @NonNull
  public final TextView textViewPopupPhotoTitle;

  @NonNull
  public final View viewPopupPhoto;

  /**
   * Shorthand for inflating with no parent: the root gets no layout params from a container and is
   * not attached to anything.
   */
  @NonNull
  public static CoPopupphotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true. The parent then only
   * supplies layout params during inflation, and the view is added by hand, so bind always
   * receives the layout's own root rather than the parent. Passing attachToParent true with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static CoPopupphotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.co_popupphoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of rootView and builds the binding. Otherwise it throws
   * NullPointerException naming the first id that was not found.
   */
  @NonNull
  public static CoPopupphotoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Any failed lookup breaks straight out of this labeled block to the error path below, while
    // id still holds the id just searched. For example, if the camera button is absent, id equals
    // ViewIds.button_PopupPhoto_Camera and the eight later lookups never run.
    missingId: {
      id = ViewIds.button_PopupPhoto_Album;
      Button buttonPopupPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupPhotoAlbum == null) {
        break missingId;
      }

      id = ViewIds.button_PopupPhoto_Camera;
      Button buttonPopupPhotoCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupPhotoCamera == null) {
        break missingId;
      }

      id = ViewIds.button_PopupPhoto_SellMe_Album;
      Button buttonPopupPhotoSellMeAlbum = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupPhotoSellMeAlbum == null) {
        break missingId;
      }

      id = ViewIds.button_PopupPhoto_SellMe_Camera;
      Button buttonPopupPhotoSellMeCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupPhotoSellMeCamera == null) {
        break missingId;
      }

      id = ViewIds.button_PopupPhoto_SellMe_Cancel;
      Button buttonPopupPhotoSellMeCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPopupPhotoSellMeCancel == null) {
        break missingId;
      }

      id = ViewIds.imageButton_PopupPhoto_Close;
      ImageButton imageButtonPopupPhotoClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPopupPhotoClose == null) {
        break missingId;
      }

      id = ViewIds.linearlayout_Common;
      LinearLayout linearlayoutCommon = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutCommon == null) {
        break missingId;
      }

      id = ViewIds.linearlayout_SellMe;
      LinearLayout linearlayoutSellMe = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSellMe == null) {
        break missingId;
      }

      id = ViewIds.textView_PopupPhoto_Title;
      TextView textViewPopupPhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPopupPhotoTitle == null) {
        break missingId;
      }

      id = ViewIds.view_PopupPhoto;
      View viewPopupPhoto = ViewBindings.findChildViewById(rootView, id);
      if (viewPopupPhoto == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast of rootView is the last thing that
      // can fail.
      return new CoPopupphotoBinding((ConstraintLayout) rootView, buttonPopupPhotoAlbum,
          buttonPopupPhotoCamera, buttonPopupPhotoSellMeAlbum, buttonPopupPhotoSellMeCamera,
          buttonPopupPhotoSellMeCancel, imageButtonPopupPhotoClose, linearlayoutCommon,
          linearlayoutSellMe, textViewPopupPhotoTitle, viewPopupPhoto);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private CoPopupphotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonPopupPhotoAlbum, @NonNull Button buttonPopupPhotoCamera,
      @NonNull Button buttonPopupPhotoSellMeAlbum, @NonNull Button buttonPopupPhotoSellMeCamera,
      @NonNull Button buttonPopupPhotoSellMeCancel, @NonNull ImageButton imageButtonPopupPhotoClose,
      @NonNull LinearLayout linearlayoutCommon, @NonNull LinearLayout linearlayoutSellMe,
      @NonNull TextView textViewPopupPhotoTitle, @NonNull View viewPopupPhoto) {
    this.rootView = rootView;
    this.buttonPopupPhotoAlbum = buttonPopupPhotoAlbum;
    this.buttonPopupPhotoCamera = buttonPopupPhotoCamera;
    this.buttonPopupPhotoSellMeAlbum = buttonPopupPhotoSellMeAlbum;
    this.buttonPopupPhotoSellMeCamera = buttonPopupPhotoSellMeCamera;
    this.buttonPopupPhotoSellMeCancel = buttonPopupPhotoSellMeCancel;
    this.imageButtonPopupPhotoClose = imageButtonPopupPhotoClose;
    this.linearlayoutCommon = linearlayoutCommon;
    this.linearlayoutSellMe = linearlayoutSellMe;
    this.textViewPopupPhotoTitle = textViewPopupPhotoTitle;
    this.viewPopupPhoto = viewPopupPhoto;
  }

  /**
   * Returns the ConstraintLayout passed to bind, typed narrower than the View that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
