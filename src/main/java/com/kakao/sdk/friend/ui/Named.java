/*
 * Single-method contract exposing the name that NameComparator2 sorts by.
 */
package com.kakao.sdk.friend.ui;

public interface Named {
    String getName();
}
