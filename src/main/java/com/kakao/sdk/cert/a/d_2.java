/*
 * Completion handler for a K2220 session request. A non-null SessionInfo is put in map a.e under
 * the cert type's value and written through a.c under key a.c(type). The session and throwable are
 * then passed to callback b.
 */
package com.kakao.sdk.cert.a;

import bc.p_2;

import com.kakao.sdk.auth.model.CertType;
import com.kakao.sdk.cert.model.SessionInfo;
import com.kakao.sdk.common.util.KakaoJson;
import com.kakao.sdk.network.ApiCallback;

import java.util.Map;

public final class d_2 extends ApiCallback {
    public final b_2 a;
    public final p_2 b;

    public d_2(b_2 store, p_2 callback) {
        super();
        a = store;
        b = callback;
    }

    @Override
    public void onComplete(Object response, Throwable throwable) {
        SessionInfo sessionInfo = (SessionInfo) response;
        if (sessionInfo != null) {
            // Caches the session in memory and persists it as JSON
            Map sessions = this.a.e;
            CertType type = CertType.K2220;
            sessions.put(type.getValue(), sessionInfo);
            b_2 store = this.a;
            store.c.putString(store.c(type), KakaoJson.INSTANCE.toJson(sessionInfo)).commit();
        }
        // A null session skips both stores but is still forwarded along with the throwable.
        b.invoke(sessionInfo, throwable);
    }
}
