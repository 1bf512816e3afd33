// Stand-in for the PKI SDK's password types. Only the plain password is used by the app; its key
// entries are stored under the PBES2 identifier (see pkcs7/Pkcs8Vault.addEncrypted).
package com.bradezo.delfino.android.constants;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

public enum WPasswordType {
    Password(PKCSObjectIdentifiers.id_PBES2);

    private final ASN1ObjectIdentifier oid;

    WPasswordType(ASN1ObjectIdentifier oid) {
        this.oid = oid;
    }

    public ASN1ObjectIdentifier toASN1ObjectIdentifier() {
        return oid;
    }
}
