// Stand-in for the PKI SDK's PKCS#12 file password.
package com.bradezo.delfino.android;

public class WPKCS12Password {
    private final WPassword password;

    public WPKCS12Password(WPassword password) {
        this.password = password;
    }

    public WPassword getPassword() {
        return password;
    }
}
