// Stand-in for the PKI SDK's bad-padding exception: a key did not decrypt (wrong password).
package com.unboundid.w;

public class m_2 extends f_2 {
    public m_2(String message, Throwable cause) {
        super(message, cause);
    }
}
