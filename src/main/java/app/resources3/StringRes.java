/*
 * Holds a single fixed int key, 2131755008, which is higher than every value in the sibling holder
 * classes.
 */
package app.resources3;

public abstract class StringRes {
    public static int fui_error_weak_password = 2131755008;
}
