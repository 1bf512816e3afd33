/*
 * Turns on JavaScript for the given WebView and exposes a MoleculeBridge, built from the activity
 * and view, to page scripts under the name Molecule.
 */
package com.tg360.moleculeuniversal.moleculeads;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SyncWebViewClient extends WebViewClient {

	public SyncWebViewClient(Activity activity, WebView webview) {
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.addJavascriptInterface(new MoleculeBridge(activity, webview), "Molecule");
	}

}
