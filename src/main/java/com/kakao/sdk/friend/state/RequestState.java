/*
 * Four-value enum of request phases, with no fields or behaviour.
 */
package com.kakao.sdk.friend.state;

public enum RequestState {
    READY,
    DONE,
    CANCELED,
    CLEARED;

    RequestState() {
    }
}
