/*
 * Sets the Remote Config minimum fetch interval to fifteen minutes (60 × 15 = 900 seconds) while
 * the settings are built.
 */
package kr.co.calronex.cha.android

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigSettingsInit : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(
        remoteConfigSettings: FirebaseRemoteConfigSettings.Builder
    ) {
        remoteConfigSettings.minimumFetchIntervalInSeconds = 60 * 15
    }
}
