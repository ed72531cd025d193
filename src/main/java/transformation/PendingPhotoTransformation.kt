/*
 * Supplies a Coil transformation that first draws the bitmap in grey, as GrayscaleTransformation
 * does, then paints a translucent grey_100 rectangle over it on the same canvas.
 */
package transformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import androidx.core.content.ContextCompat
import coil.size.Size
import coil.transform.Transformation
import fadhil.hakim.trading.R

/**
 * A photo waiting for moderation: grey and veiled, so it is not taken for the approved one.
 */
class PendingPhotoTransformation(private val context: Context) : Transformation {

    /**
     * A key distinct from GrayscaleTransformation's keeps the two results apart in Coil's cache.
     */
    override val cacheKey: String = PendingPhotoTransformation::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val output = Bitmap.createBitmap(input.width, input.height, input.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        }
        canvas.drawBitmap(input, 0f, 0f, paint)
        // Only the picture's pixels are veiled, so rounded corners stay transparent.
        val veil = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.grey_100)
            // Paint alpha runs from 0 to 255, so 110 lets about 43 percent of the veil colour
            // cover the picture.
            alpha = VEIL_ALPHA
            // SRC_ATOP needs the grey picture to be on the canvas already, which is why the
            // rectangle is drawn after drawBitmap.
            xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_ATOP)
        }
        canvas.drawRect(0f, 0f, input.width.toFloat(), input.height.toFloat(), veil)
        return output
    }

    private companion object {
        const val VEIL_ALPHA = 110
    }
}
