/*
 * Splits a (scopes, error) callback into two handlers: an error is logged and passed to onFailure,
 * otherwise scopes are keyed by id (a later duplicate id wins, and null yields an empty map) and
 * passed to onSuccess.
 */
package com.kakao.sdk.friend.picker3

import com.kakao.sdk.common.util.SdkLog
import com.kakao.sdk.friend.network.model.PickerUserScope

internal class ScopeMapCallback(
    val onFailure: (Throwable) -> Unit,
    val onSuccess: (Map<Long, PickerUserScope>) -> Unit
) : Function2<List<PickerUserScope>?, Throwable?, Unit> {

    override fun invoke(scopes: List<PickerUserScope>?, error: Throwable?) {
        if (error != null) {
            SdkLog.e("동의 항목 체크 에러: $error")
            onFailure(error)
        } else {
           onSuccess(scopes?.associateBy { it.id }.orEmpty())
        }
    }
}
