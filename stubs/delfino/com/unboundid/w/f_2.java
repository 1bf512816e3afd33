// Stand-in for the PKI SDK's checked crypto exception (obfuscated name kept as the callers import it).
package com.unboundid.w;

public class f_2 extends Exception {
    public f_2(String message) {
        super(message);
    }

    public f_2(String message, Throwable cause) {
        super(message, cause);
    }

    public f_2(Throwable cause) {
        super(cause);
    }
}
