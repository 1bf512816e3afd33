/*
 * Binds a LinearLayout-rooted row layout in which a CircleImageView, a nested LinearLayout and
 * five TextViews are found by ID and kept as final fields. inflate creates the view tree, adds it
 * to parent only when asked, and passes it to bind. bind checks the seven IDs in a fixed order and
 * builds the instance only when every one is found. Otherwise it throws a NullPointerException
 * with the resource name of the first ID it could not find.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.hdodenhof.circleimageview.CircleImageView;

import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SbChannelsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as CircleImageView, so the view under this ID in the layout must be of that class or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView imageViewChannelsPhoto;

  /**
   * Found by ID among the views under the root, so it is a separate container, not the object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayoutChannelsRow;

  @NonNull
  public final TextView textViewChannelsCarName;

  @NonNull
  public final TextView textViewChannelsCount;

  @NonNull
  public final TextView textViewChannelsDate;

  @NonNull
  public final TextView textViewChannelsMsg;

  @NonNull
  public final TextView textViewChannelsTitle;

  private SbChannelsRowBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imageViewChannelsPhoto,
      @NonNull LinearLayout linearLayoutChannelsRow, @NonNull TextView textViewChannelsCarName,
      @NonNull TextView textViewChannelsCount, @NonNull TextView textViewChannelsDate,
      @NonNull TextView textViewChannelsMsg, @NonNull TextView textViewChannelsTitle) {
    this.rootView = rootView;
    this.imageViewChannelsPhoto = imageViewChannelsPhoto;
    this.linearLayoutChannelsRow = linearLayoutChannelsRow;
    this.textViewChannelsCarName = textViewChannelsCarName;
    this.textViewChannelsCount = textViewChannelsCount;
    this.textViewChannelsDate = textViewChannelsDate;
    this.textViewChannelsMsg = textViewChannelsMsg;
    this.textViewChannelsTitle = textViewChannelsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbChannelsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbChannelsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attachToRoot is false so the root is attached
    // at most once, by the addView below.
    View root = inflater.inflate(LayoutIds.sb_channels_row, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbChannelsRowBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, so later IDs are never checked and the throw below
    // reports only the first one missing.
    missingId: {
      id = app.main.ViewIds.imageView_Channels_Photo;
      // findChildViewById returns null when no view under rootView has the ID, which leads to the
      // break below.
      CircleImageView imageViewChannelsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChannelsPhoto == null) {
        break missingId;
      }

      id = app.main.ViewIds.linearLayout_Channels_Row;
      LinearLayout linearLayoutChannelsRow = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutChannelsRow == null) {
        break missingId;
      }

      id = app.main.ViewIds.textView_Channels_CarName;
      TextView textViewChannelsCarName = ViewBindings.findChildViewById(rootView, id);
      if (textViewChannelsCarName == null) {
        break missingId;
      }

      id = app.main.ViewIds.textView_Channels_Count;
      TextView textViewChannelsCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewChannelsCount == null) {
        break missingId;
      }

      id = app.main.ViewIds.textView_Channels_Date;
      TextView textViewChannelsDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewChannelsDate == null) {
        break missingId;
      }

      id = app.main.ViewIds.textView_Channels_Msg;
      TextView textViewChannelsMsg = ViewBindings.findChildViewById(rootView, id);
      if (textViewChannelsMsg == null) {
        break missingId;
      }

      id = app.main.ViewIds.textView_Channels_Title;
      TextView textViewChannelsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewChannelsTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven lookups succeed; a root of another
      // type throws ClassCastException here.
      return new SbChannelsRowBinding((LinearLayout) rootView, imageViewChannelsPhoto,
          linearLayoutChannelsRow, textViewChannelsCarName, textViewChannelsCount,
          textViewChannelsDate, textViewChannelsMsg, textViewChannelsTitle);
    }
    // Worked case: if the photo, row layout and car-name lookups succeed but
    // textView_Channels_Count is absent, id was last set to that ID, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
