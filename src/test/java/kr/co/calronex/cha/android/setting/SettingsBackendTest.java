package kr.co.calronex.cha.android.setting;

import kr.co.calronex.cha.android.BackendStandIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import app.main.ViewIds;
import app.session.AppConfig;
import app.session.ParamBuilder;
import app.session.RetrofitProvider;
import app.session.SessionStore;
import kr.co.calronex.cha.android.crypto.ResultDTO;
import kr.co.calronex.cha.android.system.RxApiService;

/**
 * The push settings screen (Push / PushAgreeFragment, no DI root needed) and the calls the other settings
 * screens make (PushAgreeFragment's agree flags, MySettingFragment's member info),
 * built as they build them (RetrofitProvider on AppConfig.gBaseDomain, ParamBuilder, SessionStore), against
 * the backend stand-in on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsBackendTest {
    private static BackendStandIn server;
    private static String baseUrl;

    @BeforeClass
    public static void startServer() {
        server = BackendStandIn.start();
        baseUrl = server.getBaseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private String savedDomain;
    private Context context;
    private RxApiService api;

    @Before
    public void pointAtStandIn() {
        context = RuntimeEnvironment.getApplication();
        savedDomain = AppConfig.gBaseDomain;
        AppConfig.gBaseDomain = baseUrl;
        api = RetrofitProvider.Companion.getRetrofitClient(AppConfig.gBaseDomain, context).create(RxApiService.class);
    }

    @After
    public void restoreDomain() {
        AppConfig.gBaseDomain = savedDomain;
    }

    @Test
    public void pushAgreeFlagsAreSavedAndReadBackForTheDevice() {
        assertEquals("0", api.setPushAgreeYn(ParamBuilder.Companion.setPushAgreeYn(context, "Y")).blockingFirst().getErrorCode());
        api.setBestPushAgreeYn(ParamBuilder.Companion.setCommunityPushAgreeYn(context, "Y")).blockingFirst();
        api.setCarRegiPushAgreeYn(ParamBuilder.Companion.setCarRegiPushAgreeYn(context, "N")).blockingFirst();

        JsonObject flags = api.getPushAgreeYn(ParamBuilder.Companion.getPushAgreeYn(context)).blockingFirst().getMapData();
        assertEquals("Y", flags.get("pushAgreeYn").getAsString());
        assertEquals("Y", flags.get("communityBestPushAgreeYn").getAsString());
        assertEquals("N", flags.get("carRegistPushAgreeYn").getAsString());

        api.setPushAgreeYn(ParamBuilder.Companion.setPushAgreeYn(context, "N")).blockingFirst();
        flags = api.getPushAgreeYn(ParamBuilder.Companion.getPushAgreeYn(context)).blockingFirst().getMapData();
        assertEquals("N", flags.get("pushAgreeYn").getAsString());
    }

    @Test
    public void memberInfoIsReadForTheSessionsMemberAndAnUnknownOneIsRefused() {
        SessionStore session = new SessionStore(context);
        session.setMemberNo("100001");
        ResultDTO info = api.getLoginIdCheck(ParamBuilder.Companion.getLoginIdParam(context)).blockingFirst();
        assertEquals("0", info.getErrorCode());
        assertEquals("testuser", info.getMapData().get("loginId").getAsString());
        assertEquals("Y", info.getMapData().get("loginIdYn").getAsString());

        session.setMemberNo("999999");
        assertEquals("1", api.getLoginIdCheck(ParamBuilder.Companion.getLoginIdParam(context)).blockingFirst().getErrorCode());
    }

    private static void settleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void pushScreenShowsTheServersFlagAndSavesTheToggleBack() throws Exception {
        SessionStore session = new SessionStore(context);
        session.setLoginYN("Y");
        api.setPushAgreeYn(ParamBuilder.Companion.setPushAgreeYn(context, "Y")).blockingFirst();

        Push activity = Robolectric.buildActivity(Push.class).setup().get();
        View noti = activity.findViewById(ViewIds.button_PushFragment_NotiService);
        settleUntil(noti::isSelected);
        assertTrue(noti.isSelected());

        noti.performClick();
        settleUntil(() -> "N".equals(api.getPushAgreeYn(ParamBuilder.Companion.getPushAgreeYn(context))
                .blockingFirst().getMapData().get("pushAgreeYn").getAsString()));
        assertEquals("N", api.getPushAgreeYn(ParamBuilder.Companion.getPushAgreeYn(context)).blockingFirst()
                .getMapData().get("pushAgreeYn").getAsString());
        assertEquals("N", session.getPushServiceYN());
        assertTrue(!noti.isSelected());
    }

    /** The screen is closed while its flags request is open; the request's failure then comes to a detached screen. */
    @Test
    public void pushScreenLeftBeforeItsRequestFailsDoesNotCrash() throws Exception {
        List<Throwable> undelivered = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        try (ServerSocket silent = new ServerSocket(0)) {
            silent.setSoTimeout(5000);
            AppConfig.gBaseDomain = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            ActivityController<Push> screen = Robolectric.buildActivity(Push.class).setup();
            ShadowLooper.idleMainLooper();
            screen.pause().stop().destroy();
            silent.accept().close();
        } finally {
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            RxJavaPlugins.reset();
        }
        assertTrue(undelivered.toString(), undelivered.isEmpty());
    }
}
