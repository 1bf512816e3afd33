package com.telsarix.enginesdk;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.Future;

import javax.crypto.Cipher;
import javax.net.ssl.HttpsURLConnection;

/**
 * Base of the engine's upload clients: wraps the AES key and IV with the server's RSA public key, builds
 * the upload header, and posts the Base64 body over HTTPS to the log address in the server settings
 * (-1 when there is none or the server does not answer 200).
 */
abstract class EngineLogClient {

    protected final Context context;
    protected Future<?> future;

    EngineLogClient(Context context) {
        this.context = context;
    }

    protected byte[] encryptWithPublicKey(String data, String publicKeyBase64) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyBase64, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    /** product code, then the wrapped key, the wrapped IV and the file name, each after its length. */
    protected byte[] makeHeader(byte[] encKey, byte[] encIV, String fileName, int productCode) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            byte[] name = fileName.getBytes(StandardCharsets.UTF_8);
            out.writeInt(productCode);
            for (byte[] part : new byte[][]{encKey, encIV, name}) {
                out.writeShort(part.length);
                out.write(part);
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    protected int httpsRequest(String body) {
        MMSVManager mmsv = MMSVManager.getInstance();
        String address = mmsv == null ? null : mmsv.getLogAddress();
        if (address == null)
            return -1;
        HttpsURLConnection connection = null;
        try {
            connection = (HttpsURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            SDKUtils.writeStream(connection, body);
            return connection.getResponseCode() == HttpsURLConnection.HTTP_OK ? 0 : -1;
        } catch (Exception e) {
            return -1;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
