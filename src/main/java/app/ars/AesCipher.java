/*
 * Turns text into Base64 AES-CBC ciphertext and back. The caller supplies the raw key bytes and
 * IvProvider supplies the IV for both directions. Each call builds a fresh Cipher, so nothing is
 * shared between calls except what IvProvider returns. decrypt recovers text only if it gets the
 * same key and IV that encrypt used. Every checked crypto exception is logged and turned into a
 * null return.
 */
package app.ars;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCipher {

    /**
     * Reverses encrypt: it decodes the Base64, decrypts and strips PKCS5 padding, then reads the
     * bytes as UTF-8. A wrong key or IV typically fails the padding check, so the result is null.
     * Malformed Base64 makes decode throw IllegalArgumentException, which is not in the catch list
     * and so reaches the caller.
     */
    public static String decrypt(String strToDecrypt, byte[] secretKey){

        try {
            byte[] cipherText = Base64.decode(strToDecrypt, Base64.DEFAULT);

            byte[] iv = IvProvider.getIv();

            IvParameterSpec ivParams = new IvParameterSpec(iv);

            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // SecretKeySpec with "AES" takes any byte array, but init accepts only 16, 24 or 32
            // key bytes. Any other length throws InvalidKeyException here, which gives a null
            // result.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParams);

            String ret = new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);

            return ret;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                    | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            Logger.log(e);
            return null;
        }
    }

    public static String encrypt(String strToEncrypt, byte[] secretKey) {

        try {
            byte[] cleartext = strToEncrypt.getBytes(StandardCharsets.UTF_8);
            byte[] iv = IvProvider.getIv();

            IvParameterSpec ivParams = new IvParameterSpec(iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParams);

            // PKCS5 always adds 1 to 16 bytes of padding, so a 5-byte UTF-8 string becomes 16
            // bytes and a 16-byte string becomes 32.
            byte[] send_data = cipher.doFinal(cleartext);

            // NO_WRAP emits the Base64 as one line with no breaks, which decrypt's DEFAULT
            // decoding accepts.
            String send_data_base64 = Base64.encodeToString(send_data, Base64.NO_WRAP);
            return send_data_base64;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            Logger.log(e);
            return null;
        }
    }
}
