/*
 * Declares no fields, so Gson drops every key read into it.
 */
package kr.co.calronex.cha.android.crypto.sendbird.list;

public class MemberMetadata {

}
