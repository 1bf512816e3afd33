/*
 * Supplies the hash and MAC primitives for the password-based MAC: digest runs SHA-1 through the
 * shared crypto provider, and calculateMac chains single-DES ECB encryptions over the data using
 * the first 8 bytes of the key.
 */
package cmp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import crmf.MacValuesCalculator;
import pkcs7.CryptoProvider;

public final class DesMacDigest implements MacValuesCalculator {
    MessageDigest sha1;

    public DesMacDigest() {
        try {
            // Failure to obtain SHA-1 is rethrown unchecked as com.unboundid.ab.n_2, so a
            // constructed instance never has a null sha1.
            sha1 = MessageDigest.getInstance("SHA1", CryptoProvider.provider);
        } catch (NoSuchAlgorithmException e) {
            throw new com.unboundid.ab.n_2(
                "exception MessageDigest.getInstance: " + e.getMessage(), e);
        }
    }

    @Override
    public final byte[] digest(byte[] in) {
        return sha1.digest(in);
    }

    /**
     * Copies the first 8 bytes of source; a source shorter than 8 bytes throws
     * IndexOutOfBoundsException, which calculateMac wraps in com.unboundid.n.a_2.
     */
    private static byte[] toDesKey(byte[] source) {
        final byte[] target = new byte[8];
        System.arraycopy(source, 0, target, 0, 8);
        return target;
    }

    @Override
    public final byte[] calculateMac(byte[] key, byte[] data)
        throws com.unboundid.n.a_2 {
        try {
            final byte[] desKey = toDesKey(key);
            final Cipher encryptor = Cipher.getInstance(
                 "DES/ECB/NoPadding", CryptoProvider.provider);
            final SecretKeySpec ks = new SecretKeySpec(desKey, "DES");
            // Chains DES encryptions over the data: each encrypted block is
            // XORed with the next data block; a data length that is a multiple
            // of 8 gets one extra encryption at the end.
            byte[] block = toDesKey(data);
            // Example with 12 data bytes: remaining is 4 and tail is 4; the first pass encrypts
            // bytes 0-7 and XORs bytes 8-11 into the first four output bytes, leaving the other
            // four as if zero-padded, and the second pass encrypts again and returns because tail
            // is nonzero.
            int remaining = data.length - 8;
            int tail = data.length % 8;
            byte[] result = null;
            int offset = 8;
            while (remaining >= 0) {
                encryptor.init(Cipher.ENCRYPT_MODE, ks);
                block = encryptor.update(block, 0, 8);
                int blocksize = (remaining >= 8) ? 8 : remaining;
                if (blocksize == 0) {
                    if (tail != 0) {
                        return block;
                    }
                    tail = 1;
                }
                for (int i = 0; i < blocksize; i++)
                    block[i] ^= data[offset + i];
                offset += blocksize;
                remaining -= blocksize;
                result = block;
            }
            return result;
        } catch (Exception e) {
            throw new com.unboundid.n.a_2("calculateMac error", e);
        }
    }
}
