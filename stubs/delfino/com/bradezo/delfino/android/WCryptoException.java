// Stand-in for the PKI SDK's exception carrying a WErrorCode value.
package com.bradezo.delfino.android;

public class WCryptoException extends Exception {
    private final int errorCode;

    public WCryptoException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public WCryptoException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
