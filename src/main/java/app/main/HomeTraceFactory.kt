/*
 * Creates a new, unstarted Firebase Performance trace named main_home on every call.
 */
package app.main

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

internal object HomeTraceFactory : () -> Trace {
    override fun invoke(): Trace = FirebasePerformance.getInstance().newTrace("main_home")
}
