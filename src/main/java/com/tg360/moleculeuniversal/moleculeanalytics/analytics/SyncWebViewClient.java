/*
 * A WebViewClient that fetches only the first intercepted resource itself, through OkHttp with the
 * adId and maId values added as request headers, and leaves all later requests to the default
 * handling. The two-argument constructor also enables JavaScript and exposes a MoleculeAgentBridge
 * to the page as "MoleculeAgent".
 */
package com.tg360.moleculeuniversal.moleculeanalytics.analytics;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SyncWebViewClient extends WebViewClient {

    /**
     * Per-instance flag; it lets this client fetch only one request.
     */
    private boolean isChecked = false;
    /**
     * Copied once when the instance is created, so later changes to ParameterManager's static
     * fields are not seen.
     */
    private String adId = ParameterManager.adId;
    private String maId = ParameterManager.maId;

    public SyncWebViewClient() {
    }

    private Map<String, String> getCustomHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("wpaid", adId);
        headers.put("maId", maId);

        return headers;
    }

    private WebResourceResponse getNewResponse(String url) {
        try {
            // Blocking call; the WebView reads the returned body stream.
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url.trim())
                    .addHeader("wpaid", adId)
                    .addHeader("maid", maId)
                    .build();
            Response response = httpClient.newCall(request).execute();
            okhttp3.MediaType contentType = response.body().contentType();

            // The MIME type is built from type and subtype only, and the charset defaults to
            // "utf-8" when none is given.
            return new WebResourceResponse(
                    contentType != null ? contentType.type() + "/" + contentType.subtype() : null,
                    contentType != null && contentType.charset() != null ? contentType.charset().name() : "utf-8",
                    response.body().byteStream()
            );
        } catch (IOException e) {
            // Returning null lets the WebView load the resource itself.
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        if (isChecked) {
            return super.shouldInterceptRequest(view, request);
        }

        // The flag is set before fetching, so a failed fetch is not retried.
        isChecked = true;
        return getNewResponse(request.getUrl().toString());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Constructor.
     *
     * @param activity Activity.
     * @param webView WebView Instance.
     */
    public SyncWebViewClient(Activity activity, WebView webView) {
        super();

        // JavaScript must be on for page scripts to call the bridge registered as "MoleculeAgent".
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new MoleculeAgentBridge(activity), "MoleculeAgent");
    }

    /**
     * Override shouldOverrideUrlLoading.
     *
     * @param view        View.
     * @param urlNewString String of URL.
     * @return Super.shouldOverrideUrlLoading
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
        return super.shouldOverrideUrlLoading(view, urlNewString);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (isChecked) {
            return super.shouldInterceptRequest(view, url);
        }

        isChecked = true;
        return getNewResponse(url);
    }
}
