/*
 * Static AES-CBC helpers with PKCS5 padding. encrypt and decrypt each build key and IV specs from
 * raw bytes, get a fresh Cipher on every call, and process the whole input in one doFinal. The
 * String overload converts the text to bytes before encrypting.
 */
package com.telsarix.digest;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private static final String ALGORITHM_TYPE = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public AES() {
    }

    public static byte[] encrypt(String plain, byte[] key, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        // getBytes with no charset uses the platform default, so the same text can give different
        // bytes on differently configured systems, unlike SHA, which fixes UTF-8.
        return encrypt(plain.getBytes(), key, iv);
    }

    public static byte[] encrypt(byte[] plain, byte[] key, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        // The key must be 16, 24 or 32 bytes or init throws InvalidKeyException; the IV must be 16
        // bytes or init throws InvalidAlgorithmParameterException.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE. Padding rounds the output up to the next multiple of 16,
        // so 20 plaintext bytes become 32.
        cipher.init(1, secretKeySpec, ivParameterSpec);
        return cipher.doFinal(plain);
    }

    public static byte[] decrypt(byte[] cipher, byte[] key, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher cipher1 = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE. A wrong key or altered input usually fails the padding
        // check with BadPaddingException, and input whose length is not a multiple of 16 gives
        // IllegalBlockSizeException.
        cipher1.init(2, secretKeySpec, ivParameterSpec);
        return cipher1.doFinal(cipher);
    }
}
