/*
 * Has no fields, so Gson parses an object into it and discards every key.
 */
package kr.co.calronex.cha.android.crypto.sendbird.channel;

public class Metadata__1 {
}
