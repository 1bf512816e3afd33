/*
 * Handles the responses of a batch of image requests that share one counter, one bitmap list and
 * one key, and reports only when the shared count of finished requests reaches the number of URLs.
 * Each success decodes the body and adds the bitmap to the shared list and to ImageCacheHolder.
 * The request whose completion reaches the total decides what is sent: its own failure, or the
 * bitmaps collected so far.
 */
package com.kakao.sdk.friend.image2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.kakao.sdk.friend.result.MultiDecodingResult
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.atomic.AtomicInteger

internal class ImageEnqueueCallback(
    val completedCount: AtomicInteger,
    val bitmaps: MutableList<Bitmap>,
    val key: String,
    val urls: List<String>,
    val handler: ImageDownloader,
    val callback: (Any?) -> Unit,
    val result: Ref.ObjectRef<MultiDecodingResult>
) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        completedCount.incrementAndGet()
        if (completedCount.get() == urls.size) {
            // Only this call's error message is sent, and bitmaps already collected are not
            // included.
            result.element = MultiDecodingResult(null, t.message, callback)
            // message 2 carries the failure
            handler.mainThreadHandler.sendMessage(
                handler.mainThreadHandler.obtainMessage(2, result.element)
            )
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        completedCount.incrementAndGet()
        if (response.isSuccessful) {
            response.body()?.use {
                // A body that does not decode to a bitmap adds nothing, but the request has still
                // been counted as completed.
                val bitmap = BitmapFactory.decodeStream(it.byteStream()) ?: return@use
                bitmaps.add(bitmap)

                val cache = ImageCacheHolder

                // Every bitmap of the batch is stored under the same key, and the put is skipped
                // when that exact bitmap is already there.
                if (cache.get(key) != bitmap) {
                    cache.put(key, bitmap)
                }
            }
        }
        if (completedCount.get() == urls.size) {
            handler.deliverBitmaps(bitmaps, callback)
        }
    }
}
