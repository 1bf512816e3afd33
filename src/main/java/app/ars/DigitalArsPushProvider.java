package app.ars;

import android.content.Context;
import android.os.Build;

import app.ars2.ArsUtils;
import app.ars2.Constants;
import app.ars2.SiteConfig;
import app.ars3.ArsSettings;
import app.push.PushHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class DigitalArsPushProvider implements ArsApi {
    public static long lastRequestTime = -1;

    @Override
    public final void sendReport(Context context, Map aMap, boolean forCheckServer) {
        boolean isOn = ArsPreferences.getInstance().getBoolean(context, "DIGITAL_ARS_IS_ON");

        if (SiteConfig.getInstance().isPrioritizeServerData(context) || isOn) {
            if (aMap == null) {
                Logger.log("data is null");
                return;
            }

            try {
                String requestTime = ArsUtils.getStringFromObj(aMap.get("requestTime"));

                long time = Long.parseLong(requestTime);
                if (lastRequestTime == time) {
                    Logger.log("already handle");
                    return;
                } else {
                    lastRequestTime = time;
                }
            } catch (Exception e) {
                Logger.log(e);
            }

            PushHandler.getInstance(context).handlePush(aMap);
        }
        else {
            Logger.log(TextUtil.appendBoolean("isOn:", isOn));
        }
    }

    @Override
    public void clearStored(Context context) {
        return;
    }

    @Override
    public String getStatUrl(Context context) {
        return null;
    }

    @Override
    public String getStoredValue(Context context) {
        return null;
    }

    @Override
    public boolean handleResponse(Context context, HttpResponse response) {
        boolean result = false;
        try {
            int httpStatusCode = response.code;
            Logger.log("httpStatusCode : " + httpStatusCode);

            if (httpStatusCode == 200) {
                result = true;
            }
        } catch (Exception e) {
            Logger.log(e);
        }

        return result;
    }

    @Override
    public void initialize(Context context) {
        return;
    }

    @Override
    public boolean isReady(Context context) {
        int serverStat = 0;
        boolean compareWithServer = SiteConfig.getInstance().getCompareWithServer(context);
        Logger.log(TextUtil.appendBoolean("compareWithServer: ", compareWithServer));
        if (compareWithServer) {
            //return the saved mismatch flag if it is set
            boolean isMismatchSaved = ArsPreferences.getInstance().getBoolean(context, "IS_MISMATCH_WITH_SERVER");
            Logger.log(TextUtil.appendBoolean("isMismatchSaved: ", isMismatchSaved));
            if (isMismatchSaved) {
                return true;
            }

            boolean digitalArsEnable = ArsSettings.getInstance().getDigitalArsEnable(context);
            Logger.log(TextUtil.appendBoolean("isEnable: ", digitalArsEnable));
            if (digitalArsEnable) {
                try {
                    InsertRequestTask task = new InsertRequestTask(this, context);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future<Integer> futureTask = executor.submit(task);
                    executor.shutdown();

                    Integer result = null;
                    try {
                        result = futureTask.get();
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                    serverStat = result;
                } catch (Exception e) {
                    Logger.log(e);
                    serverStat = -1;
                }

                Logger.log("serverStat: " + serverStat);
                if (serverStat == 298) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void refresh(Context context) {
    }

    @Override
    public String sendData(Context context, Map<String, String> parameter) {
        String ret = "";
        try {
            String accessURL = ArsUtils.getStringFromObj(parameter.get("accessURL"));
            String host = SiteConfig.getInstance().getContentServerUrlPrefix(context, ArsSettings.getInstance().getConnectionType(context));

            ret = host + accessURL;
        } catch (Exception e) {
        }

        return ret;
    }

    @Override
    public Map<String, String> loadSettings(Context context, String token) {
        Map<String, String> params = new HashMap();
        params.put("phonekey", token);
        params.put("device_kind", "android");
        params.put("device_token", "smartars_off");
        params.put("lib_version", ArsUtils.getLibraryVersion());
        params.put("package_name", ArsSettings.getInstance().getInsertPackageName(context));
        params.put("app_version", AppInfo.getVersionName(context));
        params.put("os_version",  Integer.toString(android.os.Build.VERSION.SDK_INT));

        boolean isEncrypt = SiteConfig.getInstance().isEncryptInsertReqParams(context);
        Logger.log(TextUtil.appendBoolean("isEncrypt:", isEncrypt));

        if (isEncrypt) {
            params = ArsUtils.getAESEncodeValue(params, Constants.HTTP_AES_KEY);
        }
        return params;
    }

    @Override
    public Map<String, String> fetchParams(Context context, String token, String deviceToken) {
        Map<String, String> params = new HashMap();
        params.put("phonekey", token);
        params.put("device_kind", "android");
        params.put("device_token", deviceToken);
        params.put("lib_version", ArsUtils.getLibraryVersion());
        params.put("package_name", ArsSettings.getInstance().getInsertPackageName(context));
        params.put("app_version", AppInfo.getVersionName(context));
        params.put("os_version",  Integer.toString(android.os.Build.VERSION.SDK_INT));

        boolean isEncrypt = SiteConfig.getInstance().isEncryptInsertReqParams(context);
        Logger.log(TextUtil.appendBoolean("isEncrypt:", isEncrypt));

        if (isEncrypt) {
            params = ArsUtils.getAESEncodeValue(params, Constants.HTTP_AES_KEY);
        }
        return params;
    }
}
