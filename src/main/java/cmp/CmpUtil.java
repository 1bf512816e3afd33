/*
 * Static helpers for CMP handling. They choose an RSA signature algorithm from a key length,
 * convert a CMP certificate into a Java X509Certificate using the library's provider, and turn an
 * error reply into an exception carrying a CmpError.
 */
package cmp;

import com.bradezo.provider.asn1.cmp.CMPCertificate;
import com.bradezo.provider.asn1.cmp.ErrorMsgContent;
import com.bradezo.provider.asn1.cmp.PKIBody;
import com.bradezo.provider.jce.provider.BradezoProvider;
import message.GeneralPKIMessage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.Provider;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public abstract class CmpUtil {

  static Provider provider = new BradezoProvider();
    
  public static String signatureAlgorithm(int keyLen) {
    // For example, 1024 gives SHA1withRSA, and 2048 or more gives SHA256withRSA.
    if (keyLen < 2048) {
      return "SHA1withRSA";
    }
    return "SHA256withRSA";
  }

  public static X509Certificate toX509Certificate(CMPCertificate cmpCert)
      throws CertificateException {

    // Uses this class's own provider instance, so the conversion does not depend on global
    // provider registration. A DER encoding failure is rethrown as CertificateException.
    CertificateFactory cf = CertificateFactory.getInstance("X.509", CmpUtil.provider);
    try {
      return (X509Certificate)cf.generateCertificate
          (new ByteArrayInputStream(cmpCert.getEncoded("DER")));
    } catch (IOException ex) {
      throw new CertificateException(ex);
    }
  }

  public static void checkError(GeneralPKIMessage respMsg)
      throws com.unboundid.aa.i_2 {
    // Returns normally for any body that is not an error. respMsg must be non-null.
    int bodyType = respMsg.message.getBody().getType();

    if (bodyType == PKIBody.TYPE_ERROR) {
      ErrorMsgContent errorMsgContent;
      errorMsgContent = (ErrorMsgContent) respMsg.message.getBody().getContent();
      CmpError err = new CmpError(errorMsgContent);
      throw new com.unboundid.aa.i_2(err);
    }
  }

}
