package com.telsarix.enginesdk;

/** The options the app starts the SDK with (SDKManager): whether errors may be reported. */
public class OptionElement {
    public static final OptionElement INSTANCE = new OptionElement();

    private boolean useErrorReport;

    public boolean getUseErrorReport() {
        return useErrorReport;
    }

    void setUseErrorReport(boolean use) {
        this.useErrorReport = use;
    }
}
