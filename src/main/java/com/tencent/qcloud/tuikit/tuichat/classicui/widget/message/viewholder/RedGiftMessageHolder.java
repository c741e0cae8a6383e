/*
 * Renders a gift card in chat with the gift icon, the receiver's avatar and name, a gift-type
 * badge, and an action button whose label and effect depend on the viewer. layoutVariableViews
 * fills the views from the payload and sets the badge through handleGiftMask. A tap on the button
 * is debounced and goes through sendEventToAct. That method posts a FamilyGiftEvent on the default
 * EventBus, carrying either the gift's details or zeros and empty strings.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenia.baselibrary.bean.FamilyGiftBean;
import com.callenia.baselibrary.event.FamilyGiftEvent;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.GlideEnum;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.FamilyGiftMessageBean;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

public class RedGiftMessageHolder extends MessageContentHolder {
    public RedGiftMessageHolder(View itemView) {
        super(itemView);
        family_gift_name=itemView.findViewById(R.id.family_gift_name);
        family_gift_text=itemView.findViewById(R.id.family_gift_text);
        family_gift_btn=itemView.findViewById(R.id.family_gift_btn);
        family_gift_img1=itemView.findViewById(R.id.family_gift_img1);
        family_gift_img2=itemView.findViewById(R.id.family_gift_img2);
        family_gift_mark=itemView.findViewById(R.id.family_gift_mark);
    }
    private TextView family_gift_name,family_gift_text,family_gift_btn;
    private ImageView family_gift_img1,family_gift_img2,family_gift_mark;
    public static final String TAG = "RedGiftMessageHolder";

    @Override
    public int getVariableLayout() {
        return R.layout.redgift_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof FamilyGiftMessageBean) {
            FamilyGiftMessageBean data = ((FamilyGiftMessageBean) msg);
            if (data.getData() == null) return;
            FamilyGiftBean familyGiftBean = data.getData().getBody();
            family_gift_name.setText(familyGiftBean.getReceiverName());
            family_gift_text.setText(familyGiftBean.getGiftDesc());
            GlideUtilNew.load(family_gift_img1,familyGiftBean.getGiftIcon());
            // The receiver avatar is loaded rounded on all corners, with 3 as the radius argument.
            GlideUtilNew.loadRound(family_gift_img2,familyGiftBean.getReceiverHeadImg(), GlideEnum.ALL,3);

            int type = familyGiftBean.getGiftTypeV2();
            boolean wishSuccess = familyGiftBean.getWishGiftIsSuccess();
            handleGiftMask(type, wishSuccess);

            if(msg.isSelf()){//继续送
                family_gift_btn.setBackgroundResource(R.drawable.corner_bg_radius21_fc6076_ff9a44);
                family_gift_btn.setText("继续赠送");
            }else {//回送
                if(Objects.equals(CacheData.INSTANCE.getMUserId(), familyGiftBean.getReceiverId())){
                    family_gift_btn.setBackgroundResource(R.drawable.corner_bg_radius21_ff005a_ff8ab9);
                    family_gift_btn.setText("回赠");
                }else {
                    family_gift_btn.setBackgroundResource(R.drawable.corner_bg_radius21_7b7f93_9fa3b6);
                    family_gift_btn.setText("我也要送");
                }

            }

            // The listener is replaced on each bind and captures msg, familyGiftBean and type from
            // that bind. AppUtils.updateViewTime(1000) gates the event, ignoring repeated taps
            // within 1000 ms. Click tracking still runs on every tap.
            family_gift_btn.setOnClickListener(v -> {
                if (AppUtils.updateViewTime(1000)) {
                    if(msg.isSelf()) {
                        // The sender re-gifts to the same receiver only when the receiver's id,
                        // name and avatar are all non-null. Otherwise the posted event carries 0L,
                        // empty strings and zero counts.
                        if (familyGiftBean.getReceiverId() != null && familyGiftBean.getReceiverName() != null && familyGiftBean.getReceiverHeadImg() != null)
                        {
                            LogUtil.print("发送的礼物内容_有数据：" + familyGiftBean);
                            sendEventToAct(familyGiftBean.getReceiverId(), familyGiftBean.getReceiverName(), familyGiftBean.getReceiverHeadImg(),type,familyGiftBean.getGiftId(),familyGiftBean.getGiftNum(),familyGiftBean.getGiftIcon());
                        }
                        else {
                            LogUtil.print("发送的礼物内容_没数据：" + familyGiftBean);
                            sendEventToAct(0L, "", "", 0,0,0,"");
                        }
                    }else {
                        // The receiver gives back to the original sender, using the message's
                        // nickname and face URL for display. Third parties get the event with
                        // zeros and empty strings.
                        if(Objects.equals(CacheData.INSTANCE.getMUserId(), familyGiftBean.getReceiverId())){
                            sendEventToAct(familyGiftBean.getSenderId(), msg.getNickName(), msg.getFaceUrl(),type,familyGiftBean.getGiftId(),familyGiftBean.getGiftNum(),familyGiftBean.getGiftIcon());
                        }else {
                            sendEventToAct(0L, "", "", 0,0,0,"");
                        }

                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // These calls run even when msg is not a FamilyGiftMessageBean. They are skipped only when
        // a gift bean has no payload.
        setMessageBubbleBackground(null);
        setMessageBubbleZeroPadding();
    }

    /**
     * Wraps the arguments in a FamilyGiftEvent whose first constructor argument is always 0. The
     * event is posted on the default EventBus and reaches whichever subscribers are registered
     * when it is posted.
     */
    private void sendEventToAct(Long receiverId, String receiverName, String receiverHeadImg,int giftTypeV2,int giftId,int giftNum,String giftIcon) {
        FamilyGiftEvent familyGiftEvent = new FamilyGiftEvent(0, receiverId, receiverName, receiverHeadImg,giftTypeV2,giftId,giftNum,giftIcon);
        EventBus.getDefault().post(familyGiftEvent);
    }

    /**
     * Type 0 hides the badge. Type 1 shows a wish badge whose image depends on wishSuccess, and
     * type 2 shows the lucky badge. Any other type leaves the badge's image and visibility as an
     * earlier bind set them. The null check covers layouts without family_gift_mark.
     */
    private void handleGiftMask(int type, boolean wishSuccess) {
        if(family_gift_mark!=null){
            switch (type) {
                case 0:
                    family_gift_mark.setVisibility(View.GONE);
                    break;
                case 1:
                    if (wishSuccess)
                        family_gift_mark.setImageDrawable(AppUtils.getLocalDrawable(R.mipmap.family_gift_type_wish));
                    else
                        family_gift_mark.setImageDrawable(AppUtils.getLocalDrawable(R.mipmap.family_gift_wish_not_achieved));
                    family_gift_mark.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    family_gift_mark.setImageDrawable(AppUtils.getLocalDrawable(R.mipmap.family_gift_type_lucky));
                    family_gift_mark.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }
}
