/*
 * Creates a new Firebase Performance trace named splash, which callers must start and stop
 * themselves.
 */
package kr.co.calronex.cha.android

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

internal fun LaunchActivity.Companion.PerformanceTraceFactory(): Trace
        = FirebasePerformance.getInstance().newTrace("splash")
