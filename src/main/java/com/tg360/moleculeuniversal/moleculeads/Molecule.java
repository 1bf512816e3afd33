package com.tg360.moleculeuniversal.moleculeads;

import android.content.Context;

import java.util.ArrayList;

/**
 * The {@code Molecule} class represents the interface of the mobile advertising service.
 * You have to call the initialization in advance to use the Molecule Ad.
 * Please read carefully and implement to call necessary methods.
 * <p>
 * After you initialize, you should set the app key using {@code setAppKey} method.
 * You should also use the {@code setLocationDisable} method to determine if you can
 * use the GPS when displaying the banner ad.
 */
public class Molecule {
    /**
     * Add target browser name. When links is open, if there is a set browser,
     * the link will be opened in that browser.
     *
     * @param context the Context
     * @param browserName target browser name
     * @return the result of the call, or false on failure.
     */
    public static boolean addTargetBrowser(Context context, String browserName) {
        return MoleUtils.addTargetBrowser(context, browserName);
    }

    /**
     * Add the new list to the list of target browsers for opening links.
     *
     * @param context the Context
     * @param browserList the new list
     * @return the result of the call, or false on failure.
     */
    public static boolean addTargetBrowserList(Context context, ArrayList<String> browserList) {
        return MoleUtils.addTargetBrowserList(context, browserList);
    }

    /**
     * Clear target browsers.
     *
     * @param context the Context
     * @return the result of the call, or false on failure.
     */
    public static boolean clearTargetBrowser(Context context) {
        return MoleUtils.clearTargetBrowser(context);
    }

    /**
     * Returns Google Advertising ID.
     *
     * @return Google Advertising ID
     */
    public static String getGoogleAdId() {
        return MoleUtils.getGoogleAdId();
    }

    /**
     * Return target browser name.
     *
     * @param context the Context
     * @param index index to return
     * @return target browser name
     */
    public static String getTargetBrowser(Context context, int index) {
        return MoleUtils.getTargetBrowser(context, index);
    }

    /**
     * Return target browser list.
     *
     * @param context the Context
     * @return target browser list
     */
    public static ArrayList<String> getTargetBrowserList(Context context) {
        return MoleUtils.getTargetBrowserList(context);
    }

    /**
     * Initializes the SDK.
     * You should call this method once before use.
     *
     * @param context the Context
     */
    public static void init(Context context) {
        MoleUtils.init(context);
    }

    /**
     * Remove target browser.
     *
     * @param context the Context
     * @param browserName target browser name
     * @return the result of the call, or false on failure.
     */
    public static boolean removeTargetBrowser(Context context, String browserName) {
        return MoleUtils.removeTargetBrowser(context, browserName);
    }

    /**
     * Setup basic information necessary for advertising.
     *
     * @param context the Context
     * @param appKey the application key
     * @param appUnitId the application unit id
     * @param testDeviceId the third identifier passed to the SDK
     * @return If you successfully set up, return true, or else return false.
     */
    public static boolean setAppKey(Context context, String appKey, String appUnitId, String testDeviceId) {
        return MoleUtils.setAppKey(context, appKey, appUnitId, testDeviceId);
    }

    /**
     * Set whether or not the user's GPS information is used.
     *
     * @param locationDisable {@code true} to disable the use of GPS information.
     * @return If you successfully set up, return true, or else return false.
     */
    public static boolean setLocationDisable(Context context, boolean locationDisable) {
        return MoleUtils.setLocationDisable(context, locationDisable);
    }

    /**
     * Use single target browser name for link opening.
     *
     * @param context the Context
     * @param browserName target browser names
     * @return the result of the call, or false on failure.
     */
    public static boolean setTargetBrowser(Context context, String browserName) {
        return MoleUtils.setTargetBrowser(context, browserName);
    }

    /**
     * Use new list as the list of target browsers for links opening.
     *
     * @param context the Context
     * @param browserList new list
     * @return the result of the call, or false on failure.
     */
    public static boolean setTargetBrowserList(Context context, ArrayList<String> browserList) {
        return MoleUtils.setTargetBrowserList(context, browserList);
    }

    /**
     * Add target browser. When links is open, if there is a set browser,
     * the link will be opened in that browser.
     *
     * @param context the Context
     * @param browserName target browser name
     * @param index target browser location
     * @return the result of the call, or false on failure.
     */
    public static boolean addTargetBrowser(Context context, String browserName, int index) {
        return MoleUtils.addTargetBrowser(context, browserName, index);
    }

    /**
     * Remove target browser.
     *
     * @param context the Context
     * @param index index to remove
     * @return the result of the call, or false on failure.
     */
    public static boolean removeTargetBrowser(Context context, int index) {
        return MoleUtils.removeTargetBrowser(context, index);
    }
}
