/*
 * Aggregates parsed license content: general info, a schema of limits and a list of named
 * features, plus the raw license text and a response holder. Callers read everything through
 * getters; feature getters look a feature up by name, and count getters turn the stored strings
 * into ints. Absent data shows up as -371 when a count is blank or not a number, -372 when no
 * feature has the given name, and null for strings or arrays. A static helper XORs the characters
 * of a string.
 */
package license;

public class LicenseData {

    public static final String FEATURE = "FEATURE";

    public static final String LICENSE = "LICENSE";

    public static final String LICENSE_INFO = "LICENSE_INFO";

    public static final String LICENSE_SCHEMA = "LICENSE_SCHEMA";

    /**
     * Starts as null; getFeatureNames and getFeature_ExpireDate check for that, while findFeature
     * requires it to be set whenever a name is passed.
     */
    protected Feature[] features = null;
    /**
     * Info and schema holders are created eagerly with this object as parent, so their getters
     * start with a holder to read from; only the fields inside may be null.
     */
    protected LicenseInfo licenseInfo = new LicenseInfo(this);
    /**
     * Not initialized here; getResponse dereferences it, so it must be assigned before that call.
     */
    ActivationResponse responseInfo;
    protected String licenseData;
    protected SchemaData schema = new SchemaData(this);

    /**
     * Linear scan returning the first feature whose name equals featureName exactly; a null name
     * or no match gives null, and entries of features must not be null.
     */
    private Feature findFeature(String featureName) {
        if (featureName != null) {
            for (int i = 0; i < features.length; i++) {
                Feature f = features[i];

                if ((f.featureName != null)
                        && (f.featureName.equals(featureName))) {
                    return f;
                }
            }
        }
        return null;
    }

    // Returns -371 when the value is missing or not a number
    private int parseCount(String s) {
        int retVal = -371;
        try {
            // Blank strings skip parsing; for example "12" gives 12, while " 12" or "12a" throw
            // inside the try and leave -371.
            if ((s != null) && (s.length() != 0)) {
                retVal = Integer.parseInt(s);
            }
        } catch (Exception ex) {
        }

        return retVal;
    }

    public String getExpireDate() {

        return this.licenseInfo.expireDate;
    }

    public String[] getFeatureNames() {
        // Returns null rather than an empty array when there are no features; a feature with no
        // name adds a null entry.
        if ((this.features != null) && (this.features.length != 0)) {
            String[] result = new String[this.features.length];
            for (int i = 0; i < this.features.length; i++) {
                result[i] = this.features[i].getFeatureName();
            }

            return result;
        }

        return null;
    }

    /**
     * Returns null for a null or unmatched name and also when the matched feature holds no app
     * IDs; findFeature runs twice, once to test and once to fetch.
     */
    public String[] getFeature_AppId(String featureName) {
        String[] retVal = null;
        if (findFeature(featureName) != null) {
            retVal = findFeature(featureName).getAppId();
        }
        return retVal;
    }

    public String[] getFeature_Browser(String featureName) {
        String[] retVal = null;
        if (findFeature(featureName) != null) {
            retVal = findFeature(featureName).getBrowser();
        }
        return retVal;
    }

    public int getFeature_DeviceCount(String featureName) {
        // -372 means no feature has that name, apart from -371 for a matched feature whose count
        // is blank or not a number; a count of "5" returns 5.
        int retVal = -372;
        if (findFeature(featureName) != null) {
            retVal = parseCount(findFeature(featureName).getDeviceCount());
        }
        return retVal;
    }

    public String getFeature_ExpireDate(String featureName) {
        String retVal = null;
        // Repeats findFeature's scan inline but also accepts a null features array, returning null
        // then.
        if ((featureName != null) && (features != null)) {
            for (int i = 0; i < features.length; i++) {
                Feature f = features[i];

                if ((f.featureName != null)
                        && (f.featureName.equals(featureName))) {
                    retVal = f.getExpiredDate();
                    break;
                }
            }
        }
        return retVal;
    }

    public String getFeature_Options(String featureName) {
        String retVal = null;
        if (findFeature(featureName) != null) {
            retVal = findFeature(featureName).getOptions();
        }
        return retVal;
    }

    public int getFeature_UserCount(String featureName) {
        // Same results as getFeature_DeviceCount: -372 for no match, -371 for a bad count.
        int retVal = -372;
        if (findFeature(featureName) != null) {
            retVal = parseCount(findFeature(featureName).getUserCount());
        }
        return retVal;
    }

    public String getIssuedDate() {

        return this.licenseInfo.issuedDate;
    }

    public String getIssuer() {

        return this.licenseInfo.issuer;
    }

    public String getLicenseCode() {

        return this.licenseInfo.licenseCode;
    }

    public String getLicenseData() {

        return this.licenseData;
    }

    public String getLicenseType() {

        return this.licenseInfo.licenseType;
    }

    public String getProductName() {

        return this.licenseInfo.productName;
    }

    public String getProductVersion() {

        return this.licenseInfo.productVersion;
    }

    public String getResponse() {

        // Requires responseInfo to be assigned first; this class never assigns it.
        return responseInfo.response;
    }

    public String[] getSchema_AppId() {

        return schema.appId;
    }

    public String[] getSchema_Browser() {

        return schema.browser;
    }

    public int getSchema_CpuCoreCount() {

        // Schema counts skip the name lookup, so they yield a number or -371, never -372.
        return parseCount(schema.cpuCoreCount);
    }

    public int getSchema_DeviceCount() {

        return parseCount(schema.deviceCount);
    }

    public String[] getSchema_Domain() {

        return schema.domain;
    }

    public String[] getSchema_HostId() {

        return schema.hostId;
    }

    public String[] getSchema_Ip() {

        return schema.ip;
    }

    public String[] getSchema_Mac() {

        return schema.mac;
    }

    public String getSchema_Options() {

        return schema.options;
    }

    public String[] getSchema_Os() {

        return schema.os;
    }

    public int getSchema_UserCount() {

        return parseCount(schema.userCount);
    }

    public int getSchema_WasInstanceCount() {

        return parseCount(schema.wasInstanceCount);
    }

    public String getSiteCode() {

        return this.licenseInfo.siteCode;
    }

    public String getSiteName() {

        return this.licenseInfo.siteName;
    }

    // XORs characters from the end, alternating between 0x4e and 0x40
    public static String anyValidIdentifierName(String message) {
        // Each pass handles two positions and the inner decrement skips ahead; for "AB", 'B'
        // (0x42) becomes 0x0C and 'A' (0x41) becomes 0x01, and with an odd length index 0 is XORed
        // with 0x4E. A null message throws on length().
        char[] buf = new char[message.length()];
        for (int n = buf.length - 1; n >= 0; --n) {
            char c = message.charAt(n);
            buf[n] = ((char) (c ^ 0x4e));
            if (--n < 0) break;
            c = message.charAt(n);
            buf[n] = ((char) (c ^ '@'));
        }

        return new String(buf);
    }
}
