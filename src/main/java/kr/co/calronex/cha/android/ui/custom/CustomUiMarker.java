/*
 * Empty marker interface that declares no members, so implementing it only tags a type.
 */
package kr.co.calronex.cha.android.ui.custom;

public interface CustomUiMarker {
}
