// Stand-in for the PKI SDK's certificate filter: a certificate matches when its issuer is one of the
// issuer DNs and its first policy OID is one of the policy OIDs (an unset list matches all).
package com.bradezo.delfino.android;

import org.bouncycastle.asn1.x500.X500Name;

import java.util.Arrays;

public class WCertFilter {
    private String[] issuers;
    private String[] policyOids;

    public void setIssuerCertFilter(String[] issuers) {
        this.issuers = issuers;
    }

    public void setPolicyOidCertFilter(String[] policyOids) {
        this.policyOids = policyOids;
    }

    public boolean matchCertificate(WCertificate cert) {
        if (issuers != null) {
            X500Name issuer = X500Name.getInstance(cert.getX509Certificate().getIssuerX500Principal().getEncoded());
            boolean found = false;
            for (String dn : issuers) {
                if (new X500Name(dn).equals(issuer)) found = true;
            }
            if (!found) return false;
        }
        return policyOids == null || Arrays.asList(policyOids).contains(cert.getPolicyName("ko"));
    }
}
