package com.tg360.moleculeuniversal.moleculeanalytics.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.tg360.moleculeuniversal.moleculeanalytics.agent.MoleculeAgentImpl;
import com.tg360.moleculeuniversal.moleculeanalytics.util.LogUtil;

public class GmsInstallReferrerManager {

    private static final int InstallReferrerClientConnectionTimout = 5000;
    private static final int InstallReferrerResponse_GeneralException = -100;
    private static final int InstallReferrerResponse_RemoteException = -101;
    private InstallReferrerClient mInstallReferrerClient;

    private boolean isNotifiedWait = false;
    private boolean isGetGmsReferrer = false;
    private boolean isGetBroadcastReferrer = false;

    private Object mBroadcastWaitObject = new Object();

    private InstallReferrerStateListener mInstallReferrerStateListener = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            LogUtil.d("Molecule", "Install Referrer Called, responseCode : " + responseCode);
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    onInstallReferrerResponseOK(mInstallReferrerClient);
                    mInstallReferrerClient.endConnection();
                    break;
                default:
                    onInstallReferrerResponseError(responseCode);
                    mInstallReferrerClient.endConnection();
                    break;
            }
        }
        @Override
        public void onInstallReferrerServiceDisconnected() {
            onInstallReferrerResponseError(-1);
        }
    };

    // Static method
    public static boolean isNewInstall(long now, long beginTimeSeconds)
    {
        boolean isNew;

        try {
            final long maxTimeGap = 1000*60*5; // 5분
            long diff = now - beginTimeSeconds;
            isNew = Math.abs(diff) < maxTimeGap ;
        } catch (Exception e) {
            e.printStackTrace();
            isNew = true;
        }
        return isNew;
    }

    private void notifyWaitingObject()
    {
        if (!isNotifiedWait && isGetGmsReferrer && isGetBroadcastReferrer) {
            synchronized (mBroadcastWaitObject) {
                if (!isNotifiedWait && isGetGmsReferrer && isGetBroadcastReferrer) // double check none thread safe
                {
                    LogUtil.d("Molecule", "Install Referrer : Notify All");
                    mBroadcastWaitObject.notifyAll();
                    isNotifiedWait = true;
                }

            }
        }
    }

    private void onInstallReferrerResponseError(int responseCode) {
        LogUtil.d("Molecule", "Install Referrer Response Error : " + responseCode);
        gmsInstallReferrerComplete(false);
    }

    private void onInstallReferrerResponseOK(InstallReferrerClient referrerClient) {
        ReferrerDetails referrerDetails;
        try {
            referrerDetails = referrerClient.getInstallReferrer();
            LogUtil.d("Molecule", "Install Referrer Response OK : " + referrerDetails);
            if (referrerDetails != null) {
                long beginTimeSeconds = referrerDetails.getInstallBeginTimestampSeconds();
                long clickTimeStamp = referrerDetails.getReferrerClickTimestampSeconds();
                long now = System.currentTimeMillis();
                boolean isNewInstall = isNewInstall(now, 1000*beginTimeSeconds);
                setInstallReferrer(referrerDetails.getInstallReferrer(), beginTimeSeconds, clickTimeStamp, isNewInstall);
                gmsInstallReferrerComplete(true);
            } else {
                gmsInstallReferrerComplete(false);
            }
        } catch (Exception e) {
            onInstallReferrerResponseError(-1);
        }
    }

    private void setInstallReferrer(String installReferrer, long installBeginTimestamp, long referrerClickTimestamp, boolean isNewInstall) {

        Context ctx = MoleculeAgentImpl.getContext();
        SharedPreferences.Editor editor = ctx.getSharedPreferences(InstallReferrerManager.spFileName, Context.MODE_PRIVATE).edit();
        editor.putString(InstallReferrerManager.spField_installReferrer, installReferrer);
        editor.putLong(InstallReferrerManager.spField_installBeginTimestamp, installBeginTimestamp);
        editor.putLong(InstallReferrerManager.spField_referrerClickTimestamp, referrerClickTimestamp);
        editor.commit();
        LogUtil.d("Molecule", "Install Referrer Set-installReferrer :  " + installReferrer);
        LogUtil.d("Molecule", "Install Referrer Set-installBeginTimestamp :  : " + installBeginTimestamp);
        LogUtil.d("Molecule", "Install Referrer Set-referrerClickTimestamp : " + referrerClickTimestamp);
        LogUtil.d("Molecule", "Install Referrer Set-isNewInstall : " + isNewInstall);

    }

    private void startInstallReferrerClientConnection(Context ct) {
        try {
            LogUtil.d("Molecule", "Install Referrer Try Connect");
            mInstallReferrerClient = InstallReferrerClient.newBuilder(ct).build();
            mInstallReferrerClient.startConnection(mInstallReferrerStateListener);
            /*
             * GMS Broadcast 가 기능을 하지 않을경우를 대비해 5초후에도 응답이 없으면 복귀
             */
            Handler handler = new Handler(Looper.getMainLooper());

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isGetGmsReferrer) {
                        gmsInstallReferrerComplete(false);
                        mInstallReferrerClient.endConnection();
                    }
                }
            }, InstallReferrerClientConnectionTimout);
        } catch (Exception e) {
            onInstallReferrerResponseError(InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE);
        }
    }

    GmsInstallReferrerManager() {

    }

    public void gmsInstallReferrerComplete(boolean success) {

        LogUtil.d("Molecule", "Gms install Referrer Complete : isSuccess : " + success);
        isGetGmsReferrer = true;
        if (success) isGetBroadcastReferrer = true;
        notifyWaitingObject();
    }

    public void waitInstallReferrer(Context ctx, int waitTime) {

        startInstallReferrerClientConnection(ctx);
        synchronized (mBroadcastWaitObject) {
            try {
                mBroadcastWaitObject.wait(waitTime);
            } catch (InterruptedException e) {
            }
        }
    }
}
