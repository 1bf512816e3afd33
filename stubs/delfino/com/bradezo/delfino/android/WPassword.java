// Stand-in for the PKI SDK's password holder: a type and its secret characters.
package com.bradezo.delfino.android;

import com.bradezo.delfino.android.constants.WPasswordType;

public class WPassword {
    private final WPasswordType type;
    private final char[] secret;

    public WPassword(WPasswordType type, char[] secret) {
        this.type = type;
        this.secret = secret;
    }

    public WPasswordType getType() {
        return type;
    }

    public char[] getSecret() {
        return secret;
    }
}
