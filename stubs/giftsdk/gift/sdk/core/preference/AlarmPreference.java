// Stand-in for the gift SDK's alarm settings (gift.sdk.core.preference): the memorial-day alarm switch,
// kept in the SDK's preferences file (on unless switched off).
package gift.sdk.core.preference;

import android.content.Context;

public final class AlarmPreference {
    public static final String PREFS = "gift_sdk_alarm";
    public static final String KEY_MEMORIAL = "memorial_alarm";
    private static final AlarmPreference instance = new AlarmPreference();

    public static AlarmPreference getInstance() {
        return instance;
    }

    public boolean isMemorialAlaramOn(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_MEMORIAL, true);
    }
}
