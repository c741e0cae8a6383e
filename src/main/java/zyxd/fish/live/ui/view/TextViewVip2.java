/*
 * A red-gradient variant of the centered text view. It keeps the same draw path: read the text,
 * shorten it to maxEms characters plus "..." and write it back, measure it, and paint it once with
 * a shader as wide as the view. Errors are printed, and that frame is left without text.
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
 * 红色渐变控件
 */
public class TextViewVip2 extends AppCompatTextView {

    private LinearGradient gradient;
    private Paint paint;
    private int width = 0;
    private Rect textBounds = new Rect();

    public TextViewVip2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // The width is taken fresh on every draw, so the gradient follows any resize.
            width = getMeasuredWidth();
            paint = this.getPaint();
            String mTipText = getText().toString();

            //当字符长度大于最大显示长度时，截取前面部分，并在后面添加...表示省略
            if (!TextUtils.isEmpty(mTipText)) {
                int maxEms = getMaxEms();
                LogUtil.d("文案长度:" + maxEms + " " + mTipText);
                // Shortening happens only when maxEms is positive and the text is longer. For
                // example, "Hello World" with maxEms 5 is drawn as "Hello...".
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
            // The red, pink and orange stops are spread evenly because the positions array is
            // null.
            int[] colors = new int[]{Color.parseColor("#D4373E"), Color.parseColor("#FF8E94"), Color.parseColor("#FFA451")};
            gradient = new LinearGradient(0, 0, width, 0, colors,
                    null, Shader.TileMode.REPEAT);
            paint.setShader(gradient);
            // Centering uses the text's bounding box. A height of 100 and bounds height of 30 put
            // the baseline at y = 65.
            canvas.drawText(mTipText, getMeasuredWidth() / 2 - textBounds.width() / 2, getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
