/*
 * Extracts certificates from a general-response body: each InfoTypeAndValue whose type is
 * it_caProtEncCert fills protEncCert, and the first entry of any other type fills caCert.
 */
package cmp;

import com.bradezo.provider.asn1.cmp.CMPCertificate;
import com.bradezo.provider.asn1.cmp.CMPObjectIdentifiers;
import com.bradezo.provider.asn1.cmp.GenRepContent;
import com.bradezo.provider.asn1.cmp.InfoTypeAndValue;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public final class CaCertsResponse {
    X509Certificate caCert;
    X509Certificate protEncCert;

    CaCertsResponse(GenRepContent result) throws CertificateException {
        for (InfoTypeAndValue infoValue : result.toInfoTypeAndValueArray()) {
            if (infoValue.getInfoType().equals(CMPObjectIdentifiers.it_caProtEncCert)) {
                protEncCert = CmpUtil.toX509Certificate(CMPCertificate.getInstance(infoValue.getInfoValue()));
            } else {
                // Later entries of other types are ignored because caCert is set only while null;
                // a later it_caProtEncCert entry, by contrast, overwrites the earlier one.
                if (caCert == null) caCert = CmpUtil.toX509Certificate(CMPCertificate.getInstance(infoValue.getInfoValue()));
            }
        }
    }
}
