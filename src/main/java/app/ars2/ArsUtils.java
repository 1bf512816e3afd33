package app.ars2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.ars.AesCipher;
import app.ars.ArsPreferences;
import app.ars.Logger;
import app.resources.BuildConfig;

/**
 * Helpers of the digital ARS library: stored values, connection info, request values.
 */
public final class ArsUtils {

    public static String getStringFromObj(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }

    public static String encodeBase64(String value) {
        return Base64.encodeToString(getStringFromObj(value).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The phone number saved at registration (stored Base64-encoded under ars_phonenumber). */
    public static String getSavedPhoneNumber(Context context) {
        String saved = ArsPreferences.getInstance().getString(context, "ars_phonenumber");
        return new String(Base64.decode(saved, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String getLibraryVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /** Server of the given connection type (0 dev, 1 prod, 2 stage), from the site's clp entries "ip#port#updatePort#sslPort#siteCode". */
    public static ConnectionInfo getDigitalArsConnectionInfo(Context context, int connectionType) {
        return new ConnectionInfo(SiteConfig.getInstance().getClp(context, connectionType));
    }

    public static String getInsertPackageName(Context context) {
        String packageName = context.getPackageName();
        if (SiteConfig.getInstance().isAddSuffixPackageName(context)) {
            packageName = packageName + SiteConfig.getInstance().getSuffixPackageName(context);
        }
        return packageName;
    }

    public static HashMap<String, String> getAESEncodeValue(Map<String, String> params, byte[] key) {
        HashMap<String, String> ret = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            ret.put(entry.getKey(), AesCipher.encrypt(entry.getValue(), key));
        }
        return ret;
    }

    /** Page of the content server for a push: the server prefix of the connection type, the scheme, and the user data as a query. */
    public static String createTargetUrl(Context context, int connectionType, String scheme, String userdata) {
        String url = SiteConfig.getInstance().getContentServerUrlPrefix(context, connectionType) + getStringFromObj(scheme);
        try {
            if (!TextUtils.isEmpty(userdata)) {
                url = url + "?userdata=" + URLEncoder.encode(userdata, "UTF-8");
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return url;
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    public static void vibrate(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(300);
            }
        } catch (Throwable t) {
            Logger.log(t);
        }
    }
}
