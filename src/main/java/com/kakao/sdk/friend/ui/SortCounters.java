/*
 * Holds three mutable static ints shared process-wide; step starts at 1.
 */
package com.kakao.sdk.friend.ui;

public final class SortCounters {

    public static int count;

    public static int index;

    public static int step = 1;
}
