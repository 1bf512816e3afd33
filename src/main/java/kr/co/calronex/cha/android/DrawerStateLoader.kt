/*
 * Applies drawer commands from the main view model to the activity's side drawer: open, close,
 * locked closed, or unlocked.
 */
package kr.co.calronex.cha.android

import androidx.drawerlayout.widget.DrawerLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import app.access.DrawerState

internal class DrawerStateLoader(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.mainViewModel.drawerState
            .filterNotNull()
            .collectLatest { drawerState ->
                when (drawerState) {
                    DrawerState.Open -> activity.openSideDrawer()
                    DrawerState.Close -> activity.closeSideDrawer()
                    // The lock and unlock branches do nothing when binding or its drawerLayout is
                    // null.
                    DrawerState.Lock -> activity.binding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    DrawerState.UnLock -> activity.binding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                    else -> {}
                }
                // Resetting the state to null marks the command as handled. filterNotNull drops
                // this null, so sending the same command again is seen as a new value.
                activity.mainViewModel.setDrawerState(null)
            }
    }
}
