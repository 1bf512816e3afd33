/*
 * Holds one menu resource identifier, ucrop_menu_activity, in a public static int that is not
 * final.
 */
package app.resources2;

public abstract class UcropResourceIds {
    public static int ucrop_menu_activity = 2131623936;
}
