/*
 * Holds fixed values for a verification key: an exponent as decimal text, the key as an int array,
 * and its serial number.
 */
package com.telsarix.enginesdk;

class SDKVerifyKey {
    public static final String publicExponent = "65537";
    public static final int[] PUBLIC_KEY = new int[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    public static final int KEY_SERIAL_NUM = 1;
}
