/*
 * Single-method contract for anything that supplies a label string.
 */
package com.kakao.sdk.friend.ui;

public interface Selectable {
    String getLabel();
}
