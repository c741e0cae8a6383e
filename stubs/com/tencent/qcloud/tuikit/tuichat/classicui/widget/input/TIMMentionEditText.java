// Stand-in for Tencent's TUIKit chat UI (com.tencent.qcloud.tuikit), open-source UI code that no
// registry serves: the input field, which tells a listener when "@" (or the full-width "＠") is
// typed, so the app can offer the members to mention.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class TIMMentionEditText extends EditText {
    public static final String TIM_MENTION_TAG = "@";
    public static final String TIM_MENTION_TAG_FULL = "＠";

    public interface OnMentionInputListener {
        void onMentionCharacterInput(String tag);
    }

    private OnMentionInputListener onMentionInputListener;

    public TIMMentionEditText(Context context) {
        this(context, null);
    }

    public TIMMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count != 1 || onMentionInputListener == null) return;
                String typed = s.subSequence(start, start + count).toString();
                if (TIM_MENTION_TAG.equals(typed) || TIM_MENTION_TAG_FULL.equals(typed)) {
                    onMentionInputListener.onMentionCharacterInput(typed);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnMentionInputListener(OnMentionInputListener listener) {
        this.onMentionInputListener = listener;
    }
}
