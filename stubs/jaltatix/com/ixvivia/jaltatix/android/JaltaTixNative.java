// Stand-in for the app-integrity SDK's native libraries (the JNI side of JaltaTix). It sends the
// app's package name, version and signing-certificate digest (SHA-256) to the inspect server and
// turns the server's answer into the status string JaltaTix reads (4-digit code first).
package com.ixvivia.jaltatix.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

final class JaltaTixNative {
    private static String sessionId;
    private static String token;

    private JaltaTixNative() {
    }

    static void loadLibrary(String name) {
        // nothing to load: this class does the library's work
    }

    static boolean serviceRun() {
        return true;
    }

    static String signingDigest(Context context, String pkgName) throws Exception {
        Signature[] signatures = context.getPackageManager()
                .getPackageInfo(pkgName, PackageManager.GET_SIGNATURES).signatures;
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        byte[] d = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static synchronized String authAppWithService(Context context, String url, String pkgName, String ver,
                                                  int timeout, int socketTimeout) {
        sessionId = null;
        token = null;
        String digest;
        try {
            digest = signingDigest(context, pkgName);
        } catch (Exception e) {
            return "9001" + e;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout * 1000);
            conn.setReadTimeout(socketTimeout * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            String body = "pkg=" + URLEncoder.encode(pkgName, "UTF-8")
                    + "&ver=" + URLEncoder.encode(ver, "UTF-8")
                    + "&digest=" + URLEncoder.encode(digest, "UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "1102" + conn.getResponseCode();
            }
            try (BufferedReader r = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                String status = r.readLine();
                if (status == null || status.length() != 4) {
                    return "1103bad response";
                }
                if (status.equals("0000")) {
                    sessionId = r.readLine();
                    token = r.readLine();
                }
                return status;
            }
        } catch (IOException e) {
            return "1101" + e.getMessage();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static synchronized String getSessionId() {
        return sessionId;
    }

    static synchronized String getToken() {
        return token;
    }
}
