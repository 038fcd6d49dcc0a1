package com.mivania.ludokotlin.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import com.mivania.ludokotlin.model.MyUtils.dip2px

/**
 * An image (a player's picture in the game screen) inside a progress ring. The ring is drawn over
 * the view's edge, and the image is inset by the ring's width so the two never overlap.
 */
class CircularMusicProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * The progress in percent, 0 to 100, drawn clockwise from the top. Values outside the range
     * are clamped.
     */
    var value: Float = 0f
        set(newValue) {
            field = newValue.coerceIn(0f, 100f)
            invalidate()
        }

    private val ringWidth = dip2px(context, 3f).toFloat()

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        color = Color.argb(64, 0, 0, 0)
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(76, 175, 80)
    }

    private val ringBounds = RectF()

    init {
        // Added to any padding from the layout, so the image sits inside the ring.
        val inset = ringWidth.toInt()
        setPadding(paddingLeft + inset, paddingTop + inset, paddingRight + inset, paddingBottom + inset)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ring is a circle centred in the view, as large as the shorter side allows.
        val diameter = minOf(width, height) - ringWidth
        if (diameter <= 0f) return
        val left = (width - diameter) / 2f
        val top = (height - diameter) / 2f
        ringBounds.set(left, top, left + diameter, top + diameter)
        canvas.drawOval(ringBounds, trackPaint)
        if (value > 0f) {
            canvas.drawArc(ringBounds, -90f, 360f * value / 100f, false, progressPaint)
        }
    }
}
