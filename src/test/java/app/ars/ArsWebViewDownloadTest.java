package app.ars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.DownloadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import kr.co.sellefen.wiseportalweb.web.activity.WebViewActivity;

/** The ARS web screen loads the page it is started with, and a download from the page goes to the system's download manager. */
@RunWith(RobolectricTestRunner.class)
public class ArsWebViewDownloadTest {

    @Test
    public void downloadFromArsPageIsHandedToDownloadManager() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("accessURL", "https://127.0.0.1:47443/contents/call/1")
                .putExtra("httpMethod", "GET")
                .putExtra("execute_type", "normal");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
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
        controller.pause().stop().destroy();
    }

    private static SmartWebView findSmartWebView(WebViewActivity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return (SmartWebView) content.getChildAt(0);
    }
}
