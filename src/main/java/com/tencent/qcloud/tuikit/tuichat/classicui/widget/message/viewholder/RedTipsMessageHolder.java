/*
 * Renders a red-packet prompt row with the sender's avatar, a tip line and a button. The button's
 * label and click effect depend on whether the message's sender id equals the cached current user
 * id. For the user's own message the button reads "发红包" (send red packet) and posts openRedEve2.
 * Otherwise it reads "要红包" (ask for red packet) and posts openRedEve3 with the sender's numeric id
 * and the tip's action type. The tip text uses the receiver color, falling back to a default
 * color.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenia.baselibrary.bean.RedTipsInfoDataV3;
import com.callenia.baselibrary.event.openRedEve2;
import com.callenia.baselibrary.event.openRedEve3;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.RichTextUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedTipsMessageBean;

import org.greenrobot.eventbus.EventBus;

public class RedTipsMessageHolder extends MessageBaseHolder {
    public RedTipsMessageHolder(View itemView) {
        super(itemView);
        red_tips_text=itemView.findViewById(R.id.red_tips_text);
        red_tips_btn=itemView.findViewById(R.id.red_tips_btn);
        red_tips_img=itemView.findViewById(R.id.red_tips_img);
    }

    private TextView red_tips_text,red_tips_btn;
    private ImageView red_tips_img;
    public static final String TAG = "RedTipsMessageHolder";

    @Override
    public int getVariableLayout() {
        return R.layout.red_tips_message;
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        if (msg instanceof RedTipsMessageBean) {
            RedTipsMessageBean data = ((RedTipsMessageBean) msg);
            // With no payload the method returns before the listener is set, leaving the avatar,
            // label and listener from an earlier bind.
            if (data.getData() == null) return;

            RedTipsInfoDataV3 tipsData = data.getData().getBody();

            GlideUtilNew.loadCircle(red_tips_img,tipsData.getSenderHeadImg());

            // The sender id is a string, so the cached numeric user id is turned into a string for
            // the comparison, for example 1001 becomes "1001".
            if(msg.getV2TIMMessage().getSender().equals(CacheData.INSTANCE.getMUserId()+"")){
                red_tips_btn.setText("发红包");
            }else {
                red_tips_btn.setText("要红包");
            }

            red_tips_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The sender check runs again at tap time on the captured msg, so it gives the
                    // same result as at bind time.
                    if(msg.getV2TIMMessage().getSender().equals(CacheData.INSTANCE.getMUserId()+"")){
                        EventBus.getDefault().post(new openRedEve2());
                    }else {
                        // The sender id is parsed as a long. If parsing throws, for example on a
                        // non-numeric id, the event carries 0L together with the same action type.
                        try {
                            EventBus.getDefault().post(new openRedEve3(Long.parseLong(msg.getV2TIMMessage().getSender()),tipsData.getActionType()));
                        }catch (Exception e){
                            EventBus.getDefault().post(new openRedEve3(0L,tipsData.getActionType()));
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Color.parseColor throws IllegalArgumentException on an unrecognized color string. In
            // that case, as with an empty color, the tip falls back to chat_tip_color1.
            String receiverColor = tipsData.getReceiverColor();
            if(!TextUtils.isEmpty(tipsData.getReceiverColor())){
                try {
                    red_tips_text.setTextColor(Color.parseColor(receiverColor));
                } catch (IllegalArgumentException e) {
                    red_tips_text.setTextColor(ZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
                }
            }else {
                red_tips_text.setTextColor(ZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
            }
            // The Other tip and jump map are shown whoever sent the message. Only the button
            // differs between the sender and other viewers.
            RichTextUtil.loadRichText(red_tips_text, tipsData.getOtherTip(), tipsData.getOtherTipJumpMap(), AppUtils.dip2px(20), false);
        }
    }
}
