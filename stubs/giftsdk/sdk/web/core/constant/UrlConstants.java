// Stand-in for the gift SDK's page callbacks (sdk.web.core.constant): scripts telling the shop page of contact changes.
package sdk.web.core.constant;

public final class UrlConstants {
    public static final String CONTACT_PICK_FINISHED_URL = "javascript:contactPickFinished()";
    public static final String CONTACT_RELOAD_REQUIRED_URL = "javascript:contactReloadRequired()";
    public static final String CONTACT_UPDATE_FINISHED = "javascript:contactUpdateFinished()";
}
