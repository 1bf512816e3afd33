/*
 * Joins two strings in order with a StringBuilder.
 */
package app.ars;

public abstract class TextConcat {
    public static String concat(String s1, String s2) {
        return new StringBuilder(s1).append(s2).toString();
    }
}
