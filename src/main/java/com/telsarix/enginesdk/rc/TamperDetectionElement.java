package com.telsarix.enginesdk.rc;

import android.content.Context;

/** A tamper-detection (TDS) token request: the caller, the token cache and the issue/verify domains. */
public class TamperDetectionElement {
    private final Context context;
    private String originalRequestor;
    private int cacheTTL;
    private String cacheTargetPackages;
    private String issueDomain;
    private String verifyDomain;

    private TamperDetectionElement(Context context) {
        this.context = context;
    }

    public Context getContext() { return context; }

    public String getOriginalRequestorName(int maxLength) {
        if (originalRequestor == null || originalRequestor.length() <= maxLength)
            return originalRequestor;
        return originalRequestor.substring(0, maxLength);
    }

    public void setCacheTTL(int ttl) { this.cacheTTL = ttl; }
    public void setCacheTargetPackages(String packages) { this.cacheTargetPackages = packages; }
    public void setTDSTokenIssueDomain(String domain) { this.issueDomain = domain; }
    public void setTDSTokenVerifyDomain(String domain) { this.verifyDomain = domain; }

    public static class Builder {
        private final TamperDetectionElement element;

        public Builder(Context context) {
            element = new TamperDetectionElement(context);
        }

        public TamperDetectionElement build() {
            return element;
        }
    }
}
