package com.kakao.sdk.friend.result

import android.graphics.Bitmap

/**
 * Decoded bitmap or error message of an image download, handed to [callback].
 */
internal data class DecodingResult(
    val bitmap: Bitmap?,
    val error: String?,
    val callback: (DecodingResult) -> Unit,
)
