/*
 * Builds a body from the saved phone key, the fixed device kind "android" and a package name, then
 * optionally AES-encodes it. The body is POSTed over HTTPS to an address taken from the configured
 * connection info. call returns the HTTP status code, so the task can go to an executor and the
 * code can be read from its Future.
 */
package app.ars;

import android.content.Context;

import app.ars2.ArsUtils;
import app.ars2.ConnectionInfo;
import app.ars2.Constants;
import app.ars2.SiteConfig;
import app.ars3.ArsSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 端末情報をサーバーへPOSTする
 */
public final class InsertRequestTask implements Callable<Integer> {

    private final DigitalArsPushProvider service;
    private final Context context;

    public InsertRequestTask(DigitalArsPushProvider service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public Integer call() {
        Map<String, String> body = new HashMap<>();
        body.put("phonekey", ArsUtils.getSavedPhoneNumber(context));
        body.put("device_kind", "android");
        body.put("package_name", ArsSettings.getInstance().getInsertPackageName(context));

        // Whether to encrypt is read from SiteConfig on every call. When it is on, body is
        // replaced by the map ArsUtils returns, built with the shared HTTP AES key.
        boolean isEncrypt = SiteConfig.getInstance().isEncryptInsertReqParams(context);
        Logger.log(TextUtil.appendBoolean("isEncrypt:", isEncrypt));
        if (isEncrypt) {
            body = ArsUtils.getAESEncodeValue(body, Constants.HTTP_AES_KEY);
        }

        ConnectionInfo connectionInfo = ArsUtils.getDigitalArsConnectionInfo(context, ArsSettings.getInstance().getConnectionType(context));
        Logger.log(connectionInfo.toString());

        String subPath = SiteConfig.getInstance().getStatUriSubPath(context);
        String url = "https://" + connectionInfo.getIp() + ":" + connectionInfo.getSslPort() + subPath;

        Logger.log("url:%s", url);
        Logger.log("params:%s", body);
        HttpRequest http = new HttpRequest(url, "POST", body);
        http.addUserAgent();
        // Only the status code of the response is kept.
        return http.execute().code;
    }
}
