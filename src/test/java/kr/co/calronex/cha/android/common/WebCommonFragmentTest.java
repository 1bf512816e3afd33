package kr.co.calronex.cha.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


import java.lang.reflect.Method;

import app.auth3.AuthRepository;
import app.di.WebCommonFragmentInjector;
import app.di.WebFragmentComponent;
import app.main.ViewIds;
import app.session.RetrofitProvider;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import kr.co.calronex.cha.android.system.RxApiService;

/**
 * WebCommon's web content, hosted as WebCommon hosts it, with a fragment component that injects it as
 * the app's DI root does.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCommonFragmentTest {

    /** Activity standing in for WebCommon's Hilt host: its component injects WebCommonFragment. */
    public static class Host extends AppCompatActivity implements GeneratedComponentManager<Object> {
        @Override
        public Object generatedComponent() {
            return new Component();
        }
    }

    static class Component implements GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            FragmentComponentBuilder, FragmentComponent, WebFragmentComponent {
        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return this;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            return this;
        }

        @Override
        public FragmentComponent build() {
            return this;
        }

        @Override
        public void injectWebCommonFragment(WebCommonFragment fragment) {
            android.content.Context app = fragment.requireContext().getApplicationContext();
            RxApiService service = RetrofitProvider.Companion.getRetrofitClient("http://127.0.0.1:18080/", app)
                    .create(RxApiService.class);
            WebCommonFragmentInjector.injectAuth(fragment, new AuthRepository(app, service));
        }
    }

    private WebCommonFragment open(Host host, String url) {
        host.setContentView(app.main.LayoutIds.co_single);
        WebCommonFragment fragment = new WebCommonFragment();
        Bundle args = new Bundle();
        args.putString("targetUrl", url);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().replace(ViewIds.container, fragment).commitNow();
        return fragment;
    }

    private static void bridge(WebView webView, String message) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("PBApp");
        Method setMessage = bridge.getClass().getDeclaredMethod("setMessage", String.class);
        setMessage.setAccessible(true);
        setMessage.invoke(bridge, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageCanHoldTheBackButton() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WebCommonFragment fragment = open(host, "http://127.0.0.1:18080/a.kbc");
        WebView webView = fragment.getBinding().webViewWebCommonFragment;

        bridge(webView, "jscall|@|StopBackButton|@|Y");
        assertTrue(fragment.stopBackButton());
        bridge(webView, "jscall|@|StopBackButton|@|N");
        assertFalse(fragment.stopBackButton());
        assertFalse(host.isFinishing());
    }

    @Test
    public void jsConfirmShowsAppDialogAndReturnsTheChoice() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        WebCommonFragment fragment = open(host, "http://127.0.0.1:18080/a.kbc");
        WebView webView = fragment.getBinding().webViewWebCommonFragment;
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();

        JsResult confirm = new JsResult(r -> { });
        assertTrue(chrome.onJsConfirm(webView, "http://127.0.0.1:18080/a.kbc", "삭제할까요?", confirm));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("삭제할까요?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(confirm).wasCancelled());

        JsResult alert = new JsResult(r -> { });
        assertTrue(chrome.onJsAlert(webView, "http://127.0.0.1:18080/a.kbc", "저장되었습니다.", alert));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alert.getResult());
    }
}
