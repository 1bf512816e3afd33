/*
 * Binds the fragment_model_item layout: a LinearLayout root holding a card area, a chevron, a
 * checkbox, a nested RecyclerView, a divider line, a maker count, and the model image, name and
 * year. Both inflate methods funnel into bind, which resolves eight children by id in declaration
 * order. It stops at the first one absent and throws with that id's resource name.
 * linearLayoutBack is not looked up: it is the root view itself, so the holder exposes the root
 * under two names.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class FragmentModelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardArea;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final CheckBox itemNumber;

  /**
   * bind only finds this view; no adapter or layout manager is set on it by this class.
   */
  @NonNull
  public final RecyclerView itemSub;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout linearLayoutBack;

  @NonNull
  public final TextView makerCount;

  @NonNull
  public final ImageView modelImage;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final TextView modelYear;

  private FragmentModelItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardArea,
      @NonNull ImageView chevron, @NonNull CheckBox itemNumber, @NonNull RecyclerView itemSub,
      @NonNull View line, @NonNull LinearLayout linearLayoutBack, @NonNull TextView makerCount,
      @NonNull ImageView modelImage, @NonNull TextView modelName, @NonNull TextView modelYear) {
    this.rootView = rootView;
    this.cardArea = cardArea;
    this.chevron = chevron;
    this.itemNumber = itemNumber;
    this.itemSub = itemSub;
    this.line = line;
    this.linearLayoutBack = linearLayoutBack;
    this.makerCount = makerCount;
    this.modelImage = modelImage;
    this.modelName = modelName;
    this.modelYear = modelYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflated root gets layout params from it. Attaching happens in
    // the next step, and with attachToParent true a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(LayoutIds.fragment_model_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModelItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = ViewIds.cardArea;
      LinearLayout cardArea = ViewBindings.findChildViewById(rootView, id);
      if (cardArea == null) {
        break missingId;
      }

      id = ViewIds.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = ViewIds.item_number;
      CheckBox itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = ViewIds.item_sub;
      RecyclerView itemSub = ViewBindings.findChildViewById(rootView, id);
      if (itemSub == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // No id is assigned before this cast, so id still holds ViewIds.line. A root that is not a
      // LinearLayout fails here with ClassCastException rather than with the missing-view error.
      LinearLayout linearLayoutBack = (LinearLayout) rootView;

      id = ViewIds.makerCount;
      TextView makerCount = ViewBindings.findChildViewById(rootView, id);
      if (makerCount == null) {
        break missingId;
      }

      id = ViewIds.modelImage;
      ImageView modelImage = ViewBindings.findChildViewById(rootView, id);
      if (modelImage == null) {
        break missingId;
      }

      id = ViewIds.modelName;
      TextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      id = ViewIds.modelYear;
      TextView modelYear = ViewBindings.findChildViewById(rootView, id);
      if (modelYear == null) {
        break missingId;
      }

      return new FragmentModelItemBinding((LinearLayout) rootView, cardArea, chevron, itemNumber,
          itemSub, line, linearLayoutBack, makerCount, modelImage, modelName, modelYear);
    }
    // For example, if cardArea, chevron, item_number and item_sub are found but line is not, the
    // break leaves id at ViewIds.line and the message names that resource. getResourceName throws
    // Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
