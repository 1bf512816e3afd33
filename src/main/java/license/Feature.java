/*
 * Holds the values of one named license feature as raw strings and string arrays, with a
 * back-reference to the owning LicenseData. Counts stay as text here; LicenseData looks features
 * up by featureName and turns the counts into ints. The constants spell upper-case key names, for
 * example EXPIRED_DATE holding EXPIRE_DATE.
 */
package license;

final class Feature {

    final LicenseData license;

    public static final String APP_ID = "APP_ID";

    public static final String BROWSER = "BROWSER";

    public static final String DEVICE_COUNT = "DEVICE_COUNT";

    public static final String EXPIRED_DATE = "EXPIRE_DATE";

    public static final String FEATURE_NAME = "FEATURE_NAME";

    public static final String FLOATING = "FLOATING";

    public static final String OPTIONS = "OPTIONS";

    public static final String USER_COUNT = "USER_COUNT";

    protected String[] appIds;

    protected String[] browser;

    /**
     * Kept as text; getFeature_DeviceCount parses it and yields -371 when it is blank or not a
     * number.
     */
    protected String deviceCount;

    protected String expiredDate;

    protected String featureName;

    protected String options;

    protected String userCount;

    Feature(LicenseData parent) {
        this.license = parent;
    }

    /**
     * Returns the stored array itself, so callers share it with this feature.
     */
    public String[] getAppId() {

        return this.appIds;
    }

    public String[] getBrowser() {

        return this.browser;
    }

    public String getDeviceCount() {

        return this.deviceCount;
    }

    public String getExpiredDate() {

        return this.expiredDate;
    }

    public String getFeatureName() {

        return this.featureName;
    }

    public String getOptions() {

        return this.options;
    }

    public String getUserCount() {

        return this.userCount;
    }
}
