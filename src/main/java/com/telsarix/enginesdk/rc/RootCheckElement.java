package com.telsarix.enginesdk.rc;

import android.content.Context;

import com.telsarix.enginesdk.OptionElement;

import java.util.HashMap;
import java.util.Map;

/** What a root check covers: the check scopes (bit flags), options, repeat interval (seconds) and check properties. */
public class RootCheckElement {
    private final Context context;
    private int checkScopes;
    private int options;
    private int interval;
    private boolean multiCheck;
    private boolean remoteFilter = true;
    private final Map<String, String> properties = new HashMap<>();
    private String originalRequestor;
    private int serviceNumber;
    private int blindPurpose;
    private int blindDetectionLogOn;
    private int useErrorReport;

    private RootCheckElement(Context context) {
        this.context = context;
    }

    public Context getContext() { return context; }
    public int getCheckScopes() { return checkScopes; }
    public void addCheckScope(int scope) { checkScopes |= scope; }
    public void removeCheckScope(int scope) { checkScopes &= ~scope; }
    public int getOptions() { return options; }
    public int getInterval() { return interval; }
    public boolean isMultiCheckEnabled() { return multiCheck; }
    public boolean isRemoteFilterEnabled() { return remoteFilter; }
    public String getCheckProperty(String key) { return properties.get(key); }
    public String getOriginalRequestorName() { return originalRequestor; }

    public String getOriginalRequestorName(int maxLength) {
        if (originalRequestor == null || originalRequestor.length() <= maxLength)
            return originalRequestor;
        return originalRequestor.substring(0, maxLength);
    }

    public void setServiceNumber(int number) { this.serviceNumber = number; }
    public void setBlindPurpose(int purpose) { this.blindPurpose = purpose; }

    public void setBlindDetection(OptionElement option, int logOn) {
        this.useErrorReport = option != null && option.getUseErrorReport() ? 1 : 0;
        this.blindDetectionLogOn = logOn;
    }

    public static class Builder {
        private final RootCheckElement element;

        public Builder(Context context) {
            element = new RootCheckElement(context);
        }

        public Builder setCheckScope(int scope) {
            element.checkScopes = scope;
            return this;
        }

        public Builder setOptions(int options) {
            element.options = options;
            return this;
        }

        public Builder setInterval(int seconds) {
            element.interval = seconds;
            return this;
        }

        public Builder setMultiCheck(boolean multiCheck) {
            element.multiCheck = multiCheck;
            return this;
        }

        public Builder setCheckProperty(String key, String value) {
            element.properties.put(key, value);
            return this;
        }

        public RootCheckElement build() {
            return element;
        }
    }
}
