package app.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import android.webkit.DownloadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import kr.co.sellefen.wiseportalweb.activity.WebInterfaceActivity;
import kr.co.sellefen.wiseportalweb.web.activity.WebViewActivity;

/** The ARS web screen: it loads the page it is started with, a download from the page goes to the system's download manager, the page's camera and microphone request waits for both permissions, and a certificate error asks the user; the interface activity's bind mode opens it. */
@RunWith(RobolectricTestRunner.class)
public class ArsWebViewTest {

    @Test
    public void downloadFromArsPageIsHandedToDownloadManager() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<WebViewActivity> controller = openArsPage();
        WebViewActivity activity = controller.get();

        SmartWebView webView = findSmartWebView(activity);
        assertEquals("https://127.0.0.1:47443/contents/call/1", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" SMART_IVR_Client/4.2.0"));

        DownloadListener listener = shadowOf(webView).getDownloadListener();
        listener.onDownloadStart("https://127.0.0.1:47443/contents/files/guide.pdf", "UA",
                "inline; filename=\"guide.pdf\"", "application/pdf", 1234L);

        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        assertEquals(1, shadowDm.getRequestCount());
        DownloadManager.Request enqueued = null;
        for (long id = 0; enqueued == null && id < 1000; id++) { // the shadow's ids run on across tests
            enqueued = shadowDm.getRequest(id);
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(enqueued);
        assertEquals("https://127.0.0.1:47443/contents/files/guide.pdf", request.getUri().toString());
        assertEquals("application/pdf", request.getMimeType().toString());
        assertEquals("guide.pdf", request.getTitle().toString());

        // A file name without an extension, sent as an attachment
        listener.onDownloadStart("https://127.0.0.1:47443/contents/files/terms", "UA",
                "attachment; filename=\"terms\"", "text/plain", 10L);
        assertEquals(2, shadowDm.getRequestCount());
        DownloadManager.Request second = null;
        for (long id = 0; second == null && id < 1000; id++) {
            DownloadManager.Request r = shadowDm.getRequest(id);
            if (r != null && shadowOf(r).getUri().toString().endsWith("/terms")) second = r;
        }
        assertEquals("terms", shadowOf(second).getTitle().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void pageAskingForCameraAndMicrophoneIsGrantedOnceBothAreGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<WebViewActivity> controller = openArsPage();
        WebViewActivity activity = controller.get();
        final int[] grants = {0};
        PermissionRequest request = new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://127.0.0.1:47443"); }
            @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE}; }
            @Override public void grant(String[] resources) { grants[0]++; }
            @Override public void deny() { }
        };

        shadowOf(findSmartWebView(activity)).getWebChromeClient().onPermissionRequest(request);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grants[0]);
        activity.onRequestPermissionsResult(1008, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, grants[0]);
        controller.pause().stop().destroy();
    }

    @Test
    public void certificateErrorOfArsPageAsksTheUserAndPassesTheChoiceOn() throws Exception {
        ActivityController<WebViewActivity> controller = openArsPage();
        SmartWebView webView = findSmartWebView(controller.get());

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("ars-loopback.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        X509Certificate cert = (X509Certificate) keyStore.getCertificate("ars");
        final StringBuilder choice = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                choice.append("proceed");
            }

            @Override
            public void cancel() {
                choice.append("cancel");
            }
        };
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler,
                new SslError(SslError.SSL_EXPIRED, cert, "https://127.0.0.1:47443/contents/call/1"));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        Context context = controller.get();
        assertEquals(context.getString(app.resources.StringResources.ssl_error_message_start)
                        + context.getString(app.resources.StringResources.ssl_error_msg_expired)
                        + context.getString(app.resources.StringResources.ssl_error_message_end),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", choice.toString());
        controller.pause().stop().destroy();
    }

    /** The library's interface activity started in bind mode runs its message: the ARS page opens and the last third-party flag clears. */
    @Test
    public void bindModeOfTheInterfaceActivityOpensTheArsPage() {
        Context app = RuntimeEnvironment.getApplication();
        ArsPreferences.getInstance().putBoolean(app, "RT_LAST_3RD", true);
        Intent intent = new Intent(app, WebInterfaceActivity.class).putExtra("mode", "bind")
                .putExtra("accessURL", "/call/7").putExtra("phoneNumber", "01012345678").putExtra("requestTime", "1");
        Robolectric.buildActivity(WebInterfaceActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ArsPreferences.getInstance().getBoolean(app, "RT_LAST_3RD"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("https://127.0.0.1:47443/") && opened.getDataString().endsWith("/call/7"));
    }

    /** The ARS web screen started on the ARS server's call page. */
    private static ActivityController<WebViewActivity> openArsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("accessURL", "https://127.0.0.1:47443/contents/call/1")
                .putExtra("httpMethod", "GET")
                .putExtra("execute_type", "normal");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static SmartWebView findSmartWebView(WebViewActivity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return (SmartWebView) content.getChildAt(0);
    }
}
