// Stand-in for the PKI SDK's certificate view: names, dates, serial and policy of an X.509 certificate.
// Issuer and policy "names" are the issuer's O value and the first policy OID (no name tables here).
package com.bradezo.delfino.android;

import com.bradezo.delfino.android.constants.WNumberFormat;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.CertificatePolicies;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.asn1.ASN1OctetString;

import java.security.cert.X509Certificate;
import java.util.Date;

public class WCertificate {
    private final X509Certificate cert;

    public WCertificate(X509Certificate cert) {
        this.cert = cert;
    }

    public X509Certificate getX509Certificate() {
        return cert;
    }

    public int getVersion() {
        return cert.getVersion();
    }

    public String getSubject() {
        return cert.getSubjectX500Principal().getName("RFC2253");
    }

    public String getIssuer() {
        return cert.getIssuerX500Principal().getName("RFC2253");
    }

    public Date getNotBefore() {
        return cert.getNotBefore();
    }

    public Date getNotAfter() {
        return cert.getNotAfter();
    }

    public String getSerialNumber(WNumberFormat format) {
        return format == WNumberFormat.HEX ? cert.getSerialNumber().toString(16) : cert.getSerialNumber().toString();
    }

    /** The first value of the attribute (e.g. "CN", "O") in the subject, or null. */
    public String getSubjectValue(String attribute) {
        return valueOf(X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()), attribute);
    }

    public String getIssuerName(String language) {
        return valueOf(X500Name.getInstance(cert.getIssuerX500Principal().getEncoded()), "O");
    }

    public String getPolicyName(String language) {
        byte[] ext = cert.getExtensionValue(Extension.certificatePolicies.getId());
        if (ext == null) return "";
        PolicyInformation[] policies = CertificatePolicies.getInstance(ASN1OctetString.getInstance(ext).getOctets()).getPolicyInformation();
        return policies.length == 0 ? "" : policies[0].getPolicyIdentifier().getId();
    }

    /** Certificates for browsers carry no certificate policy (they get the second password level). */
    public boolean isBrowserCert() {
        return cert.getExtensionValue(Extension.certificatePolicies.getId()) == null;
    }

    private static String valueOf(X500Name name, String attribute) {
        ASN1ObjectIdentifier oid = BCStyle.INSTANCE.attrNameToOID(attribute);
        RDN[] rdns = name.getRDNs(oid);
        return rdns.length == 0 ? null : IETFUtils.valueToString(rdns[0].getFirst().getValue());
    }
}
