/*
 * Static helpers that hash a token with MD5 and pass text through one shared AesCryptoModule to
 * encrypt or decrypt it.
 */
package app.crypto2;

import android.text.TextUtils;

import java.security.MessageDigest;

import app.ars.Logger;
import kr.co.sellefen.wiseportalweb.cipher.AesCryptoModule;

public class CryptoUtils {

    private static AesCryptoModule cipher;

    public static String convertToken(String token) {
        try {
            if(TextUtils.isEmpty(token)) return "";
            // Hashes the token followed by its reverse, so "ab" becomes "abba"; the digest prints
            // as 32 lowercase hex characters.
            String dataToHash = token+ new StringBuffer(token).reverse().toString();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(dataToHash.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest())
                sb.append(String.format("%02x", b));
            String result = sb.toString();
            Logger.log("result:"+result);
            return result;
        } catch (Throwable e) {
            // Any failure, such as no MD5 provider, is logged and gives an empty string.
            Logger.logError(e);
        }
        return "";
    }

    public static String decrypt(String inStr, boolean isBasToStr) {
        // Created on first use and then kept in the static field that encrypt also uses.
        if (cipher == null) cipher = new AesCryptoModule();
        try {
            return cipher.decrypt_TextToText(inStr, isBasToStr);
        } catch (Exception e) {
            Logger.logError(e);
            return "";
        }
    }

    public static String encrypt(String inStr, boolean isStrToBas) {
        if (cipher == null) cipher = new AesCryptoModule();
        try {
            return cipher.encrypt_TextToText(inStr, isStrToBas);
        } catch (Exception e) {
            Logger.logError(e);
            return "";
        }
    }
}
