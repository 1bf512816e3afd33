/*
 * Creates the app's high-importance notification channel under the fixed id "smart_ars2". It also
 * answers whether notifications on that channel can be shown, checking app-wide importance first
 * and then the channel's own importance. Below API 26, where channels do not exist, nothing is
 * created and the checks fall back to app-wide settings or true.
 */
package app.ars;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public abstract class NotificationChannelUtil {

    public static void createChannel(
            Context context, String notiChannelId, String notiChannelDescription) {
        try {
            // The fixed string is the channel id. The notiChannelId argument becomes the channel's
            // visible name, and notiChannelDescription becomes its description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // チャンネルの設定
                NotificationChannel channel = new NotificationChannel(
                        "smart_ars2",
                        notiChannelId, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(notiChannelDescription);
                // Notifications on this channel do not add a badge to the app icon.
                channel.setShowBadge(false);

                // チャンネルを NotificationManager に登録
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Registering an existing id again does not reset importance the user has changed;
                // only the name and description can be updated.
                notificationManager.createNotificationChannel(channel);
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    /**
     * App-wide importance NONE means blocked, whatever the channel says. Otherwise the channel's
     * own importance decides.
     */
    public static boolean isChannelEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Logger.log("input notiChannelId:smart_ars2");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Api 26
            int notiImportance = manager.getImportance();
            Logger.log("notiImportance:" + notiImportance);

            // ここで端末の全体通知設定を判定する
            if (notiImportance == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }

            // 受信用の通知チャネルを取得する
            NotificationChannel channel = manager.getNotificationChannel("smart_ars2");
            // A channel that has not been created yet counts as enabled, so calling this before
            // createChannel returns true.
            if (channel == null) {
                // channel is null because channel doesn't create.
                return true;
            }
            // NONE (0) is the only channel value that returns false. For example, HIGH (4) returns
            // true, and UNSPECIFIED (-1000) skips both checks and reaches the final true.
            int channelImportance = channel.getImportance();
            Logger.log("channelImportance:" + channelImportance);

            // チャネルの重要度がNONE以外ならtrueを返す。
            if (channelImportance > NotificationManager.IMPORTANCE_NONE) {
                return true;
            }
            if (channelImportance == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Api 24 to 25
            return manager.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }

        // Api 23 or less
        return true;
    }
}
