/*
 * Computes SHA-2 family digests through a native library, with the variant chosen by the integer
 * code given to the constructor. digest sizes a result buffer from that code, calls the matching
 * native routine over the whole input and returns the buffer only when the routine returns 1. The
 * String overloads hash the UTF-8 bytes of the text, and the B64 overloads Base64-encode the
 * digest.
 */
package kr.co.calvilio.crypto;

import java.io.UnsupportedEncodingException;

import util.Base64Util;

public class SHA2 {
    /**
     * Algorithm codes accepted by the constructor. Any other value makes digest return null.
     */
    public static final int SHA224 = 33;
    public static final int SHA256 = 34;
    public static final int SHA384 = 35;
    public static final int SHA512 = 36;
    /**
     * Set only in the constructor, so each instance always hashes with one variant.
     */
    private int algorithm;

    static {
        System.loadLibrary("VPCrypto_JNI");
    }

    /**
     * Each routine is called with offset 0 and the full input length and writes into out from
     * offset 0. A return of 1 is taken as success.
     */
    private native int nativesha224(byte[] in, int inOff, int inLen, byte[] out, int outOff);

    private native int nativesha256(byte[] in, int inOff, int inLen, byte[] out, int outOff);

    private native int nativesha384(byte[] in, int inOff, int inLen, byte[] out, int outOff);

    private native int nativesha512(byte[] in, int inOff, int inLen, byte[] out, int outOff);

    public SHA2(int algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Digest sizes in bytes are 28, 32, 48 and 64 for codes 33 to 36, and -1 marks an unknown
     * code.
     */
    private int getDigestLength() {
        switch (this.algorithm) {
            case SHA224 /*33*/:
                return 28;
            case SHA256 /*34*/:
                return 32;
            case SHA384 /*35*/:
                return 48;
            case SHA512 /*36*/:
                return 64;
            default:
                return -1;
        }
    }

    public byte[] digest(byte[] data) {
        if (data == null) {
            return null;
        }
        // An unknown code is rejected here, before a buffer is allocated.
        int len = getDigestLength();
        if (len == -1) {
            return null;
        }
        byte[] digest = new byte[len];
        switch (this.algorithm) {
            case SHA224 /*33*/:
                // Any return other than 1 discards the buffer and yields null.
                if (nativesha224(data, 0, data.length, digest, 0) == 1) {
                    return digest;
                }
                return null;
            case SHA256 /*34*/:
                if (nativesha256(data, 0, data.length, digest, 0) == 1) {
                    return digest;
                }
                return null;
            case SHA384 /*35*/:
                if (nativesha384(data, 0, data.length, digest, 0) == 1) {
                    return digest;
                }
                return null;
            case SHA512 /*36*/:
                if (nativesha512(data, 0, data.length, digest, 0) == 1) {
                    return digest;
                }
                return null;
            default:
                return null;
        }
    }

    public String digestB64(byte[] data) {
        if (data == null) {
            return null;
        }
        // digest can still return null here, for an unknown code or a native failure, and that
        // null is passed to encodeBase64.
        return Base64Util.encodeBase64(digest(data));
    }

    public String digestB64(String data) {
        if (data == null) {
            return null;
        }
        try {
            return Base64Util.encodeBase64(digest(data.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * UTF-8 is a charset every Java runtime must support, so this catch is not expected to run in
     * practice.
     */
    public byte[] digest(String data) {
        if (data == null) {
            return null;
        }
        try {
            return digest(data.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
