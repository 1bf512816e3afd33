/*
 * Computes MD5 or SHA-256 digests of byte arrays or files as lowercase hex strings. The public
 * methods only pick the algorithm name, and the two private helpers do the hashing and hex
 * formatting. Errors from the digest or I/O calls propagate to the caller as exceptions.
 */
package com.telsarix.enginesdk;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class DigestUtils {
    private static String getDigest(byte[] bytes, String algorithm) throws Exception {
        MessageDigest MD = MessageDigest.getInstance(algorithm);
        StringBuilder sb = new StringBuilder();
        MD.update(bytes, 0, bytes.length);

        // "%02x" writes two lowercase hex digits per byte, so a byte of 10 gives "0a" and -1 gives
        // "ff". MD5 output is therefore 32 characters and SHA-256 is 64.
        for (byte b : MD.digest()) {
            sb.append(
                    String.format("%02x", b));
        }

        return sb.toString();
    }

    private static String getFileDigest(String filePath, String algorithm) throws Exception {
        FileInputStream fis = null;

        try {
            File file = new File(filePath);
            MessageDigest MD = MessageDigest.getInstance(algorithm);
            byte[] bytes = new byte[1024];
            int byteCnt = -1;
            StringBuilder sb = new StringBuilder();

            // A missing file returns null instead of throwing, so callers must check for null.
            if (!file.exists()) {
                return null;
            }

            fis = new FileInputStream(file);

            // Hashes in 1024-byte chunks and passes only byteCnt bytes, so a short last read does
            // not hash stale buffer data.
            while ((byteCnt = fis.read(bytes)) != -1) {
                MD.update(bytes, 0, byteCnt);
            }

            for (byte b : MD.digest()) {
                sb.append(
                        String.format("%02x", b));
            }

            return sb.toString();
        }
        finally {
            // Closing in finally releases the stream even when reading or hashing throws.
            if (fis != null) {
                fis.close();
            }
        }
    }

    public static String getFileMD5(String filePath) throws Exception {
        return getFileDigest(filePath, "MD5");
    }

    public static String getFileSHA256(String filePath) throws Exception {
        return getFileDigest(filePath, "SHA-256");
    }

    public static String getMD5(byte[] bytes) throws Exception {
        return getDigest(bytes, "MD5");
    }

    public static String getSHA256(byte[] bytes) throws Exception {
        return getDigest(bytes, "SHA-256");
    }
}
