/*
 * Provides a lazily created singleton facade over ArsRegistrar, ArsPreferences,
 * CommunicationHolder, SiteConfig and PolicyManager. Through it callers enable digital ARS
 * registration, read its stored state and toggle logging. Most methods fetch the ArsRegistrar
 * singleton and forward to it. Getters wrap their lookups in catch-all handlers, log any failure
 * and return null instead of throwing. enableUpdate re-sends stored registrations, the single one
 * first and then the multi one, and blocks while a token is fetched. The set and init families
 * differ only in the final argument passed to ArsRegistrar: 1 for set, 2 for init.
 */
package app.ars3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.ars.ArsPreferences;
import app.ars.ArsRegistrar;
import app.ars.CommunicationHolder;
import app.ars.EnableUpdateResultLogger;
import app.ars.FcmTokenFetcher;
import app.ars.Logger;
import app.ars.MismatchCheckTask;
import app.ars.MultiUpdateResultLogger;
import app.ars.NumberNormalizer;
import app.ars.PrioritizedUpdateResultLogger;
import app.ars.TextConcat;
import app.ars.TextUtil;
import app.ars.UpdateResultLogger;

import app.ars2.ArsUtils;
import app.ars2.PolicyManager;
import app.ars2.SiteConfig;

import app.resources.BuildConfig;

public class ArsSettings {

    /**
     * Null until the first getInstance call, then reused for the life of the process.
     */
    private static ArsSettings instance = null;

    /**
     * Values meant for setConnectionType, which stores them under CONNECTION_TYPE.
     */
    public static final int CONNECTION_DEV = 0;
    public static final int CONNECTION_PROD = 1;
    public static final int CONNECTION_STAGE = 2;
    /**
     * Result codes: 0 for success, -1 when unknown, and 4001 to 4007 for named failure causes.
     */
    public static final int SARS_SUCCESS = 0;
    public static final int SARS_UNKNOWN = -1;
    public static final int SARS_NETWORK_DISCONNECTED = 4001;
    public static final int SARS_SERVER_FAIL = 4002;
    public static final int SARS_REGISTRATIONID_EMPTY = 4003;
    public static final int SARS_PHONE_NUMBER_EMPTY = 4004;
    public static final int SARS_CONNECTION_FAIL = 4005;
    public static final int SARS_LEGACY_FAIL = 4006;
    public static final int SARS_MISMATCH_FAIL = 4007;

    private ArsSettings() {
        try {
            new StringBuilder("BUILD_DATE: ").append(new SimpleDateFormat("yyyyMMdd_HHmmss").format(BuildConfig.BUILD_TIME));
        } catch (Exception e) {
        }

    }

    /**
     * Creates the instance on the first call and logs its hash code on every call, so logs show
     * whether the same object keeps coming back.
     */
    public static ArsSettings getInstance() {
        if (instance == null) {
            instance = new ArsSettings();
        }

        Logger.debug("I'm " + instance.hashCode());
        return instance;
    }

    /**
     * Re-sends whichever stored enrollments apply, in two phases. The first phase takes one path:
     * prioritized server data wins over the stored DIGITAL_ARS_IS_ON flag, and nothing is sent if
     * neither holds. A throwable in the first phase is logged at level 3 and returns early, which
     * skips the multi phase. A throwable in the multi phase is only logged.
     */
    public void enableUpdate(Context context) {
        ArsRegistrar registrar = ArsRegistrar.getInstance();
        try {
            boolean isOn = ArsPreferences.getInstance().getBoolean(context, "DIGITAL_ARS_IS_ON");
            boolean prioritizeServerData = SiteConfig.getInstance().isPrioritizeServerData(context);
            Logger.debug("isOn: " + isOn);
            Logger.debug("isPrioritizeServerData: " + prioritizeServerData);
            // With server data prioritized, the token is fetched fresh and the phone number is
            // read from the device, not from saved preferences.
            if (prioritizeServerData) {
                String fcmToken;
                try {
                    FcmTokenFetcher fetcher = new FcmTokenFetcher();
                    // future.get() blocks this thread until FcmTokenFetcher finishes. An execution
                    // failure or an interrupt yields a null token, which ends in the debug branch
                    // below.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(fetcher);
                    executor.shutdown();
                    Object result;
                    try {
                        result = future.get();
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                        result = null;
                    }
                    // Any throwable in this block, including a failed cast to String, is caught
                    // below and also leaves the token null.
                    fcmToken = (String) result;
                } catch (Throwable e) {
                    Logger.error(e);
                    fcmToken = null;
                }
                String phoneNumber = NumberNormalizer.getLine1Number2(context);
                // Normalization runs only on a non-empty number, so a null or empty number passes
                // through unchanged and then fails the next check.
                String normalizedNumber = !TextUtils.isEmpty(phoneNumber) ? NumberNormalizer.normalizePhoneNumber(phoneNumber) : phoneNumber;
                // Both values must be non-empty to register; otherwise they are only logged.
                // Example: token "t1" with an empty number logs both values and sends nothing.
                if (!TextUtils.isEmpty(fcmToken) && !TextUtils.isEmpty(normalizedNumber)) {
                    registrar.updateStatus(context, true, normalizedNumber, fcmToken, new PrioritizedUpdateResultLogger(), 2);
                } else {
                    Logger.debug("update fcmtoken:" + fcmToken);
                    Logger.debug("update phoneNumber: " + normalizedNumber);
                }
            } else if (isOn) {
                // Without server priority, the saved registration id and saved phone number are
                // re-sent unchanged with the plain UpdateResultLogger.
                String registrationId = ArsPreferences.getInstance().getString(context, "REGISTRATION_ID");
                String savedPhoneNumber = ArsUtils.getSavedPhoneNumber(context);
                if (!TextUtils.isEmpty(registrationId) && !TextUtils.isEmpty(savedPhoneNumber)) {
                    registrar.updateStatus(context, true, savedPhoneNumber, registrationId, new UpdateResultLogger(), 2);
                } else {
                    Logger.debug("update fcmtoken:" + registrationId);
                    Logger.debug("update phoneNumber: " + savedPhoneNumber);
                }
            } else {
                Logger.debug("enableUpdate is not needed");
            }
        } catch (Throwable e) {
            Logger.log(Log.DEBUG, e, null);
            return;
        }

        try {
            // Reached only if the first phase did not throw. This phase uses the separate
            // MULTI_DIGITAL_ARS keys and setMultiDigitalArsEnable, with the same saved phone
            // number.
            boolean isMultiOn = ArsPreferences.getInstance().getBoolean(context, "MULTI_DIGITAL_ARS_IS_ON");
            if (isMultiOn) {
                String registrationId = ArsPreferences.getInstance().getString(context, "MULTI_DIGITAL_ARS_REGISTRATION_ID");
                String savedPhoneNumber = ArsUtils.getSavedPhoneNumber(context);
                if (!TextUtils.isEmpty(registrationId) && !TextUtils.isEmpty(savedPhoneNumber)) {
                    registrar.updateMultiStatus(context, true, savedPhoneNumber, registrationId, new MultiUpdateResultLogger(), 2);
                } else {
                    Logger.debug("update multi fcmtoken:" + registrationId);
                    Logger.debug("update multi phoneNumber: " + savedPhoneNumber);
                }
            } else {
                Logger.debug("isMultiDigitalArsOn:" + isMultiOn);
                Logger.debug("multi enableUpdate is not needed");
            }
        } catch (Throwable e) {
            Logger.log(Log.DEBUG, e, null);
        }
    }

    /**
     * Reads a separate preferences file opened with mode 0, which is private. It needs both a true
     * personal_infomation_flag and a non-empty REGISTRATION_ID. A missing flag defaults to false
     * and a missing token to an empty string, so either absence only logs that no update is
     * needed.
     */
    public void enableUpdateBySmartARSApp(Context context) {
        ArsRegistrar.getInstance();
        SharedPreferences sharedPreferences = context.getSharedPreferences("wisemobile_preference", 0);
        boolean smartArsAppEnable = sharedPreferences.getBoolean("personal_infomation_flag", false);
        String smartArsAppToken = sharedPreferences.getString("REGISTRATION_ID", "");
        Logger.debug(TextUtil.appendBoolean("saved smartArsAppEnable:", smartArsAppEnable));
        Logger.debug("saved smartArsAppToken:" + smartArsAppToken);
        if (smartArsAppEnable && !TextUtils.isEmpty(smartArsAppToken)) {
            // Goes through this class's four-argument setDigitalArsEnable. That overload reads and
            // normalizes the device number and passes 1 as the final argument.
            getInstance().setDigitalArsEnable(context, true, smartArsAppToken, new EnableUpdateResultLogger());
        } else {
            Logger.debug("enableUpdate is not needed");
        }
    }

    public int getConnectionType(Context context) {
        return ArsRegistrar.getInstance().getConnectionType(context);
    }

    /**
     * Reads only the stored flag; nothing is contacted.
     */
    public boolean getDigitalArsEnable(Context context) {
        ArsRegistrar.getInstance();
        return ArsPreferences.getInstance().getBoolean(context, "DIGITAL_ARS_IS_ON");
    }

    public boolean getMultiDigitalArsEnable(Context context) {
        ArsRegistrar.getInstance();
        return ArsPreferences.getInstance().getBoolean(context, "MULTI_DIGITAL_ARS_IS_ON");
    }

    /**
     * Initializes the shared CommunicationHolder on every call before querying its client. Any
     * throwable, including one from init, is logged and becomes a null url, and that null is still
     * logged.
     */
    public String getDigitalArsUrl(Context context) {
        ArsRegistrar.getInstance();
        String url;
        try {
            CommunicationHolder holder = CommunicationHolder.getInstance();
            holder.init(context);
            url = holder.communicator.getStatUrl(context);
        } catch (Throwable e) {
            Logger.error(e);
            url = null;
        }
        Logger.debug(TextConcat.concat("url: ", url));
        return url;
    }

    /**
     * A non-empty name set through setInsertPackageName takes precedence. If it is null or empty,
     * the method falls back to the name ArsUtils derives from the context.
     */
    public String getInsertPackageName(Context context) {
        ArsRegistrar registrar = ArsRegistrar.getInstance();
        String insertPackageName;
        if (TextUtils.isEmpty(registrar.insertPackageName)) {
            insertPackageName = ArsUtils.getInsertPackageName(context);
        } else {
            Logger.debug("inserted packageName package:" + registrar.insertPackageName);
            insertPackageName = registrar.insertPackageName;
        }
        return insertPackageName;
    }

    /**
     * Synchronous check: returns the registrar's answer on the calling thread.
     */
    public boolean isMismatchWithServer(Context context) {
        ArsRegistrar.getInstance();
        return ArsRegistrar.checkServerMismatch(context);
    }

    /**
     * Asynchronous variant: wraps the registrar, context and callback in a MismatchCheckTask and
     * submits it to a new single-thread executor. It returns at once without waiting.
     */
    public void isMismatchWithServer(Context context, ResultCallback resultCallback) {
        ArsRegistrar registrar = ArsRegistrar.getInstance();
        MismatchCheckTask task = new MismatchCheckTask(registrar, context, resultCallback);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(task);
        executor.shutdown();
    }

    /**
     * Returns the saved phone number, not the device one; a failure is logged and gives null.
     */
    public String getPhoneNumber(Context context) {
        ArsRegistrar.getInstance();
        String savedPhoneNumber;
        try {
            savedPhoneNumber = ArsUtils.getSavedPhoneNumber(context);
        } catch (Throwable e) {
            Logger.error(e);
            savedPhoneNumber = null;
        }
        Logger.debug(TextConcat.concat("phoneNumber: ", savedPhoneNumber));
        return savedPhoneNumber;
    }

    /**
     * Uses the registrar's current connection type, so the answer follows setConnectionType. Any
     * throwable, including one from calling getSiteCode on a null info, is logged and gives null.
     */
    public String getSiteCode(Context context) {
        ArsRegistrar registrar = ArsRegistrar.getInstance();
        String siteCode;
        try {
            siteCode = ArsUtils.getDigitalArsConnectionInfo(context, registrar.getConnectionType(context)).getSiteCode();
        } catch (Throwable e) {
            Logger.error(e);
            siteCode = null;
        }
        Logger.debug(TextConcat.concat("siteCode: ", siteCode));
        return siteCode;
    }

    /**
     * Same pattern as getDigitalArsUrl: initialize the holder, query its client, and log any
     * throwable while returning null.
     */
    public String getUsid(Context context) {
        ArsRegistrar.getInstance();
        String usid;
        try {
            CommunicationHolder holder = CommunicationHolder.getInstance();
            holder.init(context);
            usid = holder.communicator.getStoredValue(context);
        } catch (Throwable e) {
            Logger.error(e);
            usid = null;
        }
        Logger.debug(TextConcat.concat("usid: ", usid));
        return usid;
    }

    /**
     * Reads and normalizes the device number, then forwards it with final argument 2. No emptiness
     * check is made, so whatever normalize returns is passed on.
     */
    public void initDigitalArsEnable(Context context, boolean enabled, String registrationId, ResultListener resultListener) {
        ArsRegistrar registrar = ArsRegistrar.getInstance();
        registrar.updateStatus(context, enabled, NumberNormalizer.normalizePhoneNumber(NumberNormalizer.getLine1Number2(context)), registrationId, resultListener, 2);
    }

    public void initMultiDigitalArsEnable(Context context, boolean enabled, String registrationId, ResultListener resultListener) {
        ArsRegistrar registrar = ArsRegistrar.getInstance();
        registrar.updateMultiStatus(context, enabled, NumberNormalizer.normalizePhoneNumber(NumberNormalizer.getLine1Number2(context)), registrationId, resultListener, 2);
    }

    /**
     * Overloads that take phoneNumber forward it unchanged, skipping the device read and
     * normalization.
     */
    public void initDigitalArsEnable(Context context, boolean enabled, String phoneNumber, String registrationId, ResultListener resultListener) {
        ArsRegistrar.getInstance().updateStatus(context, enabled, phoneNumber, registrationId, resultListener, 2);
    }

    public void initMultiDigitalArsEnable(Context context, boolean enabled, String phoneNumber, String registrationId, ResultListener resultListener) {
        ArsRegistrar.getInstance().updateMultiStatus(context, enabled, phoneNumber, registrationId, resultListener, 2);
    }

    public void printSiteConfig(Context context) {
        ArsRegistrar.getInstance();
        SiteConfig.getInstance().printSiteConfig(context);
    }

    /**
     * Initializes the shared holder, then passes data to its client with false as the third
     * argument. Nothing here catches exceptions, so they reach the caller.
     */
    public void sendFCMMessage(Context context, Map data) {
        ArsRegistrar.getInstance();
        CommunicationHolder holder = CommunicationHolder.getInstance();
        holder.init(context);
        holder.communicator.sendReport(context, data, false);
    }

    /**
     * Persists the value under CONNECTION_TYPE and also sets the registrar's in-memory field, so
     * both stay equal. The value is not checked against the CONNECTION_ constants.
     */
    public void setConnectionType(Context context, int connectionType) {
        ArsRegistrar registrar = ArsRegistrar.getInstance();
        ArsPreferences.getInstance().putInt(context, "CONNECTION_TYPE", connectionType);
        registrar.connectionType = connectionType;
    }

    /**
     * Same as the matching initDigitalArsEnable, except the final argument is 1.
     */
    public void setDigitalArsEnable(Context context, boolean enabled, String registrationId, ResultListener resultListener) {
        ArsRegistrar registrar = ArsRegistrar.getInstance();
        registrar.updateStatus(context, enabled, NumberNormalizer.normalizePhoneNumber(NumberNormalizer.getLine1Number2(context)), registrationId, resultListener, 1);
    }

    public void setMultiDigitalArsEnable(Context context, boolean enabled, String registrationId, ResultListener resultListener) {
        ArsRegistrar registrar = ArsRegistrar.getInstance();
        registrar.updateMultiStatus(context, enabled, NumberNormalizer.normalizePhoneNumber(NumberNormalizer.getLine1Number2(context)), registrationId, resultListener, 1);
    }

    public void setDigitalArsEnable(Context context, boolean enabled, String phoneNumber, String registrationId, ResultListener resultListener) {
        ArsRegistrar.getInstance().updateStatus(context, enabled, phoneNumber, registrationId, resultListener, 1);
    }

    public void setMultiDigitalArsEnable(Context context, boolean enabled, String phoneNumber, String registrationId, ResultListener resultListener) {
        ArsRegistrar.getInstance().updateMultiStatus(context, enabled, phoneNumber, registrationId, resultListener, 1);
    }

    /**
     * Stored only on the registrar in memory; getInsertPackageName prefers it when non-empty.
     */
    public void setInsertPackageName(String packageName) {
        ArsRegistrar.getInstance().insertPackageName = packageName;
    }

    /**
     * Sets the static Logger.enabled flag, which affects all logging through Logger.
     */
    public void setLogEnable(boolean enable) {
        ArsRegistrar.getInstance();
        Logger.enabled = enable;
    }

    /**
     * Requests a policy update when the stored policy version is 1 or lower, or when
     * NEED_POLICY_UPDATE is true. Example: version 3 with the flag false skips the call, while
     * version 1 always makes it.
     */
    public void updateMlpolicy(Context context) {
        ArsRegistrar.getInstance();
        if (PolicyManager.getInstance().getPolicyVer(context) <= 1 || ArsPreferences.getInstance().getBoolean(context, "NEED_POLICY_UPDATE")) {
            PolicyManager.getInstance().mlPolicyUpdateIfNeed(context);
        }
    }
}
