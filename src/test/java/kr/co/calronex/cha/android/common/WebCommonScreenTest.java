package kr.co.calronex.cha.android.common;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import app.main.ViewIds;

/** WebCommon and PopupWebCommon as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class WebCommonScreenTest {

    @Test
    public void webCommonOpensIntentUrlWithAppAgentAndCookiesAndClosesOnPageCommand() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebCommon.class)
                .putExtra("targetUrl", "http://127.0.0.1:18080/public/app/notice.kbc");
        WebCommon screen = Robolectric.buildActivity(WebCommon.class, intent).setup().get();
        WebCommonFragment fragment = (WebCommonFragment) screen.getSupportFragmentManager().findFragmentById(ViewIds.container);
        assertNotNull(fragment.auth);
        WebView webView = fragment.getBinding().webViewWebCommonFragment;
        assertEquals("http://127.0.0.1:18080/public/app/notice.kbc", shadowOf(webView).getLastLoadedUrl());
        String agent = webView.getSettings().getUserAgentString();
        assertTrue(agent, agent.contains(";KBCHACHACHA_ANDROID"));
        assertTrue(agent, agent.contains(";UUID=" + app.session.CommonUtils2.getUUID(screen)));
        assertTrue(CookieManager.getInstance().acceptCookie());

        Object bridge = shadowOf(webView).getJavascriptInterface("PBApp");
        Method setMessage = bridge.getClass().getDeclaredMethod("setMessage", String.class);
        setMessage.setAccessible(true);
        setMessage.invoke(bridge, "jscall|@|DismissWindow");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void popupWebCommonShowsIntentUrlAndReturnsThePhotoToThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupWebCommon.class)
                .putExtra("targetUrl", "http://127.0.0.1:18080/public/app/popup/1.kbc");
        PopupWebCommon screen = Robolectric.buildActivity(PopupWebCommon.class, intent).setup().get();
        PopupCommonFragment fragment = (PopupCommonFragment) screen.getSupportFragmentManager().findFragmentById(ViewIds.container);
        WebView webView = fragment.getWebView();
        assertEquals("http://127.0.0.1:18080/public/app/popup/1.kbc", shadowOf(webView).getLastLoadedUrl());

        // The page's photo input: the popup asks for a picture, and the one taken goes back to the page.
        Uri[][] received = new Uri[1][];
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> received[0] = uris,
                new WebChromeClient.FileChooserParams() {
                    @Override public int getMode() { return MODE_OPEN; }
                    @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
                    @Override public boolean isCaptureEnabled() { return true; }
                    @Override public CharSequence getTitle() { return null; }
                    @Override public String getFilenameHint() { return null; }
                    @Override public Intent createIntent() { return null; }
                });
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);

        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[] {photo}, received[0]);
    }

    /** The logout commands of WebCommon's page: the backend's logout, then ResultCallback's action for each. */
    @Test
    public void logoutCommandsLogOutThenLoadTheirPageOpenTheLoginOrTheMainScreen() throws Exception {
        kr.co.calronex.cha.android.BackendStandIn backend = kr.co.calronex.cha.android.BackendStandIn.start();
        try {
            String base = backend.getBaseUrl();
            app.session.AppConfig.gBaseDomain = base;
            WebCommon screen = Robolectric.buildActivity(WebCommon.class, new Intent(RuntimeEnvironment.getApplication(), WebCommon.class)
                    .putExtra("targetUrl", base + "public/app/my.kbc")).setup().get();
            WebView webView = ((WebCommonFragment) screen.getSupportFragmentManager().findFragmentById(ViewIds.container))
                    .getBinding().webViewWebCommonFragment;
            Object bridge = shadowOf(webView).getJavascriptInterface("PBApp");
            Method setMessage = bridge.getClass().getDeclaredMethod("setMessage", String.class);
            setMessage.setAccessible(true);

            kr.co.calronex.cha.android.BackendStandIn.logIn(base, "testuser", "test1234!");
            setMessage.invoke(bridge, "jscall|@|LogOut|@|/public/app/bye.kbc");
            for (int i = 0; i < 100 && !shadowOf(webView).getLastLoadedUrl().endsWith("bye.kbc"); i++) idle();
            assertEquals(base + "public/app/bye.kbc", shadowOf(webView).getLastLoadedUrl());

            setMessage.invoke(bridge, "jscall|@|LogOutLoginForceUrl");
            org.robolectric.shadows.ShadowActivity.IntentForResult login = null;
            for (int i = 0; i < 100 && (login = shadowOf(screen).getNextStartedActivityForResult()) == null; i++) idle();
            assertEquals("withoutForceUrlCheck", login.intent.getStringExtra("resultGbn"));
            shadowOf(screen).getNextStartedActivity();  // the same start, in the list of all starts

            setMessage.invoke(bridge, "jscall|@|LogoutLogin");
            Intent main = null;
            for (int i = 0; i < 100 && (main = shadowOf(screen).getNextStartedActivity()) == null; i++) idle();
            assertEquals(kr.co.calronex.cha.android.MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("Y", new app.session.SessionStore(screen).getReLoad());
        } finally {
            backend.stop();
        }
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
