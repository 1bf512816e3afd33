package kr.co.calronex.cha.android.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradezo.delfino.android.WDelfino;
import com.bradezo.delfino.android.constants.WCertStoreType;

import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;

import app.main.ViewIds;
import app.session.AppConfig;
import kr.co.calronex.cha.android.MainActivity;
import kr.co.calronex.cha.android.common.KBCApplication;
import kr.co.calronex.cha.android.ui.common.web.bridge.KBChaBridge;

/** The page's CertImport / CertSign commands on the main screen, through the certificate screens and back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CertBridgeTest.PostRecordingWebView.class)
public class CertBridgeTest {

    /** Robolectric's web view does not keep a POST: this one records the last. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    static final String PASSWORD = "kbc2026!cert";
    static NpkiFixture fixture;
    static KeyPair userKeys;
    static X509Certificate userCert;

    @BeforeClass
    public static void makeCertificate() throws Exception {
        fixture = new NpkiFixture();
        userKeys = NpkiFixture.rsa();
        userCert = fixture.issue(userKeys, CertScreensTest.USER_DN, 365);
    }

    @Before
    public void placeCertificate() throws Exception {
        TestAndroidKeyStore.install();
        NpkiFixture.place(WDelfino.getNPKIFolder(WCertStoreType.IN_APP), userCert,
                NpkiFixture.encryptedKey(userKeys, PASSWORD.toCharArray()));
        KBCApplication.Companion.setCertSigned(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ActivityController<MainActivity> main() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("menuTitle", "start");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return main;
    }

    static WebView webView(MainActivity main) {
        return main.getWebFragment().getBinding().webViewMain;
    }

    /** The page's bridge message, as the page sends it to "PBApp". */
    static Intent page(MainActivity main, String message) {
        ((KBChaBridge) shadowOf(webView(main)).getJavascriptInterface("PBApp")).setMessage(message);
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void certImportCommandOpensTheListWhoseButtonLeadsToImport() {
        Intent toList = page(main().get(), "jscall|@|CertImport");
        assertEquals(CertificateListActivity.class.getName(), toList.getComponent().getClassName());

        CertificateListActivity list = Robolectric.buildActivity(CertificateListActivity.class, toList).setup().get();
        assertFalse("공동인증서 선택".equals(((TextView) list.findViewById(ViewIds.cert_list_title)).getText().toString()));
        list.findViewById(ViewIds.bt_cert_import).performClick();
        assertEquals(CertImportActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void certSignCommandSignsThePageNonceAndPostsTheSignatureToThePage() throws Exception {
        String nonce = "mydata-nonce-20261218";
        ActivityController<MainActivity> main = main();
        Intent toList = page(main.get(), "jscall|@|CertSign|@|" + nonce + "|@|/mydata/cert/signResult.kbc");
        main.pause();

        ActivityController<CertificateListActivity> listing = Robolectric.buildActivity(CertificateListActivity.class, toList).setup();
        ListView rows = listing.get().findViewById(ViewIds.certificateListView);
        rows.performItemClick(CertScreensTest.row(rows, 0), 0, 0);
        Intent toPassword = shadowOf(listing.get()).getNextStartedActivity();
        assertTrue(CertScreensTest.enterPassword(
                Robolectric.buildActivity(CertPasswordInputActivity.class, toPassword).setup().get(), PASSWORD).isFinishing());

        main.resume();
        idle();
        PostRecordingWebView web = Shadow.extract(webView(main.get()));
        assertEquals(AppConfig.gBaseDomain.replaceAll("/$", "") + "/mydata/cert/signResult.kbc", web.postedUrl);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(web.postedData, StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals("yessign", form.get("certOrg"));
        byte[] signed = Base64.getDecoder().decode(form.get("certSigned"));
        assertTrue(new CMSSignedData(new CMSProcessableByteArray(nonce.getBytes(StandardCharsets.UTF_8)), signed)
                .getSignerInfos().getSigners().iterator().next()
                .verify(new JcaSimpleSignerInfoVerifierBuilder().build(userCert)));
        assertNull(KBCApplication.Companion.getCertSigned());
    }
}
