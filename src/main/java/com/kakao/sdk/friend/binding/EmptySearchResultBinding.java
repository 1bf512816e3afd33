/*
 * Inflates the empty-search-result layout and exposes its root LinearLayout and message TextView.
 * inflate optionally adds the view to the parent, then insists that the text child exists,
 * throwing a NullPointerException that names the missing resource otherwise.
 */
package com.kakao.sdk.friend.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.sdk.friend.R;

import s1.a_2;
import s1.b_2;

public final class EmptySearchResultBinding implements a_2 {
  public final LinearLayout rootView;

  public final TextView emptySearchResultText;

  public EmptySearchResultBinding(LinearLayout rootView,
      TextView emptySearchResultText) {
    this.rootView = rootView;
    this.emptySearchResultText = emptySearchResultText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static EmptySearchResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kakao_sdk_empty_search_result_text, parent, false);
    // Attaching happens before the child lookup, so if the lookup fails the view has already been
    // added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    int id = R.id.empty_search_result_text;
    TextView emptySearchResultText = (TextView) b_2.findChildViewById(root, id);
    if (emptySearchResultText == null) {
      // getResourceName turns the numeric id into its readable package:type/entry form, so the
      // message names the view, for example ending in id/empty_search_result_text.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new EmptySearchResultBinding((LinearLayout) root, emptySearchResultText);
  }
}
