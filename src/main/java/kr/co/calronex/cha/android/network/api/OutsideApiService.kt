/*
 * Sends a form-encoded POST with the two message fields and returns the raw body, which needs a
 * converter that can produce a String.
 */
package kr.co.calronex.cha.android.network.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OutsideApiService {
    /** 마이데이터 푸쉬 호출*/
    @FormUrlEncoded
    @POST("/mydata/cm/push/rspnPush.kbc")
    suspend fun myDataPush(
        @Field("msgSndNo") msgSndNo: String,
        @Field("msgSndSeqno") msgSndSeqno: String
    ): String
}
