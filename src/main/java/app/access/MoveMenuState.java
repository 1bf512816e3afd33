/*
 * Two menu targets, Login and Setting, with getEntries returning a Kotlin EnumEntries list built
 * once from values().
 */
package app.access;

public enum MoveMenuState {
    Login,
    Setting;

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
