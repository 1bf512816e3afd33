// Stand-in for the native KSC crypto library's hash facade (the library is not in the tree). It hashes
// through the platform's MessageDigest; an algorithm no installed provider offers (such as HAS160)
// is refused with NoSuchAlgorithmException, as the facade does without its native library.
package com.bradezo.crypto.ksc.jni;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hash {
    private final MessageDigest md;

    private Hash(MessageDigest md) {
        this.md = md;
    }

    public static Hash getInstance(String algorithm) throws NoSuchAlgorithmException, KSCException {
        return new Hash(MessageDigest.getInstance(algorithm));
    }

    public void update(byte[] input, int offset, int length) throws KSCException {
        md.update(input, offset, length);
    }

    public byte[] digest() throws KSCException {
        return md.digest();
    }

    public void reset() throws KSCException {
        md.reset();
    }
}
