/*
 * Holds shared singleton instances: itself and two comparators, one being NameComparator2.
 */
package com.kakao.sdk.friend.ui;

public final class SortKeys {
    public static final SortKeys instance = new SortKeys();
    public static final NameComparator labelOrder = new NameComparator();
    public static final NameComparator2 nameComparator = new NameComparator2();
}
