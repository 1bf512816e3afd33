/*
 * Binds the co_webcommonfragment layout, a LinearLayout root holding a WebView and a Facebook
 * login library LoginButton. bind takes the root itself as linearLayoutCoWebCommonMain, then looks
 * up the two children in order and throws naming the first missing one. Either inflate method ends
 * in bind. getRoot returns the same LinearLayout as linearLayoutCoWebCommonMain.
 */
package kr.co.calronex.cha.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class CoWebcommonfragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root cast.
   */
  @NonNull
  public final LinearLayout linearLayoutCoWebCommonMain;

  @NonNull
  public final WebView webViewWebCommonFragment;

  @NonNull
  public final LoginButton webViewWebCommonFragmentFacebook;

  @NonNull
  public static CoWebcommonfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent gives only layout params during inflation, and attaching is done separately so bind
   * sees the layout root. A null parent with attachToParent true throws NullPointerException at
   * addView.
   */
  @NonNull
  public static CoWebcommonfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.co_webcommonfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoWebcommonfragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // The root is used directly, so this cast runs before any lookup. A root of another type
      // fails here with ClassCastException rather than the missing-view error.
      LinearLayout linearLayoutCoWebCommonMain = (LinearLayout) rootView;

      id = ViewIds.webView_WebCommonFragment;
      WebView webViewWebCommonFragment = ViewBindings.findChildViewById(rootView, id);
      if (webViewWebCommonFragment == null) {
        break missingId;
      }

      // If this lookup fails, id holds this id, so the message names the LoginButton and not the
      // WebView.
      id = ViewIds.webView_WebCommonFragment_Facebook;
      LoginButton webViewWebCommonFragmentFacebook = ViewBindings.findChildViewById(rootView, id);
      if (webViewWebCommonFragmentFacebook == null) {
        break missingId;
      }

      return new CoWebcommonfragmentBinding((LinearLayout) rootView, linearLayoutCoWebCommonMain,
          webViewWebCommonFragment, webViewWebCommonFragmentFacebook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private CoWebcommonfragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutCoWebCommonMain,
      @NonNull WebView webViewWebCommonFragment,
      @NonNull LoginButton webViewWebCommonFragmentFacebook) {
    this.rootView = rootView;
    this.linearLayoutCoWebCommonMain = linearLayoutCoWebCommonMain;
    this.webViewWebCommonFragment = webViewWebCommonFragment;
    this.webViewWebCommonFragmentFacebook = webViewWebCommonFragmentFacebook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
