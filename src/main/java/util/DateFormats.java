package util;

import android.icu.text.SimpleDateFormat;

import java.util.Locale;

/** Date formats of the app's dialogs (written from its caller). */
public final class DateFormats {
    private DateFormats() {
    }

    public static SimpleDateFormat create(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }
}
