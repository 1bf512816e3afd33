// Stand-in for the certificate relay server (behind AppConfig's base domain): on this machine
// (127.0.0.1). The PC side leaves a PKCS#12 file under a 12-digit code (offer); the phone asks with
// "code=<code>" and gets "0" and the file in Base64, once; an unknown or used code gets NO_SUCH_CODE.
package com.bradezo.certmove.server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CertRelayServer {
    public static final int NO_SUCH_CODE = 301;

    private final Map<String, byte[]> waiting = new ConcurrentHashMap<>();
    private HttpServer server;

    public void offer(String code, byte[] pkcs12) {
        waiting.put(code, pkcs12);
    }

    /** Starts the server and returns its base address, "http://127.0.0.1:<port>/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String code = null;
            for (String pair : readAll(exchange.getRequestBody()).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals("code")) {
                    code = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
            byte[] pkcs12 = code == null ? null : waiting.remove(code);
            String answer = pkcs12 == null ? NO_SUCH_CODE + "\n"
                    : "0\n" + Base64.getEncoder().encodeToString(pkcs12) + "\n";
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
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
