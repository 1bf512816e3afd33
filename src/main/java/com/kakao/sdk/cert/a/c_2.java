/*
 * Adapts an ApiCallback to callback a: the response is cast to SignStatusInfo and passed on
 * together with the throwable, both as received.
 */
package com.kakao.sdk.cert.a;

import bc.p_2;

import com.kakao.sdk.cert.model.SignStatusInfo;
import com.kakao.sdk.network.ApiCallback;

public final class c_2 extends ApiCallback {
    public final p_2 a;

    public c_2(p_2 callback) {
        super();
        a = callback;
    }

    @Override
    public void onComplete(Object response, Throwable throwable) {
        SignStatusInfo signStatusInfo = (SignStatusInfo) response;
        a.invoke(signStatusInfo, throwable);
    }
}
