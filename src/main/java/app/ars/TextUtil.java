/*
 * Joins a label and a boolean as text; for example, ("isWifi:", true) gives "isWifi:true".
 */
package app.ars;

public abstract class TextUtil {

    public static String appendBoolean(String trueFormat, boolean isTrue) {
        return new StringBuilder(trueFormat)
                .append(isTrue)
                .toString();
    }
}
