package app.ars;

import android.content.Context;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public abstract class NumberNormalizer {
    public static String getLine1Number2(Context context) {
        try {
            // Any failure, such as a missing phone permission, returns null instead of a number.
            String line1Number = ((TelephonyManager) context.getSystemService("phone")).getLine1Number();
            Logger.log("line1Number:" + line1Number);
            return line1Number;
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }

    public static String normalizePhoneNumber(String str) {
        try {
            Logger.log("phoneNumber:" + str);
            // Checks run in this order: bracketed [+]82, bracketed [+]81, then +81, then +82. The
            // first match is replaced by 0, so +821012345678 becomes 01012345678, and a string
            // with none of these prefixes comes back unchanged. A null input throws and returns an
            // empty string.
            String result = str.startsWith("[+]82") ? str.replaceAll("\\[[+]\\]82", "0") : str.startsWith("[+]81") ? str.replaceAll("\\[[+]\\]81", "0") : str.startsWith("+81") ? str.replaceAll("[+]81", "0") : str.startsWith("+82") ? str.replaceAll("[+]82", "0") : str;
            Logger.log("result:" + result);
            return result;
        } catch (Exception e) {
            return "";
        }
    }

    public static void showInCallScreen2(AppCompatActivity activity, boolean showDialpad) {
        try {
            // 0 is PERMISSION_GRANTED; without that permission only a message is logged and no
            // screen is shown.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") == 0) {
                ((TelecomManager) activity.getSystemService("telecom")).showInCallScreen(showDialpad);
                Logger.log("showInCallScreen showDialpad:" + showDialpad);
                return;
            }
            Logger.log("showInCallScreen check permission");
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
