/*
 * Builds a CRMF control that identifies an existing X.509 certificate by its issuer and serial
 * number, and exposes it through the Control interface as an OID and an encoded CertId value.
 */
package cmp;

import com.bradezo.provider.asn1.ASN1Encodable;
import com.bradezo.provider.asn1.ASN1EncodableVector;
import com.bradezo.provider.asn1.ASN1ObjectIdentifier;
import com.bradezo.provider.asn1.ASN1Primitive;
import com.bradezo.provider.asn1.DERInteger;
import com.bradezo.provider.asn1.DERSequence;
import com.bradezo.provider.asn1.crmf.CertId;
import com.bradezo.provider.asn1.x509.GeneralName;
import com.bradezo.provider.asn1.x509.TBSCertificateStructure;

import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import crmf.Control;
import crypto.asn1.keys.Pkcs8Oids;

public final class CertIdControl implements Control {

    private static final ASN1ObjectIdentifier oid  = Pkcs8Oids.accessDescOid;

    CertId certId;

    /**
     * Re-parses the DER TBS part of cert to get its issuer name; a parse failure surfaces as
     * IOException and an encoding failure as CertificateEncodingException.
     */
    CertIdControl(X509Certificate cert) throws IOException,
            CertificateEncodingException {
    final ASN1EncodableVector v = new ASN1EncodableVector();
        final DERInteger serialNumber = new DERInteger(cert.getSerialNumber());
        final TBSCertificateStructure tbsCertificate = TBSCertificateStructure.getInstance(
                ASN1Primitive.fromByteArray(cert.getTBSCertificate()));
            // The issuer must be added before the serial number, since CertId.getInstance reads
            // the sequence fields in that order.
            v.add(new GeneralName(tbsCertificate.getIssuer()));
            v.add(serialNumber);
        certId = CertId.getInstance(new DERSequence(v));
    }

    @Override
    public final ASN1ObjectIdentifier getOid() {
        return oid;
    }
    @Override
    public final ASN1Encodable getValue() {return certId;}
}
