/*
 * Wraps the Crashlytics instance lookup as a no-argument function object, so code that takes a ()
 * -> FirebaseCrashlytics can simply call it.
 */
package kr.co.calronex.cha.android.common

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Provides the singleton instance of [FirebaseCrashlytics].
 */
internal object FirebaseCrashlyticsProvider : (()-> com.google.firebase.crashlytics.FirebaseCrashlytics) {
    override fun invoke(): com.google.firebase.crashlytics.FirebaseCrashlytics {
        return com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
    }
}
