/*
 * Decides where WebView navigation goes and reports page events. Both shouldOverrideUrlLoading
 * overloads pass the URL to handleUrl, which lets http URLs load in the view and hands other
 * schemes to another app through an intent parsed from the URL. On an SSL error the load waits
 * behind a dialog whose message is built from the primary error code, and the user's choice either
 * proceeds or cancels through the handler. Page starts and history updates are only passed to
 * Logger.
 */
package app.ars;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.resources.StringResources;

import java.net.URISyntaxException;

public final class CustomWebViewClient extends WebViewClient {
    /**
     * Returns the value that shouldOverrideUrlLoading reports: true stops the WebView from loading
     * the URL, and false lets it load. A null or empty URL is blocked. Any URL starting with http,
     * which covers http: and https:, loads in place. Any other URL is parsed as an intent-scheme
     * URI.
     */
    public static boolean handleUrl(WebView webView, String url) {
        Intent intent;
        if (TextUtils.isEmpty(url)) {
            Logger.log("url is empty");
            return true;
        } else if (url.startsWith("http")) {
            Logger.log("url is http");
            return false;
        } else {
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                Logger.log(Log.WARN, null, "Bad URI " + url + ": " + e.getMessage());
                // An unparseable URI returns false, so the WebView still tries to load it itself.
                return false;
            }
            // Adding BROWSABLE and clearing the explicit component, on both the intent and its
            // selector, means only activities that accept browsable intents can be matched, by
            // action and data rather than by a class named in the URL.
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            Intent selector = intent.getSelector();
            if (selector != null) {
                selector.addCategory("android.intent.category.BROWSABLE");
                selector.setComponent(null);
            }
            // Tags the intent with this app's package name under the browser application id extra.
            // NEW_TASK lets startActivity run from whatever context the view holds, and CLEAR_TOP
            // clears activities above an existing instance of the target in its task.
            intent.putExtra("com.android.browser.application_id", webView.getContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
                // When no activity can handle the intent, the failure is only logged and true is
                // still returned, so the WebView does not load the non-http URL either.
                Logger.log(Log.WARN, null, "No application can handle ".concat(url));
            }
            return true;
        }
    }

    @Override
    public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
        Logger.log("doUpdateVisitedHistory url:" + url + ", isReload:" + isReload);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        Logger.log(TextConcat.concat("onPageStarted url:", url));
    }

    @Override
    public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
        String str;
        Logger.log(Log.ERROR, null, "onReceivedSslError");
        final Context context = webView.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String string = context.getString(StringResources.ssl_error_message_start);
        // Codes follow the SslError constants: 0 not yet valid, 1 expired, 2 host mismatch, 3
        // untrusted. Each of these adds its own text between the shared start and end strings, and
        // any other code gets only the start and end text.
        int primaryError = sslError.getPrimaryError();
        if (primaryError == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(string);
            sb.append(context.getString(StringResources.ssl_error_msg_not_valid));
            str = sb.toString();
        } else if (primaryError == 1) {
            StringBuilder sb = new StringBuilder();
            sb.append(string);
            sb.append(context.getString(StringResources.ssl_error_msg_expired));
            str = sb.toString();
        } else if (primaryError != 2) {
            if (primaryError == 3) {
                StringBuilder sb = new StringBuilder();
                sb.append(string);
                sb.append(context.getString(StringResources.ssl_error_msg_not_trusted));
                string = sb.toString();
            }
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append(string);
            messageBuilder.append(context.getString(StringResources.ssl_error_message_end));
            String message = messageBuilder.toString();
            builder.setTitle(context.getString(StringResources.ssl_error_title));
            builder.setMessage(message);
            builder.setPositiveButton(context.getString(StringResources.alert_bt_continue), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    sslErrorHandler.proceed();
                }
            });
            builder.setNegativeButton(context.getString(StringResources.alert_bt_cancel), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    sslErrorHandler.cancel();
                }
            });
            builder.create().show();
            return;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(string);
            sb.append(context.getString(StringResources.ssl_error_msg_host_mismatch));
            str = sb.toString();
        }
        // For example, primary error 1 gives the start text, then the expired text, then the end
        // text as the dialog message.
        string = str;
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(string);
        messageBuilder.append(context.getString(StringResources.ssl_error_message_end));
        String message = messageBuilder.toString();
        builder.setTitle(context.getString(StringResources.ssl_error_title));
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(StringResources.alert_bt_continue), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                sslErrorHandler.proceed();
            }
        });
        builder.setNegativeButton(context.getString(StringResources.alert_bt_cancel), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                sslErrorHandler.cancel();
            }
        });
        builder.create().show();
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        // Returning false lets the WebView handle every key event itself.
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // This request-based callback is the one used from API 24 on; its URL string goes through
        // the same handleUrl decision as the string overload.
        String uri = webResourceRequest.getUrl().toString();
        Logger.log("shouldOverrideUrlLoading2 url:" + uri);
        return handleUrl(webView, uri);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // String-based callback used before API 24; it makes the same decision through handleUrl.
        Logger.log(TextConcat.concat("shouldOverrideUrlLoading1 url:", url));
        return handleUrl(webView, url);
    }
}
