/*
 * Holds the schema section of a license: list fields such as app IDs, domains, host IDs, IPs, MACs
 * and OS values as string arrays, and counts and options as strings, with a back-reference to the
 * owning LicenseData. LicenseData reads these fields directly, returning the arrays as stored and
 * turning the count strings into ints.
 */
package license;

final class SchemaData {

    public static final String APP_ID = "APP_ID";

    public static final String BROWSER = "BROWSER";

    public static final String CPU_CORE_COUNT = "CPU_CORE_COUNT";

    public static final String DEVICE_COUNT = "DEVICE_COUNT";

    public static final String DOMAIN = "DOMAIN";

    public static final String FLOATING = "FLOATING";

    public static final String HOST_ID = "HOST_ID";

    public static final String IP = "";

    public static final String MAC = "MAC";

    public static final String NODE_LOCK = "NODE_LOCKED";

    public static final String OPTIONS = "OPTIONS";

    public static final String OS = "";

    public static final String USER_COUNT = "USER_COUNT";

    public static final String WAS_INSTANCE_COUNT = "WAS_INSTANCE_COUNT";

    protected String[] appId;

    protected String[] browser;

    /**
     * Parsed by getSchema_CpuCoreCount, which yields -371 when it is blank or not a number.
     */
    protected String cpuCoreCount;

    protected String deviceCount;

    protected String[] domain;

    protected String[] hostId;

    protected String wasInstanceCount;

    protected String userCount;

    protected String[] ip;

    protected String[] mac;

    protected String options;

    protected String[] os;

    final LicenseData license;

    SchemaData(LicenseData parent) {
        this.license = parent;
    }
}
