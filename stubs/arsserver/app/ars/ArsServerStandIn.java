/*
 * Stand-in for the digital ARS server (the ARS library's own server, not the app backend): an HTTPS
 * server on this machine that takes the library's registration (insert / multi insert) and stat
 * requests, keeps each device registration it is sent, and answers 200, or the status set for a path.
 * Used by the tests; the site's clp entries point the library at 127.0.0.1.
 */
package app.ars;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

public final class ArsServerStandIn {

    /** One request as the server saw it. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String userAgent;
        public final Map<String, String> params;

        Received(String method, String path, String userAgent, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.userAgent = userAgent;
            this.params = params;
        }
    }

    private final HttpsServer server;
    public final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    /** Registered devices by phonekey: device_token ("smartars_off" removes the registration). */
    public final Map<String, String> registrations = Collections.synchronizedMap(new HashMap<String, String>());
    private final Map<String, Integer> statusByPath = Collections.synchronizedMap(new HashMap<String, Integer>());

    public ArsServerStandIn(int port, SSLContext sslContext) throws java.io.IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void answer(String path, int status) {
        statusByPath.put(path, status);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parse("GET".equals(exchange.getRequestMethod()) ? query : body);
        received.add(new Received(exchange.getRequestMethod(), path, exchange.getRequestHeaders().getFirst("User-Agent"), params));

        Integer status = statusByPath.get(path);
        int code = status == null ? 200 : status;
        if (code == 200 && path.endsWith("/insert") && params.containsKey("phonekey")) {
            if ("smartars_off".equals(params.get("device_token"))) {
                registrations.remove(params.get("phonekey"));
            } else {
                registrations.put(params.get("phonekey"), params.get("device_token"));
            }
        }
        byte[] out = (code == 200 ? "{\"result\":\"1\"}" : "{\"result\":\"0\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[4096];
        int n;
        while ((n = in.read(data)) != -1) {
            buffer.write(data, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form) throws java.io.UnsupportedEncodingException {
        Map<String, String> ret = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return ret;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            ret.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return ret;
    }
}
