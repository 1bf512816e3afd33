/*
 * Runs a single outside-API call, myDataPush with the given uuid and ci, on the IO dispatcher and
 * returns its String result unchanged.
 */
package network.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject
import kr.co.calronex.cha.android.network.api.OutsideApiService

class OutsideDataService @Inject constructor(private val outsideApiService: OutsideApiService) {
    suspend fun myDataPush(uuid: String, ci: String): String {
        return withContext(Dispatchers.IO) {
            return@withContext outsideApiService.myDataPush(uuid, ci)
        }
    }
}
