// Placeholder until backend's kr/co/calronex/cha/android/system/RxApiService.kt is built on this branch: the
// image upload call only, as the first-commit file declares it. Delete this file when merging backend.
package kr.co.calronex.cha.android.system

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface RxApiService {
    /** 이미지 업로드 **/
    @POST("/rest/public/common/image/upload.json")
    fun uploadImageMulti(@Body file: RequestBody): Call<ResponseBody>
}
