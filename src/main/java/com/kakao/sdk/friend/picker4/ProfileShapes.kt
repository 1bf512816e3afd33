package com.kakao.sdk.friend.picker4

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.SparseArray

internal object ProfileShapes {
    /**
     * Start point followed by cubic triples in a 32-unit coordinate space; getShape uses it for
     * shapeId 4.
     */
    private val shape1Points =
        arrayOf(
            PointF(5.0295334f, 29.660559f),
            PointF(7.855174f, 27.023523f),
            PointF(9.0f, 22.659832f),
            PointF(9.0f, 16.0f),
            PointF(9.0f, 9.340168f),
            PointF(7.855174f, 4.9764776f),
            PointF(5.0295334f, 2.3394415f),
            PointF(7.543037f, 0.6952579f),
            PointF(11.115303f, 0.0f),
            PointF(16.0f, 0.0f),
            PointF(27.884445f, 0.0f),
            PointF(32.0f, 4.115556f),
            PointF(32.0f, 16.0f),
            PointF(32.0f, 27.884445f),
            PointF(27.884445f, 32.0f),
            PointF(16.0f, 32.0f),
            PointF(11.115303f, 32.0f),
            PointF(7.543037f, 31.304743f),
            PointF(5.0295334f, 29.660559f)
        )
    /**
     * Start point plus six cubic triples in a 384-unit space, used for shapeId 1; the last point
     * matches the first to within rounding, so the outline ends where it began.
     */
    private val shape2Points =
        arrayOf(
            PointF(383.816f, 206.345f),
            PointF(270.335f, 215.99f),
            PointF(215.891f, 271.217f),
            PointF(206.341f, 383.816f),
            PointF(201.668f, 383.939f),
            PointF(196.888f, 383.999f),
            PointF(192.0f, 383.999f),
            PointF(50.667f, 383.999f),
            PointF(0.0f, 333.332f),
            PointF(0.0f, 191.999f),
            PointF(0.0f, 55.999f),
            PointF(50.6667f, -0.001f),
            PointF(192.0f, -0.001f),
            PointF(333.333f, -0.001f),
            PointF(384.0f, 50.6657f),
            PointF(384.0f, 191.999f),
            PointF(384.0f, 196.889f),
            PointF(383.939f, 201.67f),
            PointF(383.816f, 206.344f)
        )
    /**
     * Used for shapeId 2; its x values reach only 350, so this outline alone is narrower than its
     * 384-unit height.
     */
    private val shape3Points =
        arrayOf(
            PointF(189.123f, 0.0f),
            PointF(221.469f, 38.9616f),
            PointF(273.006f, 58.1043f),
            PointF(347.337f, 61.0344f),
            PointF(330.268f, 94.6682f),
            PointF(322.234f, 138.05f),
            PointF(322.234f, 191.997f),
            PointF(322.234f, 250.41f),
            PointF(330.997f, 296.041f),
            PointF(350.0f, 330.369f),
            PointF(320.604f, 368.401f),
            PointF(270.148f, 384.001f),
            PointF(191.806f, 384.001f),
            PointF(50.616f, 384.001f),
            PointF(0.0f, 333.333f),
            PointF(0.0f, 191.998f),
            PointF(0.0f, 56.86f),
            PointF(49.9738f, 0.71f),
            PointF(189.123f, 0.001f)
        )
    /**
     * A single point that getShape adds as a zero-length subpath for shapeId 2.
     */
    private val dotPoints =
        arrayOf(
            PointF(384.0f, 191.997f)
        )
    /**
     * Used for shapeId 3; its sixteen points give one start point and five cubic segments.
     */
    private val shape4Points =
        arrayOf(
            PointF(194.686f, 0.0f),
            PointF(333.976f, 0.642036f),
            PointF(384.0f, 51.5603f),
            PointF(384.0f, 191.997f),
            PointF(384.0f, 333.333f),
            PointF(333.333f, 384.0f),
            PointF(192.0f, 384.0f),
            PointF(50.667f, 384.0f),
            PointF(0.0f, 333.333f),
            PointF(0.0f, 191.997f),
            PointF(0.0f, 134.912f),
            PointF(8.92644f, 91.921f),
            PointF(29.7373f, 61.25f),
            PointF(107.69f, 59.2053f),
            PointF(161.362f, 40.0991f),
            PointF(194.686f, -0.0002f)
        )
    /**
     * Fallback outline in a 540-unit space for every id outside 1 to 4.
     */
    private val roundedSquarePoints =
        arrayOf(
            PointF(270.0f, 540.0f),
            PointF(71.251f, 540.0f),
            PointF(0.0f, 468.754f),
            PointF(0.0f, 270.0f),
            PointF(0.0f, 71.2511f),
            PointF(71.2511f, 0.0f),
            PointF(270.0f, 0.0f),
            PointF(468.754f, 0.0f),
            PointF(540.0f, 71.2511f),
            PointF(540.0f, 270.0f),
            PointF(540.0f, 468.754f),
            PointF(468.754f, 540.0f),
            PointF(270.0f, 540.0f)
        )
    /**
     * Keyed by shapeId, so each id's Path is built once and the same instance is returned on later
     * calls.
     */
    private val pathCache = SparseArray<Path>()

    /**
     * Returns the outline for shapeId, building and caching it on the first request; ids outside 1
     * to 4 each get their own cached Path built from the fallback points.
     */
    internal fun getShape(shapeId: Int): Path {
        val cached = pathCache.get(shapeId)
        if (cached != null) {
            return cached
        }
        // Each array must hold 1 + 3k points, or the loop below reads past its end; for example,
        // 19 points give six segments.
        val points: Array<PointF> =
            when (shapeId) {
                1 -> shape2Points
                2 -> shape3Points
                3 -> shape4Points
                4 -> shape1Points
                else -> roundedSquarePoints
            }
        val path = Path()
        path.moveTo(points[0].x, points[0].y)
        // Every three following points form one cubic segment: two control points and the end point.
        var index = 1
        while (index < points.size) {
            path.cubicTo(
                points[index].x,
                points[index].y,
                points[index + 1].x,
                points[index + 1].y,
                points[index + 2].x,
                points[index + 2].y
            )
            index += 3
        }
        // The zero-length subpath at x 384 widens the bounds that fitToSize computes from about
        // 350 to 384, so this outline scales like the other 384-unit outlines.
        if (shapeId == 2) {
            path.moveTo(dotPoints[0].x, dotPoints[0].y)
            path.lineTo(dotPoints[0].x, dotPoints[0].y)
        }
        // shape1Points start near x 5.03, and this point stretches the bounds to x 0, which gives
        // a full 32-unit width.
        if (shapeId == 4) {
            path.moveTo(0f, 16f)
            path.lineTo(0f, 16f)
        }
        // close acts only on the last contour, which for ids 2 and 4 is the zero-length subpath.
        path.close()
        pathCache.put(shapeId, path)
        return path
    }

    /**
     * Scales each axis so the path's bounds span the smaller of width and height, then shifts it
     * by offset on both axes; for example, a 384-unit outline with width 100 and height 80 gets a
     * scale of 80/384 ≈ 0.208 and ends up about 80 units across.
     */
    internal fun fitToSize(
        path: Path,
        width: Float,
        height: Float,
        offset: Float
    ): Path {
        val bounds = RectF()
        val matrix = Matrix()
        val minimumSize = minOf(width, height)
        // The bounds are measured before scaling, so the factors use the unscaled size; because
        // the scale is applied about the origin, any bounds origin away from zero is scaled too.
        path.computeBounds(bounds, true)
        matrix.setScale(
            minimumSize / bounds.width() * 100f / 100f,
            minimumSize / bounds.height() * 100f / 100f
        )
        matrix.postTranslate(offset, offset)
        // The path passed in is itself transformed and returned, not a copy.
        path.transform(matrix)
        return path
    }
}
