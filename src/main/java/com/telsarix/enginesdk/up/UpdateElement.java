package com.telsarix.enginesdk.up;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SDKUtils;
import com.telsarix.enginesdk.Updater;

import java.io.File;

import org.json.JSONObject;

public class UpdateElement {

    int sdkVersion = Build.VERSION.SDK_INT;
    Context context;
    int countryCode;
    int networkOpt;
    String abi;
    String telsarixPath;
    boolean isWritableToSdcard;
    String clientID;
    int seOpt;
    boolean useStableEngine = true;
    boolean useEarlyUpdate = false;
    boolean isEarlyAdopter = false;
    boolean isInsideLiveTester = false;
    boolean isInHouseLiveTester = false;
    int inHouseLiveTestTarget = Updater.UPDATE_SET.NONE;
    int selectServer = 1;
    String updateServerUrl = null;
    String originalRequestor = null;
    String authRawData = null;

    UpdateElement() {
    }

    public String getOriginalRequestor() {
        return originalRequestor;
    }

    public String getOriginalRequestorName() {
        String name = getOriginalRequestor("name");
        if (name == null) {
            return null;
        }

        String type = getOriginalRequestor("type");
        if (SDKUtils.equals(type, "web")) {
            if (name.endsWith("/")) {
                name = name.substring(0, name.length() - 1);
            }
            name = name.replaceFirst(":\\d+", "");
            name = name.replace("/", "_");
        }

        return name;
    }

    public String getOriginalRequestorName(int maxLength) {
        String name = getOriginalRequestor("name");
        if (name == null) {
            return null;
        }

        String type = getOriginalRequestor("type");
        if (SDKUtils.equals(type, "web")) {
            if (name.endsWith("/")) {
                name = name.substring(0, name.length() - 1);
            }
            name = name.replaceFirst(":\\d+", "");
            name = name.replace("/", "_");
            if (name.length() > maxLength) {
                name = name.substring(0, maxLength);
            }
        } else {
            if (name.length() > maxLength) {
                name = name.substring(name.length() - maxLength);
            }
        }

        return name;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", country code: ");
        sb.append(countryCode);
        sb.append(", network opt: ");
        sb.append(networkOpt);
        sb.append(", abi: ");
        sb.append(abi);
        sb.append(", writable sd: ");
        sb.append(isWritableToSdcard);
        sb.append(", client id: ");
        sb.append(clientID);
        sb.append(", serial enc: ");
        sb.append(seOpt);
        sb.append(", ILT on/off: ");
        sb.append(isInsideLiveTester);
        sb.append(", IHLT on/off: ");
        sb.append(isInHouseLiveTester);
        sb.append(", IHLT target: ");
        sb.append(inHouseLiveTestTarget);
        sb.append(", stable opt: ");
        sb.append(useStableEngine);
        sb.append(", early adopter opt: ");
        sb.append(useEarlyUpdate);
        sb.append(", early adopter: ");
        sb.append(isEarlyAdopter);
        sb.append(", select server: ");
        sb.append(selectServer);
        sb.append(", update server url: ");
        sb.append(updateServerUrl);
        sb.append(", original requestor");
        sb.append(originalRequestor);
        return sb.toString();
    }

    public String getOriginalRequestor(String key) {
        if (originalRequestor == null) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(originalRequestor);
            String value = json.getString(key);
            return value;
        } catch (Throwable e) {
            SDKLogger.normalLog(AuthElement.class.getSimpleName(), "Fail to parse (" + key + ") originalRequestor: " + originalRequestor);
        }
        return null;
    }

    UpdateElement(Builder builder) {
        context = builder.context;
        countryCode = builder.countryCode;
        networkOpt = builder.networkOpt;
        abi = EngineManagerWrapper.getCurrentABI();
        telsarixPath = builder.context.getFilesDir() + File.separator + "telsarix" + File.separator;
        isWritableToSdcard = (context.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) ? false : true;
        clientID = builder.clientID;
        seOpt = builder.seOpt;
        useStableEngine = builder.useStableEngine;
        useEarlyUpdate = builder.useEarlyUpdate;
        selectServer = builder.selectServer;
        updateServerUrl = builder.updateServerUrl;
        originalRequestor = builder.originalRequestor;
        authRawData = builder.authRawData;
    }

    /*
     * Get android version
     */
    protected int getSDKVersion() {
        return this.sdkVersion;
    }

    /**
     * Get country code
     *
     * @return country code
     */
    public int getCountryCode() {
        return countryCode;
    }

    /**
     * Get user set Selective Server Option
     * @return Selective Server Option
     */
    public int getSelectServer() {
        return selectServer;
    }

    /**
     * Get update server URL
     * @return server URL
     */
    public String getUpdateServerUrl() {
        return updateServerUrl;
    }

    /**
     * Get user set stable engine option
     *
     * @return true if use stable engine, false to use latest engine
     */
    public boolean getStableEngineOption() {
        return useStableEngine;
    }

    /**
     * Get authentication raw data
     * @return authentication raw data
     */
    public String getAuthRawData() {
        return authRawData;
    }

    protected String getTelsarixPath() {
        return telsarixPath;
    }

    public Context getContext() {
        return context;
    }

    public int getNetworkOpt() {
        return networkOpt;
    }

    public String getClientID() {
        return clientID;
    }

    protected String getAbi() {
        return abi;
    }

    /**
     * Get serial encryption option
     * @return serial encryption option
     */
    public int getSEOption() {
        return seOpt;
    }

    /**
     * {@code UpdateElement.isEarlyUpdateEnabled()} determines whether Early update is enabled
     *
     * @return true if Early update is enabled, false when not
     */
    public boolean isEarlyUpdateEnabled() {
        return useEarlyUpdate;
    }

    protected void setEarlyAdopter(boolean isEarlyAdopter) {
        this.isEarlyAdopter = isEarlyAdopter;
    }

    public boolean isEarlyAdopterEnabled() {
        return isEarlyAdopter;
    }

    /**
     * {@code UpdateElement.isILTEnabled} determines whether Engine ILT is enabled
     *
     * @return true if Engine ILT is enabled, false when not
     */
    public boolean isILTEnabled() {
        return isInsideLiveTester;
    }

    protected void setILTUser(boolean isLiveTestUser) {
        this.isInsideLiveTester = isLiveTestUser;
    }

    /**
     * {@code UpdateElement.isInHouseILTEnabled} determines whether In House Engine ILT is enabled
     *
     * @return true if Engine ILT is enabled, false when not
     */
    public boolean isInHouseILTEnabled() {
        return isInHouseLiveTester;
    }

    /**
     * {@code UpdateElement.getInHouseILTTarget} gets In House Engine ILT target to set
     *
     * @return In House Engine ILT target
     */
    public int getInHouseILTTarget() {
        return inHouseLiveTestTarget;
    }

    protected void setInHouseILTUser(boolean inHouseLiveTestUser) {
        this.isInHouseLiveTester = inHouseLiveTestUser;
    }

    protected void setInHouseLiveTestTarget(int target) {
        inHouseLiveTestTarget = target;
    }

    public static final class Builder {
        private static int MAX_DEVICE_IDENT_SIZE = 40;
        private Context context;
        private int countryCode;
        private int networkOpt = 1;
        private int seOpt = 0;
        private String clientID = "";
        private boolean useStableEngine = true;
        private boolean useEarlyUpdate = false;
        private int selectServer = 1;
        private String updateServerUrl = null;
        private String originalRequestor = null;
        private String authRawData = null;

        public UpdateElement build() {
            return new UpdateElement(this);
        }

        /**
         * Create a builder for the given context
         *
         * @param context
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * set Client ID
         *
         * @param clientID clientID
         * @return
         */
        public Builder setClientID(String clientID) throws IllegalArgumentException{
            if (clientID == null)
                throw new IllegalArgumentException("clientID can not be null");
            if(clientID.length() > MAX_DEVICE_IDENT_SIZE)
                throw new IllegalArgumentException("clientID is too long");
            this.clientID = clientID;

            return this;
        }

        /**
         * set Update Server URL
         *
         * @param updateServerUrl update server url
         * @return
         */
        public Builder setUpdateServerUrl(String updateServerUrl) throws IllegalArgumentException{
            if(!updateServerUrl.startsWith("http://") && !updateServerUrl.startsWith("https://") && !updateServerUrl.startsWith("ftp://"))
                throw new IllegalArgumentException("url should start with protocol, http or https or ftp");
            this.updateServerUrl = updateServerUrl;
            selectServer = 0;

            return this;
        }

        /**
         * set authentication raw data
         *
         * @param authRawData
         * @return
         */
        public Builder setAuthRawData(String authRawData){
            this.authRawData = authRawData;

            return this;
        }

        /**
         * Set country code
         *
         * @param countryCode The country code
         * @return
         */
        public Builder setCountryCode(int countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        /**
         * Set to use early update. default {@code useEarlyUpdate: false}
         *
         * @param useEarlyUpdate true to use Early update, false when not
         * @return
         */
        public Builder setEarlyUpdateEnabled(boolean useEarlyUpdate) {
            this.useEarlyUpdate = useEarlyUpdate;
            return this;
        }

        /**
         * Set network option
         *
         * @param networkOpt network option
         * @return
         */
        public Builder setNetworkOpt(int networkOpt) {
            this.networkOpt = networkOpt;
            return this;
        }

        /**
         * set original request with authentication element
         * @param originalRequestor
         * @return
         */
        public Builder setOriginalRequestor(String originalRequestor) {
            this.originalRequestor = originalRequestor;
            return this;
        }

        /**
         * Set option which encrypts data sent to server
         *
         * @param seOpt SE option
         * @return
         */
        public Builder setSEOption(int seOpt) throws IllegalArgumentException{
            this.seOpt = seOpt;
            return this;
        }

        /**
         * Set to use stable engine. default: true
         * true: receive stable engine, false: receive latest engine
         *
         * @param useStableEngine true to install stable engine
         *                        false to install latest engine
         * @return Builder
         */
        public Builder setStableEngineUpdate(boolean useStableEngine) {
            this.useStableEngine = useStableEngine;
            return this;
        }
    }
}
