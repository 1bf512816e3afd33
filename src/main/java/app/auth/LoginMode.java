/*
 * Defines three login modes and exposes them as one cached entries list.
 */
package app.auth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoginMode {
  LOGIN,
  REGISTER_PIN,
  REGISTER_FOR_JOIN
  ;

  /**
   * Built once from values(), so it lists LOGIN, REGISTER_PIN and REGISTER_FOR_JOIN in ordinal
   * order 0 to 2, and getEntries returns this same instance on every call.
   */
  private static final EnumEntries<LoginMode> ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<LoginMode> getEntries() {
    return ENTRIES;
  }
}
