/*
 * Callbacks from an HTML ad web view: page finished, page error, redirect to a URL, and click.
 */
package com.tg360.moleculeuniversal.moleculeads.lib.ads.view;

import android.view.View;

public interface OnHtmlWebViewListener {
    void onPageFinished(View view);

    void onPageError();

    void onPageRedirect(View view, String url);

    void onClicked();
}
