/*
 * Keeps install-referrer and installing-store data in a private SharedPreferences file behind
 * static getters and setters. setReferrer saves a referrer string, an optional tId and the store.
 * It also raises both the static onReceiveReferral flag and the persisted from_receiver flag, and
 * getOnReceiveReferralFlag checks the static flag first before falling back to the stored one.
 * ReferrerThread waits on GmsInstallReferrerManager and records which store installed the app. It
 * then calls WorkerThread's callBasicTrace every 30 seconds while the referral flag holds, until
 * the count passes MAX_RETRY or requestStop is called.
 */
package com.welvito.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvito.agent.MoleculeAgentImpl;
import com.welvito.util.LogUtil;

public class InstallReferrerManager {
    /**
     * In-memory copy of the receiver flag for this process; the persisted from_receiver key
     * survives restarts where this does not.
     */
    public static boolean onReceiveReferral = false;
    public static final String spFileName = "molecule_install_referrer";

    public static final  String spField_installReferrer = "install_referrer";
    public static final String spField_installStore = "install_store";
    public static final String spField_fromReceiver = "from_receiver";
    public static final String spField_receiverReferrer = "receiver_referrer";

    public static final String spField_installBeginTimestamp = "install_beginTimestamp";
    public static final String spField_isNewInstall = "is_newInstall";
    public static final String spField_referrerClickTimestamp = "referrer_clickTimestamp";

    /**
     * Compared against the installer package name that ReferrerThread reads from the
     * PackageManager.
     */
    public static final String storePackageName_googleplay = "com.android.vending";
    public static final String storePackageName_onestore = "com.skt.skaf.A000Z00040";
    public static final String storePackageName_samsungapps = "com.sec.android.app.samsungapps";

    /**
     * Returns "" both when the key is absent and when reading fails.
     */
    public static String getInstallReferrerParams(Context context) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);

        try {
            return sp.getString(InstallReferrerManager.spField_installReferrer, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A true static flag short-circuits the preference read; otherwise the persisted value is
     * used, and read errors count as false.
     */
    public static boolean getOnReceiveReferralFlag(Context context){
        if(onReceiveReferral){
            return true;
        }else{
            SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            boolean receiverFlag = false;
            try {
                receiverFlag = sp.getBoolean(spField_fromReceiver, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return receiverFlag;
        }
    }

    public static String getReceiverReferrerParams(Context context) {
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);

        try {
            return sp.getString(InstallReferrerManager.spField_receiverReferrer, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The static flag is set before the write, so the in-process flag is true even if the
     * preference write fails. A tId of -1 or lower leaves any stored tId untouched, and commit
     * writes synchronously.
     */
    public static void setReferrer(Context context, int tId,
                                   String receiverReferrer, String installStore){
        onReceiveReferral = true;
        try {
            SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();

            if(tId > -1) {
                editor.putInt("tId", tId);
            }
            editor.putString(spField_receiverReferrer, receiverReferrer);
            editor.putBoolean(spField_fromReceiver, true);
            editor.putString(spField_installStore, installStore);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites only the store key, leaving referrer and receiver fields as they are.
     */
    public static void setStore(Context context, String installStore){
        try {
            SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(spField_installStore, installStore);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ReferrerThread extends Thread {
        private Context ctx = null;

        /**
         * Checked at the top of each loop pass; a stop requested during the 30-second sleep takes
         * effect only after the sleep ends.
         */
        private boolean pause = false;
        private static final int MAX_RETRY = 10;

        public void requestStop() {
            pause = true;
        }

        @Override
        public void run() {
            // Requires MoleculeAgentImpl.getContext() to be non-null when the thread starts; the
            // application context is used so no Activity is held.
            ctx = MoleculeAgentImpl.getContext().getApplicationContext();
            try {
                LogUtil.d("Molecule", "Run GMS InStallReferrer");
                // start Google install referrer API
                GmsInstallReferrerManager gmsManager = new GmsInstallReferrerManager();
                gmsManager.waitInstallReferrer(ctx, 600);

                // 설치한 마켓을 저장한다
                String installerPackageName = ctx.getPackageName();
                // May return null; switching on a null String throws NullPointerException, which
                // the catch below absorbs, so no store is saved.
                installerPackageName = ctx.getPackageManager().getInstallerPackageName(installerPackageName);

                // Installers other than the three known packages leave the stored store value
                // unchanged.
                switch(installerPackageName){
                    case InstallReferrerManager.storePackageName_googleplay :
                        InstallReferrerManager.setStore(ctx, "googleplay");
                        break;
                    case InstallReferrerManager.storePackageName_onestore :
                        InstallReferrerManager.setStore(ctx, "onestore");
                        break;
                    case InstallReferrerManager.storePackageName_samsungapps :
                        InstallReferrerManager.setStore(ctx, "samsungapps");
                        break;
                    default :
                        break;
                }

            } catch (Exception ie) {
                ie.printStackTrace();
            }
            // Trace calls continue only while the flag stays true. count reaches 11 before
            // exceeding MAX_RETRY, so there are at most 11 callBasicTrace calls and about 330
            // seconds of sleeping. A false flag at any check stops the loop at once.
            try {
                int count = 0;
                while(!pause) {
                    if(InstallReferrerManager.getOnReceiveReferralFlag(ctx)) {
                        WorkerThread.getInstance().callBasicTrace(ctx, MoleculeAgentImpl.httpManager);
                        Thread.sleep(30 * 1000);
                        count++;
                        if (count > MAX_RETRY) {
                            requestStop();
                        }
                    }else{
                        requestStop();
                    }
                }
            } catch (Exception ie) {
                ie.printStackTrace();
            }
        }
    }
}
