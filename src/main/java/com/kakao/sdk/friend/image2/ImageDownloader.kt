/*
 * Builds one OkHttp client with a disk cache sized from the cache volume, wraps it in a Retrofit
 * ImageService, and posts decoded bitmap results to the main-thread handler it was given. The lazy
 * client is first built when api is initialised during construction, so every request made through
 * api shares that one cache.
 */
package com.kakao.sdk.friend.image2

import android.graphics.Bitmap
import android.os.Handler
import android.os.StatFs
import com.kakao.sdk.friend.image.ImageService
import com.kakao.sdk.friend.result.MultiDecodingResult
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import kotlin.math.max

internal class ImageDownloader(val mainThreadHandler : Handler) {

    private val okHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        val imageCacheHolder = ImageCacheHolder
        val cacheDirectory = imageCacheHolder.cacheDir

        // disk cache size: 2% of the volume, kept between 5MB and 50MB
        val size = try {
            val statFs = StatFs(imageCacheHolder.cacheDir.absolutePath)
            statFs.blockCountLong * statFs.blockSizeLong / 50
        } catch (e: IllegalArgumentException) {
            5 * 1024 * 1024L
        }
        val applicationContext = 5 * 1024 * 1024L
        // Example: a 32GB volume gives about 655MB, clamped down to 50MB; a 100MB volume gives
        // 2MB, raised to 5MB.
        val maxSize = max(minOf(size, applicationContext * 10), applicationContext)

        val cache = Cache(
            directory = cacheDirectory,
            maxSize = maxSize
        )

        builder.cache(cache)
        builder.build()
    }

    internal fun getOkHttpClient(): OkHttpClient = okHttpClient

    internal val api = Retrofit.Builder()
        .client(getOkHttpClient())
        .baseUrl("https://developers.kakao.com/")
        .build()
        .create(ImageService::class.java)

    /**
     * Wraps the bitmaps with a null error message and the caller's callback, so the main-thread
     * handler receives the callback together with the bitmaps.
     */
    fun deliverBitmaps(bitmaps: List<Bitmap>, callback: (Any?) -> Unit) {
        val result = MultiDecodingResult(bitmaps, null, callback)
        // message 1 carries the decoded bitmaps
        mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(1, result))
    }
}
