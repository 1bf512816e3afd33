/*
 * Exposes methods that JavaScript in a WebView can call to close the hosting activity, or to open
 * another app or a browser with an ACTION_VIEW intent. Each method then reports the outcome
 * through a JavaScript callback in the page. JavascriptInterface calls arrive on a WebView
 * background thread. Each method therefore only logs and posts a Runnable to the Handler, which
 * runs the work on the thread that built the bridge. The page must define
 * executeApplicationCallback and executeBrowserCallback to receive 'true' or 'false'.
 */
package app.ars;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 他アプリの起動、ARS画面を終了する
 */
public final class WebArsBridge {

    public final Context context;
    public final WebView webView;
    public final Activity activity;
    /**
     * new Handler() binds to the Looper of the constructing thread. The bridge must therefore be
     * built on a Looper thread, normally the main thread, for the WebView and activity calls to
     * work.
     */
    public final Handler handler = new Handler();

    /**
     * context and activity refer to the same object; context is the one used to start intents.
     */
    public WebArsBridge(Activity activity, WebView webView) {
        this.context = activity;
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void closeWebARS() {
        Logger.log("closeWebARS:");

        // Posting moves the finish call off the JavaScript thread onto the Handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (activity != null) {
                        // finishAndRemoveTask also removes the task from the recents list, unlike
                        // plain finish.
                        activity.finishAndRemoveTask();
                    }
                } catch (Exception e) {
                    Logger.log(Log.ERROR, null, e.getMessage());
                }
            }
        });
    }

    /**
     * @param scheme schemeのstring
     * @param host hostのstring
     * @param params 分解された値のstring
     * @param closeWv webViewを終了させるか否か
     */
    @JavascriptInterface
    @SuppressWarnings("unused")
    public void executeApplication(String scheme, String host, String params, boolean closeWv) {
        Logger.log(TextConcat.concat("scheme:", scheme));
        Logger.log("host:" + host);
        Logger.log("params:" + params);
        Logger.log("closeWv:" + closeWv);

        handler.post(new Runnable() {
            @Override
            public void run() {
                // scheme://host?params
                String url = scheme + "://" + host + "?" + params;
                Logger.log(TextConcat.concat("url:", url));

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets the target activity start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    // If no app can handle the URL, startActivity throws
                    // ActivityNotFoundException, and the catch turns that into the 'false'
                    // callback.
                    context.startActivity(intent);

                    // When closeWv is true, the page gets no callback on either success or
                    // failure. On success this path uses finish, which keeps the task, while
                    // executeBrowser uses finishAndRemoveTask.
                    if (closeWv) {
                        if (activity != null) {
                            activity.finish();
                        }
                    } else {
                        webView.loadUrl("javascript:executeApplicationCallback('true')");
                    }
                } catch (Exception e) {
                    if (closeWv) {
                        // ignore
                    } else {
                        webView.loadUrl("javascript:executeApplicationCallback('false')");
                    }
                    Logger.log(e);
                }
            }
        });
    }

    /**
     * @param url ブラウザで開くURL
     * @param closeWv webViewを終了させるか否か
     */
    @JavascriptInterface
    @SuppressWarnings("unused")
    public void executeBrowser(String url, boolean closeWv) {
        Logger.log(TextConcat.concat("url:", url));
        Logger.log("closeWv:" + closeWv);

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The url string goes into the intent unchanged; a URL no app can handle leads to
                // the catch below.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    context.startActivity(intent);
                    if (closeWv) {
                        if (activity != null) {
                            activity.finishAndRemoveTask();
                        }
                    } else {
                        webView.loadUrl("javascript:executeBrowserCallback('true')");
                    }
                } catch (Exception e) {
                    if (closeWv) {
                        // ignore
                    } else {
                        webView.loadUrl("javascript:executeBrowserCallback('false')");
                    }
                    // Only the exception's message is logged here, not the full exception.
                    Logger.log(Log.ERROR, null, e.getMessage());
                }
            }
        });
    }

}
