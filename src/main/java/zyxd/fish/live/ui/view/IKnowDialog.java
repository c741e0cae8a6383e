/*
 * A one-button tip dialog whose text is built from styled segments. The public constructor wires
 * iKnowBtn to dismiss. The protected one only inflates the given layout, so subclasses wire their
 * own buttons.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.bbk.garvirio.R;

import java.util.List;

import zyxd.fish.live.bean.TextSpecialStyle;

/**
 * 只有"我知道了"按钮的提示弹窗，提示文字按段设置颜色和加粗。
 */
public class IKnowDialog extends YuJDialog {

    public IKnowDialog(Context context) {
        this(context, R.layout.dialog_i_know);
        setOnClick(R.id.iKnowBtn, v -> dismiss());
    }

    protected IKnowDialog(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * 每个样式是一段文字，段与段之间换行；颜色为空时用文字默认颜色。
     */
    public void setSpecialTextColor(List<TextSpecialStyle> styles) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (styles != null) {
            for (TextSpecialStyle style : styles) {
                // Null or empty segments are skipped completely and add neither a line break nor a
                // span.
                if (style == null || TextUtils.isEmpty(style.getContent())) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                // start and end cover only this segment's text. For example, segments "A" and "BC"
                // give "A\nBC" with spans 0–1 and 2–4.
                int start = builder.length();
                builder.append(style.getContent());
                int end = builder.length();
                if (!TextUtils.isEmpty(style.getColor())) {
                    // getColor must be a string Color.parseColor accepts, such as "#FF0000";
                    // otherwise parseColor throws.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor(style.getColor())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (style.isBold()) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        TextView content = getView(R.id.specialTextContent);
        content.setText(builder);
    }
}
