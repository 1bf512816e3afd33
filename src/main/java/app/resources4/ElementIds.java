/*
 * Holds fixed integer identifiers as public static final constants, numbered 0 through 12 with no
 * gaps or duplicates.
 */
package app.resources4;

public class ElementIds {
  /**
   * Zero goes to _all; the remaining names follow in alphabetical order from 1.
   */
  public static final int _all = 0;
  public static final int channel = 1;
  public static final int emoji = 2;
  public static final int enabled = 3;
  public static final int highlightInfo = 4;
  public static final int message = 5;
  public static final int messageGroupType = 6;
  public static final int messageList = 7;
  public static final int reaction = 8;
  public static final int selected = 9;
  public static final int user = 10;
  public static final int userInfo = 11;
  public static final int vm = 12;
}
