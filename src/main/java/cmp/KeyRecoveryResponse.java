/*
 * Validates a key recovery reply and exposes its new signing certificate: a nonzero status throws
 * com.unboundid.aa.i_2 built from CmpError.of, each certificate in the key-pair history is decoded
 * and its serial logged, and the optional newSigCert is decoded and logged.
 */
package cmp;

import app.selletor.Log;

import com.bradezo.provider.asn1.cmp.CertifiedKeyPair;
import com.bradezo.provider.asn1.cmp.KeyRecRepContent;
import com.bradezo.provider.asn1.cmp.PKIStatusInfo;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public final class KeyRecoveryResponse {
    public X509Certificate newSigCert;
    private CertifiedKeyPair[] keyPairHistory;

    public KeyRecoveryResponse(KeyRecRepContent keyRecRepContent)
        throws CertificateException, com.unboundid.aa.i_2 {
        PKIStatusInfo pkiStatusInfo = keyRecRepContent.getStatus();
        if (pkiStatusInfo.getStatus().intValue() != 0)
            throw new com.unboundid.aa.i_2(CmpError.of(pkiStatusInfo));
        keyPairHistory = keyRecRepContent.getKeyPairHist();
        // A null or empty history is skipped; otherwise each certificate is decoded, so one that
        // fails to parse aborts the constructor with CertificateException before newSigCert is
        // read.
        if (keyPairHistory != null && keyPairHistory.length != 0) {
            Log.logDebug("KeyRecoveryRep",
                String.format("certifiedKeyPairs size[%d]", keyPairHistory.length));
            for (int i = 0; i < keyPairHistory.length; i++) {
                X509Certificate x509Certificate =
                    CmpUtil.toX509Certificate(keyPairHistory[i].getCertOrEncCert().getCertificate());
                Log.logDebug("KeyRecoveryRep",
                    String.format("certifiedKeyPairs[%d] cert serial[%s]",
                    i, x509Certificate.getSerialNumber().toString()));
            }
        }
        // newSigCert stays null when the reply omits it.
        newSigCert = keyRecRepContent.getNewSigCert() == null
            ? null : CmpUtil.toX509Certificate(keyRecRepContent.getNewSigCert());
        if (newSigCert != null) {
            Log.logDebug("KeyRecoveryRep",
                String.format("certificate serial[%s]", newSigCert.getSerialNumber().toString()));
        }
    }
}
