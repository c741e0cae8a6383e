/*
 * Draws the text itself, centered in the measured box and filled with a horizontal orange
 * gradient, in place of the default TextView drawing. Each draw reads the current text, cuts an
 * overlong text to the max-ems count plus "...", writes that back through setText, then measures
 * and paints it. A thrown exception is printed, and that frame shows no text.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.callenia.baselibrary.utils.LogUtil;

/**
 * 自定义渐变色TextView
 */
public class TextViewVip extends AppCompatTextView {

    private LinearGradient gradient;
    private Paint paint;
    private int width = 0;
    private Rect textBounds = new Rect();

    public TextViewVip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the text is visible only through the drawText at the
        // end.
        try {
            width = getMeasuredWidth();
            paint = this.getPaint();
            String mTipText = getText().toString();

            //当字符长度大于最大显示长度时，截取前面部分，并在后面添加...表示省略
            if (!TextUtils.isEmpty(mTipText)) {
                int maxEms = getMaxEms();
                LogUtil.d("文案长度:" + maxEms + " " + mTipText);
                // The length is compared in characters. For example, "ABCDEFG" with maxEms 4
                // becomes "ABCD...". A maxEms of zero or less skips cutting.
                if (mTipText.length() > maxEms && maxEms > 0) {
                    try {
                        String substring = mTipText.substring(0, maxEms);
                        String tipRemckTxt = substring + "...";
                        mTipText = tipRemckTxt;
                        setText(tipRemckTxt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            paint.getTextBounds(mTipText, 0, mTipText.length(), textBounds);
            paint.setTextAlign(Paint.Align.LEFT);
            int[] colors = new int[]{Color.parseColor("#FF6535"), Color.parseColor("#FFB256"), Color.parseColor("#FFA451")};
            // With null positions, the three colors are spaced evenly from x 0 to the measured
            // width. REPEAT tiles the gradient beyond those ends.
            gradient = new LinearGradient(0, 0, width, 0, colors,
                    null, Shader.TileMode.REPEAT);
            paint.setShader(gradient);
            // Integer division: a width of 200 and text bounds of 80 give x = 60. The baseline is
            // placed half the text-bounds height below the vertical middle.
            canvas.drawText(mTipText, getMeasuredWidth() / 2 - textBounds.width() / 2, getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
