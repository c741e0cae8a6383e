/*
 * Renders a tip line in the chat and picks one of several text, color and link variants. The
 * choice depends on who sent the message, whether the tip concerns a red packet, and who received
 * it. layoutViews reads the tip body from the message bean and the receiver id from the message's
 * cloud custom data JSON. It then walks a decision tree that sets the text color and rich text on
 * a single TextView. Red-packet tips go through loadRichText2, which also gets the packet id and
 * message uid; all other tips use loadRichText. Taps on the tip are forwarded to the holder's item
 * click listener.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callenia.baselibrary.bean.FamilyCloudCustomData;
import com.callenia.baselibrary.bean.TipsInfoDataV3;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.RichTextUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TipMessageBean;

import java.util.HashMap;

public class CustomTipsMessageHolder extends MessageBaseHolder {
    public CustomTipsMessageHolder(View itemView) {
        super(itemView);
        family_tips_text=itemView.findViewById(R.id.family_tips_text);
    }

    private TextView family_tips_text;
    public static final String TAG = "CustomTipsMessageHolder";

    @Override
    public int getVariableLayout() {
        return R.layout.custom_tips_message;
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        // Only TipMessageBean instances are bound. With no payload the method returns before the
        // click listener is set, so any listener from an earlier bind stays in place.
        if (msg instanceof TipMessageBean) {
            TipMessageBean data = ((TipMessageBean) msg);
            if (data.getData() == null) return;

            TipsInfoDataV3 tipsInfoDataV3 = data.getData().getBody();

            // The receiver id comes from cloud custom data. The JSON is first parsed into a
            // HashMap, where Gson turns the nested "CustomData" object into a generic map. That
            // entry is therefore written back to JSON and parsed again as FamilyCloudCustomData.
            // It stays null when the custom data or the entry is absent.
            FamilyCloudCustomData familyCloudCustomData = null;
            if(msg.getV2TIMMessage().getCloudCustomData()!=null){
                HashMap map = new Gson().fromJson(msg.getV2TIMMessage().getCloudCustomData(), HashMap.class);
                if(map!=null&&map.get("CustomData")!=null){
                    familyCloudCustomData = new Gson().fromJson(new Gson().toJson(map.get("CustomData")), FamilyCloudCustomData.class);
                }
            }


            // A new listener is set on every bind, so a tap reports the message bound now and not
            // one from an earlier position.
            family_tips_text.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    onItemClickListener.onMessageClick(family_tips_text,msg);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // For the user's own message the sender color is used when it is non-empty, otherwise
            // chat_tip_color1. The same fallback repeats in every branch below.
            if(msg.isSelf()){
                if(!TextUtils.isEmpty(tipsInfoDataV3.getSenderColor())){
                    family_tips_text.setTextColor(Color.parseColor(tipsInfoDataV3.getSenderColor()));
                }else {
                    family_tips_text.setTextColor(ZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
                }
                // A non-null, non-empty red packet id marks a red-packet tip. In that case
                // loadRichText2 also gets the packet id and message uid.
                if(tipsInfoDataV3.getRedPackageId()!=null&&!tipsInfoDataV3.getRedPackageId().equals("")){
                    RichTextUtil.loadRichText2(family_tips_text, tipsInfoDataV3.getSenderTip(), tipsInfoDataV3.getSenderTipJumpMap(), AppUtils.dip2px(20), false,
                            tipsInfoDataV3.getRedPackageId(),tipsInfoDataV3.getRedPackageMsgUid());
                }else {
                    RichTextUtil.loadRichText(family_tips_text, tipsInfoDataV3.getSenderTip(), tipsInfoDataV3.getSenderTipJumpMap(), AppUtils.dip2px(20), false);
                }
            }else {//别人发的消息
                if(tipsInfoDataV3.getRedPackageId()!=null&&!tipsInfoDataV3.getRedPackageId().equals("")){//红包
                    // For another user's red-packet tip, the packet's user id is compared with the
                    // cached current user id. On a match the RedPackageUser tip, color and jump
                    // map are shown; otherwise the Receiver set is shown.
                    if(tipsInfoDataV3.getRedPackageUserId()==CacheData.INSTANCE.getMUserId()){
                     //自己抢到的红包
                        if(!TextUtils.isEmpty(tipsInfoDataV3.getRedPackageUserColor())){
                            family_tips_text.setTextColor(Color.parseColor(tipsInfoDataV3.getRedPackageUserColor()));
                        }else {
                            family_tips_text.setTextColor(ZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
                        }
                        RichTextUtil.loadRichText2(family_tips_text, tipsInfoDataV3.getRedPackageUserTip(), tipsInfoDataV3.getRedPackageUserTipJumpMap(), AppUtils.dip2px(20), false,
                                tipsInfoDataV3.getRedPackageId(),tipsInfoDataV3.getRedPackageMsgUid());
                    }else {//别人抢到的红包
                        if(!TextUtils.isEmpty(tipsInfoDataV3.getReceiverColor())){
                            family_tips_text.setTextColor(Color.parseColor(tipsInfoDataV3.getReceiverColor()));
                        }else {
                            family_tips_text.setTextColor(ZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
                        }
                        RichTextUtil.loadRichText2(family_tips_text, tipsInfoDataV3.getReceiverTip(), tipsInfoDataV3.getReceiverTipJumpMap(), AppUtils.dip2px(20), false,
                                tipsInfoDataV3.getRedPackageId(),tipsInfoDataV3.getRedPackageMsgUid());
                    }
                }else {
                    // Without a red packet, the receiver id from cloud custom data is compared as
                    // a string with the current user id, so user id 1001 is compared as "1001". A
                    // match shows the V2 receiver variant. Any other receiver gets the Other tip
                    // and color.
                    if(familyCloudCustomData!=null&&familyCloudCustomData.getReceiverId()!=null){
                        if(familyCloudCustomData.getReceiverId().equals(CacheData.INSTANCE.getMUserId()+"")){
                            //接收者是自己
                            if(!TextUtils.isEmpty(tipsInfoDataV3.getReceiverColorV2())){
                                family_tips_text.setTextColor(Color.parseColor(tipsInfoDataV3.getReceiverColorV2()));
                            }else {
                                family_tips_text.setTextColor(ZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
                            }
                            RichTextUtil.loadRichText(family_tips_text, tipsInfoDataV3.getReceiverTipV2(), tipsInfoDataV3.getReceiverTipJumpMapV2(), AppUtils.dip2px(20), false);
                        }else {
                            //接收者是别人
                            if(!TextUtils.isEmpty(tipsInfoDataV3.getOtherColor())){
                                family_tips_text.setTextColor(Color.parseColor(tipsInfoDataV3.getOtherColor()));
                            }else {
                                family_tips_text.setTextColor(ZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
                            }
                            RichTextUtil.loadRichText(family_tips_text, tipsInfoDataV3.getOtherTip(), tipsInfoDataV3.getOtherTipJumpMap(), AppUtils.dip2px(20), false);
                        }
                    }else {
                        // With no custom data or no receiver id, the Other tip and color are used,
                        // the same as for a receiver who is someone else.
                        if(!TextUtils.isEmpty(tipsInfoDataV3.getOtherColor())){
                            family_tips_text.setTextColor(Color.parseColor(tipsInfoDataV3.getOtherColor()));
                        }else {
                            family_tips_text.setTextColor(ZyBaseAgent.getApplication().getColor(R.color.chat_tip_color1));
                        }
                        RichTextUtil.loadRichText(family_tips_text, tipsInfoDataV3.getOtherTip(), tipsInfoDataV3.getOtherTipJumpMap(), AppUtils.dip2px(20), false);
                    }
                }
            }
        }
    }
}
