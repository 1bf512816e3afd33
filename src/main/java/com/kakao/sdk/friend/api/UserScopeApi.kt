/*
 * Declares a Retrofit GET to v2/user/scopes/sdk that sends a scope group and optional target ids
 * as query parameters and returns a list of user scopes.
 */
package com.kakao.sdk.friend.api

import com.kakao.sdk.friend.network.model.PickerScopeGroup
import com.kakao.sdk.friend.network.model.PickerUserScope
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

internal interface UserScopeApi {
    @GET("v2/user/scopes/sdk")
    fun getUserScopes(
        @Query("scope_group") scopeGroup: PickerScopeGroup,
        @Query("target_ids") targetIds: String?
    ): Call<List<PickerUserScope>>
}
