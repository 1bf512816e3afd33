/*
 * Downloads one image on the calling thread, decodes it into a bitmap and reports the outcome
 * through the downloader's handler. The DecodingResult carries the caller's callback with it. Any
 * decoded bitmap is stored in ImageCacheHolder under its URL. The result is posted as message what
 * 1 after a successful response, or 2 after an I/O error or a non-successful response.
 */
package com.kakao.sdk.friend.image

import android.graphics.BitmapFactory
import com.kakao.sdk.friend.imageloader.ImageCacheHolder
import com.kakao.sdk.friend.imageloader.ImageDownloader
import com.kakao.sdk.friend.result.DecodingResult
import java.io.IOException

internal class ImageFetchTask(
    private val imageUrl: String,
    private val downloader: ImageDownloader,
    private val callback: (DecodingResult) -> Unit,
) : Runnable {

    override fun run() {
        // execute blocks the running thread until the response arrives; an IOException becomes a
        // what-2 message holding the exception's toString text.
        val response = try {
            downloader.imageService.fetchImage(imageUrl).execute()
        } catch (e: IOException) {
            downloader.handler.sendMessage(
                downloader.handler.obtainMessage(
                    2,
                    DecodingResult(bitmap = null, error = e.toString(), callback = callback),
                ),
            )
            return
        }
        if (response.isSuccessful) {
            val body = response.body() ?: return
            val bitmap = body.use { BitmapFactory.decodeStream(it.byteStream()) }
            val result = DecodingResult(bitmap = bitmap, error = null, callback = callback)
            // Writes only when the cached entry is not equal to the new bitmap, so a null decode
            // never replaces an existing entry.
            if (bitmap != null && ImageCacheHolder.cache[imageUrl] != bitmap) {
                ImageCacheHolder.cache[imageUrl] = bitmap
            }
            // Message.what: 1 on success, 2 on failure
            downloader.handler.sendMessage(
                downloader.handler.obtainMessage(
                    1,
                    result,
                ),
            )
        } else {
            val result = DecodingResult(
                bitmap = null,
                error = response.message(),
                callback = callback,
            )
            downloader.handler.sendMessage(
                downloader.handler.obtainMessage(
                    2,
                    result,
                ),
            )
        }
    }
}
