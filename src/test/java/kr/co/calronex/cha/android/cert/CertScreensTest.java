package kr.co.calronex.cha.android.cert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradezo.certmove.server.CertRelayServer;
import com.bradezo.delfino.android.WCertID;
import com.bradezo.delfino.android.WCertStore;
import com.bradezo.delfino.android.WDelfino;
import com.bradezo.delfino.android.constants.WCertStoreType;

import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import app.cert.CertUtil;
import app.main.ViewIds;
import app.session.AppConfig;
import kr.co.calronex.cha.android.common.KBCApplication;
import pkcs7.PKCS7Util;

/** The certificate screens' jobs, each from its activity: list, import, password, sign. */
@RunWith(RobolectricTestRunner.class)
public class CertScreensTest {
    static final String USER_DN = "CN=Tester()0001,OU=personal4IB,O=yessign,C=kr";
    static final String PASSWORD = "kbc2026!cert";

    static NpkiFixture fixture;
    static KeyPair userKeys;
    static X509Certificate userCert;

    File npki;
    CertRelayServer relay;
    final String baseDomain = AppConfig.gBaseDomain;

    @BeforeClass
    public static void makeCertificate() throws Exception {
        fixture = new NpkiFixture();
        userKeys = NpkiFixture.rsa();
        userCert = fixture.issue(userKeys, USER_DN, 365);
    }

    @Before
    public void placeCertificate() throws Exception {
        TestAndroidKeyStore.install();
        npki = WDelfino.getNPKIFolder(WCertStoreType.IN_APP);
        NpkiFixture.place(npki, userCert, NpkiFixture.encryptedKey(userKeys, PASSWORD.toCharArray()));
        KBCApplication.Companion.setCertImporting(false);
        KBCApplication.Companion.setCertSigned(null);
    }

    @After
    public void stopRelay() {
        if (relay != null) relay.stop();
        AppConfig.gBaseDomain = baseDomain;
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types into the password box (the keypad stand-in takes what is typed there) and presses OK. */
    static CertPasswordInputActivity enterPassword(CertPasswordInputActivity screen, String password) {
        ((TextView) screen.findViewById(ViewIds.editText)).setText(password);
        screen.ok(null);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void listShowsSubjectIssuerAndExpiryFromNpkiFolder() {
        CertificateListActivity screen = Robolectric.buildActivity(CertificateListActivity.class, new Intent()).setup().get();

        ListView list = screen.findViewById(ViewIds.certificateListView);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("Tester()0001", text(row, ViewIds.subjectTextView));
        assertEquals("yessign", text(row, ViewIds.issuerTextView));
        assertEquals(CertUtil.get_yyyyMMdd(userCert.getNotAfter()), text(row, ViewIds.endDayTextView));
        assertEquals(View.INVISIBLE, screen.findViewById(ViewIds.bt_no_cert_import).getVisibility());
    }

    @Test
    public void listLeavesOutCertificatesOfOtherIssuers() throws Exception {
        KeyPair keys = NpkiFixture.rsa();
        NpkiFixture.place(npki, fixture.issue(keys, "CN=Other()0005,OU=personal4IB,O=yessign,C=kr", 365, "CN=Other CA,O=Other,C=KR"),
                NpkiFixture.encryptedKey(keys, PASSWORD.toCharArray()));
        CertificateListActivity screen = Robolectric.buildActivity(CertificateListActivity.class, new Intent()).setup().get();

        ListView list = screen.findViewById(ViewIds.certificateListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Tester()0001", text(row(list, 0), ViewIds.subjectTextView));
    }

    @Test
    public void listLeavesOutExpiredCertificatesAndOffersImportWhenNoneIsLeft() throws Exception {
        for (File f : new File(npki, "yessign/USER").listFiles()) {
            for (File g : f.listFiles()) g.delete();
            f.delete();
        }
        KeyPair keys = NpkiFixture.rsa();
        NpkiFixture.place(npki, fixture.issue(keys, "CN=Expired()0009,OU=personal4IB,O=yessign,C=kr", -2),
                NpkiFixture.encryptedKey(keys, PASSWORD.toCharArray()));
        CertificateListActivity screen = Robolectric.buildActivity(CertificateListActivity.class, new Intent()).setup().get();

        assertEquals(View.INVISIBLE, screen.findViewById(ViewIds.certificateListView).getVisibility());
        screen.findViewById(ViewIds.bt_no_cert_import).performClick();
        assertEquals(CertImportActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void importFetchesPkcs12ByCodeAndStoresItUnderItsPassword() throws Exception {
        KeyPair keys = NpkiFixture.rsa();
        X509Certificate cert = fixture.issue(keys, "CN=Importer()0002,OU=personal4IB,O=yessign,C=kr", 365);
        byte[] p12 = NpkiFixture.pkcs12(keys, cert, "p12Pass!2026".toCharArray());
        relay = new CertRelayServer();
        AppConfig.gBaseDomain = relay.start();
        relay.offer("123456789012", p12);

        Intent next = requestCode("1234", "5678", "9012");
        assertArrayEquals(p12, next.getByteArrayExtra("CERT_BYTE"));

        CertPasswordInputActivity password = enterPassword(
                Robolectric.buildActivity(CertPasswordInputActivity.class, next).setup().get(), "p12Pass!2026");

        assertTrue(password.isFinishing());
        assertEquals("공동인증서를 성공적으로 가져왔습니다", ShadowToast.getTextOfLatestToast());
        assertTrue(KBCApplication.Companion.getCertImporting());
        WCertID[] list = WCertStore.getInstance(WCertStoreType.IN_APP).getCertList();
        assertEquals(2, list.length);
        // A finished import closes the certificate list when it comes back.
        assertTrue(Robolectric.buildActivity(CertificateListActivity.class, new Intent()).setup().get().isFinishing());
    }

    /** Enters the code on the import screen, presses import and waits for the relay's answer. */
    Intent requestCode(String a, String b, String c) throws InterruptedException {
        CertImportActivity screen = Robolectric.buildActivity(CertImportActivity.class).setup().get();
        ((TextView) screen.findViewById(ViewIds.et_auth_code_num_1)).setText(a);
        ((TextView) screen.findViewById(ViewIds.et_auth_code_num_2)).setText(b);
        ((TextView) screen.findViewById(ViewIds.et_auth_code_num_3)).setText(c);
        assertTrue(screen.findViewById(ViewIds.bt_cert_import).isEnabled());
        screen.findViewById(ViewIds.bt_cert_import).performClick();
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void importWithUnknownCodeShowsRelayError() throws Exception {
        relay = new CertRelayServer();
        AppConfig.gBaseDomain = relay.start();

        assertNull(requestCode("1111", "2222", "3333"));
        assertTrue(latestDialogMessage().endsWith("[" + CertRelayServer.NO_SUCH_CODE + "]"));
    }

    @Test
    public void importNeedsAllTwelveDigitsOfTheCode() {
        CertImportActivity screen = Robolectric.buildActivity(CertImportActivity.class).setup().get();
        ((TextView) screen.findViewById(ViewIds.et_auth_code_num_1)).setText("1234");
        ((TextView) screen.findViewById(ViewIds.et_auth_code_num_2)).setText("5678");
        ((TextView) screen.findViewById(ViewIds.et_auth_code_num_3)).setText("901");
        View importButton = screen.findViewById(ViewIds.bt_cert_import);
        assertFalse(importButton.isEnabled());

        importButton.performClick();

        assertEquals("총 12자리 인증번호를 입력하세요.", ShadowToast.getTextOfLatestToast());
        assertEquals("인증번호를 확인하시기 바랍니다.", latestDialogMessage());
    }

    @Test
    public void importWithWrongPkcs12PasswordShowsPasswordError() throws Exception {
        KeyPair keys = NpkiFixture.rsa();
        byte[] p12 = NpkiFixture.pkcs12(keys, fixture.issue(keys, "CN=Importer()0003,O=yessign,C=kr", 365),
                "p12Pass!2026".toCharArray());
        Intent intent = new Intent().putExtra("CERT_BYTE", p12);

        CertPasswordInputActivity screen = enterPassword(
                Robolectric.buildActivity(CertPasswordInputActivity.class, intent).setup().get(), "not-it");

        assertFalse(screen.isFinishing());
        assertEquals("공동인증서 비밀번호를 정확히 입력해주세요", latestDialogMessage());
        assertEquals(1, WCertStore.getInstance(WCertStoreType.IN_APP).getCertList().length);
    }

    @Test
    public void wrongPasswordShowsErrorAndRightOneUnlocksKey() {
        Intent intent = new Intent().putExtra("CURRENT_POSITION", 0).putExtra("NONCE", "n1").putExtra("URL", "u1");
        CertPasswordInputActivity screen = Robolectric.buildActivity(CertPasswordInputActivity.class, intent).setup().get();
        assertEquals("Tester()0001", text(screen.getWindow().getDecorView(), ViewIds.subjectTextView));

        enterPassword(screen, "wrong2026!pw");
        assertFalse(screen.isFinishing());
        assertEquals("공동인증서 비밀번호를 정확히 입력해주세요", latestDialogMessage());
        assertNull(KBCApplication.Companion.getCertSigned());

        enterPassword(screen, PASSWORD);
        assertTrue(screen.isFinishing());
        assertNotNull(KBCApplication.Companion.getCertSigned());
    }

    @Test
    public void passwordScreenMarksExpiryWithinThirtyDaysInRed() throws Exception {
        // The screen takes "now" from ICU's Calendar, which reads the Robolectric clock: set it to today.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        KeyPair keys = NpkiFixture.rsa();
        NpkiFixture.place(npki, fixture.issue(keys, "CN=Soon()0004,OU=personal4IB,O=yessign,C=kr", 10),
                NpkiFixture.encryptedKey(keys, PASSWORD.toCharArray()));
        int soon = WCertStore.getInstance(WCertStoreType.IN_APP).getCertList()[0].getWCertificate()
                .getSubjectValue("CN").startsWith("Soon") ? 0 : 1;

        View far = Robolectric.buildActivity(CertPasswordInputActivity.class,
                new Intent().putExtra("CURRENT_POSITION", 1 - soon)).setup().get().getWindow().getDecorView();
        View near = Robolectric.buildActivity(CertPasswordInputActivity.class,
                new Intent().putExtra("CURRENT_POSITION", soon)).setup().get().getWindow().getDecorView();

        assertEquals(0xFFFF0000, ((TextView) near.findViewById(ViewIds.endDayTextView)).getCurrentTextColor());
        assertFalse(0xFFFF0000 == ((TextView) far.findViewById(ViewIds.endDayTextView)).getCurrentTextColor());
    }

    @Test
    public void signChosenCertificateSignsPageNonceAndHandsResultBack() throws Exception {
        String nonce = "mydata-nonce-20261218";
        Intent start = new Intent().putExtra("IS_CERT_SIGN_SCREEN", true)
                .putExtra("NONCE", nonce).putExtra("URL", "https://page/sign-result");
        ActivityController<CertificateListActivity> listing = Robolectric.buildActivity(CertificateListActivity.class, start).setup();
        ListView list = listing.get().findViewById(ViewIds.certificateListView);
        list.performItemClick(row(list, 0), 0, 0);
        assertTrue(listing.get().isFinishing());
        Intent toPassword = shadowOf(listing.get()).getNextStartedActivity();

        assertTrue(enterPassword(Robolectric.buildActivity(CertPasswordInputActivity.class, toPassword).setup().get(),
                PASSWORD).isFinishing());

        byte[] signed = Base64.getDecoder().decode(KBCApplication.Companion.getCertSigned());
        PKCS7Util.verify(signed, MessageDigest.getInstance("SHA-256").digest(nonce.getBytes(StandardCharsets.UTF_8)));
        // Detached: a plain CMS verifier checks it against the nonce itself.
        SignerInformation signer = new CMSSignedData(new CMSProcessableByteArray(nonce.getBytes(StandardCharsets.UTF_8)), signed).getSignerInfos().getSigners().iterator().next();
        assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(userCert)));
        assertEquals("https://page/sign-result", KBCApplication.Companion.getCertPostAddress());
        assertEquals("yessign", KBCApplication.Companion.getCertOrg());
    }
}
