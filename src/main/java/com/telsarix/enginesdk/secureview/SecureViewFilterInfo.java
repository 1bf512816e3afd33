/*
 * Holds one device filter rule made of SDK level, vendor and model, built directly or parsed from
 * a "sdk,vendor,model" string in which "ALL" means no condition. filterOutThisDevice returns true
 * only when at least one condition is set and every set condition matches the running device.
 */
package com.telsarix.enginesdk.secureview;

import android.os.Build;

import com.telsarix.enginesdk.SDKLogger;

public class SecureViewFilterInfo {
    private static final String TAG = SecureViewFilterInfo.class.getSimpleName();
    private static final String FILTER_NONE = "ALL";
    public static final int FILTER_INFO_ITEM_LENGTH = 3;

    private static final int FILTER_INFO_INDEX_SDK = 0;
    private static final int FILTER_INFO_INDEX_VENDOR = 1;
    private static final int FILTER_INFO_INDEX_MODEL = 2;

    private String deviceVendor = null;
    private String deviceModel = null;
    private Integer deviceSDK = null;

    public SecureViewFilterInfo(final String deviceModel, final String deviceVendor, final Integer deviceSDK) {
        this.deviceModel = deviceModel;
        this.deviceVendor = deviceVendor;
        this.deviceSDK = deviceSDK;
    }

    /**
     * Any item count other than three leaves every field null, so the rule matches nothing; split
     * drops trailing empties, so "28,," yields one item. Example: "28, ALL ,ModelA" gives SDK 28,
     * no vendor and model "ModelA".
     */
    public SecureViewFilterInfo(String filterString) {
        String[] filterInfos = filterString.split(",");

        if (filterInfos.length != FILTER_INFO_ITEM_LENGTH) {
            return;
        }

        deviceModel = parseAtPosition(filterInfos[FILTER_INFO_INDEX_MODEL]);
        deviceVendor = parseAtPosition(filterInfos[FILTER_INFO_INDEX_VENDOR]);

        try {
            final String sdk = parseAtPosition(filterInfos[FILTER_INFO_INDEX_SDK]);

            if (sdk != null) {
                // Integer.decode also accepts hex, so "0x1C" gives 28; an unparsable value becomes
                // 0, which fails the SDK comparison on any device reporting a positive level.
                deviceSDK = Integer.decode(sdk);
            }
        } catch (NumberFormatException e) {
            SDKLogger.debugLog(TAG, "device SDK not parsable");

            deviceSDK = 0;
        }
    }

    /**
     * Trims, then maps exactly "ALL" (case-sensitive) to null; an empty item stays "" and counts
     * as no condition for vendor and model.
     */
    private String parseAtPosition(String value) {
        if (value != null) {
            value = value.trim();
        }

        return value == null || !value.equals(FILTER_NONE) ? value : null;
    }

    public boolean filterOutThisDevice() {
        boolean hasCondition = (deviceSDK != null || (deviceVendor != null && deviceVendor.length() > 0) ||
                (deviceModel != null && deviceModel.length() > 0));

        if (!hasCondition) {
            return false;
        }

        if (deviceSDK != null && (deviceSDK.compareTo(Build.VERSION.SDK_INT) != 0)) {
            return false;
        }

        // Vendor is compared to Build.BRAND and model to Build.MODEL, both lowercased with the
        // default locale.
        if (deviceVendor != null && deviceVendor.length() > 0 &&
                (!deviceVendor.toLowerCase().equals(Build.BRAND.toLowerCase()))) {
            return false;
        }

        if (deviceModel != null && deviceModel.length() > 0 &&
                (!deviceModel.toLowerCase().equals(Build.MODEL.toLowerCase()))) {
            return false;
        }

        SDKLogger.normalLog(TAG, "Device filtered : " + getAsString());

        return true;
    }

    /**
     * Null fields are printed as "null", for logging.
     */
    public String getAsString() {
        return "deviceModel : " + (deviceModel == null ? "null" : deviceModel) + ", deviceVendor : " +
                (deviceVendor == null ? "null" : deviceVendor) + ", deviceSDK : " +
                (deviceSDK == null ? "null" : deviceSDK);
    }

    String getDeviceModel() {
        return deviceModel;
    }

    String getDeviceVendor() {
        return deviceVendor;
    }

    Integer getDeviceSDK() {
        return deviceSDK;
    }
}
