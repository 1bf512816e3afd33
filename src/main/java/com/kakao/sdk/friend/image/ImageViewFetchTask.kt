/*
 * Fetches one image for a given ImageView on the calling thread and decodes the body into a
 * bitmap. Any decoded bitmap is cached in ImageCacheHolder under its URL. A DownloadResult naming
 * the target view goes to the downloader's handler as message what 1 after a successful response,
 * or 2 on failure, so the view is handled wherever that handler's looper runs.
 */
package com.kakao.sdk.friend.image

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.kakao.sdk.friend.imageloader.ImageCacheHolder
import com.kakao.sdk.friend.imageloader.ImageDownloader
import com.kakao.sdk.friend.result.DownloadResult
import java.io.IOException

internal class ImageViewFetchTask(
    private val target: ImageView,
    private val imageUrl: String,
    private val downloader: ImageDownloader,
) : Runnable {

    override fun run() {
        val response = try {
            // Synchronous call; on IOException the error is e.message, which can be null, unlike
            // the toString text used by ImageFetchTask.
            downloader.imageService.fetchImage(imageUrl).execute()
        } catch (e: IOException) {
            downloader.handler.sendMessage(
                downloader.handler.obtainMessage(2, DownloadResult(bitmap = null, error = e.message, target = target)),
            )
            return
        }
        if (response.isSuccessful) {
            val body = response.body() ?: return
            val bitmap = body.use { BitmapFactory.decodeStream(it.byteStream()) }
            val result = DownloadResult(bitmap = bitmap, error = null, target = target)
            // Skips the write when the cache already holds an equal bitmap or decoding produced
            // null.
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
            val result = DownloadResult(
                bitmap = null,
                error = response.message(),
                target = target,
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
