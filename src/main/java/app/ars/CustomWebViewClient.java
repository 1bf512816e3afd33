package app.ars;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.resources.StringResources;

import java.net.URISyntaxException;

public final class CustomWebViewClient extends WebViewClient {
    public static boolean handleUrl(WebView webView, String str) {
        Intent intent;
        if (TextUtils.isEmpty(str)) {
            Logger.log("url is empty");
            return true;
        } else if (str.startsWith("http")) {
            Logger.log("url is http");
            return false;
        } else {
            try {
                intent = Intent.parseUri(str, 1);
            } catch (URISyntaxException e) {
                Logger.log(5, null, "Bad URI " + str + ": " + e.getMessage(), new Object[0]);
                return false;
            }
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            Intent selector = intent.getSelector();
            if (selector != null) {
                selector.addCategory("android.intent.category.BROWSABLE");
                selector.setComponent(null);
            }
            intent.putExtra("com.android.browser.application_id", webView.getContext().getPackageName());
            intent.addFlags(67108864);
            intent.addFlags(268435456);
            try {
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
                Logger.log(5, null, "No application can handle ".concat(str), new Object[0]);
            }
            return true;
        }
    }

    @Override
    public final void doUpdateVisitedHistory(WebView webView, String str, boolean isReload) {
        super.doUpdateVisitedHistory(webView, str, isReload);
        Logger.log("doUpdateVisitedHistory url:" + str + ", isReload:" + isReload);
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        String format = TextConcat.concat("onPageStarted url:", str);
        Logger.log(format);
    }

    @Override
    public final void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
        String str;
        Logger.log(6, null, "onReceivedSslError", new Object[0]);
        final Context context = webView.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String string = context.getString(StringResources.ssl_error_message_start);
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
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String uri = webResourceRequest.getUrl().toString();
        Logger.log("shouldOverrideUrlLoading2 url:" + uri);
        return handleUrl(webView, uri);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        String format = TextConcat.concat("shouldOverrideUrlLoading1 url:", str);
        Logger.log(format);
        return handleUrl(webView, str);
    }
}
