/*
 * Identifies the certificate to renew in one of two ways: a certificate together with its CA code,
 * or a sender key identifier string when no certificate is available.
 */
package cmp;

import java.security.cert.X509Certificate;

public final class CertTarget {
  X509Certificate certificate;
  String senderKid;
  int caType;

  public CertTarget(int caType, X509Certificate cert) {
    this.caType = caType;
    this.certificate = cert;
  }

  public CertTarget(String senderKid) {
    this.senderKid = senderKid;
  }

}
