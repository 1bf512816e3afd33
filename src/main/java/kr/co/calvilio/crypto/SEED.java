/*
 * Wraps a native SEED block cipher library, loaded when the class initializes, behind static
 * encrypt and decrypt helpers for CBC, CTR and ECB modes. Each mode has a byte-array worker and a
 * Base64 worker on top. The byte-array worker checks the key (16 or 32 bytes) and, for CBC and
 * CTR, a 16-byte IV. It then sizes an output buffer with getOutputSize, calls the native routine
 * and keeps the count of bytes it reports. The Base64 worker converts text to or from UTF-8 and
 * ciphertext to or from Base64 around the byte worker. The public methods either fix CBC or
 * dispatch on a mode name, and report validation failures, native failures and caught exceptions
 * as null.
 */
package kr.co.calvilio.crypto;

import util.AppInfo;
import util.Base64Util;

public class SEED {
    /**
     * Direction codes matching the literal 0 and 1 that the workers pass to the native routines
     * and to getOutputSize.
     */
    public static final int DECRYPT = 0;
    public static final int ENCRYPT = 1;

    static {
        // Runs once at class load. If the library cannot be loaded, the class fails to initialize
        // and none of these methods can be called.
        System.loadLibrary("VPCrypto_JNI");
    }

    /**
     * For each native routine, the Java callers allocate the out buffer, use the returned int as
     * the number of output bytes to keep, and treat 0 as failure.
     */
    private static native int nativeSEEDCBC(int direction, byte[] key, int key_len, byte[] ivec, byte[] in, int inl, byte[] out);

    private static native int nativeSEEDCTR(int direction, byte[] key, int key_len, byte[] ivec, byte[] in, int inl, byte[] out);

    /**
     * The ECB routine takes no IV argument.
     */
    private static native int nativeSEEDECB(int direction, byte[] key, int key_len, byte[] in, int inl, byte[] out);

    /**
     * Returns null before any native call if an argument is null, the IV is not exactly 16 bytes
     * or the key is neither 16 nor 32 bytes.
     */
    private static byte[] decryptCbc(byte[] key, byte[] ivec, byte[] encrypt) {
        if (key == null || ivec == null || encrypt == null || ivec.length != 16 || !(key.length == 16 || key.length == 32)) {
            return null;
        }
        int key_len = key.length;
        // For direction 0 getOutputSize returns the length unchanged, so the buffer is exactly the
        // ciphertext length.
        byte[] decrypt = new byte[getOutputSize(0, encrypt.length)];
        int decrypt_len = nativeSEEDCBC(0, key, key_len, ivec, encrypt, encrypt.length, decrypt);
        // A zero count is treated as failure, so an empty result and an error both come back as
        // null.
        if (decrypt_len == 0) {
            return null;
        }
        // Returns the buffer cut to offset 0 and the reported length through cropByteArray.
        return AppInfo.cropByteArray(decrypt, 0, decrypt_len);
    }

    /**
     * Repeats the checks from decryptCbc so that bad arguments return null before Base64 decoding
     * is attempted.
     */
    private static String decryptB64Cbc(byte[] key, byte[] ivec, String encryptB64) {
        String decryptB64 = null;
        if (key == null || ivec == null || encryptB64 == null || ivec.length != 16 || !(key.length == 16 || key.length == 32)) {
            return null;
        }
        try {
            byte[] decrypt = decryptCbc(key, ivec, Base64Util.decodeBase64(encryptB64));
            if (decrypt == null) {
                return null;
            }
            // Plaintext bytes are read as UTF-8. Any exception inside the try is printed and
            // leaves decryptB64 null, which is then returned.
            decryptB64 = new String(decrypt, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptB64;
    }

    private static byte[] encryptCbc(byte[] key, byte[] ivec, byte[] decrypt) {
        if (key == null || ivec == null || decrypt == null || ivec.length != 16 || !(key.length == 16 || key.length == 32)) {
            return null;
        }
        int key_len = key.length;
        // Direction 1 grows the buffer to a multiple of 16 and always adds at least one byte. For
        // example, 5 bytes of plaintext get a 16-byte buffer.
        byte[] encrypt = new byte[getOutputSize(1, decrypt.length)];
        int encrypt_len = nativeSEEDCBC(1, key, key_len, ivec, decrypt, decrypt.length, encrypt);
        if (encrypt_len == 0) {
            return null;
        }
        return AppInfo.cropByteArray(encrypt, 0, encrypt_len);
    }

    private static String encryptB64Cbc(byte[] key, byte[] ivec, String decryptUtf) {
        String encryptB64 = null;
        if (key == null || ivec == null || decryptUtf == null || ivec.length != 16 || !(key.length == 16 || key.length == 32)) {
            return null;
        }
        try {
            // Text becomes UTF-8 bytes before encryption, so only decryption that reads UTF-8
            // restores the same string.
            byte[] encrypt = encryptCbc(key, ivec, decryptUtf.getBytes("utf-8"));
            if (encrypt == null) {
                return null;
            }
            // Ciphertext is returned as Base64 text. An exception is printed and yields null.
            encryptB64 = Base64Util.encodeBase64(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptB64;
    }

    /**
     * The public methods without a mode argument always use CBC, so they require a 16-byte IV.
     */
    public static byte[] decrypt(byte[] key, byte[] ivec, byte[] encrypt) {
        return decryptCbc(key, ivec, encrypt);
    }

    public static String decryptB64(byte[] key, byte[] ivec, String encryptB64) {
        return decryptB64Cbc(key, ivec, encryptB64);
    }

    /**
     * Same checks, sizing and null rules as decryptCbc, but routed to the CTR native routine.
     */
    private static byte[] decryptCtr(byte[] key, byte[] ivec, byte[] encrypt) {
        if (key == null || ivec == null || encrypt == null || ivec.length != 16 || !(key.length == 16 || key.length == 32)) {
            return null;
        }
        int key_len = key.length;
        byte[] decrypt = new byte[getOutputSize(0, encrypt.length)];
        int decrypt_len = nativeSEEDCTR(0, key, key_len, ivec, encrypt, encrypt.length, decrypt);
        if (decrypt_len == 0) {
            return null;
        }
        return AppInfo.cropByteArray(decrypt, 0, decrypt_len);
    }

    public static byte[] encrypt(byte[] key, byte[] ivec, byte[] decrypt) {
        return encryptCbc(key, ivec, decrypt);
    }

    public static String encryptB64(byte[] key, byte[] ivec, String decryptUtf) {
        return encryptB64Cbc(key, ivec, decryptUtf);
    }

    /**
     * Mirrors decryptB64Cbc over decryptCtr: Base64 in, UTF-8 text out, null on any failure.
     */
    private static String decryptB64Ctr(byte[] key, byte[] ivec, String encryptB64) {
        String decryptB64 = null;
        if (key == null || ivec == null || encryptB64 == null || ivec.length != 16 || !(key.length == 16 || key.length == 32)) {
            return null;
        }
        try {
            byte[] decrypt = decryptCtr(key, ivec, Base64Util.decodeBase64(encryptB64));
            if (decrypt == null) {
                return null;
            }
            decryptB64 = new String(decrypt, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptB64;
    }

    private static byte[] encryptCtr(byte[] key, byte[] ivec, byte[] decrypt) {
        if (key == null || ivec == null || decrypt == null || ivec.length != 16 || !(key.length == 16 || key.length == 32)) {
            return null;
        }
        int key_len = key.length;
        // CTR encryption uses the same padded sizing as CBC. The native count, not the buffer
        // size, sets the result length.
        byte[] encrypt = new byte[getOutputSize(1, decrypt.length)];
        int encrypt_len = nativeSEEDCTR(1, key, key_len, ivec, decrypt, decrypt.length, encrypt);
        if (encrypt_len == 0) {
            return null;
        }
        return AppInfo.cropByteArray(encrypt, 0, encrypt_len);
    }

    /**
     * Any direction other than 1, including 0, returns the length unchanged.
     */
    public static int getOutputSize(int direction, int length) {
        // Encryption output is padded up to the next full 16-byte block
        if (direction == 1) {
            int pad_len = 16 - (length % 16);
            // For length 20, pad_len is 12 and the result is 32. For length 32, pad_len is 16,
            // which gives 48 rather than 32. For length 0 the result is 16.
            length = pad_len == 16 ? length + 16 : length + pad_len;
        }
        return length;
    }

    /**
     * Mirrors encryptB64Cbc over encryptCtr.
     */
    private static String encryptB64Ctr(byte[] key, byte[] ivec, String decryptUtf) {
        String encryptB64 = null;
        if (key == null || ivec == null || decryptUtf == null || ivec.length != 16 || !(key.length == 16 || key.length == 32)) {
            return null;
        }
        try {
            byte[] encrypt = encryptCtr(key, ivec, decryptUtf.getBytes("utf-8"));
            if (encrypt == null) {
                return null;
            }
            encryptB64 = Base64Util.encodeBase64(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptB64;
    }

    /**
     * ECB uses no IV, so only the key and the input are checked here.
     */
    private static byte[] decryptEcb(byte[] key, byte[] encrypt) {
        if (key == null  || encrypt == null || !(key.length == 16 || key.length == 32)) {
            return null;
        }
        int key_len = key.length;
        byte[] decrypt = new byte[getOutputSize(0, encrypt.length)];
        int decrypt_len = nativeSEEDECB(0, key, key_len, encrypt, encrypt.length, decrypt);
        if (decrypt_len == 0) {
            return null;
        }
        return AppInfo.cropByteArray(decrypt, 0, decrypt_len);
    }

    /**
     * Mirrors decryptB64Cbc over decryptEcb, without an IV.
     */
    private static String decryptB64Ecb(byte[] key, String encryptB64) {
        String decryptB64 = null;
        if (key == null  || encryptB64 == null || !(key.length == 16 || key.length == 32)) {
            return null;
        }
        try {
            byte[] decrypt = decryptEcb(key, Base64Util.decodeBase64(encryptB64));
            if (decrypt == null) {
                return null;
            }
            decryptB64 = new String(decrypt, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptB64;
    }

    /**
     * Same padded sizing as CBC encryption. Each 16-byte block is handled by the ECB native
     * routine with no IV.
     */
    private static byte[] encryptEcb(byte[] key, byte[] decrypt) {
        if (key == null  || decrypt == null || !(key.length == 16 || key.length == 32)) {
            return null;
        }
        int key_len = key.length;
        byte[] encrypt = new byte[getOutputSize(1, decrypt.length)];
        int encrypt_len = nativeSEEDECB(1, key, key_len, decrypt, decrypt.length, encrypt);
        if (encrypt_len == 0) {
            return null;
        }
        return AppInfo.cropByteArray(encrypt, 0, encrypt_len);
    }

    /**
     * Mirrors encryptB64Cbc over encryptEcb.
     */
    private static String encryptB64Ecb(byte[] key, String decryptUtf) {
        String encryptB64 = null;
        if (key == null  || decryptUtf == null || !(key.length == 16 || key.length == 32)) {
            return null;
        }
        try {
            byte[] encrypt = encryptEcb(key, decryptUtf.getBytes("utf-8"));
            if (encrypt == null) {
                return null;
            }
            encryptB64 = Base64Util.encodeBase64(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptB64;
    }

    /**
     * Checks the IV for every mode, including ECB, which ignores it, so ECB callers must still
     * pass a 16-byte IV. The mode is matched case-insensitively against cbc, ctr and ecb, and any
     * other name returns null.
     */
    public static byte[] decrypt(String mode, byte[] key, byte[] ivec, byte[] encrypt) {
        if (key == null || ivec == null || encrypt == null || ivec.length != 16 || !(key.length == 16 || key.length == 32)) {
            return null;
        } else if (mode.equalsIgnoreCase("cbc")) {
            return decryptCbc(key, ivec, encrypt);
        } else {
            if (mode.equalsIgnoreCase("ctr")) {
                return decryptCtr(key, ivec, encrypt);
            }
            if (mode.equalsIgnoreCase("ecb")) {
                return decryptEcb(key, encrypt);
            }
        }
        return null;
    }

    /**
     * Same checks and case-insensitive dispatch as the byte-array decrypt, routed to the Base64
     * workers.
     */
    public static String decryptB64(String mode, byte[] key, byte[] ivec, String encryptB64) {
        if (key == null || ivec == null || encryptB64 == null || ivec.length != 16 || !(key.length == 16 || key.length == 32)) {
            return null;
        } else if (mode.equalsIgnoreCase("cbc")) {
            return decryptB64Cbc(key, ivec, encryptB64);
        } else {
            if (mode.equalsIgnoreCase("ctr")) {
                return decryptB64Ctr(key, ivec, encryptB64);
            }
            if (mode.equalsIgnoreCase("ecb")) {
                return decryptB64Ecb(key, encryptB64);
            }
        }
        return null;
    }

    /**
     * Same rules as decrypt(String, ...), including the 16-byte IV required for ECB and null for
     * an unknown mode.
     */
    public static byte[] encrypt(String mode, byte[] key, byte[] ivec, byte[] decrypt) {
        if (key == null || ivec == null || decrypt == null || ivec.length != 16 || !(key.length == 16 || key.length == 32)) {
            return null;
        } else if (mode.equalsIgnoreCase("cbc")) {
            return encryptCbc(key, ivec, decrypt);
        } else {
            if (mode.equalsIgnoreCase("ctr")) {
                return encryptCtr(key, ivec, decrypt);
            }
            if (mode.equalsIgnoreCase("ecb")) {
                return encryptEcb(key, decrypt);
            }
        }
        return null;
    }

    /**
     * Same checks and dispatch as encrypt(String, ...), routed to the Base64 workers.
     */
    public static String encryptB64(String mode, byte[] key, byte[] ivec, String decryptUtf) {
        if (key == null || ivec == null || decryptUtf == null || ivec.length != 16 || !(key.length == 16 || key.length == 32)) {
            return null;
        } else if (mode.equalsIgnoreCase("cbc")) {
            return encryptB64Cbc(key, ivec, decryptUtf);
        } else {
            if (mode.equalsIgnoreCase("ctr")) {
                return encryptB64Ctr(key, ivec, decryptUtf);
            }
            if (mode.equalsIgnoreCase("ecb")) {
                return encryptB64Ecb(key, decryptUtf);
            }
        }
        return null;
    }
}
