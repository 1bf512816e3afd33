/*
 * Builds a CMP confirmation message that carries the given sender and recipient nonces. The
 * message is protected either by signing it with the private key from a PKCS#12 store or by a
 * protection built from a password. The constructor that takes a signer store enables the signing
 * path. The constructor that takes a reference value and a password leaves the store null, so
 * buildMessage uses the password.
 */
package cmp;

import com.bradezo.provider.asn1.cmp.PKIBody;
import com.bradezo.provider.asn1.cmp.PKIConfirmContent;
import com.bradezo.provider.asn1.cmp.PKIMessage;
import com.bradezo.provider.asn1.x509.GeneralName;
import message.PkiMessageBuilder;
import message.ProtectedMessage;
import pkcs7.CryptoProvider;
import pkcs7.PemCertificateReader;
import pkcs7.Pkcs12Store;
import signer.ContentSignerBuilder;

import java.util.Date;

public final class CertRequest {

  private Pkcs12Store signerStore;
  private byte[] senderNonce;
  private byte[] recipNonce;
  private String refValue;
  private String pmk;

  public CertRequest(Pkcs12Store signerStore, byte[] senderNonce, byte[] recipNonce) {
    this.signerStore = signerStore;
    this.senderNonce = senderNonce;
    this.recipNonce = recipNonce;
  }

  /**
   * Both the sender and the recipient are rfc822 names holding a single space, so the header
   * identifies neither side. Each call stamps the current time.
   */
  public final PKIMessage buildMessage() throws com.unboundid.m.a_2, com.unboundid.n.a_2, com.unboundid.ab.j_2 {

    GeneralName sender = new GeneralName(GeneralName.rfc822Name, " ");
    GeneralName recipient = new GeneralName(GeneralName.rfc822Name, " ");
        
    PkiMessageBuilder b = new PkiMessageBuilder(1, sender, recipient);

    b.setMessageTime(new Date());

    b.setSenderNonce(senderNonce);
    
    b.headerBuilder.setRecipNonce(recipNonce);

    // The body is a confirmation with empty content.
    b.body = new PKIBody(PKIBody.TYPE_CONFIRM, new PKIConfirmContent());

    ProtectedMessage p;

    // signed with the stored key when present, otherwise protected by the password
    if (signerStore != null) {
      // The default of 2048 is kept when the certificate's key length cannot be read, and
      // signatureAlgorithm then picks SHA256withRSA. A readable 1024-bit key gives SHA1withRSA
      // instead.
      int keyLen = 2048;
      try {
        keyLen = PemCertificateReader.getKeyLength(signerStore.certificate);
      } catch (Exception ex) {}

      p = b.build(new ContentSignerBuilder(CmpUtil.signatureAlgorithm(keyLen))
              .setProvider(CryptoProvider.provider).build(signerStore.keyInfo.privateKey));
    } else {
      // When signerStore is null, pmk must be non-null here.
      p = b.build(new PasswordProtection().build(pmk.toCharArray()));
    }

    return p.message;
  }

  public CertRequest(String refValue, String pmk, byte[] senderNonce, byte[] recipNonce) {
    this.refValue = refValue;
    this.pmk = pmk;
    this.senderNonce = senderNonce;
    this.recipNonce = recipNonce;
  }
}
