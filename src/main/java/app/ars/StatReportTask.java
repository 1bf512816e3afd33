package app.ars;

import android.content.Context;

import app.ars2.ArsUtils;
import app.ars2.ConnectionInfo;
import app.ars2.Constants;
import app.ars2.SiteConfig;
import app.crypto2.CryptoUtils;
import app.ars3.ArsSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatReportTask implements Callable {
    public final ArsSyncHandler paramBuilder;
    public final Context context;

    public StatReportTask(ArsSyncHandler builder, Context context) {
        this.paramBuilder = builder;
        this.context = context;
    }

    @Override
    public final Object call() throws JSONException {
        String payload = "";

        Map<String,String> httpReqParams = new HashMap();
        Map<String, String> params = httpReqParams;

        try {
            httpReqParams.put("phonekey", ArsUtils.getSavedPhoneNumber(context));
            httpReqParams.put("device_kind", "android");
            httpReqParams.put("package_name", ArsSettings.getInstance().getInsertPackageName(context));

            if (SiteConfig.getInstance().isJsonParam(context)) {
                JSONObject jsonOb = ArsSyncHandler.toJsonObject((HashMap) httpReqParams);

                boolean isEncryptJsonReqParams = SiteConfig.getInstance().isEncryptJsonParam(context);
                if (isEncryptJsonReqParams) {
                    payload = CryptoUtils.encrypt(jsonOb.toString(), true);
                } else {
                    payload = jsonOb.toString();
                }
                httpReqParams.clear();
                httpReqParams.put("data", payload);
            }
            else {
                boolean isEncrypt = SiteConfig.getInstance().isEncryptInsertReqParams(context);
                Logger.log("isEncrypt:" + isEncrypt);
                if (isEncrypt) {
                    httpReqParams = ArsUtils.getAESEncodeValue(httpReqParams, Constants.HTTP_AES_KEY);
                }
            }
            params = httpReqParams;
        } catch (Exception e) {
            Logger.log(e);
        }

        ConnectionInfo connectionInfo = ArsUtils.getDigitalArsConnectionInfo(context, ArsSettings.getInstance().getConnectionType(context));
        Logger.log(connectionInfo.toString());
        String subPath = SiteConfig.getInstance().getStatUriSubPath(context);
        String url = "https://" + connectionInfo.getIp() + ":" + connectionInfo.getSslPort() + subPath;
        Logger.log("url:%s", url);
        Logger.log("params:%s", params);

        int rc = -1;
        HttpRequest httpRequest = new HttpRequest(url, "POST", params);
        httpRequest.addUserAgent();

        HttpResponse response = httpRequest.execute();

        if (response.code == 200) {
            String body = CryptoUtils.decrypt(response.getBodyText(), true);

            Logger.log("body:" + body);

            JSONObject responseJson = new JSONObject(body);
            rc = Integer.valueOf((String) responseJson.get("result"));
        }

        return rc;
    }
}
