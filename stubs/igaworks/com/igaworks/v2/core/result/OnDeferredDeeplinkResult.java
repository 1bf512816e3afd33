/* Stands in for the attribution SDK's deferred deep-link result (the link an install was attributed to). */
package com.igaworks.v2.core.result;

public class OnDeferredDeeplinkResult {
    private final String deeplink;

    public OnDeferredDeeplinkResult(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
