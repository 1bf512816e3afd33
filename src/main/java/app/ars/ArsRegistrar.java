/*
 * Registers a phone number and push token with a remote server, or unregisters them, and keeps the
 * result in ArsPreferences. It does this on two independent channels, single and multi, each with
 * its own keys. updateStatus and updateMultiStatus check their inputs on a background thread and
 * use isInsertNeeded or isMultiInsertNeeded to skip unchanged registrations. They POST parameters
 * built by the CommunicationHolder's ArsApi through sendRequest or sendMultiRequest, then save or
 * clear the stored record. Every outcome reaches the caller as an integer code through
 * notifyListener, where 0 means success. The shared "ars_phonenumber" key is cleared only once
 * neither channel is on.
 */
package app.ars;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import app.ars2.ArsUtils;
import app.ars2.ConnectionInfo;
import app.ars2.PolicyManager;
import app.ars2.SiteConfig;
import app.ars3.ResultListener;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ArsRegistrar {
    /**
     * Lazily created shared instance returned by getInstance.
     */
    public static ArsRegistrar instance;

    public String insertPackageName = "";
    /**
     * Cache of the last value read by getConnectionType; it starts at -1 until that method runs.
     */
    public int connectionType = -1;

    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static ArsRegistrar getInstance() {
        if (instance == null) {
            instance = new ArsRegistrar();
        }
        return instance;
    }

    /**
     * Decides whether turning off the single channel must tell the server. That is when it is
     * stored as on, or whenever SiteConfig says server data takes priority, which forces true even
     * if the local flag is false.
     */
    public static boolean isNeedOffToServer(Context context) {
        boolean isOn = ArsPreferences.getInstance().getBoolean(context, "DIGITAL_ARS_IS_ON");
        boolean isServerDataToPrioritize = SiteConfig.getInstance().isPrioritizeServerData(context);
        if (isServerDataToPrioritize) {
            isOn = true;
        }
        Logger.log("isNeedOffToServer:" + isOn);
        return isOn;
    }

    /**
     * Multi-channel counterpart of isNeedOffToServer, based only on the stored
     * MULTI_DIGITAL_ARS_IS_ON flag with no priority override.
     */
    public static boolean isNeedOffToMultiServer(Context context) {
        boolean isOn = ArsPreferences.getInstance().getBoolean(context, "MULTI_DIGITAL_ARS_IS_ON");
        Logger.log("isNeedOffToMultiServer:" + isOn);
        return isOn;
    }

    /**
     * Records a successful single-channel registration. It stores the token, the encoded number
     * and the library, app and OS versions that isInsertNeeded later compares against.
     */
    public static void saveDigitalArs(Context context, String fcmToken, String phoneNumber) {
        ArsPreferences.getInstance().putBoolean(context, "DIGITAL_ARS_IS_ON", true);
        ArsPreferences.getInstance().putString(context, "REGISTRATION_ID", fcmToken);
        // The number is stored Base64-encoded under the channel key and under the shared key that
        // both channels use.
        ArsPreferences.getInstance().putString(context, "DIGITAL_ars_phonenumber", ArsUtils.encodeBase64(phoneNumber));
        ArsPreferences.getInstance().putString(context, "ars_phonenumber", ArsUtils.encodeBase64(phoneNumber));
        String currentVersion = ArsUtils.getLibraryVersion();
        ArsPreferences.getInstance().putString(context, "LIB_VERSION", currentVersion);
        String appVersion = AppInfo.getVersionName(context);
        ArsPreferences.getInstance().putString(context, "APP_VERSION", appVersion);
        String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        ArsPreferences.getInstance().putString(context, "OS_VERSION", osVersion);

        // A fresh registration resets any mismatch flagged by checkServerMismatch.
        ArsPreferences.getInstance().putBoolean(context, "IS_MISMATCH_WITH_SERVER", false);

        // Copying the local config version into R_CONFIG_VERSION makes the last check in
        // isInsertNeeded pass until R_CONFIG_VERSION_LOCAL changes again.
        int serverVersion = ArsPreferences.getInstance().getInt(context, "R_CONFIG_VERSION_LOCAL");
        ArsPreferences.getInstance().putInt(context, "R_CONFIG_VERSION", serverVersion);
    }

    /**
     * Multi-channel counterpart of saveDigitalArs, writing MULTI_DIGITAL_ARS_-prefixed keys and
     * not touching IS_MISMATCH_WITH_SERVER.
     */
    public static void saveMultiDigitalArs(Context context, String fcmToken, String phoneNumber) {
        ArsPreferences.getInstance().putBoolean(context, "MULTI_DIGITAL_ARS_IS_ON", true);
        ArsPreferences.getInstance().putString(context, "MULTI_DIGITAL_ARS_REGISTRATION_ID", fcmToken);
        ArsPreferences.getInstance().putString(context, "MULTI_DIGITAL_ars_phonenumber", ArsUtils.encodeBase64(phoneNumber));
        // Same shared key as saveDigitalArs, so whichever channel registered last decides its
        // value.
        ArsPreferences.getInstance().putString(context, "ars_phonenumber", ArsUtils.encodeBase64(phoneNumber));
        String currentVersion = ArsUtils.getLibraryVersion();
        ArsPreferences.getInstance().putString(context, "MULTI_DIGITAL_ARS_LIB_VERSION", currentVersion);
        String appVersion = AppInfo.getVersionName(context);
        ArsPreferences.getInstance().putString(context, "MULTI_DIGITAL_ARS_APP_VERSION", appVersion);
        String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        ArsPreferences.getInstance().putString(context, "MULTI_DIGITAL_ARS_OS_VERSION", osVersion);

        int serverVersion = ArsPreferences.getInstance().getInt(context, "R_CONFIG_VERSION_LOCAL");
        ArsPreferences.getInstance().putInt(context, "MULTI_DIGITAL_ARS_R_CONFIG_VERSION", serverVersion);
    }

    /**
     * Turns the single channel off and blanks its stored fields, so the next isInsertNeeded call
     * returns true.
     */
    public static void clearDigitalArs(Context context) {
        ArsPreferences.getInstance().putBoolean(context, "DIGITAL_ARS_IS_ON", false);
        ArsPreferences.getInstance().putString(context, "REGISTRATION_ID", "");
        ArsPreferences.getInstance().putString(context, "DIGITAL_ars_phonenumber", "");
        ArsPreferences.getInstance().putString(context, "LIB_VERSION", "");
        ArsPreferences.getInstance().putString(context, "APP_VERSION", "");
        ArsPreferences.getInstance().putString(context, "OS_VERSION", "");

        // -1 marks that no config version is saved; the comparison in isInsertNeeded then differs
        // from the local version unless that is also -1.
        ArsPreferences.getInstance().putInt(context, "R_CONFIG_VERSION", -1);
        try {
            // The single flag was just written false, so this check in effect clears the shared
            // number only when the multi channel is also off.
            boolean isSingle = ArsPreferences.getInstance().getBoolean(context, "DIGITAL_ARS_IS_ON");
            boolean isMulti = ArsPreferences.getInstance().getBoolean(context, "MULTI_DIGITAL_ARS_IS_ON");
            if (!isSingle && !isMulti) {
                ArsPreferences.getInstance().putString(context, "ars_phonenumber", "");
            }
        } catch (Throwable t) {
            Logger.log(t);
        }
    }

    /**
     * Multi-channel counterpart of clearDigitalArs. The shared number survives if the single
     * channel is still on.
     */
    public static void clearMultiDigitalArs(Context context) {
        ArsPreferences.getInstance().putBoolean(context, "MULTI_DIGITAL_ARS_IS_ON", false);
        ArsPreferences.getInstance().putString(context, "MULTI_DIGITAL_ARS_REGISTRATION_ID", "");
        ArsPreferences.getInstance().putString(context, "MULTI_DIGITAL_ars_phonenumber", "");
        ArsPreferences.getInstance().putString(context, "MULTI_DIGITAL_ARS_LIB_VERSION", "");
        ArsPreferences.getInstance().putString(context, "MULTI_DIGITAL_ARS_APP_VERSION", "");
        ArsPreferences.getInstance().putString(context, "MULTI_DIGITAL_ARS_OS_VERSION", "");
        ArsPreferences.getInstance().putInt(context, "MULTI_DIGITAL_ARS_R_CONFIG_VERSION", -1);
        try {
            boolean isSingle = ArsPreferences.getInstance().getBoolean(context, "DIGITAL_ARS_IS_ON");
            boolean isMulti = ArsPreferences.getInstance().getBoolean(context, "MULTI_DIGITAL_ARS_IS_ON");
            if (!isSingle && !isMulti) {
                ArsPreferences.getInstance().putString(context, "ars_phonenumber", "");
            }
        } catch (Throwable t) {
            Logger.log(t);
        }
    }

    /**
     * Reads CONNECTION_TYPE from preferences, maps -1 to 1, caches the result in connectionType
     * and returns it. sendRequest passes it to ArsUtils to choose the server.
     */
    public final int getConnectionType(Context context) {
        connectionType = ArsPreferences.getInstance().getInt(context, "CONNECTION_TYPE");
        if (connectionType == -1) {
            connectionType = 1;
        }
        Logger.log("connectionType:" + connectionType);
        return connectionType;
    }

    /**
     * On API 30 and above, when READ_PHONE_STATE is held but READ_PHONE_NUMBERS is not, asks the
     * Activity for READ_PHONE_NUMBERS with request code 10001. A non-Activity context or an older
     * OS does nothing. Exceptions are only printed.
     */
    public static void requestPermission(Context context) {
        try {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (Build.VERSION.SDK_INT >= 30) {

                    if (PermissionHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)
                            && !PermissionHelper.hasPermission(context, Manifest.permission.READ_PHONE_NUMBERS)) {
                        Logger.log("request permission READ_PHONE_NUMBERS");
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_NUMBERS}, 10001);
                        // Give the user a short time to grant the permission before continuing.
                        for (int i = 0; i < 5; i++) {
                            // At most five checks with a 500 ms sleep after each miss, so this
                            // blocks the calling thread for up to about 2.5 seconds. The update
                            // methods call it from their executor thread, not the UI thread.
                            if (PermissionHelper.hasPermission(activity, Manifest.permission.READ_PHONE_NUMBERS)) {
                                break;
                            }
                            Logger.log("wait try " + i);
                            Thread.sleep(500);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the ArsApi isReady check after initializing the holder. A true result is treated as a
     * server mismatch: it wipes the single-channel record and sets IS_MISMATCH_WITH_SERVER.
     */
    public static boolean checkServerMismatch(Context context) {
        CommunicationHolder holder = CommunicationHolder.getInstance();
        holder.init(context);
        ArsApi communicator = holder.communicator;
        // The boolean returned by isReady is used directly as the mismatch result.
        boolean isMismatchWithServer = communicator.isReady(context);
        if (isMismatchWithServer) {
            clearDigitalArs(context);
            ArsPreferences.getInstance().putBoolean(context, "IS_MISMATCH_WITH_SERVER", true);
        }
        return isMismatchWithServer;
    }

    /**
     * Returns true when the single channel must be registered again. It checks in order and stops
     * at the first difference: not on, phone number, token, library version, app version, OS
     * version, config version. For example, a stored APP_VERSION of 1.0 with a current 1.1 returns
     * true at the app version step even though the number and token match.
     */
    public static boolean isInsertNeeded(Context context, String phoneNumber, String fcmToken) {
        boolean isInserted = ArsPreferences.getInstance().getBoolean(context, "DIGITAL_ARS_IS_ON");
        if (isInserted) {
            String savedPhoneNumber = ArsPreferences.getInstance().getString(context, "DIGITAL_ars_phonenumber");
            Logger.log("savedNumber l:" + savedPhoneNumber.length());
            // The incoming number is encoded the same way as the stored one, so the two encoded
            // strings must match exactly.
            String originNumber = ArsUtils.encodeBase64(phoneNumber);
            Logger.log("savedNumber:" + savedPhoneNumber);
            Logger.log("encodedNumber:" + originNumber);

            if (!originNumber.equals(savedPhoneNumber)) {
                Logger.log("phone number changed");
                Logger.log("isNeedOn:true");
                return true;
            }

            // The incoming token must equal the REGISTRATION_ID saved by saveDigitalArs.
            if (!fcmToken.equals(ArsPreferences.getInstance().getString(context, "REGISTRATION_ID"))) {
                Logger.log("fcm token is changed");
                Logger.log("isNeedOn:true");
                return true;
            }

            String currentVersion = ArsUtils.getLibraryVersion();
            String savedLibVersion = ArsPreferences.getInstance().getString(context, "LIB_VERSION");
            if (!currentVersion.equals(savedLibVersion)) {
                Logger.log("lib version is changed");
                Logger.log("isNeedOn:true");
                return true;
            }

            String currentAppVersion = AppInfo.getVersionName(context);
            String savedAppVersion = ArsPreferences.getInstance().getString(context, "APP_VERSION");
            if (!currentAppVersion.equals(savedAppVersion)) {
                Logger.log("app version is changed");
                Logger.log("isNeedOn:true");
                return true;
            }

            // The OS level is compared as a string, so an SDK_INT of 33 must match a stored "33".
            String currentOsVersion = String.valueOf(Build.VERSION.SDK_INT);
            String savedOsVersion = ArsPreferences.getInstance().getString(context, "OS_VERSION");
            if (!currentOsVersion.equals(savedOsVersion)) {
                Logger.log("os version is changed");
                Logger.log("isNeedOn:true");
                return true;
            }

            // Config versions are compared as ints, including the -1 written by clearDigitalArs.
            int localVersion = ArsPreferences.getInstance().getInt(context, "R_CONFIG_VERSION_LOCAL");
            int savedServerVersion = ArsPreferences.getInstance().getInt(context, "R_CONFIG_VERSION");
            if (localVersion != savedServerVersion) {
                Logger.log("need R config version changed");
                Logger.log("isNeedOn:true");
                return true;
            }

        } else {
            // Nothing is stored as registered, so registration is always needed.
            Logger.log("It is not inserted");
            Logger.log("isNeedOn:true");
            return true;
        }
        Logger.log("isNeedOn:false");
        return false;
    }

    /**
     * Same ordered checks as isInsertNeeded against the MULTI_DIGITAL_ARS_ keys written by
     * saveMultiDigitalArs.
     */
    public static boolean isMultiInsertNeeded(Context context, String phoneNumber, String fcmToken) {
        boolean isInserted = ArsPreferences.getInstance().getBoolean(context, "MULTI_DIGITAL_ARS_IS_ON");
        if (isInserted) {
            String savedPhoneNumber = ArsPreferences.getInstance().getString(context, "MULTI_DIGITAL_ars_phonenumber");
            Logger.log("savedNumber l:" + savedPhoneNumber.length());
            String originNumber = ArsUtils.encodeBase64(phoneNumber);
            Logger.log("savedNumber:" + savedPhoneNumber);
            Logger.log("encodedNumber:" + originNumber);

            if (!originNumber.equals(savedPhoneNumber)) {
                Logger.log("phone number changed");
                Logger.log("isNeedOnToMultiServer:true");
                return true;
            }

            if (!fcmToken.equals(ArsPreferences.getInstance().getString(context, "MULTI_DIGITAL_ARS_REGISTRATION_ID"))) {
                Logger.log("fcm token is changed");
                Logger.log("isNeedOnToMultiServer:true");
                return true;
            }

            String currentVersion = ArsUtils.getLibraryVersion();
            String savedLibVersion = ArsPreferences.getInstance().getString(context, "MULTI_DIGITAL_ARS_LIB_VERSION");
            if (!currentVersion.equals(savedLibVersion)) {
                Logger.log("lib version is changed");
                Logger.log("isNeedOnToMultiServer:true");
                return true;
            }

            String currentAppVersion = AppInfo.getVersionName(context);
            String savedAppVersion = ArsPreferences.getInstance().getString(context, "MULTI_DIGITAL_ARS_APP_VERSION");
            if (!currentAppVersion.equals(savedAppVersion)) {
                Logger.log("app version is changed");
                Logger.log("isNeedOnToMultiServer:true");
                return true;
            }

            String currentOsVersion = String.valueOf(Build.VERSION.SDK_INT);
            String savedOsVersion = ArsPreferences.getInstance().getString(context, "MULTI_DIGITAL_ARS_OS_VERSION");
            if (!currentOsVersion.equals(savedOsVersion)) {
                Logger.log("os version is changed");
                Logger.log("isNeedOnToMultiServer:true");
                return true;
            }

            int localVersion = ArsPreferences.getInstance().getInt(context, "R_CONFIG_VERSION_LOCAL");
            int savedServerVersion = ArsPreferences.getInstance().getInt(context, "MULTI_DIGITAL_ARS_R_CONFIG_VERSION");
            if (localVersion != savedServerVersion) {
                Logger.log("need R config version changed");
                Logger.log("isNeedOn:true");
                return true;
            }

        } else {
            Logger.log("It is not inserted");
            Logger.log("isNeedOnToMultiServer:true");
            return true;
        }
        Logger.log("isNeedOnToMultiServer:false");
        return false;
    }

    /**
     * Starts a multi-channel register (isOn true) or unregister (isOn false) and returns at once;
     * the result arrives later through the listener. setType is only logged here. Codes are 4004
     * for an empty number, 4001 for no cellular or Wi-Fi, 4003 for an empty token, 4005 for no
     * response, 4002 when handleResponse rejects the reply, otherwise 0.
     */
    public final void updateMultiStatus(final Context context, final boolean isOn, final String phoneNumber, final String fcmToken, final ResultListener listener, final int setType) {

        // Without a listener no result could be delivered, so nothing runs at all.
        if (listener == null) {
            Logger.log("listener is null");
            return;
        }

        CommunicationHolder holder = CommunicationHolder.getInstance();
        holder.init(context);
        final ArsApi communicator = holder.communicator;
        // ArsApi is initialized on the caller's thread before the background task runs.
        communicator.initialize(context);

        Logger.log("setType:" + setType);

        // All network and permission work happens inside this task on the executor thread.
        final Callable callable = new Callable() {

            @Override
            public Object call() {
                // May block for up to about 2.5 seconds waiting for READ_PHONE_NUMBERS before the
                // checks below run.
                requestPermission(context);
                if (isOn) {
                    // Checks run in this order, so an empty number reports 4004 even when there is
                    // also no network.
                    if (TextUtils.isEmpty(phoneNumber)) {
                        Logger.log("phoneNumber is empty");
                        notifyListener(context, listener, 4004);
                    } else if (!(NetworkUtil.isCellular(context) | NetworkUtil.isWifi(context))) {
                        // The non-short-circuit | evaluates both network checks; the branch fires
                        // only when neither cellular nor Wi-Fi is reported.
                        Logger.log("network connection error");
                        notifyListener(context, listener, 4001);
                    } else if (!TextUtils.isEmpty(fcmToken)) {
                        // An unchanged registration skips the request and goes to the 0 result in
                        // the else branch.
                        if (isMultiInsertNeeded(context, phoneNumber, fcmToken)) {
                            CommunicationHolder paramsHolder = CommunicationHolder.getInstance();
                            paramsHolder.init(context);
                            ArsApi communicator = paramsHolder.communicator;
                            Map<String, String> params = communicator.fetchParams(context, phoneNumber, fcmToken);

                            // sendMultiRequest returns null when any exception occurred while
                            // building or executing the request.
                            HttpResponse httpResponse = sendMultiRequest(context, params);
                            if (httpResponse == null) {
                                notifyListener(context, listener, 4005);
                                return null;
                            }

                            int responseCode = httpResponse.code;
                            Logger.log("responseCode:" + responseCode);

                            CommunicationHolder holder = CommunicationHolder.getInstance();
                            holder.init(context);
                            ArsApi communicator2 = holder.communicator;
                            // Only a reply accepted by handleResponse is saved. The saved number
                            // is the normalized form, and the listener hears 0 before refresh
                            // runs.
                            if (communicator2.handleResponse(context, httpResponse)) {
                                String body = httpResponse.getBodyText();
                                Logger.log("body:".concat(body));

                                String normalizedPhoneNumber = NumberNormalizer.normalizePhoneNumber(phoneNumber);
                                saveMultiDigitalArs(context, fcmToken, normalizedPhoneNumber);
                                notifyListener(context, listener, 0);

                                CommunicationHolder holder2 = CommunicationHolder.getInstance();
                                holder2.init(context);
                                ArsApi communicator3 = holder2.communicator;
                                communicator3.refresh(context);

                            } else {
                                notifyListener(context, listener, 4002);
                            }
                        } else {
                            Logger.log("Insert is not needed");
                            notifyListener(context, listener, 0);
                            // A registration that needs no request may still trigger a policy
                            // update when NEED_POLICY_UPDATE is set.
                            if(ArsPreferences.getInstance().getBoolean(context, "NEED_POLICY_UPDATE")) {
                                PolicyManager.getInstance().mlPolicyUpdateIfNeed(context);
                            }
                        }
                    } else {
                        Logger.log("fcmToken is empty");
                        notifyListener(context, listener, 4003);
                    }
                } else {
                    // When the server must be told, the off request is sent and its response
                    // ignored. The local record is cleared and 0 is reported whether the request
                    // succeeded or not.
                    if(isNeedOffToMultiServer(context)) {
                        CommunicationHolder paramsHolder = CommunicationHolder.getInstance();
                        paramsHolder.init(context);
                        ArsApi communicator = paramsHolder.communicator;
                        Map<String, String> params = communicator.loadSettings(context, phoneNumber);
                        sendMultiRequest(context, params);

                        clearMultiDigitalArs(context);

                        notifyListener(context, listener, 0);

                        CommunicationHolder holder2 = CommunicationHolder.getInstance();
                        holder2.init(context);
                        ArsApi communicator3 = holder2.communicator;
                        communicator3.clearStored(context);

                    } else {
                        notifyListener(context, listener, 0);
                        // With nothing registered remotely, the listener hears 0 before the local
                        // clear runs.
                        clearMultiDigitalArs(context);
                    }
                }
                return null;
            }
        };
        // A new single-thread executor is made per call. shutdown lets the submitted task finish,
        // and the thread then exits.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(callable);
        executorService.shutdown();
    }

    /**
     * Single-channel counterpart of updateMultiStatus with the same result codes. It uses
     * isInsertNeeded, sendRequest and the single-channel keys. In addition, when setType is 2 it
     * runs checkServerMismatch before sending and reports 4007 if a mismatch is found.
     */
    public final void updateStatus(final Context context, final boolean isOn, final String phoneNumber, final String fcmToken, final ResultListener listener, final int setType) {

        if (listener == null) {
            Logger.log("listener is null");
            return;
        }

        CommunicationHolder holder = CommunicationHolder.getInstance();
        holder.init(context);
        final ArsApi communicator = holder.communicator;
        communicator.initialize(context);

        Logger.log("setType:" + setType);

        final Callable callable = new Callable() {

            @Override
            public Object call() {
                requestPermission(context);
                if (isOn) {
                    if (TextUtils.isEmpty(phoneNumber)) {
                        Logger.log("phoneNumber is empty");
                        notifyListener(context, listener, 4004);
                    } else if (!(NetworkUtil.isCellular(context) | NetworkUtil.isWifi(context))) {
                        Logger.log("network connection error");
                        notifyListener(context, listener, 4001);
                    } else if (!TextUtils.isEmpty(fcmToken)) {
                        if (isInsertNeeded(context, phoneNumber, fcmToken)) {
                            // The mismatch check runs only after isInsertNeeded says a request is
                            // needed. A true result has already cleared the stored record, and no
                            // request is sent.
                            if (setType == 2 && checkServerMismatch(context)) {
                                notifyListener(context, listener, 4007);
                                return null;
                            }

                            CommunicationHolder paramsHolder = CommunicationHolder.getInstance();
                            paramsHolder.init(context);
                            ArsApi communicator = paramsHolder.communicator;
                            Map<String, String> params = communicator.fetchParams(context, phoneNumber, fcmToken);

                            // Null here means the request threw, and it is reported as 4005.
                            HttpResponse httpResponse = sendRequest(context, params);
                            if (httpResponse == null) {
                                notifyListener(context, listener, 4005);
                                return null;
                            }

                            int responseCode = httpResponse.code;
                            Logger.log("responseCode:" + responseCode);

                            CommunicationHolder holder = CommunicationHolder.getInstance();
                            holder.init(context);
                            ArsApi communicator2 = holder.communicator;
                            if (communicator2.handleResponse(context, httpResponse)) {
                                String body = httpResponse.getBodyText();
                                Logger.log("body:".concat(body));

                                String normalizedPhoneNumber = NumberNormalizer.normalizePhoneNumber(phoneNumber);
                                saveDigitalArs(context, fcmToken, normalizedPhoneNumber);
                                notifyListener(context, listener, 0);

                                CommunicationHolder holder2 = CommunicationHolder.getInstance();
                                holder2.init(context);
                                ArsApi communicator3 = holder2.communicator;
                                communicator3.refresh(context);

                            } else {
                                notifyListener(context, listener, 4002);
                            }
                        } else {
                            Logger.log("Insert is not needed");
                            notifyListener(context, listener, 0);
                            if(ArsPreferences.getInstance().getBoolean(context, "NEED_POLICY_UPDATE")) {
                                PolicyManager.getInstance().mlPolicyUpdateIfNeed(context);
                            }
                        }
                    } else {
                        Logger.log("fcmToken is empty");
                        notifyListener(context, listener, 4003);
                    }
                } else {
                    // isNeedOffToServer can be true from SiteConfig priority alone, so the off
                    // request may be sent even when nothing is stored as on.
                    if(isNeedOffToServer(context)) {
                        CommunicationHolder paramsHolder = CommunicationHolder.getInstance();
                        paramsHolder.init(context);
                        ArsApi communicator = paramsHolder.communicator;
                        Map<String, String> params = communicator.loadSettings(context, phoneNumber);
                        sendRequest(context, params);

                        clearDigitalArs(context);

                        notifyListener(context, listener, 0);

                        CommunicationHolder holder2 = CommunicationHolder.getInstance();
                        holder2.init(context);
                        ArsApi communicator3 = holder2.communicator;
                        communicator3.clearStored(context);

                    } else {
                        notifyListener(context, listener, 0);
                        clearDigitalArs(context);
                    }
                }
                return null;
            }
        };
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(callable);
        executorService.shutdown();
    }

    /**
     * POSTs params to the single-channel endpoint and returns the response, or null if any
     * exception is thrown.
     */
    public final HttpResponse sendRequest(Context context, Map<String, String> params) {
        HttpResponse response = null;
        try {
            // The server address depends on the connection type, which is 1 when the stored value
            // is -1.
            ConnectionInfo connectionInfo = ArsUtils.getDigitalArsConnectionInfo(context, getConnectionType(context));
            Logger.log(connectionInfo.toString());

            String uriSubPath = SiteConfig.getInstance().getUriSubPath(context);
            String url = "https://" + connectionInfo.getIp() + ":" + connectionInfo.getSslPort() + uriSubPath;
            Logger.log("url:%s", url);
            Logger.log("params:%s", params);

            HttpRequest httpRequest = new HttpRequest(url, "POST", params);
            httpRequest.addUserAgent();
            response = httpRequest.execute();

        } catch (Exception e) {
            // Exceptions are only logged, leaving response null for the caller to handle.
            Logger.log(e);
        }

        return response;
    }

    /**
     * Same as sendRequest except that the path comes from SiteConfig's multi sub path.
     */
    public final HttpResponse sendMultiRequest(Context context, Map<String, String> params) {
        HttpResponse response = null;
        try {
            ConnectionInfo connectionInfo = ArsUtils.getDigitalArsConnectionInfo(context, getConnectionType(context));
            Logger.log(connectionInfo.toString());

            String uriSubPath = SiteConfig.getInstance().getMultiUriSubPath(context);
            String url = "https://" + connectionInfo.getIp() + ":" + connectionInfo.getSslPort() + uriSubPath;
            Logger.log("url:%s", url);
            Logger.log("params:%s", params);

            HttpRequest httpRequest = new HttpRequest(url, "POST", params);
            httpRequest.addUserAgent();
            response = httpRequest.execute();

        } catch (Exception e) {
            Logger.log(e);
        }

        return response;
    }

    /**
     * Delivers code to the listener on the UI thread when context is an Activity. Otherwise it
     * calls the listener directly on the current thread, which is the executor thread when called
     * from the update tasks.
     */
    public static void notifyListener(final Context context, final ResultListener listener, final int code) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    listener.onResult(code);
                }
            });
        } else {
            listener.onResult(code);
        }
    }
}
