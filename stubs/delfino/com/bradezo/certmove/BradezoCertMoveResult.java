// Stand-in for the certificate relay SDK's answer: the relay's result code (0 = success) and, on
// success, the PKCS#12 file the PC side left under the code.
package com.bradezo.certmove;

public class BradezoCertMoveResult {
    private final int errorCode;
    private final byte[] pkcs12;

    public BradezoCertMoveResult(int errorCode, byte[] pkcs12) {
        this.errorCode = errorCode;
        this.pkcs12 = pkcs12;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public byte[] getPKCS12() {
        return pkcs12;
    }
}
