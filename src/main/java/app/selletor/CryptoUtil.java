/*
 * Static hashing and RSA helpers that all run through one shared provider instance. Most of the
 * work rests on digestIterated: hashIterated applies 1024 SHA-256 rounds, while hashString and
 * digest2 apply one. Hashes are encoded with ByteEncoder, except sha1Hex, which uses Hex. Checked
 * exceptions for missing algorithms or encodings are wrapped in i_2, so callers only see the key
 * and block-size exceptions declared on each method.
 */
package app.selletor;

import com.unboundid.v.i_2;
import com.bradezo.provider.jce.provider.BradezoProvider;
import com.bradezo.provider.util.encoders.Base64;
import com.bradezo.provider.util.encoders.Hex;

import encoding.ByteEncoder;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class CryptoUtil {
    private static BradezoProvider provider = new BradezoProvider();
    private static final SecureRandom random = new SecureRandom();
    /**
     * Draws 32 fresh bytes per call, so the length of the returned string depends only on
     * ByteEncoder.
     */
    public static String generateRandomHex() {
        byte[] bb = new byte[32];
        random.nextBytes(bb);
        return ByteEncoder.encode(bb);
    }

    /**
     * All parts are fed into the first digest as one concatenation, then rehashed 1023 more times,
     * for 1024 passes in total.
     */
    public static String hashIterated(byte[]... data) {
        byte[] hash = digestIterated(1024,data);
        return ByteEncoder.encode(hash);
    }
    public static String hashString(String data) {
        try {
            byte[] v = data.getBytes("UTF-8");
            return ByteEncoder.encode(digestIterated(1,v));
        }
        catch (UnsupportedEncodingException e) {
            throw new i_2(e);
        }
    }
    /**
     * keyStr must be Base64 of a DER X.509 SubjectPublicKeyInfo. Malformed key bytes raise
     * InvalidKeySpecException to the caller.
     */
    public static PublicKey parsePublicKey(String keyStr) throws InvalidKeySpecException {
        try {
            X509EncodedKeySpec pk = new X509EncodedKeySpec(Base64.decode(keyStr));
            return KeyFactory.getInstance("RSA", provider).generatePublic(pk);

        }
        catch (NoSuchAlgorithmException e) {
            throw new i_2(e);
        }
    }

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE. OAEP with SHA-1 takes 42 bytes of overhead, so a 2048-bit key
     * accepts at most 256-42=214 UTF-8 bytes. Longer input fails with IllegalBlockSizeException.
     */
    public static String encryptWithPublicKey(PublicKey key, String data) throws InvalidKeyException, IllegalBlockSizeException {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding", provider);
            c.init(1, key);
            return ByteEncoder.encode(c.doFinal(data.getBytes("UTF-8")));
        }
        catch (NoSuchAlgorithmException e) {
            throw new i_2(e);
        }
        catch (NoSuchPaddingException e) {
            throw new i_2(e);
        }
        catch (UnsupportedEncodingException e) {
            throw new i_2(e);
        }
        catch (BadPaddingException e) {
            throw new i_2(e);
        }
    }

    public static String sha1Hex(byte[] v) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1",provider);
            byte[] d = digest.digest(v);
            return Hex.toHexString(d);
        } catch (NoSuchAlgorithmException e) {
            throw new i_2(e);
        }
    }

    /**
     * Example: with count=3 the result is H(H(H(parts))). Each digest() call resets the
     * MessageDigest, so one instance serves every round. Zero is rejected, and a negative count
     * leaves the loop unrun, giving a single hash.
     */
    public static byte[] digestIterated(int count,byte[]... data) {
        if(count == 0) throw new IllegalArgumentException("count 0");
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256",provider);
            for (byte[] part: data) {
                digest.update(part);
            }
            byte[] d = digest.digest();
            for(int i=1;i<count;i++){
                d = digest.digest(d);
            }
            return d;
        } catch (NoSuchAlgorithmException e) {
            throw new i_2(e);
        }
    }

    /**
     * A single SHA-256 over the concatenated parts, returned as raw bytes.
     */
    public static byte[] digest2(byte[]... data) {
        return digestIterated(1,data);
    }

}
