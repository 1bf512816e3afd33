/*
 * Carries settings for a certificate request: caller-supplied name, reference and certificate, a
 * default keySize of 2048, and a sender nonce of 16 bytes and a transaction id of 20 bytes filled
 * from the shared secure random at construction; privateKey is left null.
 */
package cmp;

import pkcs7.CryptoProvider;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public final class CertRequestSettings {

    public int keySize;
    public String name;
    public String reference;
    public byte[] senderNonce;
    public byte[] transactionId;
    public X509Certificate certificate;
    public PrivateKey privateKey;

    public CertRequestSettings(
            String name, String reference, X509Certificate certificate) {
        this.keySize = 2048;
        this.name = name;
        this.reference = reference;
        this.senderNonce = new byte[16];
        this.transactionId = new byte[20];
        this.certificate = certificate;
        CryptoProvider.secureRandom().nextBytes(senderNonce);
        CryptoProvider.secureRandom().nextBytes(transactionId);
    }
}
