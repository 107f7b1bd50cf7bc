package com.evmerel.imagevoicetranslator.utils.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that clips what it draws to rounded corners (8dp), used for saved image thumbnails.
 */
class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * 8dp in pixels, e.g. 24px at density 3.
     */
    private val radius = 8 * resources.displayMetrics.density
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on each draw so the clip follows size changes. It must be applied
        // before super draws the image.
        clip.reset()
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        canvas.clipPath(clip)
        super.onDraw(canvas)
    }
}
