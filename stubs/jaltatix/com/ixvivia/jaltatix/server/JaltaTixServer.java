// Stand-in for the app-integrity inspect server. It listens on this machine (127.0.0.1), holds the
// registered apps (package name -> signing-certificate SHA-256 digest) and checks each request:
// "8000" for an unregistered package, "9001" when the digest differs from the registered one,
// else "0000" with a new session id and token.
package com.ixvivia.jaltatix.server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JaltaTixServer {
    private final Map<String, String> registered;
    private HttpServer server;

    public JaltaTixServer(Map<String, String> registered) {
        this.registered = new HashMap<>(registered);
    }

    public String start() throws IOException {
        return start(0);
    }

    /** Listens on the port given (0: any free one) and answers the inspect address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = parse(readAll(exchange.getRequestBody()));
            String expected = registered.get(form.get("pkg"));
            String answer;
            if (expected == null) {
                answer = "8000\n";
            } else if (!expected.equalsIgnoreCase(form.get("digest"))) {
                answer = "9001\n";
            } else {
                answer = "0000\n" + UUID.randomUUID() + "\n" + UUID.randomUUID() + "\n";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/auth";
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
        return bos.toString("UTF-8");
    }

    private static Map<String, String> parse(String body) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }
}
