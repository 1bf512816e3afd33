/*
 * Holds the general fields of a license as plain strings, with a back-reference to its owning
 * LicenseData, which exposes each field through its own getter. The constants spell upper-case key
 * names, with EXPIRED_DATE holding EXPIRE_DATE.
 */
package license;

final class LicenseInfo {

    final LicenseData licenseData;

    public static final String EXPIRED_DATE = "EXPIRE_DATE";

    public static final String ISSUED_DATE = "ISSUED_DATE";

    public static final String ISSUER = "ISSUER";

    public static final String LICENSE_CODE = "LICENSE_CODE";

    public static final String LICENSE_TYPE = "LICENSE_TYPE";

    public static final String PRODUCT_NAME = "PRODUCT_NAME";

    public static final String PRODUCT_VERSION = "PRODUCT_VERSION";

    public static final String SITE_CODE = "SITE_CODE";

    public static final String SITE_NAME = "SITE_NAME";

    /**
     * Passed through unchanged by LicenseData.getExpireDate; dates stay as text and are not parsed
     * in this package.
     */
    protected String expireDate;

    protected String issuedDate;

    protected String issuer;

    protected String licenseCode;

    protected String licenseType;

    protected String productName;

    protected String productVersion;

    protected String siteCode;

    protected String siteName;

    LicenseInfo(LicenseData parent) {
        this.licenseData = parent;
    }
}
