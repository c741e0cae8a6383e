/*
 * Declares the binding steps a chat adapter uses to fill a RecyclerView holder from a Tencent IM
 * V2TIMMessage, one method per kind of message or view part. load is the entry point and is the
 * only method that receives the message data helper, the adapter position and a Boolean group
 * flag. Nearly every other method receives only the holder and the message, so any extra context
 * an implementation needs has to come through load's arguments.
 */
package zyxd.fish.imnewlib.chatpage;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;

import zyxd.fish.imnewlib.data.IMMsgDataHelper;

public interface IMNChatAdapterLoadImpl {
    // 加载消息入口
    void load(RecyclerView.ViewHolder holder, IMMsgDataHelper msgDataHelper,
              V2TIMMessage msg, V2TIMMessage preMsg, int position, Boolean group);
    // 加载文本消息
    void loadTextMsg(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    void tipsLayout(RecyclerView.ViewHolder holder, V2TIMMessage msg);
    // 加载语音消息
    void loadVoiceMsg(RecyclerView.ViewHolder holder, V2TIMMessage msg);
    // 加载图片消息
    void loadPictureMsg(RecyclerView.ViewHolder holder, V2TIMMessage msg);
    // 加载通话记录消息
    void loadCallVideo(RecyclerView.ViewHolder holder, V2TIMMessage msg);
    // 加载通话时长消息
    void loadCallVideoTime(RecyclerView.ViewHolder holder, V2TIMMessage msg);
    // 加载名片消息
    void loadCardInfoMsg(RecyclerView.ViewHolder holder, V2TIMMessage msg);
    // 加载礼物消息
    void loadGift(RecyclerView.ViewHolder holder, V2TIMMessage msg);
    // 加载头像
    void loadIcon(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    void loadIconCover(RecyclerView.ViewHolder holder, V2TIMMessage msg);
    // 加载消息背景色
    void loadMsgContentBg(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    /**
     * loadDiamond is the one method that takes no holder; the caller passes the status layout, the
     * status text view and a selection flag directly.
     */
    void loadDiamond(V2TIMMessage msg, LinearLayout sendLayoutStatus, TextView msgStatusTv, boolean isSelect);

    /**
     * Takes only the holder and no message, unlike the load methods around it.
     */
    void clickEmptyContentListener(RecyclerView.ViewHolder holder);

    void freeChatTips(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    void cuteEmoJi(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    void brainteasers(RecyclerView.ViewHolder holder, V2TIMMessage msg);
    // 加载撤回消息
    void revokeMsg(RecyclerView.ViewHolder holder, V2TIMMessage msg);
    // 情书
    void loveLetter(RecyclerView.ViewHolder holder, V2TIMMessage msg);
    // 守护消息
    void guardInformation(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    void angleFateMsg(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    /**
     * getViolationDes is the only method here that returns a value, a String derived from the
     * message, rather than writing into a holder.
     */
    String getViolationDes(V2TIMMessage msg);

    void callVideoIntimacy(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    void callVideoTips(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    void remindRecharge(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    /**
     * Apart from load, only chatTime receives the previous message and the adapter position.
     */
    void chatTime(RecyclerView.ViewHolder holder, V2TIMMessage msg, V2TIMMessage preMsg, int position);

    void loadBlackTips(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    void questionAnswer(RecyclerView.ViewHolder holder, V2TIMMessage msg);

    /**
     * In this method and the two after it, the parameter named msg is the ViewHolder and msgInfo
     * is the message.
     */
    void customTips(RecyclerView.ViewHolder msg, V2TIMMessage msgInfo);

    void raiseTemperatureSilkBag(RecyclerView.ViewHolder msg, V2TIMMessage msgInfo);

    void raiseIntimacyTips(RecyclerView.ViewHolder msg, V2TIMMessage msgInfo);
}
