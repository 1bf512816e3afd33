/*
 * Gathers bitmaps for a list of possibly null URLs and delivers them once as a group through the
 * downloader. Cached bitmaps are added at once. Missing ones are requested asynchronously with an
 * ImageEnqueueCallback, which is handed the same counter, result list and ref. The shared counter
 * counts every URL as it is settled, and delivery happens when it reaches the list size.
 */
package com.kakao.sdk.friend.image

import android.graphics.Bitmap
import com.kakao.sdk.friend.imageloader.ImageCacheHolder
import com.kakao.sdk.friend.imageloader.ImageDownloader
import com.kakao.sdk.friend.imageloader.ImageEnqueueCallback
import com.kakao.sdk.friend.result.MultiDecodingResult
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

internal class MultiImageFetchTask(
    private val imageUrls: List<String?>,
    private val downloader: ImageDownloader,
    private val callback: (MultiDecodingResult) -> Unit,
) : Runnable {

    override fun run() {
        // Holder for a bitmap list that is shared with every enqueued callback; run itself never
        // fills it.
        val bitmaps = Ref.ObjectRef<List<Bitmap>>()
        val counter = AtomicInteger(0)
        // Synchronized because enqueued callbacks may add to it from other threads while this loop
        // is still running.
        val decodingResults = Collections.synchronizedList(mutableListOf<Bitmap>())
        imageUrls.forEach { url ->
            if (url != null) {
                val bitmap = ImageCacheHolder.cache[url]
                if (bitmap == null) {
                    downloader.imageService.fetchImage(url)
                        .enqueue(
                            ImageEnqueueCallback(
                                counter,
                                decodingResults,
                                url,
                                imageUrls,
                                downloader,
                                callback,
                                bitmaps,
                            ),
                        )
                } else {
                    counter.incrementAndGet()
                    decodingResults.add(bitmap)
                    // With urls [a, b] both cached, the counter goes 1 then 2, and the second pass
                    // delivers both bitmaps.
                    if (counter.get() == imageUrls.size) {
                        downloader.deliverMultiResult(decodingResults, callback)
                    }
                }
            } else {
                // A null URL counts toward the total but adds no bitmap, so the delivered list can
                // be shorter than imageUrls.
                counter.incrementAndGet()
                if (counter.get() == imageUrls.size) {
                    downloader.deliverMultiResult(decodingResults, callback)
                }
            }
        }
    }
}
