package kr.co.calronex.cha.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import app.main.LayoutIds;
import app.main.ViewIds;

/** PopupWebCommon's content: it shows the page it is given as a popup and closes on the page's command. */
@RunWith(RobolectricTestRunner.class)
public class PopupCommonFragmentTest {

    @Test
    public void showsTargetUrlAsPopupAndClosesOnDismissWindow() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setContentView(LayoutIds.co_single);
        PopupCommonFragment fragment = PopupCommonFragment.Companion.newInstance();
        Bundle args = new Bundle();
        args.putString("targetUrl", "http://127.0.0.1:18080/public/app/landing.kbc?id=3");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().replace(ViewIds.container, fragment).commitNow();

        WebView webView = fragment.getWebView();
        assertEquals("http://127.0.0.1:18080/public/app/landing.kbc?id=3", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().contains(";KBCHACHACHA_ANDROID"));
        assertEquals(View.VISIBLE, host.findViewById(ViewIds.imageButton_fragment_Close2).getVisibility());
        assertEquals(View.GONE, host.findViewById(ViewIds.imageButton_fragment_Close).getVisibility());

        Object bridge = shadowOf(webView).getJavascriptInterface("PBApp");
        Method setMessage = bridge.getClass().getDeclaredMethod("setMessage", String.class);
        setMessage.setAccessible(true);
        setMessage.invoke(bridge, "jscall|@|Other");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.isFinishing());
        setMessage.invoke(bridge, "jscall|@|DismissWindow");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }
}
