package com.kakao.sdk.friend.result

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Decoded bitmap or error message of an image download for the [target] view.
 */
internal data class DownloadResult(
    val bitmap: Bitmap?,
    val error: String?,
    val target: ImageView,
)
