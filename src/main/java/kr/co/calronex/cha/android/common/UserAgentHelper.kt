/*
 * Builds the web view's user-agent string by appending app and device fields to the base agent.
 */
package kr.co.calronex.cha.android.common

import android.content.Context
import android.os.Build

import app.session.CommonUtils2

import app.main.StringRes

internal class UserAgentHelper {
    companion object {
        fun getUserAgent(context: Context, baseAgent: String?) = with(context) {
            val deviceMaker = Build.MANUFACTURER
            val deviceModel = Build.MODEL
            val appVersion = getString(StringRes.app_ver)
            val uuid = CommonUtils2.getUUID(this)
            val xasVersion = getString(StringRes.xas_ver)

            // The result looks like
            // base;KBCHACHACHA_ANDROID;deviceMaker=X;deviceModel=Y;deviceCapacity=1000;appVersion=...;UUID=...;xasVersion=...,
            // and a null baseAgent adds the text "null" at the start.
            val android_http_header_Default: String = StringBuilder().append(baseAgent)
                .append(";KBCHACHACHA_ANDROID")
                .append(";deviceMaker=", deviceMaker)
                .append(";deviceModel=", deviceModel)
                .append(";deviceCapacity=1000")
                .append(";appVersion=", appVersion)
                .append(";UUID=", uuid)
                .append(";xasVersion=", xasVersion)
                .toString()

            return@with android_http_header_Default
        }
    }
}
