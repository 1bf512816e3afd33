/*
 * Null-object implementation of HttpRequest. Every setter ignores its argument and returns the
 * same instance, so builder-style chains still run, and every getter returns a fixed neutral
 * value. Calling execute does no network I/O and returns an empty string, so a caller holding this
 * object never gets response data.
 */
package io.selvedex.sdk.network;

import io.selvedex.sdk.request.RequestBody;
import io.selvedex.sdk.request.RequestParams;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 해당 클래스는 사용할 수 없는 상황에서 임시로 쓰이는 빈 객체입니다.
 */
public final class EmptyHttpRequest implements HttpRequest {

    @Override
    public final HttpRequest setParams(RequestParams params) {
        return this;
    }

    @Override
    public final HttpMethod getMethod() {
        return HttpMethod.NONE;
    }

    @Override
    public final JSONObject getJsonBody() {
        // A fresh empty JSONObject is built on each call, so a caller that changes it cannot
        // affect later calls.
        return new JSONObject();
    }

    @Override
    public final HttpRequest setBody(RequestBody requestBody) {
        return this;
    }

    @Override
    public final HttpRequest setUrl(String url) {
        return this;
    }

    @Override
    public final HttpRequest setHeaders(HashMap headers) {
        return this;
    }

    @Override
    public final boolean isSecure() {
        return false;
    }

    @Override
    public final int getRetryCount() {
        return 0;
    }

    @Override
    public final String execute() throws Exception {
        return "";
    }

    @Override
    public final boolean isSyncRequired() {
        return false;
    }

    @Override
    public final boolean isCompressed() {
        return false;
    }

    @Override
    public final String getUrl() {
        return "";
    }


}
