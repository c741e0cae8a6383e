/*
 * Renders an at-all announcement as colored rich text inside the standard message bubble. The
 * constructor looks up the body TextView once. Each bind then picks the sender or the other-party
 * variant of color, tip text and jump map from the payload, depending on whether the current user
 * sent the message.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.callenia.baselibrary.bean.FamilyAtAllMsgData;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.RichTextUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.AtAllMessageBean;

public class AtAllMessageHolder extends MessageContentHolder {
    public AtAllMessageHolder(View itemView) {
        super(itemView);
        msgBodyText = itemView.findViewById(R.id.msg_body_tv);
    }

    protected TextView msgBodyText;
    public static final String TAG = "AtAllMessageHolder";

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Only AtAllMessageBean instances are bound. A bean with no payload returns early, so the
        // text and color set by an earlier bind stay on the view.
        if (msg instanceof AtAllMessageBean) {
            AtAllMessageBean data = ((AtAllMessageBean) msg);
            if (data.getData() == null) return;
            FamilyAtAllMsgData atallData = data.getData();
            // The sender gets the sender tip, color and jump map, and every other viewer gets the
            // other-party set. Both branches pass a 20 dp value, converted to pixels, to the
            // rich-text loader.
            if(msg.isSelf()){
                msgBodyText.setTextColor(Color.parseColor(atallData.getBody().getSenderColor()));
                RichTextUtil.loadRichText(msgBodyText, atallData.getBody().getSenderTip(), atallData.getBody().getSenderJumpMap(), AppUtils.dip2px(20), false);
            }else {
                msgBodyText.setTextColor(Color.parseColor(atallData.getBody().getOtherColor()));
                RichTextUtil.loadRichText(msgBodyText, atallData.getBody().getOtherTip(), atallData.getBody().getOtherJumpMap(), AppUtils.dip2px(20), false);
            }
        }
    }
}
