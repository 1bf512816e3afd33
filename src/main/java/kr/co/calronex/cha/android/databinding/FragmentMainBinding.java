/*
 * Holds typed references to the count text, progress bar and web view of the fragment_main layout,
 * whose root is a ConstraintLayout. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an existing view to bind directly. bind looks
 * each child up by id in a fixed order. It builds the holder only when all three are found and
 * otherwise throws, naming the first missing id.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final WebView webViewMain;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView countText,
      @NonNull ProgressBar progressbar, @NonNull WebView webViewMain) {
    this.rootView = rootView;
    this.countText = countText;
    this.progressbar = progressbar;
    this.webViewMain = webViewMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root that bind expects, while a
    // non-null parent still supplies its layout params. Attaching is done by addView below, which
    // throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(LayoutIds.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = ViewIds.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = ViewIds.webView_Main;
      WebView webViewMain = ViewBindings.findChildViewById(rootView, id);
      if (webViewMain == null) {
        break missingId;
      }

      return new FragmentMainBinding((ConstraintLayout) rootView, countText, progressbar,
          webViewMain);
    }
    // id still holds the lookup that failed. For example, with count_text found and progressbar
    // missing, the break leaves id at ViewIds.progressbar and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
