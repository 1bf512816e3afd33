package kr.co.calronex.cha.android

import android.annotation.SuppressLint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kr.co.calronex.cha.android.ui.data.ServerParking

@SuppressLint("CheckResult")
private suspend fun LaunchActivity.AppParkingCollector() {
    this.mainModel.appParking
        .filterNotNull()
        .collectLatest {
            if (it) {
                val serverParkingCode :ServerParking = this@AppParkingCollector.mainModel.serverParkingData.value as ServerParking
                this@AppParkingCollector.startParkingApp(serverParkingCode)
            } else
                this@AppParkingCollector.mainModel.initCheck(this@AppParkingCollector.getUserUUId(), this@AppParkingCollector)
        }
}
