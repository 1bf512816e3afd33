/*
 * Holds SDK-wide constants and static settings, and is the static entry point for browser-target
 * and location preferences, which it passes on to TGSharedPreferencesHelper. It also builds the
 * image loader's default display options and configuration. Through init it fetches the
 * advertising identifier in the background into a static field that getGoogleAdId reads. The
 * location-disabled state is read from the app manifest on first use and then cached in
 * preferences. All members are static and the constructor is private, so the class is never
 * instantiated.
 */
package com.tg360.moleculeuniversal.moleculeads.lib.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.tg360.moleculeuniversal.moleculeads.lib.ads.ClientMetaData;
import com.tg360.moleculeuniversal.moleculeads.lib.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.tg360.moleculeuniversal.moleculeads.lib.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.tg360.moleculeuniversal.moleculeads.lib.universalimageloader.core.AuthImageDownloader;
import com.tg360.moleculeuniversal.moleculeads.lib.universalimageloader.core.DisplayImageOptions;
import com.tg360.moleculeuniversal.moleculeads.lib.universalimageloader.core.ImageLoaderConfiguration;
import com.tg360.moleculeuniversal.moleculeads.lib.universalimageloader.core.assist.QueueProcessingType;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.AdvertisingUtils;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.LocationService;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.MoleLog;
import com.tg360.moleculeuniversal.moleculeanalytics.analytics.ThreadTask;

import java.util.ArrayList;

/**
 * This class represent the Molecule SDK Constant Variables
 */
public class MoleculeConstants {
    public static final String SDK_VERSION = "u_2.0.29";
    public static final String CHROME_INTENT = "intent";
    public static final String HTTP = "http";
    public static final String HTTPS = "https";
    public static final String EXTRA_BROADCAST_TYPE = "type";
    public static final String EXTRA_BROADCAST_IDENTIFIER = "Identifier";
    public static final String EXTRA_DATA = "data";
    public static final boolean IS_DEVELOPER = false;

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 milliseconds.
     */
    public static final int UPDATE_CHECK_INTERVAL = 1000 * 60 * 60 * 24; // 24 hrs
    public static final String API_VERSION = "1";
    public static final int DEFAULT_LOCATION_PRECISION = 6;
    public static final float DEFAULT_RATING = 3.0f;

    public static final String BROADCAST_INTERSTITIAL_FAIL_WEB =
            "com.tg360tech.sdks.interstitial.fail_web";
    public static final String BROADCAST_INTERSTITIAL_SUCCESS_WEB =
            "com.tg360tech.sdks.interstitial.success_web";
    public static final String BROADCAST_INTERSTITIAL_CLOSE =
            "com.tg360tech.sdks.interstitial.close";
    public static final String BROADCAST_INTERSTITIAL_SHOW =
            "com.tg360tech.sdks.interstitial.show";
    public static final String BROADCAST_INTERSTITIAL_DISMISS =
            "com.tg360tech.sdks.interstitial.dismiss";
    public static final String BROADCAST_INTERSTITIAL_CLICK =
            "com.tg360tech.sdks.interstitial.click";
    public static final LocationService.LocationAwareness DEFAULT_LOCATION_AWARENESS =
            LocationService.LocationAwareness.NORMAL;
    private static String API_URL = "https://api.example";
    private static boolean IS_LOCATION_DISABLE;
    private static DisplayImageOptions UIL_DEFAULT_OPTION;
    private static ArrayList<String> TARGET_BROWSER = new ArrayList<>();
    private static String mAdvertisingId;
    private static String mMedia;
    private static String mPage;
    private static String mSection;


    /**
     * Public and non-final, so any code can change it at run time, and readers see whatever value
     * was last assigned.
     */
    public static int CONNECTION_TIMEOUT_SECOND = 10;

    public static boolean addTargetBrowser(Context context, String url) {
        return TGSharedPreferencesHelper.getInstance().addTargetBrowser(context, url);
    }

    public static boolean addTargetBrowserList(Context context, ArrayList<String> browserList) {
        return TGSharedPreferencesHelper.getInstance().addTargetBrowserList(context, browserList);
    }

    public static boolean clearTargetBrowser(Context context) {
        TGSharedPreferencesHelper.getInstance();
        return TGSharedPreferencesHelper.clearTargetBrowser(context);
    }

    public static String getAdUrl() {
          return  MoleculeConstants.getUrl();
    }

    /**
     * Reads the string meta-data entry com.welvito.sdk.appkey from the app's own manifest. Any
     * lookup failure is logged and treated like a missing entry, and a missing entry throws
     * RuntimeException, so the caller fails here instead of going on with a null key.
     */
    private static String getApiKeyFromManifest(Context context) {
        String apiKey = null;
        try {
            String packageName = context.getPackageName();
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null) {
                apiKey = metaData.getString("com.welvito.sdk.appkey");
            }
        } catch (Exception e) {
            MoleLog.d("Caught non-fatal exception while retrieving apiKey: " + e);
        }
        if (apiKey == null) {
            throw new RuntimeException("You must set AndroidManifest.xml in "
                    + "com.tg360.moleculeuniversal.moleculeads.appkey");
        }
        return apiKey;
    }

    /**
     * Built on the first call and then returned as the same instance, so
     * getImageLoaderConfiguration and other callers share one set of options.
     */
    public static DisplayImageOptions getDefaultDisplayImageOptions() {
        if (UIL_DEFAULT_OPTION == null)
            UIL_DEFAULT_OPTION = getImageOptionBuilder().build();
        return UIL_DEFAULT_OPTION;
    }

    /**
     * Loader threads run at NORM_PRIORITY - 2 (5 - 2 = 3). Only one decoded size per image is kept
     * in memory, cached bitmaps are held through weak references, and disk file names are MD5
     * hashes. LIFO order serves the newest request first, and downloads go through
     * AuthImageDownloader.
     */
    public static ImageLoaderConfiguration getImageLoaderConfiguration(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheExtraOptions(800, 800, null)
                .defaultDisplayImageOptions(MoleculeConstants.getDefaultDisplayImageOptions())
                .imageDownloader(new AuthImageDownloader(context))
                .build();
        return config;
    }

    /**
     * Returns a fresh builder on every call, so callers can adjust options without touching the
     * shared default. Images are cached in memory and on disk, the view is reset before loading,
     * and a failed load shows a transparent drawable.
     */
    public static DisplayImageOptions.Builder getImageOptionBuilder() {
        DisplayImageOptions.Builder displayOptionBuilder =
                new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .resetViewBeforeLoading(true)
                        .showImageOnFail(new ColorDrawable(Color.TRANSPARENT));

        return displayOptionBuilder;
    }

    public static String getTargetBrowser(Context context, int position) {
        return TGSharedPreferencesHelper.getInstance().getTargetBrowser(context, position);
    }

    public static ArrayList<String> getTargetBrowserList(Context context) {
        return TGSharedPreferencesHelper.getInstance().getTargetBrowserList(context);
    }

    /**
     * Starts a background task and returns at once; getGoogleAdId keeps its previous value (null
     * at first) until onPostExecute stores the result.
     */
    public static void init(final Context context) {
        new ThreadTask<Void, String>() {
            @Override
            protected String doInBackground(Void params) {
                ClientMetaData cmd = ClientMetaData.getInstance(context);
                // When the shared ClientMetaData already has advertising info, its device id is
                // used without a new fetch. Otherwise a blocking fetch is tried only if Play
                // Services is available, and a null result from that fetch leaves the id null.
                if (cmd.isAdvertisingInfoSet()) {
                    return cmd.getDeviceId();
                }
                if (AdvertisingUtils.isPlayServicesAvailable(context)) {
                    if (AdvertisingUtils.fetchAdvertisingInfoSync(context) != null) {
                        return cmd.getDeviceId();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                mAdvertisingId = s;
            }
        }.execute(null);
    }

    /**
     * A null context reports location as disabled. On the first call no saved flag exists yet, so
     * the manifest value is read and stored through setLocationDisable, which also marks it as
     * saved. Later calls return the stored value and never read the manifest again, so only
     * setLocationDisable or clearing the preferences changes the answer.
     */
    public static boolean isLocationDisable(Context context) {
        if (context == null) return true;
        if (!TGSharedPreferencesHelper.getInstance().isSaveLocationDisable(context)) {
            boolean isDisable = isLocationDisableFromManifest(context);
            TGSharedPreferencesHelper.getInstance().setLocationDisable(context, isDisable);
            return isDisable;
        } else {
            return TGSharedPreferencesHelper.getInstance().getLocationDisable(context);
        }
    }

    /**
     * Reads the boolean meta-data com.welvito.LOCATION_DISABLE; no meta-data, no entry, or a
     * lookup failure each yield false.
     */
    private static boolean isLocationDisableFromManifest(Context context) {
        boolean isDisable = false;
        try {
            String packageName = context.getPackageName();
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null) {
                isDisable = metaData.getBoolean("com.welvito.LOCATION_DISABLE");
            }
        } catch (Exception e) {
            MoleLog.d("Caught non-fatal exception while retrieving apiKey: " + e);
        }
        return isDisable;
    }

    public static boolean removeTargetBrowser(Context context, int position) {
        return TGSharedPreferencesHelper.getInstance().removeTargetBrowser(context, position);
    }

    public static boolean removeTargetBrowser(Context context, String url) {
        return TGSharedPreferencesHelper.getInstance().removeTargetBrowser(context, url);
    }

    /**
     * Also marks the value as saved, so isLocationDisable stops consulting the manifest from then
     * on.
     */
    public static void setLocationDisable(Context context, boolean disable) {
        TGSharedPreferencesHelper.getInstance().setLocationDisable(context, disable);
    }

    /**
     * Replaces the whole list with this one URL. The list is cleared first, so a rejected blank
     * URL leaves it empty.
     */
    public static boolean setTargetBrowser(Context context, String url) {
        return TGSharedPreferencesHelper.getInstance().setTargetBrowser(context, url);
    }

    /**
     * Clears first and then merges, so an empty list leaves nothing stored and returns false.
     */
    public static boolean setTargetBrowserList(Context context, ArrayList<String> browserList) {
        return TGSharedPreferencesHelper.getInstance().setTargetBrowserList(context, browserList);
    }

    public static boolean addTargetBrowser(Context context, String url, int positon) {
        return TGSharedPreferencesHelper.getInstance().addTargetBrowser(context, url, positon);
    }

    private MoleculeConstants() {
    }

    /**
     * Null until the task started by init finishes, or when no id could be obtained.
     */
    public static String getGoogleAdId(){
        return mAdvertisingId;
    }

    public static String getUrl(){
        return API_URL;
    }

    public static void setAppKey(String media, String page, String section){
        mMedia = media;
        mPage = page;
        mSection = section;
    }
}
