// Stand-in for the PKI SDK's PKCS#12 holder: one certificate and its private key, read from and
// written to a PKCS#12 file with the Bouncy Castle key store.
package pkcs7;

import com.unboundid.w.f_2;
import com.unboundid.w.m_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

public final class Pkcs12Store {
    public final X509Certificate certificate;
    public final NpkiKeyPair keyPair;

    public Pkcs12Store(X509Certificate certificate, NpkiKeyPair keyPair) {
        this.certificate = certificate;
        this.keyPair = keyPair;
    }

    /** The first key entry of the file; a password that does not open it gives m_2. */
    public static Pkcs12Store load(InputStream in, char[] password) throws f_2 {
        KeyStore ks;
        try {
            ks = KeyStore.getInstance("PKCS12", CryptoProviders.provider);
            ks.load(in, password);
        } catch (IOException e) {
            if (e.getCause() instanceof javax.crypto.BadPaddingException || String.valueOf(e.getMessage()).contains("wrong password"))
                throw new m_2("PKCS12 load fail: " + e, e);
            throw new f_2("PKCS12 load fail: " + e, e);
        } catch (GeneralSecurityException e) {
            throw new f_2("PKCS12 load fail: " + e, e);
        }
        try {
            Enumeration<String> aliases = ks.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                if (!ks.isKeyEntry(alias)) continue;
                Key key = ks.getKey(alias, password);
                return new Pkcs12Store((X509Certificate) ks.getCertificate(alias), new NpkiKeyPair((PrivateKey) key));
            }
            return null;
        } catch (GeneralSecurityException e) {
            throw new f_2("PKCS12 load fail: " + e, e);
        }
    }

    public void write(char[] password, OutputStream out) throws f_2, KeyStoreException, IOException, NoSuchAlgorithmException, CertificateEncodingException {
        KeyStore ks = KeyStore.getInstance("PKCS12", CryptoProviders.provider);
        try {
            ks.load(null, null);
            ks.setKeyEntry("1", keyPair.privateKey, password, new Certificate[]{certificate});
            ks.store(out, password);
        } catch (CertificateException e) {
            throw (CertificateEncodingException) new CertificateEncodingException(e.getMessage()).initCause(e);
        }
    }
}
