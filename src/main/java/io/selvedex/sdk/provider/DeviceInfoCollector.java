/*
 * Gathers a snapshot of identifiers, device traits and app details into an AppInfo, which
 * DeleteRestartModelProvider embeds as its common block. Nearly every field is read from the
 * preference store, with null, 0 or false when a key is absent. Two values come live instead: the
 * system notification state from isNotificationEnabled, and an optional GAID override read from
 * the manifest meta-data key SelvedexQaGaid. The notification state is also pushed to every
 * observer in ObserverRegistry before the rest is read. The session time is the current UTC time
 * at collection, not a stored value.
 */
package io.selvedex.sdk.provider;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import io.selvedex.sdk.core.ObserverRegistry;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.IObserver;
import io.selvedex.sdk.manager.DataManager;
import io.selvedex.sdk.preference.PreferenceStore;
import io.selvedex.sdk.model.AppInfo;
import io.selvedex.sdk.model.DeviceInfo;
import io.selvedex.sdk.model.IdentifierInfo;
import io.selvedex.sdk.utils.CommonUtils;
import io.selvedex.sdk.storage.StorageKey;

import java.util.ArrayList;
import java.util.List;

public final class DeviceInfoCollector {

    public final Context context;
    public final DataManager sdkCore;
    public final PreferenceStore store;

    public DeviceInfoCollector(PreferenceStore store, Context context, DataManager sdkCore){
        this.store = store;
        this.context = context;
        this.sdkCore = sdkCore;
    }

    public final AppInfo collectPayload() {
        // The data manager is readied before the first store read, just as
        // DeleteRestartModelProvider does before building its identifiers.
        sdkCore.ensureInitialized();


        // This is computed once and reused, both for the identifier info and for the observer
        // notifications below.
        boolean isPushEnable = isNotificationEnabled(this.context);

        // identifierInfo data
        String adid = store.getString(StorageKey.STRING_ADID, null);
        // a QA gaid set in the manifest meta-data overrides the stored one
        String qaGaid;
        try {
            // If the app has no meta-data bundle, the null dereference is caught here and leads to
            // the stored GAID branch.
            qaGaid = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("SelvedexQaGaid");
        } catch (Exception e) {
            AbxLog.e(e, true);
            qaGaid = null;
        }
        String gaid = null;
        if (qaGaid != null) {
            try {
                // The same meta-data value is read a second time. So the manifest value wins
                // whenever it is present, and gaid is null only if this second read throws.
                gaid = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("SelvedexQaGaid");
            } catch (Exception e) {
                AbxLog.e(e, true);
                gaid = null;
            }
        } else
            gaid = store.getString(StorageKey.STRING_GAID, null);
        String uuid = store.getString(StorageKey.STRING_UUID, null);
        String idfa = store.getString(StorageKey.STRING_IDFA, null);
        String idfv = store.getString(StorageKey.STRING_IDFV, null);
        String igawId = store.getString(StorageKey.STRING_IGAW_ID, null);
        String dfnId = store.getString(StorageKey.STRING_DFN_ID, null);
        boolean isAdIdOptout = store.getBoolean(StorageKey.BOOLEAN_AD_ID_OPT_OUT, false);
        String registrationId = store.getString(StorageKey.STRING_REGISTRATION_ID, null);
        boolean selvedexPushEnable = store.getBoolean(StorageKey.BOOLEAN_IS_PUSH_ENABLE, false);

        // Both push flags are kept: the stored flag and the live system state as the last
        // argument.
        IdentifierInfo identifierInfo = new IdentifierInfo(adid, gaid, uuid, idfa, idfv, igawId, dfnId, isAdIdOptout, registrationId, selvedexPushEnable, isPushEnable);

        // notify observers of the collected push state
        ObserverRegistry observerRegistry = ObserverRegistry.Holder.INSTANCE;
        // The observer list is cast to ArrayList and walked in order. Each update call runs
        // synchronously on this thread before device info is read.
        for(IObserver observer : (ArrayList<IObserver>) observerRegistry.observers) {
            observer.update(isPushEnable);
        }

        // deviceInfo
        String os = store.getString(StorageKey.STRING_OS, null);
        String model = store.getString(StorageKey.STRING_MODEL, null);
        String vendor = store.getString(StorageKey.STRING_VENDOR, null);
        String resolution = store.getString(StorageKey.STRING_RESOLUTION, null);
        String platform = store.getString(StorageKey.STRING_PLATFORM, null);
        String carrier = store.getString(StorageKey.STRING_CARRIER, null);
        int timeZoneOffset = 	store.getInt(StorageKey.INT_TIME_ZONE_OFFSET,0);
        int timeType = store.getInt(StorageKey.INT_DEVICE_TIME_TYPE,0);
        Boolean isWifiOnly = store.getBoolean(StorageKey.BOOLEAN_IS_WIFI_ONLY, false);
        boolean isPortrait = store.getBoolean(StorageKey.BOOLEAN_IS_PORTRAIT, false);
        String net = store.getString(StorageKey.STRING_NETWORK, null);
        String language = store.getString(StorageKey.STRING_LANGUAGE, null);
        String country = store.getString(StorageKey.STRING_COUNTRY, null);
        int batt_l = store.getInt(StorageKey.INT_BATT_L,0);
        boolean batt_c = store.getBoolean(StorageKey.BOOLEAN_BATT_C, false);

        DeviceInfo deviceInfo = new DeviceInfo(os, model, vendor, resolution, platform, carrier, timeZoneOffset, timeType, isWifiOnly, isPortrait, net, language, country, batt_l, batt_c);

        // appInfo
        String sessionDatetime = CommonUtils.getCurrentUTCInDBFormat();
        String packageName = store.getString(StorageKey.STRING_PACKAGE_NAME, null);
        String appKey = store.getString(StorageKey.STRING_APPKEY, null);
        String apiVersion = store.getString(StorageKey.STRING_API_VERSION, null);
        String sdkVersion = store.getString(StorageKey.STRING_SDK_VERSION, null);
        String installer = store.getString(StorageKey.STRING_INSTALLER, null);
        String appVersion = store.getString(StorageKey.STRING_APP_VERSION, null);
        String buildId = store.getString(StorageKey.STRING_BUILD_ID, null);


        return new AppInfo(sessionDatetime, identifierInfo, deviceInfo, packageName, appKey,
                apiVersion, sdkVersion, installer, appVersion, buildId);
    }

    /**
     * Returns true below API 24. Otherwise it returns false when app notifications are off, and
     * true on API 24 and 25. On API 26 and up it returns true if there are no channels or any
     * channel's importance is not IMPORTANCE_NONE. For example, channels with NONE and DEFAULT
     * give true, and two NONE channels give false. Any exception, such as a null
     * NotificationManager, is logged and yields false.
     */
    public static boolean isNotificationEnabled(Context context) {
        try {
            if (Build.VERSION.SDK_INT < 24) {
                // api < 24 인 경우는 설정에 상관 없이 True.
                return true;
            } else {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotificationManager.areNotificationsEnabled() == false) {
                    return false;
                }
                if (Build.VERSION.SDK_INT < 26) {
                    //  채널에 따른 상태 확인 하려는데, 이 API LEVEL 26(8.0) 에서 추가 됨
                    // 따라서 api < 26 인 경우는 채널 설정 상관 없이 True.
                    return true;
                } else {
                    List<NotificationChannel> channels = mNotificationManager.getNotificationChannels();
                    if (channels.size() == 0) {
                        return true;
                    } else {
                        for (NotificationChannel channel : channels) {
                            if (channel.getImportance() != NotificationManager.IMPORTANCE_NONE) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            AbxLog.e(e, true);
        }

        return false;
    }
}
