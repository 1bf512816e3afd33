/*
 * A Remote Config settings builder block that sets the minimum fetch interval to 60 × 15 = 900
 * seconds.
 */
package kr.co.calronex.cha.android

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

@Suppress("SpellCheckingInspection")
internal val LaunchActivity.Companion.RemoteConfigIntervalSetter: FirebaseRemoteConfigSettings.Builder.() -> Unit
    get() = { this.setMinimumFetchIntervalInSeconds(60L * 15) }
