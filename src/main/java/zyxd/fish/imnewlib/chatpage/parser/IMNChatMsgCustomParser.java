/*
 * Maps custom IM message content to the integer message types used by the chat page. parseContent
 * first checks for call-event info, then scans the content for any msgTypeMap key as a substring,
 * then decodes it as IMNTipsBean and looks up a key built from businessID and action. When the
 * scan or the tip lookup finds a type, setLocalMsgType stores that type and an extra text in the
 * message's local custom data. Every path returns the incoming type unchanged when nothing
 * matches.
 */
package zyxd.fish.imnewlib.chatpage.parser;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.QuestionAnswerContent;
import com.callenia.baselibrary.bean.QuestionAnswerInfo;
import com.callenia.baselibrary.utils.LogUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.HashMap;
import java.util.Map;

import zyxd.fish.imnewlib.bean.IMNCallBean;
import zyxd.fish.imnewlib.bean.IMNMsgLocalBean;
import zyxd.fish.imnewlib.bean.IMNTipsBean;
import zyxd.fish.imnewlib.util.IMNMsgParser;

public class IMNChatMsgCustomParser {

    /**
     * Keys are either "businessID_action", "businessID_action_isSelf" or plain markers, and
     * parseBySpecialData also uses every key as a substring to search for. Several keys share a
     * type, such as 38 and 48.
     */
    private static Map<String, Integer> msgTypeMap = new HashMap<>();

    static {
        msgTypeMap.put("chatGift_8", 7);//礼物
        msgTypeMap.put("chatcontact_9_true", 20);//交换微信
        msgTypeMap.put("chatcontact_10_true", 21);//交换QQ
        msgTypeMap.put("chatcontact_11_true", 22);//交换手机号
        msgTypeMap.put("chatcontact_9_false", 23);//交换微信
        msgTypeMap.put("chatcontact_10_false", 24);//交换QQ
        msgTypeMap.put("chatcontact_11_false", 25);//交换手机号
        msgTypeMap.put("chatConfession_12", 27);//告白
        msgTypeMap.put("chatguard_20", 28);//开启守护
        msgTypeMap.put("chatguard_21", 29);//续费守护
        msgTypeMap.put("chatguard_22", 30);
        msgTypeMap.put("chatguard_23", 31);
        msgTypeMap.put("chatguard_24", 32);//守护过期
        msgTypeMap.put("nudge_user_26", 34);//戳一下
        msgTypeMap.put("nudge_user_27", 35);//戳一下
        msgTypeMap.put("toSendTxtFail_28", 37);//消息发送失败
        msgTypeMap.put("chatSendPhone_29", 39);//系统警告
        msgTypeMap.put("chatSendPhone_30", 38);//限制发消息
        msgTypeMap.put("chatShieldTip_31", 42);//发消息失败（被过滤，被封号）
        msgTypeMap.put("chatFirstPay_32", 16);//首充类型float-开始倒记时
        msgTypeMap.put("chatFirstPay_33", 33);//首充类型popup-弹框安全提示
        msgTypeMap.put("chatRiskTip_35", 38);
        msgTypeMap.put("chatRiskTip_34", 38);//客服弹窗投诉提示
        msgTypeMap.put("fate_angle_timeout_36_true", 48);
        msgTypeMap.put("fate_angle_timeout_36_false", 48);
        msgTypeMap.put("交换联系方式服务协议", 26);
        msgTypeMap.put("系统风险提示#&", 40);
        msgTypeMap.put("FateAngel", 45);
        msgTypeMap.put("TacitQA", 44);
        msgTypeMap.put("Brainteasers", 46);//脑筋急转弯
        msgTypeMap.put("CustomTips", 49);//灰色提示
        msgTypeMap.put("TipsInteractToUserButton", 51);//点击按钮跳转
        msgTypeMap.put("TipsNotGoldButton", 52);//點擊按鈕無金幣彈窗
        msgTypeMap.put("ChatGIF", 53);//动图
        msgTypeMap.put("LoveShack", 61);//心动
        msgTypeMap.put("ChatDiceA", 60);
        msgTypeMap.put("ChatDiceQ", 59);//骰子
        msgTypeMap.put("HotHeartQ", 55);
        msgTypeMap.put("HotHeartA", 57);
        msgTypeMap.put("ChatText", 62);
        msgTypeMap.put("CustomTipsV3", 63);
        msgTypeMap.put("SameCityTips", 64);
        msgTypeMap.put("IM_CARD", 65);//1v1 私信 会话点击消息查资料
        msgTypeMap.put("ACTIVITY_IM", 66);
        msgTypeMap.put("FAMILY_INVITE", 67);//家族邀请
        msgTypeMap.put("GIFT", 68);//礼物
        msgTypeMap.put("WISH_WALL_UNDONE", 70);//待愿望（主播）
        msgTypeMap.put("WISH_WALL_COMPLETE", 71);//愿望已完成
    }


    /**
     * description  自定义消息内容解析
     * msgType 通过基础数据解析的出的消息类型
     */
    public static int parseContent(V2TIMMessage message, int msgType) {
        String content = IMNMsgParser.getContent(message);
        LogUtil.d("消息加载，内容" + content);
        // Empty content skips both call and tip parsing, so the type derived from the element type
        // stands.
        if (TextUtils.isEmpty(content)) {
            LogUtil.d("消息加载，内容解析 content=null [return]：");
            return msgType;
        }
        int msgType1 = callAction(content, msgType);
        // A call event is detected only by the returned type differing from the input, so an input
        // already equal to 5 or 6 falls through to tip parsing.
        if (msgType1 != msgType) {
            LogUtil.d("消息加载，解析通话事件：" + msgType1);
            msgType = msgType1;
        } else {
            msgType = parserAction(message, content, msgType);
        }
        return msgType;
    }


    private static int callAction(String content, int msgType) {
        IMNCallBean callEvent = IMNMsgParser.callInfo(content);
        if (callEvent != null) {
            long calledTime = callEvent.getCalledTime();
            // A called time of -1 gives 5, and any other value gives 6.
            if (calledTime != -1) {
                msgType = 6;//通话接听
            } else {
                msgType = 5;//通话结束
            }
        }
        return msgType;
    }


    private static int parserAction(V2TIMMessage message, String content, int msgType) {
        if (TextUtils.isEmpty(content)) {
            return msgType;
        }
        // The substring scan wins over the JSON lookup, so a content that merely contains a marker
        // such as "ChatGIF" is typed without being decoded.
        int msgType1 = parseBySpecialData(message, content, msgType);
        LogUtil.d("消息加载，根据关键字匹配消息类型：" + msgType1 + "_" + msgType);
        LogUtil.d("消息加载，根据关键字匹配消息类型：" + content);
        if (msgType1 != msgType) {
            msgType = msgType1;
            return msgType;
        }
        IMNTipsBean tipsBean;
        try {
            // Malformed JSON is swallowed, and the incoming type is kept.
            tipsBean = new Gson().fromJson(content, IMNTipsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            tipsBean = null;
        }
        if (tipsBean == null) {
            return msgType;
        }
        int action = tipsBean.getAction();
        String businessID = tipsBean.getBusinessID();
        // A missing businessID or an action of 0 cannot form a key, so the type is left alone.
        if (TextUtils.isEmpty(businessID) || action == 0) {
            return msgType;
        }
        // The sender-specific key is tried first. For example, businessID "chatcontact" with
        // action 9 sent by self gives "chatcontact_9_true" and type 20. "chatGift" with action 8
        // has no suffixed entry, so it falls back to "chatGift_8" and type 7.
        String key = businessID + "_" + action + "_" + message.isSelf();
        if (!msgTypeMap.containsKey(key)) {
            key = businessID + "_" + action;
            if (!msgTypeMap.containsKey(key)) {
                return msgType;
            }
        }
        Integer msgTypeObj = msgTypeMap.get(key);
        if (msgTypeObj == null) {
            return msgType;
        }
        msgType = msgTypeObj;
        String tip = tipsBean.getTip();
        // The text is read from tip, with tips as the fallback when tip is empty.
        if (TextUtils.isEmpty(tip)) {
            tip = tipsBean.getTips();
        }
        LogUtil.d("消息加载，加载提示消息内容:" + tip);
        LogUtil.d("消息加载，加载提示消息内容:" + content);
        if ("chatShieldTip_31".equals(key)) {
            String shortTips = tipsBean.getShortTips();
            if (!TextUtils.isEmpty(shortTips)) {
                // The brackets are dropped and shortTips becomes a prefix, so shortTips "[abc]"
                // with tip "x" yields "abc：x". A shortTips without both brackets is ignored.
                if (shortTips.contains("[") && shortTips.contains("]")) {
                    tip = shortTips.replace("[", "").replace("]", "") + "：" + tip;
                }
            }
        }
        setLocalMsgType(message, msgType, tip);
        return msgType;
    }

    private static int parseBySpecialData(V2TIMMessage message, String content, int msgType) {
        // HashMap iteration order is unspecified, so when content contains more than one key,
        // which match is used is not fixed. The first hit stops the loop and stores the whole
        // content as the extra text.
        for (String key : msgTypeMap.keySet()) {
            if (content.contains(key)) {
                Integer msgTypeObj = msgTypeMap.get(key);
                LogUtil.d("消息加载，通过关键字符解析消息类型：" + key);
                if (msgTypeObj != null) {
                    msgType = msgTypeObj;
                    LogUtil.d("消息加载，通过关键字符解析消息类型,msgType：" + msgType);
                    setLocalMsgType(message, msgType, content);
                    break;
                }
            }
        }
        return msgType;
    }

    private static int parse1(V2TIMMessage message, String content) {
        int msgType = 0;
        try {
            LogUtil.print("解析话匣子内容,isSelf：" + message.isSelf());
            QuestionAnswerInfo parseQuestionInfo = new Gson().fromJson(content, QuestionAnswerInfo.class);
            LogUtil.print("解析话匣子内容：" + parseQuestionInfo);
            QuestionAnswerContent body = parseQuestionInfo.getBody();
            if (body != null) {
                if (body.getType() == 1) {
                    msgType = 59;//骰子
                } else {
                    msgType = 60;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgType;
    }


    /**
     * Local custom data is written only when the message's cloud custom data is empty. Otherwise
     * the computed type is returned to the caller but not stored on the message.
     */
    private static void setLocalMsgType(V2TIMMessage message, int msgType, String content) {
        String localInfo = message.getCloudCustomData();
        if (TextUtils.isEmpty(localInfo)) {
            IMNMsgLocalBean bean = new IMNMsgLocalBean();
            bean.setMsgType(msgType);
            bean.setExtra(content);
            localInfo = new Gson().toJson(bean);
            message.setLocalCustomData(localInfo);
        }
    }
}
