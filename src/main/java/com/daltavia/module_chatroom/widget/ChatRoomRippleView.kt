/*
 * Draws concentric rings that grow outward from the view's centre and fade as they approach half
 * the smaller of its width and height. Each ring is the pair of entries at one index in mAlphas
 * and mRadius. Every onDraw pass draws all rings, then enlarges and fades each by one step, drops
 * finished ones, and starts a new ring once the newest has grown mWaveSpace pixels. Styled
 * attributes set colour, stroke width, spacing, fill and centre radius at construction, and
 * redraws happen only while the window has focus.
 */
package com.daltavia.module_chatroom.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.daltavia.module_chatroom.R

class ChatRoomRippleView : View{

    private var mWaveColor = Color.WHITE
    private var mWaveWidth = 5.0f
    private var mWaveSpace = 3
    private var mCircularRadius = 50.0f // 设置内心圆的半径
    private var mMaxRadius = 300
    private var isWave = false
    private var isFillCircular = true

    private val mAlphas = ArrayList<Int>() // 设置波纹透明度的数组集合
    /**
     * Kept the same length as mAlphas; addRippleWave and the removal loop in onDraw change both
     * lists together.
     */
    private val mRadius = ArrayList<Int>() // 设置波纹半径的数组集合
    private var mPaint = Paint()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){
        initAttrs(context, attrs, defStyle)
        initPaint()
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Each attribute falls back to the field's current value when it is absent from the XML.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatRoomRippleView, defStyle, 0)

        mWaveColor = typedArray.getColor(R.styleable.ChatRoomRippleView_rippleCircleColor, mWaveColor)
        mWaveWidth = typedArray.getDimension(R.styleable.ChatRoomRippleView_rippleCircleWidth, mWaveWidth)
        mWaveSpace = typedArray.getInt(R.styleable.ChatRoomRippleView_rippleCircleSpace, mWaveSpace)
        isFillCircular = typedArray.getBoolean(R.styleable.ChatRoomRippleView_rippleCircleFill, isFillCircular)
        mCircularRadius = typedArray.getDimension(R.styleable.ChatRoomRippleView_rippleCircleRadius, mCircularRadius)

        typedArray.recycle()
    }

    private fun initPaint() {
        mPaint.isAntiAlias = true // 抗锯齿
        mPaint.style = Paint.Style.STROKE // 画笔类型描边
        mPaint.strokeWidth = mWaveWidth // 画笔宽度

        addRippleWave() // 添加一层波纹扩散图
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // For a 400 by 600 view this gives 200; it replaces any value passed to setMaxRadius
        // whenever focus changes.
        mMaxRadius = if (width > height) height / 2 else width / 2 // 取控件宽高的一半（取小的）为波纹的最大半径
        invalidate()
    }

    override fun invalidate() {
        // Every redraw request, including the one from onDraw, is dropped while the window lacks
        // focus.
        if (hasWindowFocus()) {
            super.invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        mPaint.color = mWaveColor // 设置画笔颜色
        val size = mAlphas.size
        for (i in 0 until size) {
            // 改变画笔透明度
            var alpha = mAlphas[i]
            mPaint.alpha = alpha
            // 当前半径
            var radius = mRadius[i]
            // 绘制时填充
            if (isFillCircular) {
                mPaint.style = Paint.Style.FILL
                canvas.drawCircle(
                    (width / 2).toFloat(),
                    (height / 2).toFloat(),
                    mCircularRadius + radius,
                    mPaint
                ) // 绘制一个透明的填充圆
                mPaint.style = Paint.Style.STROKE // 画笔类型描边
                mPaint.strokeWidth = mWaveWidth // 画笔宽度
                canvas.drawCircle(
                    (width / 2).toFloat(),
                    (height / 2).toFloat(),
                    mCircularRadius + radius,
                    mPaint
                ) // 绘制圆环
            } else {
                mPaint.style = Paint.Style.STROKE // 画笔类型描边
                mPaint.strokeWidth = mWaveWidth // 画笔宽度
                canvas.drawCircle(
                    (width / 2).toFloat(),
                    (height / 2).toFloat(),
                    mCircularRadius + radius,
                    mPaint
                ) // 绘制圆环
            }
            // 当波纹此时应该扩散并变淡
            if (alpha > 0 && mCircularRadius + radius < mMaxRadius) {
                // Opacity falls linearly with distance from the centre. With a centre radius of
                // 50, a ring radius of 100 and a maximum of 300, it becomes 255 times (1 minus
                // 150/300), about 127. A ring's starting alpha of 10 is replaced on its first
                // frame.
                val newAlpha = (255f * (1f - (mCircularRadius + radius) * 1.0f / mMaxRadius)).toInt()
                mAlphas[i] = newAlpha // 改变画笔透明度
                radius += 1
                mRadius[i] = radius // 改变半径
            } else {
                // 需要删除这个扩散完了的波纹
                mAlphas[i] = -1
            }
        }
        // Walking backwards keeps the indices still to be visited valid as entries are removed
        // from both lists.
        for (i in size - 1 downTo 0) {
            if (mAlphas[i] < 0) {
                mRadius.removeAt(i)
                mAlphas.removeAt(i)
            }
        }

        // 如果当前数组中最后一个半径，也就是刚刚才放进去的波纹半径达到了波纹间距mWaveSpace，则再添加一个波纹
        if (mRadius.isNotEmpty()) {
            // With a spacing of 3, a ring is started after the newest one has been drawn three
            // times, since each pass grows it by one.
            if (mRadius[mRadius.size - 1] == mWaveSpace) {
                addRippleWave() // 添加一层波纹扩散图
            }
        }

        if (isWave) {
            invalidate() // 重绘
        }
    }

    // 设置圆的颜色
    fun setWaveColor(colorId: Int) { mWaveColor = colorId }

    // 设置圆环的质检间距
    fun setWaveSpace(width: Int) { mWaveSpace = width }

    // 设置圆的最大半径
    fun setMaxRadius(maxRadius: Int) { mMaxRadius = maxRadius }

    // 设置中心圆的半径
    fun setCircularRadiuss(circularRadius: Float) { mCircularRadius = circularRadius }

    // 绘制一层新的扩散波纹
    fun addRippleWave() {
        // New rings start at the centre radius with alpha 10 and are appended, so the last index
        // always holds the newest ring.
        mAlphas.add(10)
        mRadius.add(0)
    }

}
