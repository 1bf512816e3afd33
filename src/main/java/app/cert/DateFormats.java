/*
 * Each call returns a new ICU SimpleDateFormat built from the given pattern.
 */
package app.cert;

import android.icu.text.SimpleDateFormat;

public abstract class DateFormats {
    public static SimpleDateFormat createDateFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }
}
