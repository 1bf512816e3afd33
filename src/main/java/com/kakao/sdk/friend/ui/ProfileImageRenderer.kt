/*
 * Builds a group profile bitmap by placing one to four profile images on a single 110 by 110
 * ARGB_8888 bitmap, then stores the result in memoryCache under the caller's key. For each image,
 * createProfileBitmap takes a tile size and rectangle from the image count and moves the canvas
 * into that tile. It shapes a path from ProfileShapes, draws a translucent fill one pixel lower,
 * then paints the image through a scaled BitmapShader with an outline. The three Paint objects are
 * shared across calls, and memoryCache must be assigned before the first call.
 */
package com.kakao.sdk.friend.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.util.LruCache
import com.kakao.sdk.friend.view.ProfileShapes

internal object ProfileImageRenderer {
    /**
     * Being lateinit, reading it in createProfileBitmap before assignment throws
     * UninitializedPropertyAccessException; each result replaces any earlier bitmap stored under
     * the same key.
     */
    lateinit var memoryCache: LruCache<Long, Bitmap>

    /**
     * Output width and height in pixels; the tile sizes and the shader scale are derived from it.
     */
    private const val CANVAS_SIZE = 110

    private val fillPaint = Paint().apply {
        color = Color.parseColor("#4a000000")
        isAntiAlias = true
    }


    private val strokePaint = Paint().apply {
        color = Color.parseColor("#0c000000")

        isAntiAlias = true
        style = Paint.Style.STROKE
    }
    private val imagePaint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    fun dpToPx(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    fun createProfileBitmap(
        context: Context,
        bitmapKey: Long,
        profileImages: List<Bitmap?>
    ): Bitmap {
        val resultBitmap = Bitmap.createBitmap(
            CANVAS_SIZE,
            CANVAS_SIZE,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(resultBitmap)
        val path = Path()


        // Converts 0.5 dp and truncates to whole pixels: density 3 gives 1.5, stored as 1, and
        // density 1 gives 0, which Android draws as a hairline.
        strokePaint.strokeWidth = (0.5f * context.resources.displayMetrics.density).toInt().toFloat()

        profileImages.forEachIndexed { index, image ->
            canvas.save()

            // Tile edge from the image count, truncated: four images give 110*23/48 = 52, three
            // give 57, two give 68, and one gives the full 110.
            val size = when (profileImages.size) {
                4 -> (Math.min(CANVAS_SIZE, CANVAS_SIZE) * 23f / 48f).toInt()
                3 -> (Math.min(CANVAS_SIZE, CANVAS_SIZE) * 25f / 48f).toInt()
                2 -> (Math.min(CANVAS_SIZE, CANVAS_SIZE) * 30f / 48f).toInt()
                else -> Math.min(CANVAS_SIZE, CANVAS_SIZE)
            }

            // Two tiles overlap on the diagonal at (0,0,68,68) and (42,42,110,110). Three put one
            // on top at (26,0,83,57), since offsetX is half of the 53 leftover pixels, plus two in
            // the bottom corners. Four fill the corners with 52-pixel squares.
            val rect = when (profileImages.size) {
                1 -> Rect(
                    0,
                    0,
                    CANVAS_SIZE,
                    CANVAS_SIZE
                )
                2 ->
                    if (index == 0) {
                        Rect(
                            0,
                            0,
                            size,
                            size
                        )
                    } else Rect(
                        CANVAS_SIZE - size,
                        CANVAS_SIZE - size,
                        CANVAS_SIZE,
                        CANVAS_SIZE
                    )
                3 -> {
                    val spaceY = CANVAS_SIZE - size
                    val offsetX = spaceY / 2
                    when (index) {
                        0 -> {
                            Rect(
                                offsetX,
                                0,
                                offsetX + size,
                                size
                            )
                        }
                        1 -> Rect(
                            0,
                            CANVAS_SIZE - size,
                            size,
                            CANVAS_SIZE
                        )
                        else -> Rect(
                            CANVAS_SIZE - size,
                            CANVAS_SIZE - size,
                            CANVAS_SIZE,
                            CANVAS_SIZE
                        )
                    }
                }
                4 -> when (index) {
                    0 -> Rect(
                        0,
                        0,
                        size,
                        size
                    )
                    1 -> Rect(
                        CANVAS_SIZE - size,
                        0,
                        CANVAS_SIZE,
                        size
                    )
                    2 -> Rect(
                        0,
                        CANVAS_SIZE - size,
                        size,
                        CANVAS_SIZE
                    )
                    else -> Rect(
                        CANVAS_SIZE - size,
                        CANVAS_SIZE - size,
                        CANVAS_SIZE,
                        CANVAS_SIZE
                    )
                }
                else -> Rect()
            }

            // Moves the origin one pixel inside the tile; the save at the start of the loop body
            // and the restore at its end undo this, so the next tile starts from the canvas
            // origin.
            canvas.translate(
                (rect.left + 1).toFloat(),
                (rect.top + 1).toFloat()
            )

            // The first of two images gets shape 1, the second of three gets 2, the third of three
            // gets 3, and every other tile gets 0; the index != 0 test only sees index 2 because
            // index 1 matched before.
            val shapeType = when {
                profileImages.size == 2 && index == 0 -> 1
                profileImages.size == 3 && index == 1 -> 2
                profileImages.size == 3 && index != 0 -> 3
                else -> 0
            }

            path.set(ProfileShapes.getShapePath(shapeType))
            // dpToPx(context, 0f) is 0, so the shape spans the tile minus 2 pixels, e.g. 66 by 66
            // for a 68 tile, leaving a one-pixel margin after the translate.
            ProfileShapes.applyShape(
                path,
                rect.width() - dpToPx(context, 0f) - 2f,
                rect.height() - dpToPx(context, 0f) - 2f,
                dpToPx(context, 0f)
            )
            // The fill shifts one pixel down inside its own save and restore, so the image and
            // outline drawn next stay unshifted.
            canvas.save()
            canvas.translate(0f, 1f)
            canvas.drawPath(path, fillPaint)
            canvas.restore()
            
            // Scales the shader by tile width over 110 on both axes, e.g. 68/110 ≈ 0.62, so a
            // 110-pixel source spans the tile; CLAMP repeats edge pixels wherever the image is
            // smaller than the path.
            val matrix = Matrix().apply {
                postScale(
                    rect.width().toFloat() / CANVAS_SIZE,
                    rect.width().toFloat() / CANVAS_SIZE
                )
            }

            // A null image leaves only the fill in its tile, with no image or outline; otherwise
            // the shader stays set on the shared imagePaint after the call returns.
            image?.let {
                val shader = BitmapShader(
                    it,
                    Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP
                ).apply {
                    setLocalMatrix(matrix)
                }
                imagePaint.shader = shader
                canvas.drawPath(path, imagePaint)
                canvas.drawPath(path, strokePaint)
            }
            canvas.restore()
        }

        // The bitmap is cached even when every image was null.
        memoryCache.put(bitmapKey, resultBitmap)
        return resultBitmap
    }
}
