// Stand-in for the PKI SDK's password maker: wraps the secret the secure keypad gives as a plain
// certificate password, or as the password of a PKCS#12 file.
package com.bradezo.delfino.android;

import com.bradezo.delfino.android.constants.WPasswordType;

public class WPasswordGenerator {
    public WPassword create(char[] secret) {
        return new WPassword(WPasswordType.Password, secret);
    }

    public WPKCS12Password createPKCS12Password(char[] secret) {
        return new WPKCS12Password(create(secret));
    }
}
