/*
 * Draws a heart outline and, clipped inside it, a filled sine wave whose centre line rises with
 * the level ratio. onSizeChanged rebuilds the heart path for the new size, setWaveLevelRatio
 * stores the clamped level and requests a redraw, and onDraw rebuilds the wave path on every
 * frame. While the level is strictly between 0 and 1, each draw advances the phase and schedules
 * the next frame, so the wave keeps moving until the level reaches 0 or 1.
 */
package com.daltavia.pins_common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.PI
import kotlin.math.sin

/**
 * A heart filled with a moving wave up to a level between 0 and 1.
 */
class HeartbeatWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var mLevelRatio = 0f

    private var mWavePhase = 0f

    private val mHeartPath = Path()

    private val mWavePath = Path()

    private val mOutlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
        color = Color.parseColor("#FF5A8C")
    }

    private val mWavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#FF5A8C")
    }

    /**
     * Values outside 0..1 are clamped.
     */
    fun setWaveLevelRatio(ratio: Float) {
        mLevelRatio = ratio.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mHeartPath.reset()
        val width = w.toFloat()
        val height = h.toFloat()
        // The heart is four cubic curves: from the notch at 30% of the height, around the left
        // lobe to the bottom point, then back over the right lobe to the notch.
        mHeartPath.moveTo(width / 2, height * 0.3f)
        mHeartPath.cubicTo(width * 0.5f, 0f, 0f, 0f, 0f, height * 0.35f)
        mHeartPath.cubicTo(0f, height * 0.65f, width * 0.35f, height * 0.8f, width / 2, height)
        mHeartPath.cubicTo(width * 0.65f, height * 0.8f, width, height * 0.65f, width, height * 0.35f)
        mHeartPath.cubicTo(width, 0f, width * 0.5f, 0f, width / 2, height * 0.3f)
        mHeartPath.close()
    }

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        // A level of 0.25 on a 200 px tall view puts the wave's centre line at 150 px, with an
        // amplitude of 8 px on either side.
        val waterTop = height * (1 - mLevelRatio)
        val amplitude = height * 0.04f
        mWavePath.reset()
        mWavePath.moveTo(0f, height)
        var x = 0f
        // Samples every 2 px, and one full sine period spans the view's width.
        while (x <= width) {
            mWavePath.lineTo(x, waterTop + amplitude * sin(2 * PI * x / width + mWavePhase).toFloat())
            x += 2f
        }
        mWavePath.lineTo(width, height)
        mWavePath.close()

        canvas.save()
        canvas.clipPath(mHeartPath)
        // At level 0 the wave is skipped and only the outline is drawn.
        if (mLevelRatio > 0f) canvas.drawPath(mWavePath, mWavePaint)
        canvas.restore()
        canvas.drawPath(mHeartPath, mOutlinePaint)

        // The wave moves while the heart is partly filled.
        if (mLevelRatio > 0f && mLevelRatio < 1f) {
            // The phase wraps at 2π; at 0.15 per frame, one period passes about every 42 frames.
            mWavePhase = (mWavePhase + 0.15f) % (2 * PI).toFloat()
            postInvalidateOnAnimation()
        }
    }
}
