/*
 * Holds decoded bitmaps or an error, with the callback that receives them.
 */
package com.kakao.sdk.friend.result

import android.graphics.Bitmap

internal data class MultiDecodingResult(
    val bitmaps: List<Bitmap>?,
    val error: String?,
    val callback: (MultiDecodingResult) -> Unit,
)
