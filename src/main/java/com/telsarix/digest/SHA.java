/*
 * Hashes bytes or UTF-8 text with SHA-256 or SHA-1. Every public method funnels into digest, which
 * creates a new MessageDigest on each call.
 */
package com.telsarix.digest;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA {
    private static final String ALGORITHM_TYPE_256 = "SHA-256";
    private static final String ALGORITHM_TYPE_1 = "SHA-1";

    public SHA() {
    }

    public static byte[] SHA256(String plain) throws NoSuchAlgorithmException, NullPointerException, UnsupportedEncodingException {
        // UTF-8 keeps results identical across platforms; a null String throws
        // NullPointerException from getBytes before digest's own null check runs.
        return SHA256(plain.getBytes("UTF-8"));
    }

    public static byte[] SHA256(byte[] plain) throws NoSuchAlgorithmException, NullPointerException {
        return digest("SHA-256", plain);
    }

    public static byte[] SHA1(String plain) throws NoSuchAlgorithmException, NullPointerException, UnsupportedEncodingException {
        return SHA1(plain.getBytes("UTF-8"));
    }

    public static byte[] SHA1(byte[] plain) throws NoSuchAlgorithmException, NullPointerException {
        return digest("SHA-1", plain);
    }

    /**
     * Rejects a null array with an explicit message. An empty array is allowed and gives the fixed
     * digest of empty input. Output is 32 bytes for SHA-256 and 20 bytes for SHA-1.
     */
    private static byte[] digest(String algorithm, byte[] plain) throws NoSuchAlgorithmException, NullPointerException {
        if (plain == null) {
            throw new NullPointerException("plain byte array cannot be null.");
        } else {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(plain, 0, plain.length);
            return messageDigest.digest();
        }
    }
}
