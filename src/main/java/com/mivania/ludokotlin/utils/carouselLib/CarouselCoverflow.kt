package com.mivania.ludokotlin.utils.carouselLib

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Gallery

/**
 * A horizontal carousel of the adapter's views (the profile pictures of ProfileEntitiyAdapter)
 * with the selected one in the middle. Swiping or tapping a picture selects it; selection is the
 * position of the selected item.
 */
@Suppress("DEPRECATION")
class CarouselCoverflow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Gallery(context, attrs) {

    /**
     * The gap between two neighbouring items as a fraction of the carousel's height, which the
     * square pictures about fill; for example 0.4f on a 120dp carousel leaves 48dp. While it is
     * null, before any setSpacing(Float), Gallery's own spacing stays.
     */
    private var spacingFraction: Float? = null

    init {
        setGravity(Gravity.CENTER_VERTICAL)
    }

    /**
     * The position of the selected item, or INVALID_POSITION (-1) while the adapter is empty.
     */
    val selection: Int
        get() = selectedItemPosition

    /**
     * Sets the gap between items as a fraction of the carousel's height. It is applied again
     * whenever the height changes.
     */
    fun setSpacing(spacing: Float) {
        spacingFraction = spacing
        applySpacing(height)
        requestLayout()
    }

    // Called during layout, before the items are placed, so the new gap is used at once.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applySpacing(h)
    }

    private fun applySpacing(h: Int) {
        val fraction = spacingFraction ?: return
        setSpacing((fraction * h).toInt())
    }
}
