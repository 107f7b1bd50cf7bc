/*
 * Keeps a map from absolute gravity to a Setting. The setters fill the map, and a drawer listener
 * added in init reads it on every slide. Each slide takes the first child with no gravity as the
 * content. It then scales, moves, raises and rounds that child in proportion to slideOffset.
 * radiusNow is shared state that the outline provider reads whenever the outline is invalidated. A
 * drawer whose gravity has no entry leaves the content untouched.
 */
package com.evmerel.imagevoicetranslator.utils.views

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The home screen's drawer: a DrawerLayout that, for each gravity given settings here, scales,
 * raises, rounds and moves aside the content view as that drawer slides open.
 */
class AdvanceDrawerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    DrawerLayout(context, attrs) {

    /**
     * The defaults (scale 1, no elevation, no radius) leave the content looking unchanged.
     */
    private class Setting(var scale: Float = 1f, var elevation: Float = 0f, var radius: Float = 0f)

    private val settings = HashMap<Int, Setting>()
    private var radiusNow = 0f

    /**
     * START and END are resolved to LEFT and RIGHT so these keys match the listener's lookup.
     * Because of getOrPut, any setter call registers the gravity with defaults.
     */
    private fun setting(gravity: Int) =
        settings.getOrPut(GravityCompat.getAbsoluteGravity(gravity, layoutDirection)) { Setting() }

    fun useCustomBehavior(gravity: Int) {
        setting(gravity)
    }

    /**
     * The percentage is the content's scale when the drawer is fully open, so 0.8 shrinks it to
     * 80%.
     */
    fun setViewScale(gravity: Int, percentage: Float) {
        setting(gravity).scale = percentage
    }

    fun setViewElevation(gravity: Int, elevation: Float) {
        setting(gravity).elevation = elevation
    }

    fun setRadius(gravity: Int, radius: Float) {
        setting(gravity).radius = radius
    }

    init {
        addDrawerListener(object : SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                val gravity = GravityCompat.getAbsoluteGravity(
                    (drawerView.layoutParams as LayoutParams).gravity, layoutDirection)
                val s = settings[gravity] ?: return
                val content = (0 until childCount).map { getChildAt(it) }
                    .firstOrNull { (it.layoutParams as LayoutParams).gravity == Gravity.NO_GRAVITY } ?: return
                // Example: with scale 0.8 and slideOffset 0.5, the result is 1 - 0.2 * 0.5 = 0.9.
                val scale = 1f - (1f - s.scale) * slideOffset
                content.scaleX = scale
                content.scaleY = scale
                // The content shifts by the drawer's width times the offset. It moves right for a
                // left drawer and left for any other.
                content.translationX = drawerView.width * slideOffset * if (gravity == Gravity.LEFT) 1 else -1
                content.elevation = s.elevation * slideOffset
                radiusNow = s.radius * slideOffset
                // The provider is installed once and then reused. Clipping is on only while the
                // radius is above zero.
                if (content.outlineProvider !is RoundedOutline) content.outlineProvider = RoundedOutline()
                content.clipToOutline = radiusNow > 0f
                // This makes getOutline run again with the new radiusNow.
                content.invalidateOutline()
            }
        })
    }

    private inner class RoundedOutline : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // This draws the radius from the latest slide of whichever drawer moved last.
            outline.setRoundRect(0, 0, view.width, view.height, radiusNow)
        }
    }
}
