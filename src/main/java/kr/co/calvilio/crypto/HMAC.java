/*
 * Computes an HMAC with SHA-224, SHA-256, SHA-384 or SHA-512 through native calls, with the
 * variant fixed by the id given to the constructor. digest sizes the output from that id and calls
 * the matching native function. It returns null for a null key or input, an unknown id, or a
 * native result other than 1. The String and Base64 variants encode text as UTF-8 and Base64 the
 * result.
 */
package kr.co.calvilio.crypto;

import java.io.UnsupportedEncodingException;

import util.Base64Util;

public class HMAC
{
    private int algorithm;

    /**
     * The constructor accepts any int; an id outside 33 to 36 makes every digest call return null.
     */
    public static final int SHA224 = 33;
    public static final int SHA256 = 34;
    public static final int SHA384 = 35;
    public static final int SHA512 = 36;

    static
    {
        System.loadLibrary("VPCrypto_JNI");
    }

    public HMAC(int algorithm)
    {
        this.algorithm = algorithm;
    }

    /**
     * Output bytes per id: 33 gives 28, 34 gives 32, 35 gives 48, 36 gives 64, and any other id
     * gives -1.
     */
    private int getDigestSize()
    {
        switch (this.algorithm)
        {
            case 33:
                return 28;
            case 34:
                return 32;
            case 35:
                return 48;
            case 36:
                return 64;
        }
        return -1;
    }

    public byte[] digest(byte[] key, byte[] input)
    {
        if ((input == null) || (key == null)) return null;

        int resultLength = getDigestSize();
        // Unknown ids stop here, before any native call.
        if (resultLength == -1) return null;
        byte[] resultByte = new byte[resultLength];
        switch (this.algorithm)
        {
            case 33:
                // Each native call reads the whole key and input and writes the digest at offset 0
                // of resultByte.
                if (nativehmacsha224(key, key.length, input, 0, input.length, resultByte, 0) == 1)
                    return resultByte;
                break;
            case 34:
                if (nativehmacsha256(key, key.length, input, 0, input.length, resultByte, 0) == 1)
                    return resultByte;
                break;
            case 35:
                if (nativehmacsha384(key, key.length, input, 0, input.length, resultByte, 0) == 1)
                    return resultByte;
                break;
            case 36:
                if (nativehmacsha512(key, key.length, input, 0, input.length, resultByte, 0) == 1)
                    return resultByte;
                break;
        }
        return null;
    }

    public String digestB64(byte[] key, byte[] input) {
        // A null key is caught inside digest, which returns null.
        if (input == null) return null;
        return Base64Util.encodeBase64(digest(key, input));
    }

    public String digestB64(byte[] key, String input) {
        if (input == null) return null;
        try {
            return Base64Util.encodeBase64(digest(key, input.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] digest(byte[] key, String input) {
        if (input == null) return null;
        try {
            return digest(key, input.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private native int nativehmacsha224(byte[] key, int key_length, byte[] input, int input_offset, int input_offset_length, byte[] output, int output_offset);

    private native int nativehmacsha256(byte[] key, int key_length, byte[] input, int input_offset, int input_offset_length, byte[] output, int output_offset);

    private native int nativehmacsha384(byte[] key, int key_length, byte[] input, int input_offset, int input_offset_length, byte[] output, int output_offset);

    private native int nativehmacsha512(byte[] key, int key_length, byte[] input, int input_offset, int input_offset_length, byte[] output, int output_offset);
}
