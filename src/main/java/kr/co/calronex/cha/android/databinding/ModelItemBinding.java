/*
 * Holds typed references to the views of the model_item layout, so callers can reach them without
 * repeated id lookups. inflate builds the view tree from LayoutIds.model_item and hands its root
 * to bind. bind looks up the seven child views in a fixed order and then either builds an instance
 * or throws, naming the first id it could not find. An instance only keeps the references and
 * never changes the views.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ModelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardArea;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final RecyclerView itemSub;

  @NonNull
  public final View line;

  @NonNull
  public final TextView modelCount;

  /**
   * Bound to ViewIds.modelCount, which is a different id from ViewIds.model_count behind
   * modelCount; the trailing 1 only keeps the two field names apart.
   */
  @NonNull
  public final TextView modelCount1;

  @NonNull
  public final TextView modelName;

  private ModelItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardArea,
      @NonNull ImageView chevron, @NonNull RecyclerView itemSub, @NonNull View line,
      @NonNull TextView modelCount, @NonNull TextView modelCount1, @NonNull TextView modelName) {
    this.rootView = rootView;
    this.cardArea = cardArea;
    this.chevron = chevron;
    this.itemSub = itemSub;
    this.line = line;
    this.modelCount = modelCount;
    this.modelCount1 = modelCount1;
    this.modelName = modelName;
  }

  /**
   * Each lookup runs only after the previous one succeeded. For a layout lacking both chevron and
   * line, id still holds ViewIds.chevron at the break, so only that name appears in the message.
   */
  public static ModelItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so that a missing view can be reported by name.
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

      id = ViewIds.model_count;
      TextView modelCount = ViewBindings.findChildViewById(rootView, id);
      if (modelCount == null) {
        break missingId;
      }

      id = ViewIds.modelCount;
      TextView modelCount1 = ViewBindings.findChildViewById(rootView, id);
      if (modelCount1 == null) {
        break missingId;
      }

      id = ViewIds.modelName;
      TextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and runs only after all seven children are found, so
      // a root of another type fails here with ClassCastException, not a missing-view error.
      return new ModelItemBinding((LinearLayout) rootView, cardArea, chevron, itemSub, line,
          modelCount, modelCount1, modelName);
    }
    // getResourceName turns the int id into its package:type/name string, so the message shows a
    // resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ModelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params; attaching is left to addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.model_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
