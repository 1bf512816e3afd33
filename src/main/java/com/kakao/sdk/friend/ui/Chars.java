/*
 * Shares one zero-length char array that callers can reuse instead of allocating.
 */
package com.kakao.sdk.friend.ui;

public final class Chars {

    public static final char[] emptyChars = {};

}
