/*
 * A single-constant enum; it carries no fields or behavior here.
 */
package app.auth2;

public enum CustomTabsMode {
    CUSTOM_TABS;
}
