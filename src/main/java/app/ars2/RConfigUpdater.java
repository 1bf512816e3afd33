/*
 * Keeps a remote configuration in preferences in two steps. checkUpdate compares a pushed version
 * with R_CONFIG_VERSION and raises NEED_R_CONFIG_UPDATE when the push is newer. doUpdate downloads
 * "<package>-config.txt" from the policy server and stores its version and "clp" value when they
 * are newer than R_CONFIG_VERSION_LOCAL, then clears the flag. The two methods compare against
 * different preference keys, and neither shown method writes R_CONFIG_VERSION.
 */
package app.ars2;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.ars.ArsPreferences;
import app.ars.HttpResponse;
import app.ars.HttpRequest;
import app.ars.Logger;
import app.ars3.ArsSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class RConfigUpdater {

    private static RConfigUpdater instance;

    public static RConfigUpdater getInstance() {
        if (instance == null) {
            instance = new RConfigUpdater();
        }

        return instance;
    }

    public void checkUpdate(Context context, Map<String, String> data) {
        try {
            // A missing or non-numeric "version" throws here; the catch prints it and the flag is
            // left unchanged.
            int receiverVer = Integer.valueOf(data.get("version"));

            int currentVer = ArsPreferences.getInstance().getInt(context, "R_CONFIG_VERSION");
            Logger.debug("currentVer:%d, receiver:%d", currentVer, receiverVer);

            // Only a strictly greater version sets the flag, and this method never sets it to
            // false.
            if (receiverVer > currentVer) {
                ArsPreferences.getInstance().putBoolean(context, "NEED_R_CONFIG_UPDATE",
                        true);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The work runs on a separate thread, but the caller blocks in future.get until it ends.
     */
    public void doUpdate(final Context context) {

        Callable<Void> task = new Callable<Void>() {

            @Override
            public Void call() {
                try {
                    ConnectionInfo connectionInfo = ArsUtils.getDigitalArsConnectionInfo(context, ArsSettings.getInstance().getConnectionType(context));

                    String packageName = ArsSettings.getInstance().getInsertPackageName(context);
                    String urlString = "https://" + connectionInfo.getIp() + ":" + connectionInfo.getSslPort() + SiteConfig.getInstance().getMlPolicyUriSubPath(context) + "/" + packageName + "-config.txt";
                    Logger.debug("url:" + urlString);
                    HttpRequest httpRequest = new HttpRequest(urlString, "GET", null);

                    HttpResponse httpResponse = httpRequest.execute();
                    Logger.debug("response:" + httpResponse);

                    // Any other status code skips storing, yet the flag below is still cleared.
                    if (httpResponse.code == 200) {
                        String bodyStr = httpResponse.getBodyText();
                        JSONObject jsonObject = new JSONObject(bodyStr);
                        int version = jsonObject.getInt("version");
                        String encClp = jsonObject.getString("clp");
                        int currentVer = ArsPreferences.getInstance().getInt(context, "R_CONFIG_VERSION_LOCAL");
                        // With a stored local version of 3, server version 4 saves both 4 and the
                        // clp value, while server version 3 changes nothing.
                        if (version > currentVer) {
                            ArsPreferences.getInstance().putInt(context, "R_CONFIG_VERSION_LOCAL", version);
                            ArsPreferences.getInstance().putString(context, "CLP", encClp);
                        }
                    }

                } catch (JSONException e) {
                    Logger.error(e);
                } catch (Exception e) {
                    Logger.error(e);
                }
                // Runs after success and failure alike, so after a failed download the flag reads
                // false until checkUpdate raises it again.
                ArsPreferences.getInstance().putBoolean(context, "NEED_R_CONFIG_UPDATE", false);

                return null;
            }
        };


        ExecutorService pool = Executors.newSingleThreadExecutor();
        Future<Void> future = pool.submit(task);
        pool.shutdown();

        try {
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }


    }

}
