// Stand-in for the certificate relay SDK (not obtainable): fetches the PKCS#12 file that the PC side
// left at the relay under a 12-digit code. POSTs "code=<code>" to the relay URL; the relay answers
// "<result code>" on the first line and, for 0, the file in Base64 on the second.
// A network failure gives ERR_NETWORK.
package com.bradezo.certmove;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BradezoCertMove {
    public static final int ERR_NETWORK = 100;

    private final String relayUrl;

    public BradezoCertMove(String relayUrl, Context context) {
        this.relayUrl = relayUrl;
    }

    public BradezoCertMoveResult requestPKCS12(String code) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(relayUrl).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = con.getOutputStream()) {
                out.write(("code=" + URLEncoder.encode(code, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new BradezoCertMoveResult(ERR_NETWORK, null);
            }
            String[] lines;
            try (InputStream in = con.getInputStream()) {
                lines = readAll(in).trim().split("\n");
            }
            int result = Integer.parseInt(lines[0].trim());
            byte[] pkcs12 = result == 0 ? Base64.getDecoder().decode(lines[1].trim()) : null;
            return new BradezoCertMoveResult(result, pkcs12);
        } catch (IOException | RuntimeException e) {
            return new BradezoCertMoveResult(ERR_NETWORK, null);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }
}
