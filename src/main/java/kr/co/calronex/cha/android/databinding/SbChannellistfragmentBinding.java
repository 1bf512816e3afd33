/*
 * Binds a LinearLayout-rooted layout in which a TextInputEditText, a nested LinearLayout, a
 * RecyclerView, a SwipeRefreshLayout and two TextViews are found by ID and exposed as final
 * fields. inflate builds the view tree from the layout resource, attaches it to parent only when
 * asked, and delegates to bind. bind resolves the six IDs in a fixed order and throws a
 * NullPointerException naming the first absent one. As a result, every field of a returned binding
 * is non-null.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import app.main.LayoutIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SbChannellistfragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editTextChannelListFragmentSearchField;

  /**
   * Looked up by ID among the views under the root, so it is a child container and not the object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayoutChannelListFragment;

  @NonNull
  public final RecyclerView recyclerViewChannelListFragment;

  @NonNull
  public final SwipeRefreshLayout swiperefreshLayoutChannelListFragment;

  @NonNull
  public final TextView textViewBack;

  @NonNull
  public final TextView textViewChannelListFragmentNoti;

  private SbChannellistfragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editTextChannelListFragmentSearchField,
      @NonNull LinearLayout linearLayoutChannelListFragment,
      @NonNull RecyclerView recyclerViewChannelListFragment,
      @NonNull SwipeRefreshLayout swiperefreshLayoutChannelListFragment,
      @NonNull TextView textViewBack, @NonNull TextView textViewChannelListFragmentNoti) {
    this.rootView = rootView;
    this.editTextChannelListFragmentSearchField = editTextChannelListFragmentSearchField;
    this.linearLayoutChannelListFragment = linearLayoutChannelListFragment;
    this.recyclerViewChannelListFragment = recyclerViewChannelListFragment;
    this.swiperefreshLayoutChannelListFragment = swiperefreshLayoutChannelListFragment;
    this.textViewBack = textViewBack;
    this.textViewChannelListFragmentNoti = textViewChannelListFragmentNoti;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbChannellistfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the returned root has no parent layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbChannellistfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to work out layout params; attachToRoot stays false
    // so that the addView below is the single place where attaching happens.
    View root = inflater.inflate(LayoutIds.sb_channellistfragment, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbChannellistfragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block, skipping the return, so control reaches
    // the throw with id set to the failing ID.
    missingId: {
      id = app.main.ViewIds.editText_ChannelListFragment_SearchField;
      // The generic lookup result is cast to the field's declared class on assignment; a view of
      // another class under this ID throws ClassCastException rather than giving null.
      TextInputEditText editTextChannelListFragmentSearchField = ViewBindings.findChildViewById(rootView, id);
      if (editTextChannelListFragmentSearchField == null) {
        break missingId;
      }

      id = app.main.ViewIds.linearLayout_ChannelListFragment;
      LinearLayout linearLayoutChannelListFragment = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutChannelListFragment == null) {
        break missingId;
      }

      id = app.main.ViewIds.recyclerView_ChannelListFragment;
      RecyclerView recyclerViewChannelListFragment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChannelListFragment == null) {
        break missingId;
      }

      id = app.main.ViewIds.swiperefreshLayout_ChannelListFragment;
      SwipeRefreshLayout swiperefreshLayoutChannelListFragment = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshLayoutChannelListFragment == null) {
        break missingId;
      }

      id = app.main.ViewIds.textView_Back;
      TextView textViewBack = ViewBindings.findChildViewById(rootView, id);
      if (textViewBack == null) {
        break missingId;
      }

      id = app.main.ViewIds.textView_ChannelListFragment_Noti;
      TextView textViewChannelListFragmentNoti = ViewBindings.findChildViewById(rootView, id);
      if (textViewChannelListFragmentNoti == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; it runs only after all six lookups have passed.
      return new SbChannellistfragmentBinding((LinearLayout) rootView,
          editTextChannelListFragmentSearchField, linearLayoutChannelListFragment,
          recyclerViewChannelListFragment, swiperefreshLayoutChannelListFragment, textViewBack,
          textViewChannelListFragmentNoti);
    }
    // Worked case: if the search field and the nested LinearLayout are found but the RecyclerView
    // is not, id was last set to recyclerView_ChannelListFragment, and that resource name ends up
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
