// Stand-in for the PKI SDK's certificate + encrypted private key pair (DER certificate bytes and
// the encoded EncryptedPrivateKeyInfo of the key).
package com.bradezo.delfino.android;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class WCertKeyPair {
    private byte[] signCert;
    private byte[] signPri;

    public void setSignCert(byte[] signCert) {
        this.signCert = signCert;
    }

    public void setSignPri(byte[] signPri) {
        this.signPri = signPri;
    }

    public X509Certificate getSignCert() throws WCryptoException {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(signCert));
        } catch (CertificateException e) {
            throw new WCryptoException(e, com.bradezo.delfino.android.constants.WErrorCode.WERR_INVALID_CERT_DATA);
        }
    }

    public byte[] getSignPri() {
        return signPri;
    }
}
