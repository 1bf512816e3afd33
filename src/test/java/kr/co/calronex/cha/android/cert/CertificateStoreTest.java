package kr.co.calronex.cha.android.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bradezo.delfino.android.WCertID;
import com.bradezo.delfino.android.WCertStore;
import com.bradezo.delfino.android.WCryptoException;
import com.bradezo.delfino.android.WDelfino;
import com.bradezo.delfino.android.WPKCS12Password;
import com.bradezo.delfino.android.WPassword;
import com.bradezo.delfino.android.WSign;
import com.bradezo.delfino.android.constants.WCertStoreType;
import com.bradezo.delfino.android.constants.WErrorCode;
import com.bradezo.delfino.android.constants.WPasswordType;

import org.bouncycastle.cms.CMSSignedData;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;



import app.cert.CertUtil;
import pkcs7.PKCS7Util;
import pkcs7.Pkcs12Store;

/** The certificate jobs through the app's store (WCertStore over npki/pkcs7) and signing (WSign over PKCS7Util). */
@RunWith(RobolectricTestRunner.class)
public class CertificateStoreTest {
    static final String USER_DN = "CN=Tester()0001,OU=personal4IB,O=yessign,C=kr";
    static final char[] PASSWORD = "kbc2026!cert".toCharArray();

    static NpkiFixture fixture;
    static KeyPair userKeys;
    static X509Certificate userCert;

    File npki;

    @BeforeClass
    public static void makeCertificate() throws Exception {
        fixture = new NpkiFixture();
        userKeys = NpkiFixture.rsa();
        userCert = fixture.issue(userKeys, USER_DN, 365);
    }

    @Before
    public void placeCertificate() throws Exception {
        TestAndroidKeyStore.install();
        WDelfino.initialize(RuntimeEnvironment.getApplication());
        npki = WDelfino.getNPKIFolder(WCertStoreType.IN_APP);
        NpkiFixture.place(npki, userCert, NpkiFixture.encryptedKey(userKeys, PASSWORD));
    }

    static WPassword pw(String s) {
        return new WPassword(WPasswordType.Password, s.toCharArray());
    }

    static WCertID only(WCertStore store) throws Exception {
        WCertID[] list = store.getCertList();
        assertEquals(1, list.length);
        return list[0];
    }

    @Test
    public void passwordScreenPicksByPositionAmongUnexpiredCertificates() throws Exception {
        KeyPair keys = NpkiFixture.rsa();
        NpkiFixture.place(npki, fixture.issue(keys, "CN=Expired()0009,OU=personal4IB,O=yessign,C=kr", -2),
                NpkiFixture.encryptedKey(keys, PASSWORD));
        assertEquals(2, WCertStore.getInstance(WCertStoreType.IN_APP).getCertList().length);

        assertEquals("Tester()0001", CertUtil.getCurrentWCertID(0).getWCertificate().getSubjectValue("CN"));
        try {
            CertUtil.getCurrentWCertID(1);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void rightPasswordUnlocksKeyAndWrongOneIsRefused() throws Exception {
        WCertStore store = WCertStore.getInstance(WCertStoreType.IN_APP);
        WCertID id = only(store);

        assertTrue(store.checkPassword(id, new WPassword(WPasswordType.Password, PASSWORD)));
        Pkcs12Store unlocked = id.getNPKIKeyPair(new WPassword(WPasswordType.Password, PASSWORD));
        assertEquals(userKeys.getPrivate(), unlocked.keyPair.privateKey);
        try {
            store.checkPassword(id, pw("wrong2026!pw"));
            fail();
        } catch (WCryptoException e) {
            assertEquals(WErrorCode.WERR_PASSWORD_INCORRECT, e.getErrorCode());
        }
    }

    @Test
    public void changePasswordKeepsPolicyAndRewrapsKey() throws Exception {
        WCertStore store = WCertStore.getInstance(WCertStoreType.IN_APP);
        WCertID id = only(store);
        WPassword old = new WPassword(WPasswordType.Password, PASSWORD);
        try {
            store.changePassword(id, old, pw("abc12345"));
            fail();
        } catch (WCryptoException e) {
            assertEquals(WErrorCode.WERR_NEWPASSWORD_IS_NOT_VALID_PW_POLICY, e.getErrorCode());
        }

        store.changePassword(id, old, pw("new#pass2026"));

        id = only(store);
        assertTrue(store.checkPassword(id, pw("new#pass2026")));
    }

    @Test
    public void importedPkcs12IsStoredEncryptedAndUnlocksWithNewPassword() throws Exception {
        KeyPair keys = NpkiFixture.rsa();
        X509Certificate cert = fixture.issue(keys, "CN=Importer()0002,OU=personal4IB,O=yessign,C=kr", 365);
        byte[] p12 = NpkiFixture.pkcs12(keys, cert, "p12Pass!1".toCharArray());
        WCertStore store = WCertStore.getInstance(WCertStoreType.IN_APP);
        try {
            store.importPKCS12(p12, new WPKCS12Password(pw("not-it")), pw("store#pass2026"));
            fail();
        } catch (WCryptoException e) {
            assertEquals(WErrorCode.WERR_PASSWORD_INCORRECT, e.getErrorCode());
        }

        WCertID imported = store.importPKCS12(p12, new WPKCS12Password(pw("p12Pass!1")), pw("store#pass2026"));

        assertEquals(2, store.getCertList().length);
        assertEquals(0, Files.readAllBytes(imported.getPrivateKeyFile().toPath())[0]);
        assertTrue(store.checkPassword(imported, pw("store#pass2026")));
    }

    @Test
    public void myDataSignatureVerifiesAndTakesASecondSigner() throws Exception {
        WCertID id = only(WCertStore.getInstance(WCertStoreType.IN_APP));
        String nonce = "nonce-20261218-0001";
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(nonce.getBytes(StandardCharsets.UTF_8));

        byte[] signed = Base64.getDecoder().decode(WSign.multiSignForMyData(id, new WPassword(WPasswordType.Password, PASSWORD), nonce));

        PKCS7Util.verify(signed, digest);
        try {
            PKCS7Util.verify(signed, MessageDigest.getInstance("SHA-256").digest("other".getBytes(StandardCharsets.UTF_8)));
            fail();
        } catch (WCryptoException e) {
            assertEquals(WErrorCode.WERR_CMS_MISMATCH_MESSAGE_DIGEST, e.getErrorCode());
        }

        KeyPair second = NpkiFixture.rsa();
        byte[] both = PKCS7Util.appendSignature(signed, second.getPrivate(),
                fixture.issue(second, "CN=Second()0003,O=yessign,C=kr", 30), new Date());
        PKCS7Util.verify(both, digest);
        assertEquals(2, new CMSSignedData(both).getSignerInfos().size());
        assertFalse(new CMSSignedData(both).getCertificates().getMatches(null).isEmpty());
    }
}
