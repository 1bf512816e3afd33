/*
 * Two constants naming login browser choices, with no fields or behavior.
 */
package app.auth2;

public enum  LoginBrowser {
    NAVER_APP,
    CUSTOM_TABS

}
