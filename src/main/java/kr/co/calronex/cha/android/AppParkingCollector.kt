/*
 * Collects the view model's appParking flow and skips nulls. A true value opens the parking screen
 * with the stored server parking data. A false value restarts the initial check with the user
 * UUID.
 */
package kr.co.calronex.cha.android

import android.annotation.SuppressLint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kr.co.calronex.cha.android.ui.data.ServerParking

@SuppressLint("CheckResult")
private suspend fun LaunchActivity.AppParkingCollector() {
    this.viewModel.appParking
        .filterNotNull()
        .collectLatest {
            if (it) {
                // The cast throws unless serverParkingData holds a ServerParking at the moment
                // appParking turns true.
                val serverParkingCode :ServerParking = this@AppParkingCollector.viewModel.serverParkingData.value as ServerParking
                this@AppParkingCollector.navigateToParkingActivity(serverParkingCode)
            } else
                this@AppParkingCollector.viewModel.initCheck(this@AppParkingCollector.userUuid, this@AppParkingCollector)
        }
}
