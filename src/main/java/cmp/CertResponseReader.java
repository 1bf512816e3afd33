/*
 * Reads the issued certificate out of the first CertResponse in a CertRepMessage and decodes it
 * with CmpUtil.toX509Certificate.
 */
package cmp;

import com.bradezo.provider.asn1.cmp.CertRepMessage;
import com.bradezo.provider.asn1.cmp.CertResponse;
import com.bradezo.provider.asn1.cmp.PKIStatusInfo;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public final class CertResponseReader {
    public X509Certificate certificate;

    public CertResponseReader(CertRepMessage msg) throws CertificateException, com.unboundid.aa.i_2 {
        final CertResponse response = msg.getResponse()[0];
        final PKIStatusInfo status = response.getStatus();
        // Any status value other than 0 aborts with com.unboundid.aa.i_2 carrying
        // CmpError.of(status), so certificate is set only on status 0.
        if (status.getStatus().intValue() != 0) throw new com.unboundid.aa.i_2(
            CmpError.of(status));
        certificate = CmpUtil.toX509Certificate(response.getCertifiedKeyPair()
            .getCertOrEncCert().getCertificate());
    }
}
