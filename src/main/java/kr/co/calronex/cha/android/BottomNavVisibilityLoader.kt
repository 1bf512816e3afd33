/*
 * Mirrors the main view model's bottom-nav visibility state onto the activity. Only Visible states
 * act; other states are ignored. A Visible state without animation is applied at once, and one
 * with animation runs after a 200 ms pause.
 */
package kr.co.calronex.cha.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import app.access.BottomNavVisibility

internal class BottomNavVisibilityLoader(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.mainViewModel.bottomNavVisibilityState
            .collectLatest { visibilityState ->
                if (visibilityState is BottomNavVisibility.Visible) {
                    if (!visibilityState.isAnimation) {
                        activity.setBottomNavVisible(visibilityState.isVisible)
                    } else {
                        // collectLatest cancels this pause if a newer state arrives within 200 ms,
                        // so only the most recent animated state reaches animateBottomNav.
                        delay(200L)
                        activity.animateBottomNav(visibilityState.isVisible)
                    }
                }
            }
    }
}
