// Stand-in for the PKI SDK's certificate store types. Type 0 keeps keys in the multi-password
// container (npki/CertStoreFactory.isNpki); the others keep plain encrypted PKCS#8 key files.
package com.bradezo.delfino.android.constants;

public enum WCertStoreType {
    IN_APP(0, "NPKI"),
    IN_APP_COMMON(1, "NPKI_COMMON"),
    IN_APP_OLD(2, "NPKI_OLD");

    private final int type;
    private final String folderName;

    WCertStoreType(int type, String folderName) {
        this.type = type;
        this.folderName = folderName;
    }

    public int getType() {
        return type;
    }

    public String getFolderName() {
        return folderName;
    }
}
