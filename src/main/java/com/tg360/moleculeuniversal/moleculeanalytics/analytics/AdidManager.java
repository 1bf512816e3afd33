package com.tg360.moleculeuniversal.moleculeanalytics.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tg360.moleculeuniversal.moleculeanalytics.util.LogUtil;

public class AdidManager {
    private static AdidManager instance;

    private static String spField_adid = "adid";
    private static String spField_lastUpdateTime = "adid_lastUpdateTime";
    private static String spFileName = "molecule";

    private SharedPreferences adidSp;
    private SharedPreferences.Editor adidSp_editor;

    public interface Listener{
        void onFinish(String adid);
    }

    private AdidManager(){adid = "";}

    public static AdidManager getInstance(){
        if(instance == null){
            instance = new AdidManager();
        }
        return instance;
    }

    private static String adid;

    private void updateAdIdtoSp(Context ctx, String adid){
        if(adid== null || adid.isEmpty() || adid.startsWith("00000000-0000")){
            return;
        }
        AdidManager.adid = adid;
        adidSp = ctx.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        adidSp_editor = adidSp.edit();
        adidSp_editor.putString(spField_adid, adid);
        adidSp_editor.putLong(spField_lastUpdateTime, System.currentTimeMillis());
        adidSp_editor.apply();
    }



    public String getIdfv(Context context){
        String idfv = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return idfv;
    }

    public void loadAdId(Context ctx, Listener listener){
        if(adid!=null &&!adid.isEmpty()){
            if(listener!=null)
                listener.onFinish(adid);
            return;
        }
        adidSp = ctx.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        String adid  = adidSp.getString(spField_adid, "");
        // A stored id is reused; otherwise it is fetched in the background.
        if(!adid.isEmpty()) {
            this.adid = adid;
            ParameterManager.advertisingId = adid;
            ParameterManager.adId = "a_" + adid.replaceAll("-", "");
            if(listener!=null)
                listener.onFinish(adid);

        }else{
            new GetDeviceAdId(ctx, listener).execute(null);
        }



    }



    public static String getAdid(){
        return adid;
    }


    class GetDeviceAdId extends ThreadTask<Void, String> {

        Context ctx;
        Listener listener;
        GetDeviceAdId(Context ctx, Listener listener){
            this.ctx = ctx;
            this.listener = listener;
        }
        @Override
        protected String doInBackground(Void v) {
            String id = "";
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
                if (adInfo.getId() != null) {
                    id = adInfo.getId();
                }else{
                    id = "00000000-0000-0000-0000-000000000000";
                }
                ParameterManager.advertisingId = id;
                ParameterManager.adId = "a_" + id.replaceAll("-", "");
                LogUtil.d("Molecule", "ParameterManager(doInBackground) : AdvertisingIdClient.Info : " + adInfo.getId());
                LogUtil.d("Molecule", "ParameterManager(doInBackground) : ParameterManager advertisingId : " + ParameterManager.advertisingId);
                LogUtil.d("Molecule", "ParameterManager(doInBackground) : ParameterManager.adId : " + ParameterManager.adId);
            } catch (Exception e) {
                LogUtil.w("Molecule", "GetDeviceAdId AdId error : " + e.getLocalizedMessage());
                id="00000000-0000-0000-0000-000000000000";
            }
            return id;
        }

        @Override
        protected void onPostExecute(String adid) {
            updateAdIdtoSp(ctx, adid);

            if(listener!=null){
                listener.onFinish(adid);
            }

        }
    }
}
