/*
 * Runs CMP exchanges with a certificate authority over a socket or over HTTP, with the transport
 * chosen by the constructor. renew sends a general message that names a certificate by its subject
 * and serial number, or names a reference code. It then stores the returned certificate and key
 * size in public fields. sendPkiMessage sends a password-protected confirmation and throws on an
 * error reply. For the socket transport, transport.connect() must be called before either exchange
 * and transport.close() afterwards.
 */
package cmp;

import com.unboundid.aa.t_2;
import com.bradezo.provider.asn1.DERSequence;
import com.bradezo.provider.asn1.DERUTF8String;
import com.bradezo.provider.asn1.cmp.GenMsgContent;
import com.bradezo.provider.asn1.cmp.GenRepContent;
import com.bradezo.provider.asn1.cmp.PKIBody;
import com.bradezo.provider.asn1.cmp.PKIFreeText;
import com.bradezo.provider.asn1.cmp.PKIHeader;
import com.bradezo.provider.asn1.cmp.PKIHeaderBuilder;
import com.bradezo.provider.asn1.cmp.PKIMessage;
import com.bradezo.provider.asn1.x509.GeneralName;
import com.bradezo.provider.util.encoders.Hex;
import log.Log;
import message.GeneralPKIMessage;
import pkcs7.CryptoProvider;
import pkcs7.NpkiKeyPair;
import pkcs7.PemCertificateReader;

import java.io.IOException;
import java.net.URL;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public final class CmpSession {

  public MessageTransport transport;

  public int caType;
  public PrivateKey privateKey;
  public byte[] privateKeyInfo;
  public X509Certificate certificate;
  public X509Certificate signCert;
  public int keySize;
  public boolean useSocket;

  static {
    // Registers the provider once, when the class loads, so that later lookups by provider can
    // find it.
    Security.addProvider(CryptoProvider.provider);
  }

  // CA codes: 1 yessign, 2 crosscert, 3 signkorea, 4 kica, 5 inipass
  private static int parseCaType(String s) throws com.unboundid.aa.a_2 {
    // Matching ignores case, and any other name throws.
    if ("yessign".equalsIgnoreCase(s)) return 1;
    else if ("crosscert".equalsIgnoreCase(s)) return 2;
    else if ("signkorea".equalsIgnoreCase(s)) return 3;
    else if ("kica".equalsIgnoreCase(s)) return 4;
    else if ("inipass".equalsIgnoreCase(s)) return 5;

    throw new com.unboundid.aa.a_2("지원하지 않는 CA");
  }

  public CmpSession(String caName, String host, int port)
      throws t_2, com.unboundid.aa.a_2 {
    caType = parseCaType(caName);
    // Only stores the address. No socket is opened until transport.connect().
    transport = new SocketTransport(host, port);
    useSocket = true;
  }

  public CmpSession(String caName, URL url)
      throws t_2, com.unboundid.aa.a_2 {
    caType = parseCaType(caName); 
    transport = new HttpTransport(url);
    useSocket = false;
  }

  /**
   * privateKey and privateKeyInfo must be set by the caller first. A construction failure is
   * rethrown as the session's exception type.
   */
  public final NpkiKeyPair createKeyInfo() throws com.unboundid.aa.a_2 {
    try {
      return new NpkiKeyPair(privateKey, privateKeyInfo);
    } catch (com.unboundid.w.f_2 e) {
      throw new com.unboundid.aa.a_2("NPKIPrivateKeyInfo error", e);
    }
  }

  /**
   * Sends a password-protected PKI confirmation message.
   */
  public final void sendPkiMessage(String ref, String cert, byte[] nonce, byte[] nonce2)
      throws CertificateEncodingException, IOException,
             com.unboundid.m.a_2, com.unboundid.n.a_2, com.unboundid.aa.a_2, t_2, com.unboundid.ab.j_2 {

    // ref is passed in the reference-value position and cert in the password position, so the
    // message is protected by the cert string.
    CertRequest req = new CertRequest(ref, cert, nonce, nonce2);

    PKIMessage certRequest = req.buildMessage();
    byte[] encodedRequest = certRequest.getEncoded("DER");
    String hex1 = new String(Hex.encode(encodedRequest));

    // A null reply, which the socket transport returns for a type-3 frame, is accepted. Only an
    // error body throws.
    GeneralPKIMessage resp = transport.send(certRequest);
    if (resp != null) {
      if (resp.message.getBody().getType() == PKIBody.TYPE_ERROR) {
        throw new com.unboundid.aa.a_2("PKI error response");
      }
      byte[] encodedResponse = resp.message.getEncoded("DER");
      String hex2 = new String(Hex.encode(encodedResponse));
    }

  }

  public final void renew(X509Certificate cert, String refCode)
      throws com.unboundid.m.a_2, com.unboundid.n.a_2, t_2, com.unboundid.aa.a_2,
             CertificateException, com.unboundid.aa.i_2, IOException {

    {
      CertTarget t;
      // A given certificate takes precedence, and refCode is used only when cert is null.
      if (cert != null) {
        t = new CertTarget(caType, cert);
      } else {
        t = new CertTarget(refCode);
      }

      GeneralName sender, recipient;

      if (t.certificate != null) {
        // The sender is the certificate's subject name.
        sender = new GeneralName(PemCertificateReader.getSubjectName(t.certificate));
      } else {
        sender = new GeneralName(GeneralName.rfc822Name, " ");
      }

      recipient = new GeneralName(GeneralName.rfc822Name, " ");
            
      PKIHeaderBuilder h = new PKIHeaderBuilder(1, sender, recipient);
            
      // The free text is added only for CA code 3.
      if (t.caType == 3) { // signkorea
        h.setFreeText(new PKIFreeText(new DERUTF8String("SF_GW_RENEW")));
      }

      if (t.certificate != null) {
        // For example, serial 0xABC gives "abc", which has odd length, so the ASCII bytes of
        // "0abc" are sent.
        if (t.caType == 2) { // crosscert: hex serial number with even length
          String d = t.certificate.getSerialNumber().toString(16);
          if (d.length() % 2 == 1) {
            d = "0" + d;
          }
          h.setSenderKID(d.getBytes());
        } else {
          // For every other CA, the decimal serial is sent as ASCII, for example "2748".
          String d = t.certificate.getSerialNumber().toString(10);
          h.setSenderKID(d.getBytes());
        }
      } else {
        // refCode must be non-null when no certificate is given.
        h.setSenderKID(t.senderKid.getBytes());
      }
        
      PKIHeader header = h.build();

      // The general message body is an empty sequence.
      PKIBody body = new PKIBody(PKIBody.TYPE_GEN_MSG,
                                 GenMsgContent.getInstance(new DERSequence()));
      PKIMessage certRequest = new PKIMessage(header, body);
      byte[] encodedRequest = certRequest.getEncoded("DER");
      String hex1 = new String(Hex.encode(encodedRequest));

      GeneralPKIMessage resp = transport.send(certRequest);
      // Throws with the parsed CmpError when the reply is an error body. resp must be non-null
      // here.
      CmpUtil.checkError(resp);
            
      // Any reply that is not an error is cast to a general response.
      GenRepContent genRep = (GenRepContent) resp.message.getBody().getContent();
      CertResponse certResp = new CertResponse(genRep);

      // CA codes 3 and 4 take the primary certificate. All others take the alternate one.
      if (caType == 3 || caType == 4) { // signkorea, kica
        certificate = certResp.primaryCertificate; 
      } else {
        certificate = certResp.alternateCertificate;
      }

      PKIFreeText freeText = resp.message.getHeader().getFreeText();
      // When the reply has no free text, the string is empty, so the key size falls back to 2048.
      String s = freeText != null ? freeText.getStringAt(0).toString() : "";
      Log.debug("CmpSession", String.format("genp freeText[%s]", s));

      // For example, the free text "key_size=1024" gives 1024, and any other text gives 2048.
      int len = s.indexOf("key_size=1024") != -1 ? 1024 : 2048;
      keySize = len;
    }
  }     

}
