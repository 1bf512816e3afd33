/*
 * Retrofit endpoint that sends a GET to whatever full URL is passed at call time and returns the
 * raw body.
 */
package com.kakao.sdk.friend.image

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

internal interface ImageService {

    @GET
    fun fetchImage(@Url imageUrl: String): Call<ResponseBody>
}
