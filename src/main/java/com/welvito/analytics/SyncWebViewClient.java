/*
 * Answers the first resource request a WebView makes by fetching that URL itself through OkHttp
 * with two ID headers added, then leaves every later request to the WebView's normal loading. Both
 * interception overloads share one per-instance flag, so a client intercepts exactly one request
 * in its lifetime.
 */
package com.welvito.analytics;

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

public class SyncWebViewClient extends WebViewClient {
    /**
     * Set by whichever overload sees the first request and never reset.
     */
    private boolean isChecked = false;

    /**
     * Copied from ParameterManager when the client is created, so later changes there are not seen
     * by this instance.
     */
    private String adId = ParameterManager.adId;
    private String maId = ParameterManager.maId;

    public SyncWebViewClient() {
        super();
    }

    /**
     * Turns on JavaScript and exposes the bridge to page scripts under the global name
     * MoleculeAgent; the no-argument constructor does neither.
     */
    public SyncWebViewClient(Activity activity, WebView wv) {
        super();
        wv.getSettings().setJavaScriptEnabled(true);
        wv.addJavascriptInterface(new MoleculeAgentBridge(activity), "MoleculeAgent");
    }

    private Map<String, String> getCustomHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        String wpaid = adId, maid = maId;
        headers.put("wpaid", wpaid);
        headers.put("maId", maid);
        return headers;
    }

    private WebResourceResponse getNewResponse(String url) {
        WebResourceResponse wrr = null;
        try {
            //OkHttpClient 로 URL에 헤더를 추가하여 요청한다.
            OkHttpClient okHttpClient = new OkHttpClient();
            Request.Builder builder = new Request.Builder().url(url.trim()).addHeader("wpaid", adId).addHeader("maid", maId);
            Request request = builder.build();

            // Blocks the calling thread until the response arrives; only the body, media type and
            // charset are handed on, not the status code or headers.
            okhttp3.Response response = okHttpClient.newCall(request).execute();

            //위 실행 결과가 담긴 response를 얻어와서 WebResourceResponse에 넣어준다.
            okhttp3.MediaType contentType = response.body().contentType();
            // For "text/html; charset=EUC-KR" this yields mime "text/html" and encoding "EUC-KR";
            // with no charset the encoding is utf-8, and with no content type the mime is null.
            String mimeType = contentType != null ? contentType.type() + "/" + contentType.subtype() : null;
            String encoding = contentType != null && contentType.charset() != null ? contentType.charset().name() : "utf-8";
            wrr = new WebResourceResponse(mimeType, encoding, response.body().byteStream());

            return wrr;
        } catch (IOException e) {
            // A null result makes the WebView load the URL itself, though the single interception
            // is already used up.
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        //최초 요청만 헤더를 추가한 요청의 응답으로 대신하고, 이후 요청은 기본 동작을 그대로 사용한다.
        if (isChecked)
            return super.shouldInterceptRequest(view, request);
        else {
            isChecked = true;
            return getNewResponse(request.getUrl().toString());
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        //최초 요청만 헤더를 추가한 요청의 응답으로 대신하고, 이후 요청은 기본 동작을 그대로 사용한다.
        if (isChecked)
            return super.shouldInterceptRequest(view, url);
        else {
            isChecked = true;
            return getNewResponse(url);
        }
    }

}
