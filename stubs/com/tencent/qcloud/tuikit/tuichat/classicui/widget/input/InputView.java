// Stand-in for Tencent's TUIKit chat UI (com.tencent.qcloud.tuikit), open-source UI code that no
// registry serves: the chat's input bar (a text field and a send button) with a panel under it
// that holds the family chat's extra views (gift tag, add list, activity list, red dot, gift and
// red-packet buttons), hidden until the app fills them.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;

public class InputView extends LinearLayout {
    public interface OnSendListener {
        void onSend(String text);
    }

    private final TIMMentionEditText textInput;
    private final LinearLayout morePanel;
    private final ImageView giftTagIcon;
    private final RecyclerView addRecyclerView;
    private final RecyclerView activeListView;
    private final View inputRedView;
    private final View mediaGift;
    private final View mediaRed;
    private OnSendListener onSendListener;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        giftTagIcon = new ImageView(context);
        giftTagIcon.setVisibility(GONE);
        textInput = new TIMMentionEditText(context);
        textInput.setId(R.id.chat_message_input);
        Button send = new Button(context);
        send.setId(R.id.chat_send_btn);
        send.setText(android.R.string.ok);
        send.setOnClickListener(v -> {
            String text = textInput.getText().toString();
            if (text.trim().isEmpty()) return;
            if (onSendListener != null) onSendListener.onSend(text);
            textInput.setText("");
        });
        mediaGift = new ImageView(context);
        mediaGift.setId(R.id.chat_media_gift);
        mediaRed = new ImageView(context);
        mediaRed.setId(R.id.chat_media_red);
        inputRedView = new View(context);
        inputRedView.setVisibility(GONE);
        // The input bar's more button: shows or hides the more panel (the family chat's bottom bar).
        Button more = new Button(context);
        more.setId(R.id.chat_more_btn);
        more.setText("+");
        more.setOnClickListener(v -> toggleInputMoreLayout());
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        bar.addView(giftTagIcon);
        bar.addView(textInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mediaGift);
        bar.addView(mediaRed);
        bar.addView(inputRedView, new LayoutParams(dot, dot));
        bar.addView(more);
        bar.addView(send);
        activeListView = new RecyclerView(context);
        activeListView.setVisibility(GONE);
        morePanel = new LinearLayout(context);
        morePanel.setOrientation(VERTICAL);
        morePanel.setVisibility(GONE);
        addRecyclerView = new RecyclerView(context);
        morePanel.addView(addRecyclerView);
        addView(activeListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(morePanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnSendListener(OnSendListener listener) {
        this.onSendListener = listener;
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
        textInput.clearFocus();
    }

    /** Puts "@name " into the text at the cursor, for mentioning a member. */
    public void addInputText(String name, String id) {
        // The id is ignored in this stub. The TUIKit input view keeps the mentioned member's id
        // with the name, so the message it sends can carry that member's id.
        if (name == null || name.isEmpty()) return;
        int at = Math.max(0, textInput.getSelectionStart());
        textInput.getText().insert(at, "@" + name + " ");
    }

    private void toggleInputMoreLayout() {
        morePanel.setVisibility(morePanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void hideInputMoreLayout() {
        morePanel.setVisibility(GONE);
    }

    public TIMMentionEditText getmTextInput() {
        return textInput;
    }

    public ImageView getfamily_gift_tag_icon() {
        return giftTagIcon;
    }

    public RecyclerView getfamily_add_recyclerview() {
        return addRecyclerView;
    }

    public RecyclerView getacitiveListView() {
        return activeListView;
    }

    public View getinputRedView() {
        return inputRedView;
    }

    public View chatMediaGift() {
        return mediaGift;
    }

    public View chatMediaRed() {
        return mediaRed;
    }
}
