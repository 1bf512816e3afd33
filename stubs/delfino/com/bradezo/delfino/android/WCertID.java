// Stand-in for the PKI SDK's handle on one stored certificate (npki/KeyPairInfo).
package com.bradezo.delfino.android;

import com.unboundid.w.f_2;
import com.unboundid.w.m_2;
import com.bradezo.delfino.android.constants.WErrorCode;

import java.io.File;
import java.security.cert.X509Certificate;

import npki.KeyPairInfo;
import pkcs7.Pkcs12Store;

public class WCertID {
    private final KeyPairInfo keyPairInfo;

    public WCertID(KeyPairInfo keyPairInfo) {
        this.keyPairInfo = keyPairInfo;
    }

    public KeyPairInfo getKeyPairInfo() {
        return keyPairInfo;
    }

    public X509Certificate getCertificate() {
        return keyPairInfo.cert;
    }

    public WCertificate getWCertificate() {
        return new WCertificate(keyPairInfo.cert);
    }

    public File getCertificateFile() {
        return keyPairInfo.certFile;
    }

    public File getPrivateKeyFile() {
        return keyPairInfo.keyFile;
    }

    /** Unlocks the private key; a password that does not decrypt it gives WERR_PASSWORD_INCORRECT. */
    public Pkcs12Store getNPKIKeyPair(WPassword password) throws WCryptoException {
        try {
            return keyPairInfo.unlock(password);
        } catch (m_2 e) {
            throw new WCryptoException(e, WErrorCode.WERR_PASSWORD_INCORRECT);
        } catch (f_2 e) {
            throw new WCryptoException(e, WErrorCode.WERR_CRYPTO_FAIL);
        }
    }
}
