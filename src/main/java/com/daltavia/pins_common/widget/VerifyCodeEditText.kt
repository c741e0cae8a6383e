/*
 * An EditText limited to four numeric characters that paints its own content: onDraw does not call
 * super, so it draws one underline per slot and each typed character centred above its slot. A
 * TextWatcher passes every change on to the listener. When the text reaches full length, the
 * watcher also reports completion, then redraws the view.
 */
package com.daltavia.pins_common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input of a fixed number of code digits, drawn one per box. Reports every change and, once all
 * digits are in, the completed code.
 */
class VerifyCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface OnVerifyCodeChangedListener {
        fun onVerCodeChanged(s: CharSequence, start: Int, before: Int, count: Int)

        fun onInputCompleted(s: CharSequence)
    }

    private val mFigures = 4

    private var mListener: OnVerifyCodeChangedListener? = null

    private val mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.LTGRAY
    }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // LengthFilter caps both typing and pasting at mFigures characters, so the text is never
        // longer than the number of slots.
        filters = arrayOf(InputFilter.LengthFilter(mFigures))
        isCursorVisible = false
        setBackgroundColor(Color.TRANSPARENT)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mListener?.onVerCodeChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable) {
                // This fires on any change that leaves exactly four characters, so replacing a
                // full code with another full code reports completion again.
                if (s.length == mFigures) mListener?.onInputCompleted(s)
                invalidate()
            }
        })
    }

    fun setOnVerifyCodeChangedListener(listener: OnVerifyCodeChangedListener) {
        mListener = listener
    }

    /**
     * One box per digit across the width, each with its digit centred above a line.
     */
    override fun onDraw(canvas: Canvas) {
        val code = text?.toString() ?: ""
        val boxWidth = width.toFloat() / mFigures
        val gap = boxWidth / 8
        // The view's own paint is reused and changed in place, so the digits follow the text size
        // and colour set on the view.
        val textPaint = paint.apply { color = currentTextColor; textAlign = Paint.Align.CENTER }
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically in the
        // view.
        val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
        for (i in 0 until mFigures) {
            val left = i * boxWidth + gap
            val right = (i + 1) * boxWidth - gap
            // The slot for the next digit takes the text colour; with two digits typed, slot 2 is
            // highlighted, and a full code highlights none.
            mLinePaint.color = if (i == code.length) currentTextColor else Color.LTGRAY
            canvas.drawLine(left, height - mLinePaint.strokeWidth, right, height - mLinePaint.strokeWidth, mLinePaint)
            if (i < code.length) canvas.drawText(code[i].toString(), (left + right) / 2, baseline, textPaint)
        }
    }
}
