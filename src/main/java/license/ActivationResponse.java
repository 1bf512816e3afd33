/*
 * Holds a raw response string for the owning LicenseData, which exposes it through getResponse,
 * plus constants spelling out field names such as appId, licenseCode and siteCode.
 */
package license;

final class ActivationResponse {

    public static final String APP_ID = "appId";

    public static final String LICENSE_CODE = "licenseCode";

    public static final String LOG_TYPE = "logType";

    public static final String OS_TYPE = "osType";

    public static final String PRODUCT_NAME = "productName";

    public static final String PRODUCT_VERSION = "productVersion";

    public static final String SITE_CODE = "siteCode";

    final LicenseData license;

    protected String response;

    ActivationResponse(LicenseData parent) {
        this.license = parent;
    }
}
