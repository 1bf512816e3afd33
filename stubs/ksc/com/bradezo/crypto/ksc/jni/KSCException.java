// Stand-in for the exception of the native KSC crypto library's Java facade (not in the tree).
package com.bradezo.crypto.ksc.jni;

public class KSCException extends Exception {
    public KSCException(String message) {
        super(message);
    }
}
