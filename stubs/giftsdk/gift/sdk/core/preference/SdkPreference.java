// Stand-in for the gift SDK's settings (gift.sdk.core.preference): the notification title the host app may set.
package gift.sdk.core.preference;

public final class SdkPreference {
    private static final SdkPreference instance = new SdkPreference();
    private String notificationTitle;

    public static SdkPreference getInstance() {
        return instance;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }
}
