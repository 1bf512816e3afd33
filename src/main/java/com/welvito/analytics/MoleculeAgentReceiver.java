/*
 * Handles store install-referrer broadcasts: it pulls the referrer text from the extras, decodes
 * it, reads an integer tId query parameter from it and passes that id, the raw referrer and a
 * store label to InstallReferrerManager.setReferrer. Every broadcast, referrer or not, is then
 * logged by action.
 */
package com.welvito.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.welvito.util.LogUtil;

import java.net.URLDecoder;

public class MoleculeAgentReceiver extends BroadcastReceiver {
    private final String REFERRER = "referrer";
    private final String GOOGLEPLAY = "com.android.vending.INSTALL_REFERRER";
    private final String ONESTORE = "com.onestore.android.shopclient.INSTALL_REFERRER";
    private final String tIdStr = "tId";
    /**
     * Tracking id from the last referrer handled by this receiver instance; -1 when the parameter
     * is missing or not an integer.
     */
    private int tId = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // 스토어 install referrer만 처리
        if (GOOGLEPLAY.equals(action) || ONESTORE.equals(action)) {
            Bundle bundle = intent.getExtras();
            // Only a bundle that has the referrer key is processed; other broadcasts of these
            // actions skip straight to logging.
            if (bundle != null && bundle.containsKey(REFERRER)) {
                try {
                    String referrer = bundle.getString(REFERRER);
                    // utf-8로 디코딩
                    String tmpReferrer = URLDecoder.decode(referrer, "utf-8");
                    // =, & 문자 디코딩
                    tmpReferrer = tmpReferrer.replace("%3D", "=");
                    tmpReferrer = tmpReferrer.replace("%26", "&");
                    // Putting the MOLE_TRK_URL prefix in front lets Uri.parse treat the referrer
                    // as a query string, so getQueryParameter can find tId.
                    Uri referrerUri = Uri.parse(HttpCallManager.MOLE_TRK_URL + tmpReferrer);
                    String tIdQueryParam = referrerUri.getQueryParameter(tIdStr);
                    try {
                        // A referrer with tId=42 gives 42; a missing tId gives null, parseInt
                        // throws, and the catch stores -1.
                        tId = Integer.parseInt(tIdQueryParam);
                    } catch (Exception error) {
                        tId = -1;
                    }

                    final String storeInstall = ONESTORE.equals(action) ? "onestore" : "googleplay";
                    // The undecoded referrer is what gets stored, not tmpReferrer.
                    InstallReferrerManager.setReferrer(context, tId, referrer, storeInstall);
                }catch(Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // log action
        LogUtil.d("Molecule", "InstallReceiver : action : " + action);
        if(GOOGLEPLAY.equals(action)) {
            LogUtil.d("Molecule", "InstallReceiver : Install " + context.getPackageName());
        }
        // Package added and replaced actions are only logged here; nothing is recorded for them.
        if (action.equals("android.intent.action.PACKAGE_REPLACED")) {
            LogUtil.d("Molecule", "InstallReceiver : Replaced " + context.getPackageName());
        } else if (action.equals("android.intent.action.PACKAGE_ADDED")) {
            LogUtil.d("Molecule", "InstallReceiver : Added " + context.getPackageName());
        }
    }
}
