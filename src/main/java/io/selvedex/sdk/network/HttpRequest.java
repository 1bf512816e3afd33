/*
 * Describes an outgoing HTTP call. The setters return an HttpRequest so configuration can be
 * chained before execute, which runs the call and either returns the response as a string or
 * throws.
 */
package io.selvedex.sdk.network;

import io.selvedex.sdk.request.RequestBody;
import io.selvedex.sdk.request.RequestParams;

import java.util.HashMap;

import org.json.JSONObject;

public interface HttpRequest {

    HttpRequest setParams(RequestParams params);
    HttpRequest setBody(RequestBody requestBody);
    HttpRequest setUrl(String url);
    HttpRequest setHeaders(HashMap headers);

    String getUrl();
    HttpMethod getMethod();
    boolean isSecure();
    int getRetryCount();
    String execute() throws Exception;
    boolean isSyncRequired();
    boolean isCompressed();
    JSONObject getJsonBody();

    enum HttpMethod {
        GET ("GET"),
        POST("POST"),
        DELETE("DELETE"),
        NONE("")
        ;

        /**
         * Method name as text; each constant except NONE stores the same spelling as its own name.
         */
        public final String value;

        HttpMethod(String value) {
            this.value = value;
        }
    }
}
