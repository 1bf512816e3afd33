/*
 * Sends one URL-encoded parameter value in the body of an HttpURLConnection request to a fixed URL
 * and returns the response body as a single string. create stores the URL, one timeout used for
 * both connecting and reading, and optional trust managers. sendRequest performs the whole
 * exchange on each call. For HTTPS with trust managers given, it installs an SSLContext built from
 * them and a hostname verifier that defers to the platform default. The protocol, method, headers,
 * charset and body format come from StringDecryptor.decrypt or decryptString at run time.
 */
package com.ixvivia.jaltatix.android;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import m2.StringDecryptor;

public class TrustedHttpClient {

    public static final String EMPTY = "";

    private String url;

    /**
     * When null, the SSL block is skipped and the connection keeps the platform's default socket
     * factory and verifier.
     */
    private TrustManager[] trustManagers;
    private int timeoutMillis;

    private TrustedHttpClient(String url, int timeoutMillis, TrustManager[] trustManagers) {
        this.url = url;
        this.timeoutMillis = timeoutMillis;
        this.trustManagers = trustManagers;
    }

    /**
     * The verdict comes entirely from HttpsURLConnection's default verifier, so hostname checks
     * match those of an ordinary HTTPS connection.
     */
    private HostnameVerifier createHostnameVerifier() {
        return (hostname, session) -> {
            new StringBuilder().insert(0, decryptString(EMPTY))
                               .append(hostname)
                               .append(decryptString(EMPTY));
            return HttpsURLConnection.getDefaultHostnameVerifier()
                                     .verify(hostname, session);
        };
    }

    /**
     * Returns the body with its line breaks removed, and throws IOException for any status other
     * than 200, with the code and message in the text. Returns null if the SSL context can't be
     * obtained or initialised.
     */
    public String sendRequest(String params) throws IOException {
        // The whole params string is encoded as one value and becomes the second format argument,
        // after EMPTY.
        String encodedParamValue = URLEncoder.encode(params, StringDecryptor.decrypt(EMPTY));
        String postData = String.format(decryptString(EMPTY),
                                        EMPTY,
                                        encodedParamValue);

        HttpURLConnection conn = null;
        OutputStream out = null;
        BufferedWriter writer = null;
        InputStream inputStream = null;
        BufferedReader reader = null;

        try {
            new StringBuilder().insert(0, StringDecryptor.decrypt(EMPTY))
                               .append(url)
                               .append(decryptString(EMPTY))
                               .append(timeoutMillis)
                               .append(StringDecryptor.decrypt(EMPTY));

            URL u = new URL(url);
            // The connection is wrapped by Firebase Performance instrumentation. The cast requires
            // the URL to yield an HttpURLConnection; otherwise it throws ClassCastException.
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(u.openConnection());
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.setRequestMethod(decryptString(EMPTY));
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty(
                    StringDecryptor.decrypt(EMPTY),
                    decryptString(EMPTY));
            conn.setRequestProperty(StringDecryptor.decrypt(EMPTY), decryptString(EMPTY));
            if ((conn instanceof HttpsURLConnection) && (trustManagers != null)) {
                SSLContext sc = SSLContext.getInstance(StringDecryptor.decrypt(EMPTY));
                // Null key managers and a null SecureRandom let the installed providers' defaults
                // apply. Only trust is customised.
                sc.init(null, trustManagers, null);
                ((HttpsURLConnection)conn).setSSLSocketFactory(sc.getSocketFactory());

                ((HttpsURLConnection)conn).setHostnameVerifier(createHostnameVerifier());
            }

            StringBuffer resultBuff = new StringBuffer();
            resultBuff.append(postData);

            // getOutputStream opens the connection implicitly, so the later connect() call has
            // nothing left to do.
            out = conn.getOutputStream();
            writer = new BufferedWriter(new OutputStreamWriter(out, decryptString(EMPTY)));
            writer.write(resultBuff.toString());
            writer.flush();
            writer.close();
            out.close();
            conn.connect();

            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                new StringBuilder().insert(0, StringDecryptor.decrypt(EMPTY))
                                   .append(responseCode);

                conn.getResponseMessage();
                throw new IOException(new StringBuilder().insert(0, decryptString(EMPTY))
                                                          .append(responseCode)
                                                          .append(StringDecryptor.decrypt(EMPTY))
                                                          .append(conn.getResponseMessage())
                                                          .append(decryptString(EMPTY))
                                                          .toString());
            }

            inputStream = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream, StringDecryptor.decrypt(EMPTY)));

            StringBuffer jsonBuffer = new StringBuffer();
            String tempBuff = null;

            // readLine drops line terminators, so multi-line bodies come back joined on one line.
            while ((tempBuff = reader.readLine()) != null) {
                jsonBuffer.append(tempBuff);
            }

            return jsonBuffer.toString();

        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();

        } catch (KeyManagementException ex) {
            ex.printStackTrace();

        } finally {
            if (reader != null) {
                reader.close();
            }

            if (inputStream != null) {
                inputStream.close();
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        // Reached only after a NoSuchAlgorithmException or KeyManagementException was caught.
        return null;
    }

    // Decodes an obfuscated string by XOR-ing characters, alternating keys from the end.
    public static String decryptString(Object encoded) {
        // Walks from the last char backward, XOR-ing it with 122 and the char before it with 5,
        // alternating. For a length of 3, index 2 uses 122, index 1 uses 5 and index 0 uses 122,
        // so each char's key depends on its distance from the end. A non-String argument throws
        // ClassCastException.
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            chars[index] = (char) (current ^ 122);
            index = index - 1;
            // Stops here for odd lengths, after index 0 got the 122 step.
            if(index < 0) {
                break;
            }

            chars[index] = (char)(((int)text.charAt(index)) ^ 5);
            index = index - 1;
        }
        return new String(chars);
    }

    /**
     * The constructor is private, so instances come only from here. The arguments are stored
     * unchecked.
     */
    public static TrustedHttpClient create(String url, int timeoutMillis, TrustManager[] trustManagers) {
        return new TrustedHttpClient(url, timeoutMillis, trustManagers);
    }
}
