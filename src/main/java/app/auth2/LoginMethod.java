/*
 * Each login method carries three final flags saying which login routes it permits. DEFAULT
 * permits all three, and each other constant permits exactly one. Callers test a route through the
 * getters rather than comparing constants.
 */
package app.auth2;

public enum LoginMethod {
    DEFAULT(true, true, true),
    NAVERAPP(true, false, false),
    CUSTOMTABS(false, true, false),
    WEBVIEW(false, false, true);

    private final boolean allowsNaverApp;
    private final boolean allowsCustomTabs;
    private final boolean allowsWebView;

    /**
     * Arguments map by position: app route, custom tabs, then web view.
     */
    private LoginMethod(boolean allows, boolean allows2, boolean allows3) {
        this.allowsNaverApp = allows;
        this.allowsCustomTabs = allows2;
        this.allowsWebView = allows3;
    }

    public final boolean getAllowsCustomTabs() {
        return this.allowsCustomTabs;
    }

    public final boolean getAllowsNaverApp() {
        return this.allowsNaverApp;
    }

    public final boolean getAllowsWebView() {
        return this.allowsWebView;
    }

    // Holder for the annotations of the allowsWebView property
    public static void getAllowsWebView$annotations() {
    }
}
