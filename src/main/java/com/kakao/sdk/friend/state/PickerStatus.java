/*
 * Two-value enum, SEARCHING or DONE, with no behaviour of its own.
 */
package com.kakao.sdk.friend.state;

public enum PickerStatus {
    SEARCHING,
    DONE;

    PickerStatus() {
    }
}
