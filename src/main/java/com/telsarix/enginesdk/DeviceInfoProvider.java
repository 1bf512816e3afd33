/*
 * Gathers device, telephony, network and settings values into a JSONObject whose key names each
 * request may override. getDeviceInfoJsonObj builds the core object by calling the private getters
 * in a fixed order. The sync getDeviceInfo overloads wrap that object under the device-info key.
 * getDeviceInfoAsync does the same work inside a WorkObject registered with the work manager, adds
 * the network type and public IP info from the DeviceInfoManager, and hands the result to a
 * DeviceInfoCallback. Most getters catch their own exceptions and return a neutral value (empty
 * string, -1 or false) instead of failing the whole object.
 */
package com.telsarix.enginesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.telsarix.enginesdk.device_info.DeviceInfoCallback;
import com.telsarix.enginesdk.device_info.DeviceInfoElement;
import com.telsarix.enginesdk.device_info.DeviceInfoManager;
import com.telsarix.enginesdk.device_info.PublicIpInfo;

import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoProvider {

    /**
     * Default JSON key names for every collected value; getJsonKey swaps in a per-request custom
     * name when the DeviceInfoElement supplies one.
     */
    public static class JSON_KEY{
        public static final String DEVICE_INFO = "deviceInfo";
        public static final String DATA_STATE = "dataState";
        public static final String DATE = "date";
        public static final String DEVELOPER_MODE = "developerMode";
        public static final String DEVICE_ID = "deviceId";
        public static final String LANGUAGE = "language";
        public static final String MANUFACTURER = "manufacturer";
        public static final String MODEL_NAME = "modelName";
        public static final String NETWORK_COUNTRY_ISO = "networkCountryIso";
        public static final String NETWORK_OPERATOR = "networkOperator";
        public static final String NETWORK_OPERATOR_NAME = "networkOperatorName";
        public static final String OS_VERSION = "osVersion";
        public static final String SIM_STATE = "simState";
        public static final String VPN_TRANSPORT = "vpnTransport";
        public static final String IS_ROAMING = "isRoaming";
        public static final String SIM_OPERATOR = "simOperator";
        public static final String SIM_COUNTRY_ISO = "simCountryIso";
        public static final String SIM_OPERATOR_NAME = "simOperatorName";
        public static final String OS_CODENAME = "osCodename";
        public static final String OS = "os";
        public static final String LOCAL_IP_INFO = "localIpInfo";
        public static final String PROXY_INFO = "proxyInfo";
        public static final String AUTO_TIME = "autoTime";
        public static final String VPN_INFO = "vpnInfo";
        public static final String CALL_STATE = "callState";
        public static final String SIM_INDEX = "SIMIdx";
        public static final String ESID = "esId";
        public static final String IP_INFO = "ipInfo";
        public static final String NETWORK_TYPE = "networkType";
    }

    private static final String TAG = DeviceInfoProvider.class.getName();

    /**
     * Created in the constructor and used by initialize, unload and the async path (network type
     * and public IP info), so those need an instance rather than the static helpers.
     */
    DeviceInfoManager dim = null;
    Context context;
    WorkManager workManager = null;
    /**
     * Lower bound on the async work timeout: getDeviceInfoAsync uses whichever is larger, this or
     * the element's own timeout.
     */
    int defaultAsyncTimeout = 10000;

    public DeviceInfoProvider (Context context) {
        this.context = context;
        workManager = new WorkManager();
        dim = new DeviceInfoManager(context);
    }

    public void initialize() {
        dim.initialize();
    }

    public void unload() {
        dim.unload();
    }

    @SuppressLint("HardwareIds")
    private static String getAndroidID(Context context) {
        try {
            // Any "0x" inside the ID is stripped, and a null setting becomes "", so the field is
            // never null.
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (deviceId == null) return "";
            return deviceId.replace("0x", "");
        } catch(Exception e) {
            SDKLogger.normalLog(TAG, "fail to get android id. exception: " + e.toString());
            return "";
        }
    }

    private static int getDataState(Context context) {
        try {
            // -1 here means the lookup threw, which callers can tell apart from the
            // TelephonyManager data-state values.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDataState();
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get data state. exception: " + e.toString());
            return -1;
        }
    }
    private static Long getDate() {
        return System.currentTimeMillis();
    }
    private static int getDeveloperMode(Context context) {
        try {
            // Passing -1 as the default makes an unset setting report -1 instead of throwing.
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, -1);
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get developer mode. exception: " + e.toString());
            return -1;
        }
    }

    /**
     * A null element or a missing custom mapping falls back to the default key; for example, DATE
     * stays "date" unless the element maps it to something else.
     */
    private static String getJsonKey(DeviceInfoElement deviceInfoElement, String key) {
        if (deviceInfoElement == null) {
            return key;
        }

        String customKey = deviceInfoElement.getCustomKey(key);
        if (customKey == null) {
            return key;
        } else {
            SDKLogger.normalLog(TAG, "get device info use custom key " + key + " -> " + customKey);
            return customKey;
        }
    }

    private static String getLanguage(Context context) {
        try {
            Resources resources = context.getResources();
            if (resources == null) return "";
            // Reads the locale from the resource configuration; a null resources or locale yields
            // "" rather than an exception.
            Locale locale = resources.getConfiguration().locale;
            if (locale == null) return "";
            return locale.getLanguage();
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get language. exception: " + e.toString());
            return "";
        }
    }
    private static String getManufacturer() {
        return Build.MANUFACTURER;
    }
    private static String getModelName() {
        return Build.MODEL;
    }
    private static String getNetworkCountryIso(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get network country iso. exception: " + e.toString());
            return "";
        }
    }
    private static String getNetworkOperator(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get network operator. exception: " + e.toString());
            return "";
        }
    }
    private static String getNetworkOperatorName(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get network operator name. exception: " + e.toString());
            return "";
        }
    }
    /**
     * Scans the public VERSION_CODES fields and returns the first field name whose int value
     * equals SDK_INT. If no field matches, or a field cannot be read, it returns the SDK number
     * itself, e.g. "33".
     */
    private static String getOSCodename() {
        for (Field field : Build.VERSION_CODES.class.getDeclaredFields()) {
            int fieldValue;
            try {
                fieldValue = field.getInt(Build.VERSION_CODES.class);
            } catch (IllegalAccessException e) {
                // An unreadable field stops the scan, so the method falls through to the numeric
                // fallback.
                break;
            }
            if (Build.VERSION.SDK_INT == fieldValue) {
                return field.getName();
            }
        }
        return String.valueOf(Build.VERSION.SDK_INT);
    }
    private static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
    private static int getSimState(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get sim state. exception: " + e.toString());
            return -1;
        }
    }
    /**
     * Returns 1 as soon as any up interface has a name containing tun, ppp, pptp, ipsec or tap
     * (e.g. "tun0"). It returns 0 when none match or no interfaces are listed, and -1 on
     * exception.
     */
    private static int getVpnTransport() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if(networkInterfaces == null) {
                return 0;
            }
            for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                if (!networkInterface.isUp()) continue;

                String interfaceName = networkInterface.getName();
                if (!interfaceName.contains("tun") &&
                        !interfaceName.contains("ppp") &&
                        !interfaceName.contains("pptp") &&
                        !interfaceName.contains("ipsec") &&
                        !interfaceName.contains("tap")
                ) continue;

                return 1;
            }

            return 0;

        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get vpn transport. exception: " + e.toString());
            return -1;
        }
    }
    private static boolean isNetworkRoaming(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isNetworkRoaming();
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get is network roaming. exception: " + e.toString());
            return false;
        }
    }
    private static String getSimOperator(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get sim operator. exception: " + e.toString());
            return "";
        }
    }
    private static String getSimCountryIso(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get sim country iso. exception: " + e.toString());
            return "";
        }
    }
    private static String getSimOperatorName(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get sim operator name. exception: " + e.toString());
            return "";
        }
    }
    private static String getProxyInfo(Context context) {
        try {
            // Reads only the JVM http proxy properties: host and port give "host:port", host alone
            // gives "host", and no host gives "".
            String proxyHost = System.getProperty("http.proxyHost");
            if (proxyHost == null) return "";
            String proxyPort = System.getProperty("http.proxyPort");
            if (proxyPort != null) {
                return proxyHost + ":" + proxyPort;
            } else {
                return proxyHost;
            }
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get proxy info. exception: " + e.toString());
            return "";
        }
    }
    private static boolean isSetAutoTime(Context context) {
        try {
            // Without a default, getInt throws SettingNotFoundException when the setting is
            // absent; that case is reported as false.
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME) == 1;
        } catch (Settings.SettingNotFoundException e) {
            SDKLogger.normalLog(TAG, "fail to get is auto time. exception: " + e.toString());
            return false;
        }
    }
    /**
     * Returns the first non-loopback address with no ':' on an up interface whose name matches the
     * same tunnel patterns as getVpnTransport. Because colon-containing IPv6 text is skipped, a
     * tunnel with only IPv6 addresses yields "".
     */
    private static String getVpnIp() {

        try {
            Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
            if(netInterfaces == null)
                return "";
            // Loop through available network interfaces
            for (NetworkInterface ni : Collections.list(netInterfaces)) {
                if (!ni.isUp()) continue;
                // check vpn interface

                String interfaceName = ni.getName();
                if(interfaceName.contains("tun") ||
                        interfaceName.contains("ppp") ||
                        interfaceName.contains("pptp") ||
                        interfaceName.contains("ipsec") ||
                        interfaceName.contains("tap")
                ) {
                    Enumeration<InetAddress> en = ni.getInetAddresses();
                    // Get the IP address from the interface
                    while (en.hasMoreElements()) {
                        InetAddress inetAddress = en.nextElement();

                        if (!inetAddress.isLoopbackAddress()) {
                            String hostAddress = inetAddress.getHostAddress();
                            if (hostAddress != null) {
                                int ipvSplitIndex = hostAddress.indexOf(':');
                                // try return ipv4
                                if (ipvSplitIndex < 0) {
                                    return hostAddress;
                                }
                            }
                        }
                    }
                }
            }

            return "";

        } catch (Exception e){
            SDKLogger.normalLog(TAG, "fail to get vpn ip. exception: " + e.toString());
            return "";
        }
    }
    private static boolean getCallState(Context context) {
        try {
            // From API 31 the per-subscription call state is read, below that the device-wide one;
            // only OFFHOOK counts as true, so ringing or idle both give false.
            return ((Build.VERSION.SDK_INT >= 31) ? ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallStateForSubscription() :
                    ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState())
                    == TelephonyManager.CALL_STATE_OFFHOOK;
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get call state. exception: " + e.toString());
            return false;
        }
    }

    /**
     * Returns a JSON array of active subscription IDs, e.g. [1, 2] with two SIMs. Any exception
     * inside the try, including a null list from the manager, yields an empty array.
     */
    private static JSONArray getActiveSubscriptionInfoList(Context context) {
        JSONArray activeSubscriptionList = new JSONArray();

        SubscriptionManager sManager = SubscriptionManager.from(context);
        try {
            List<SubscriptionInfo> subInfoList = sManager.getActiveSubscriptionInfoList();
            for(SubscriptionInfo info: subInfoList) {
                activeSubscriptionList.put(info.getSubscriptionId());
            }
            return activeSubscriptionList;
        }
        catch(Exception e) {
            return new JSONArray();
        }
    }

    /**
     * The element must carry a Context, otherwise the result is null. Every key goes through
     * getJsonKey, so custom names apply to each field. A JSONException from any put discards the
     * whole object and returns null. Network type and IP info are not added here; only the async
     * path adds them.
     */
    private static JSONObject getDeviceInfoJsonObj(DeviceInfoElement deviceInfoElement) {
        Context context = deviceInfoElement.getContext();
        if (context == null) return null;
        try {
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.DATA_STATE), getDataState(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.DATE), getDate());
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.DEVELOPER_MODE), getDeveloperMode(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.DEVICE_ID), getAndroidID(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.LANGUAGE), getLanguage(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.MANUFACTURER), getManufacturer());
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.MODEL_NAME), getModelName());
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.NETWORK_COUNTRY_ISO), getNetworkCountryIso(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.NETWORK_OPERATOR), getNetworkOperator(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.NETWORK_OPERATOR_NAME), getNetworkOperatorName(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.OS_VERSION), getOSVersion());
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.SIM_STATE), getSimState(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.VPN_TRANSPORT), getVpnTransport());
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.IS_ROAMING), isNetworkRoaming(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.SIM_OPERATOR), getSimOperator(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.SIM_COUNTRY_ISO), getSimCountryIso(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.SIM_OPERATOR_NAME), getSimOperatorName(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.OS_CODENAME), getOSCodename());
            // The OS value is a constant, not read from the device.
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.OS), "android");
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.PROXY_INFO), getProxyInfo(context));
            // Holds the IP of the active network's interface (see getActiveIp), while VPN_INFO
            // below holds the tunnel address from getVpnIp.
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.LOCAL_IP_INFO), getActiveIp(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.AUTO_TIME), isSetAutoTime(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.VPN_INFO), getVpnIp());
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.CALL_STATE), getCallState(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.SIM_INDEX), getActiveSubscriptionInfoList(context));
            deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.ESID), getEsId());

            return deviceInfo;
        } catch (JSONException e) {
            SDKLogger.normalLog(TAG, "fail to get device info, error: " + e.toString());
            return null;
        }
    }

    /**
     * Builds a default element carrying only the context, so no custom keys or timeout apply. If
     * the inner builder returns null, org.json's put removes the key, so the caller gets an empty
     * object rather than null.
     */
    protected static JSONObject getDeviceInfo(Context context) {
        if (context == null) return null;

        DeviceInfoElement deviceInfoElement = new DeviceInfoElement.Builder().setContext(context).build();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(getJsonKey(deviceInfoElement, JSON_KEY.DEVICE_INFO), getDeviceInfoJsonObj(deviceInfoElement));

            return jsonObject;
        } catch (JSONException e) {
            SDKLogger.normalLog(TAG, "fail to put device info, error: " + e.toString());
            return null;
        }
    }

    /**
     * Returns the DRM device-unique ID as Base64 text, or "" if the DRM object cannot be created
     * or queried. The finally block releases the MediaDrm whether or not the read succeeded, and
     * ignores release errors.
     */
    private static String getEsId() {
        MediaDrm mediaDrm = null;
        try{
            // Widevine DRM scheme UUID
            mediaDrm = new MediaDrm(new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL));
            return Base64.encodeToString(mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID), Base64.DEFAULT);
        }
        catch (Exception e){
            return "";
        }finally {
            if(mediaDrm != null){
                try {
                    mediaDrm.release();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Scans the named interface's addresses, skipping loopback ones. It returns the first IPv4
     * address at once; otherwise it keeps the last IPv6 address it saw, or "" if none. If
     * getByName finds no such interface, the null dereference is caught and "" is returned.
     */
    private static String getIpAddress(String interfaceName) {
        try {
            Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
            if (netInterfaces == null) return "";

            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
            if (!networkInterface.isUp()) return "";

            Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses();
            String ipAddress = "";
            while (inetAddressEnumeration.hasMoreElements()) {
                InetAddress inetAddress = inetAddressEnumeration.nextElement();
                if (inetAddress.isLoopbackAddress()) continue;
                String hostAddress = inetAddress.getHostAddress();
                if (hostAddress == null) continue;
                if (inetAddress instanceof Inet4Address) { // prefer ipv4
                    return hostAddress;
                } else if (inetAddress instanceof Inet6Address) { // try ipv6
                    ipAddress = hostAddress;
                }
            }

            return ipAddress;
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get ip address by interface name. interface : " + interfaceName + " exception: " + e.toString());
            return "";
        }
    }

    /**
     * Resolves the active network's link properties to an interface name and delegates to
     * getIpAddress; no active network, no link properties, or a lookup exception all give "".
     */
    private static String getActiveIp(Context context) {
        ConnectivityManager connectivityManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
        LinkProperties linkProperties;
        try {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) return "";
            linkProperties = connectivityManager.getLinkProperties(network);
        } catch (Exception e) {
            return "";
        }

        if (linkProperties == null) return "";

        return getIpAddress(linkProperties.getInterfaceName());
    }

    /**
     * Returns -15 for a null element, -1 if building or registering the work throws, and otherwise
     * the register result (0 on success, which is not logged). A disallowed operation throws
     * instead of returning a code. The callback receives the data later through done.
     */
    protected int getDeviceInfoAsync(DeviceInfoElement deviceInfoElement, DeviceInfoCallback callback) {
        if(deviceInfoElement == null){
            return -15;
        }
        // 1024: async device info operation
        if (!SDKOperationManager.getInstance().isAllowedOperation(1024)) {
            throw new UnsupportedOperationException("async device info operation is not allowed.");
        }
        try {
            final DeviceInfoElement element = deviceInfoElement;
            // Example: an element timeout of 3000 becomes 10000, while 15000 stays 15000.
            int timeout = Math.max(deviceInfoElement.getTimeout(), defaultAsyncTimeout);

            WorkObject getDeviceInfoWorkObject = new WorkObject(false, false, timeout) {
                @Override
                protected WorkObject.Result start() {
                    JSONObject deviceInfo = DeviceInfoProvider.getDeviceInfoJsonObj(element);
                    // -11 signals that the core object could not be built; done turns any nonzero
                    // code into an error report and an empty result.
                    if (deviceInfo == null) return new Result(-11, null);

                    try {
                        // A failure to add the network type is ignored so the rest of the data is
                        // still delivered.
                        deviceInfo.put(getJsonKey(element, JSON_KEY.NETWORK_TYPE), dim.getNetworkType());
                    } catch (JSONException e) {
                    }

                    deviceInfo = getAdditionalDeviceInfo(element, deviceInfo);

                    return new Result(0, deviceInfo);
                }

                @Override
                protected void done(Result result) {
                    int retValue = result.retValue;

                    // On success the data is wrapped under the device-info key, and a null payload
                    // becomes an empty object so the callback always gets a non-null JSONObject.
                    if (retValue == 0) {
                        JSONObject deviceInfoJsonObj = (JSONObject) result.resultObject;
                        JSONObject resultObject = new JSONObject();

                        try {
                            if (deviceInfoJsonObj != null) {
                                resultObject.put(getJsonKey(element, JSON_KEY.DEVICE_INFO), deviceInfoJsonObj);
                            } else {
                                SDKLogger.normalLog(TAG, "additional device info is null");
                                resultObject.put(getJsonKey(element, JSON_KEY.DEVICE_INFO), new JSONObject());
                            }
                        } catch (JSONException e) {
                            SDKLogger.normalLog(TAG, "fail to put device info async, exception: " + e.toString());
                        }
                        callback.onComplete(retValue, resultObject);
                    } else {
                        SDKLogger.normalLog(TAG, "fail to get device info async error : " + retValue);
                        // 16: device info error group
                        AHLOHAClient.sendError(0, 16, retValue, element.getOriginalRequestor());
                        callback.onComplete(retValue, new JSONObject());
                    }
                }

                @Override
                protected int cancel() {
                    return 0;
                }
            };

            int result = workManager.register(getDeviceInfoWorkObject);
            if (result != 0) {
                SDKLogger.normalLog(TAG, "fail to get device info register async, result: " + result);
            }

            return result;
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to get device info register async, exception: " + e.toString());
            return -1;
        }
    }

    protected JSONObject getDeviceInfo(DeviceInfoElement deviceInfoElement) {
        if (deviceInfoElement == null) return null;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(getJsonKey(deviceInfoElement, JSON_KEY.DEVICE_INFO), DeviceInfoProvider.getDeviceInfoJsonObj(deviceInfoElement));

            return jsonObject;
        } catch (JSONException e) {
            SDKLogger.normalLog(TAG, "fail to put device info, error: " + e.toString());
            return null;
        }
    }

    /**
     * When the activation flag is on, the public IP info is fetched through dim. When it is off,
     * or the put fails, a default PublicIpInfo's JSON is stored instead, so the IP_INFO key is
     * normally present. The same object passed in is changed and returned.
     */
    private JSONObject getAdditionalDeviceInfo(DeviceInfoElement deviceInfoElement, JSONObject deviceInfo) {
        if(MMSVManager.getInstance().getAdditionalDeviceInfoActivation()) {
            JSONObject ipInfoJsonObj = getPublicIpInfoJsonObj(deviceInfoElement);

            try {
                deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.IP_INFO), ipInfoJsonObj);
            } catch (JSONException e) {
                try {
                    deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.IP_INFO), (new PublicIpInfo()).toJson());
                } catch (JSONException e1) {
                }
            }
        }
        else {
            SDKLogger.normalLog(TAG, "additional device info is not activated.");
            try {
                deviceInfo.put(getJsonKey(deviceInfoElement, JSON_KEY.IP_INFO), (new PublicIpInfo()).toJson());
            } catch (JSONException e1) {
            }
        }

        return deviceInfo;
    }

    private JSONObject getPublicIpInfoJsonObj(DeviceInfoElement deviceInfoElement) {
        // Passes the element's own timeout, not the floored async timeout, along with the
        // requestor; a null result falls back to a default PublicIpInfo.
        PublicIpInfo ipInfo = dim.getPublicIpInfo(deviceInfoElement.getTimeout(), deviceInfoElement.getOriginalRequestor());

        if (ipInfo != null) {
            return ipInfo.toJson();
        } else {
            return (new PublicIpInfo()).toJson();
        }
    }
}
