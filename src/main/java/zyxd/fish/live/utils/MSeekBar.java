/*
 * Seek bar that draws its current progress number centred above the thumb. The constructor grows
 * the top padding by one line of text so the number has room, and onDraw places it there after the
 * normal bar is drawn.
 */
package zyxd.fish.live.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 美颜调节进度条：在滑块上方显示当前进度值
 */
public class MSeekBar extends AppCompatSeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public MSeekBar(Context context) {
        this(context, null);
    }

    public MSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Full line height, from the top to the bottom of the font, reserved above the track.
        int textHeight = (int) Math.ceil(textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top);
        setPadding(getPaddingLeft(), getPaddingTop() + textHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = String.valueOf(getProgress());
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float x = getPaddingLeft();
        if (getThumb() != null) {
            // The thumb is drawn shifted by paddingLeft minus thumbOffset, so this gives its
            // centre in view coordinates.
            x += getThumb().getBounds().centerX() - getThumbOffset();
        }
        // The baseline is set so the text's lowest point sits on the padding edge, just above the
        // bar.
        canvas.drawText(text, x, getPaddingTop() - textPaint.getFontMetrics().bottom, textPaint);
    }
}
