/*
 * Turns the last message of an IM conversation, or a single message, into a short preview string;
 * it also decides a special text color flag, sorts conversation lists and clears unread counts.
 * Both preview paths use one element-type dispatch (startParse for a conversation, getContent for
 * a message). That dispatch leads into parseTextContent or parseCustomContent, whose ordered
 * substring checks pick a fixed label, a field from a Gson-parsed body, or the raw payload. The
 * public wrappers then replace any result that still holds both braces, and not "FateAngel", with
 * an upgrade prompt, and two of them let the message's cloud custom data override the preview.
 * Every member is static and no mutable state is shared between calls.
 */
package com.tencent.imsdk.conversation;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.ActivityMsgbean;
import com.callenia.baselibrary.bean.ActivityMsginfo;
import com.callenia.baselibrary.bean.ConfessionContent;
import com.callenia.baselibrary.bean.ConfessionInfo;
import com.callenia.baselibrary.bean.CustomGifBody;
import com.callenia.baselibrary.bean.CustomMsgContent;
import com.callenia.baselibrary.bean.CustomMsgInfo;
import com.callenia.baselibrary.bean.MsgCustomInfoBean;
import com.callenia.baselibrary.bean.QuestionAnswerContent;
import com.callenia.baselibrary.bean.QuestionAnswerInfo;
import com.callenia.baselibrary.bean.TipsInfoDataV3;
import com.callenia.baselibrary.bean.TipsInfoV3;
import com.callenia.baselibrary.bean.TrueWordsAnswerContent;
import com.callenia.baselibrary.bean.TrueWordsAnswerInfo;
import com.callenia.baselibrary.bean.TrueWordsContent;
import com.callenia.baselibrary.bean.TrueWordsInfo;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zyxd.fish.imnewlib.bean.IMNCallBean;
import zyxd.fish.imnewlib.bean.IMNCustomTipsBean;
import zyxd.fish.imnewlib.bean.IMNQuestionBean;
import zyxd.fish.imnewlib.bean.IMNTipsBean;
import zyxd.fish.imnewlib.bean.IMNTipsMsgBean;
import zyxd.fish.imnewlib.util.IMNMsgParser;
import zyxd.fish.live.imlib.base.CallModelTwo;

public class ConversationUtil {

    /**
     * Prefix for log lines written through LogUtil from this class, including the sort and
     * mark-as-read logs.
     */
    private static final String TAG = "ConversationUtil_";
    /**
     * Keys in the form businessID + "_" + action that specialTextColor matches against; a custom
     * payload with businessID "chatConfession" and action 12 builds "chatConfession_12" and so
     * gets the special color.
     */
    private static final List<String> specialTextColorList = Arrays.asList("chatConfession_12");

    /**
     * 会话解析类
     */
    public static String getConversationLastContent(IMConversation imConversation, int flag) {
        // Unwraps the SDK conversation held by the IMConversation and reuses the V2TIMConversation
        // overload, so both give the same preview for the same flag.
        return getConversationLastContent(imConversation.getConversation(), flag);
    }

    /**
     * Computes the normal preview first and then lets the last message's cloud custom data replace
     * it, so a usable short text or prefix from that data wins; a conversation with no last
     * message passes null to the tip step and keeps the normal preview.
     */
    public static String getConversationLastContentHoney(V2TIMConversation conversation, int flag) {
        String parsed = getConversationLastContent(conversation, flag);
        LogUtil.d(TAG, "亲密列表会话解析= 原来的解析内容= " + parsed);
        return getConversationLastContentTip(conversation.getLastMessage(), parsed);
    }

    /**
     * Returns immediateResult unchanged unless the message carries cloud custom data that Gson can
     * read as MsgCustomInfoBean and that yields a usable short text or prefix. The sender or
     * receiver fields are chosen by isSelf, short text is preferred over prefix, and a prefix is
     * wrapped in square brackets. Example: a received message whose data has receiverShortText
     * empty and receiverShortPrefix "Gift" returns "[Gift]"; with receiverShortText "Hi" it
     * returns "Hi".
     */
    private static String getConversationLastContentTip(V2TIMMessage message, String immediateResult) {
        if (message != null && !TextUtils.isEmpty(message.getCloudCustomData())) {
            String cutomizeTip = message.getCloudCustomData();
            MsgCustomInfoBean bean;
            try {
                // Malformed JSON makes Gson throw, which is caught here so the caller still gets
                // the normal preview.
                bean = new Gson().fromJson(cutomizeTip, MsgCustomInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return immediateResult;
            }
            String tips, short_test;
            // The message's own side decides which pair of fields applies: a message this user
            // sent reads the sender fields, a received one reads the receiver fields.
            if (message.isSelf()) {
                tips = bean.getSenderShortPrefix();
                short_test = bean.getSenderShortText();
            } else {
                tips = bean.getReceiverShortPrefix();
                short_test = bean.getReceiverShortText();
            }
            LogUtil.d(TAG, "亲密列表会话解析= 处理后的内容_tips" + tips + "_short=" + short_test);
            // Nothing to override with, so the base preview stands.
            if (TextUtils.isEmpty(tips) && TextUtils.isEmpty(short_test)) {
                LogUtil.d(TAG, "亲密列表会话解析= 处理后的内容为空_tips=" + tips + "_short=" + short_test);
                return immediateResult;
            }
            // The literal text "null" and a single space count as empty too, so such values never
            // become the preview.
            if (!TextUtils.isEmpty(short_test) && !short_test.equals("null") && !short_test.equals(" ")) {
                LogUtil.d(TAG, "亲密列表会话解析= 处理后的内容short不为空=" + short_test);
                return short_test;
            }
            // Reached only when the short text was unusable; the prefix is shown as a bracketed
            // tag like the fixed labels elsewhere.
            if (!TextUtils.isEmpty(tips) && !tips.equals("null") && !tips.equals(" ")) {
                String all = "[" + tips + "]";
                LogUtil.d(TAG, "亲密列表会话解析= 处理后的内容tips不为空= " + tips);
                return all;
            }
            return immediateResult;
        } else {
            return immediateResult;
        }
    }

    /**
     * 对不同消息类型做不同预览
     */
    public static String getConversationLastContent(V2TIMConversation conversation, int flag) {
        // The flag only goes into the log line and does not change the result. Any preview that
        // still contains both "{" and "}" is taken as an unrecognized JSON payload that
        // parseCustomContent returned raw, and is replaced by an upgrade prompt. Text containing
        // "FateAngel" is exempt and returned as is, and an empty result also passes through
        // unchanged.
        String immediateResult = startParse(conversation);
        LogUtil.d(TAG, "ConversationUtil会话解析,flag" + flag + "_" + conversation.getShowName() + "_" + immediateResult);
        if (!TextUtils.isEmpty(immediateResult)
                && immediateResult.contains("{")
                && immediateResult.contains("}")
                && !immediateResult.contains("FateAngel")) {
            return "对方发来消息，请升级到最新版本查看此消息";
        } else {
            return immediateResult;
        }
    }

    public static String getConversationLastContent(V2TIMMessage message) {
        // Same pipeline as the conversation path, but starting from one message: parse it, apply
        // the brace check, then let cloud custom data override the result.
        String parsed = getConversationLastContentFloat(message);
        LogUtil.d(TAG, "消息横幅解析= 原来的解析内容= " + parsed);
        return getConversationLastContentTip(message, parsed);
    }

    private static String getConversationLastContentFloat(V2TIMMessage message) {
        // Mirrors the brace check of the conversation overload, so a raw JSON payload is not shown
        // for a single message either, unless it contains "FateAngel".
        String immediateResult = getContent(message);
        if (!TextUtils.isEmpty(immediateResult) && immediateResult.contains("{") && immediateResult.contains("}") && !immediateResult.contains("FateAngel")) {
            return "对方发来消息，请升级到最新版本查看此消息";
        } else {
            return immediateResult;
        }
    }

    /**
     * A null conversation or null last message yields an empty preview, and so does any element
     * type other than text, image, sound, video or custom. Image, sound and video get fixed
     * bracketed labels without their content being read.
     */
    private static String startParse(V2TIMConversation conversation) {
        if (conversation == null) {
            return "";
        }

        V2TIMMessage info = conversation.getLastMessage();
        if (info == null) {
            return "";
        }
        if (info.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            LogUtil.d("自定义消息内容会话列表 text");
            return parseTextContent(info.getTextElem());
        } else if (info.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            return "[图片]";
        } else if (info.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            return "[语音]";
        } else if (info.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            return "[视频]";
        } else if (info.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return parseCustomContent(info);
        }


        LogUtil.d("自定义消息内容会话列表 end");
        return "";
    }

    /**
     * Same element-type dispatch as startParse, applied to a message supplied directly rather than
     * taken from a conversation; the two must be kept in step when a type is added.
     */
    private static String getContent(V2TIMMessage info) {
        if (info == null) {
            return "";
        }

        if (info.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            LogUtil.d("自定义消息内容会话列表 text");
            return parseTextContent(info.getTextElem());
        } else if (info.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            return "[图片]";
        } else if (info.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            return "[语音]";
        } else if (info.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            return "[视频]";
        } else if (info.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return parseCustomContent(info);
        }


        LogUtil.d("自定义消息内容会话列表 end");
        return "";
    }

    /**
     * 是否需要显示特殊文本颜色
     */
    public static boolean specialTextColor(IMConversation conversation) {
        // Only custom messages can qualify; text and media messages return false, as do payloads
        // lacking the "businessID" or "action" substrings.
        if (conversation == null) {
            return false;
        }
        V2TIMMessage info = conversation.getLastMessage();
        if (info == null) {
            return false;
        }
        if (info.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            byte[] data = info.getCustomElem().getData();
            if (data == null) {
                return false;
            }
            try {
                String dataStr = new String(data);
                // The cheap substring test skips JSON parsing for payloads that cannot build a
                // key; a payload that passes it but is not valid JSON throws JSONException, which
                // is caught and leads to false.
                if (!dataStr.contains("businessID") || !dataStr.contains("action")) {
                    return false;
                }
                JSONObject object = new JSONObject(dataStr);
                // optInt gives 0 and optString gives an empty string when a field is missing, so
                // such a payload builds a key like "_0" that is not in the list.
                int action = object.optInt("action");
                String businessId = object.optString("businessID");
                String key = businessId + "_" + action;
                if (specialTextColorList.contains(key)) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * 文本消息解析
     *
     * @param textElem 文本消息元素
     * @return 解析结果
     */
    private static String parseTextContent(V2TIMTextElem textElem) {
        // A null element or null text gives an empty preview. Texts containing one of four marker
        // phrases are collapsed to a bracketed label, checked in order, so a text holding several
        // markers gets the label of the first one checked; any other text is shown verbatim.
        if (textElem == null) {
            return "";
        }
        String text = textElem.getText();
        LogUtil.d("自定义消息内容会话列表,text:" + text);
        if (text == null) {
            return "";
        }
        if (text.contains("恭喜亲密度已达")) {
            return "[恭喜解锁]";
        }
        if (text.contains("系统风险提示#&")) {
            return "[系统风险提示]";
        }
        if (text.contains("24小时未处理消息#&")) {
            return "[联系方式请求过期]";
        }
        if (text.contains("剩余聊天次数")) {
            return "[提示消息]";
        }
        return text;
    }


    /**
     * 获取自定义消息，解析结果
     *
     * @param msgInfo 消息
     */
    private static String parseCustomContent(V2TIMMessage msgInfo) {
        // Classifies a custom payload, decoded with the platform default charset, by a long chain
        // of substring checks. Order matters: the first matching branch returns, and a branch
        // whose parse fails or yields nothing usually falls through to the checks below it. If
        // nothing matches, the raw payload is returned, which the public wrappers turn into an
        // upgrade prompt when it contains braces.
        byte[] data = msgInfo.getCustomElem().getData();
        if (data == null) {
            return "";
        }
        String dataStr = new String(data);
        LogUtil.d("自定义消息内容会话列表,custom:" + dataStr);
        // Payload text before the first "&FailMsg" marker is kept and labelled as failed to send;
        // for "hello&FailMsg..." the preview is "[发送失败]hello". This check runs before all others,
        // so a failed message is not shown by its type.
        if (dataStr.contains("&FailMsg")) {
            String customMsg = "[发送失败]" + dataStr.split("&FailMsg")[0];
            LogUtil.d("加载聊天页面的消息 失败信息：" + customMsg);
            return customMsg;
        }
//      通话消息处理
        IMNCallBean callBean = IMNMsgParser.callInfo(dataStr);
        if (callBean != null) {
            int type = callBean.getCalledType(); //通话类型
            // Call types 1 and 3 map to the voice call label; every other type, including 0, maps
            // to the video call label.
            if (type == 1 || type == 3) {
                return "[语音通话]";
            } else {
                return "[视频通话]";
            }
        }

        if (dataStr.contains("ACTIVITY_IM")) {
            try {
                ActivityMsginfo first = new Gson().fromJson(dataStr, ActivityMsginfo.class);
                if (first != null) {
                    // The activity payload nests a second JSON string in body.extJsonStr, so it is
                    // parsed twice; any exception is caught and the checks continue below.
                    ActivityMsgbean activityMsgbean = new Gson().fromJson(first.getBody().getExtJsonStr(), ActivityMsgbean.class);
                    if (activityMsgbean != null) {
                        if (msgInfo.isSelf()) {
                            //自己发的，取senderText
                            return activityMsgbean.getSenderText();
                        } else {
                            //对方发的，取receiverText
                            return activityMsgbean.getReceiverText();
                        }
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        if (dataStr.contains("Family:Biz:Tip")) {
            try {
                if (msgInfo.getCloudCustomData() != null) {
                    // For family tips the cloud custom data is a map whose "CustomData" entry
                    // holds the real fields, so that entry is serialized back to JSON and parsed
                    // again into the typed bean.
                    HashMap firstData = new Gson().fromJson(msgInfo.getCloudCustomData(), HashMap.class);
                    MsgCustomInfoBean bean = null;
                    if (firstData != null && firstData.get("CustomData") != null) {
                        Object customData = firstData.get("CustomData");
                        bean = new Gson().fromJson(new Gson().toJson(customData), MsgCustomInfoBean.class);
                    }
                    if (msgInfo.isSelf()) {
                        // The receiving side reads getOtherShortPrefix here, unlike SameCityTips
                        // below, which reads getReceiverShortPrefix.
                        return "[" + bean.getSenderShortPrefix() + "]";
                    } else {
                        return "[" + bean.getOtherShortPrefix() + "]";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Matching is case-sensitive, so "GIFT" here and "chatGift" further down are separate
        // markers that give the same gift label.
        if (dataStr.contains("GIFT")) {
            return "[礼物消息]";
        }
        if (dataStr.contains("Family:Biz:Gift")) {
            return "[礼物消息]";
        }
        if (dataStr.contains("Family:Biz:RedPackage")) {
            return "[红包消息]";
        }

        if (dataStr.contains("SameCityTips")) {
            try {
                if (msgInfo.getCloudCustomData() != null) {
                    // Unlike the family tip, the SameCityTips cloud data is read as a flat
                    // MsgCustomInfoBean without a "CustomData" wrapper.
                    MsgCustomInfoBean bean = new Gson().fromJson(msgInfo.getCloudCustomData(), MsgCustomInfoBean.class);
                    if (msgInfo.isSelf()) {
                        return "[" + bean.getSenderShortPrefix() + "]";
                    } else {
                        return "[" + bean.getReceiverShortPrefix() + "]";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (dataStr.contains("ChatGIF")) {
            try {
                // The description, when present and non-empty, takes priority; a parse failure or
                // empty description still yields the animated sticker label, so this branch never
                // falls through.
                CustomGifBody giffBodyBean = new Gson().fromJson(dataStr, CustomGifBody.class);
                // 贴图消息优先展示图片描述desc中的字符
                if (giffBodyBean != null && giffBodyBean.getBody() != null
                        && giffBodyBean.getBody().getDesc() != null && !giffBodyBean.getBody().getDesc().equals("")) {
                    return giffBodyBean.getBody().getDesc();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "[动画表情]";
        }

        if (dataStr.contains("TipsInteractToUserButton") || dataStr.contains("TipsNotGoldButton")) {
            try {
                LogUtil.d("当前协议内容报错：" + dataStr);
                // This branch returns the body's short message or null; unlike most branches, a
                // failed parse does not fall through to later checks.
                IMNTipsMsgBean bean = new Gson().fromJson(dataStr, IMNTipsMsgBean.class);
                if (bean != null) {
                    IMNTipsMsgBean.BodyBean bodyBean = bean.getBody();
                    if (bodyBean != null) {
                        return bodyBean.getShortMsg();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        if (dataStr.contains("Brainteasers")) {
            return "[脑筋急转弯]";
        }

        if (dataStr.contains("TacitQA")) {
            // A non-empty answer is appended straight after the question with no separator, so
            // question "Q?" and answer "A" give "Q?A"; otherwise the quiz label is shown.
            IMNQuestionBean questionAnswer = new Gson().fromJson(dataStr, IMNQuestionBean.class);
            // 默契问答优先展示回答
            if (questionAnswer.getBody().getAnswer() != null && !questionAnswer.getBody().getAnswer().equals("")) {
                return questionAnswer.getBody().getQuestion() + questionAnswer.getBody().getAnswer();
            }
            return "[默契问答]";
        }
        if (dataStr.contains("SilkBag")) {
            return "[恭喜你们获得一个升温锦囊]";
        }
        // This check must stay ahead of the "CustomTips" check, because any "CustomTipsV3" payload
        // also contains "CustomTips"; if V3 parsing throws or its body is null, the payload is
        // tried as a plain CustomTips body next.
        if (dataStr.contains("CustomTipsV3")) {
            try {
                TipsInfoV3 tipsInfoV3 = new Gson().fromJson(dataStr, TipsInfoV3.class);
                TipsInfoDataV3 infoInfoV3Body = tipsInfoV3.getBody();
                if (infoInfoV3Body != null) {
                    if (msgInfo.isSelf()) {
                        return infoInfoV3Body.getSenderShort();
                    } else {
                        return infoInfoV3Body.getReceiverShort();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (dataStr.contains("CustomTips")) {
            LogUtil.d("消息列表--自定义消息= " + dataStr);
            IMNCustomTipsBean bean = new Gson().fromJson(dataStr, IMNCustomTipsBean.class);
            // A missing body gives an empty preview rather than the raw payload.
            if (bean.getBody() == null) {
                return "";
            }
            if (msgInfo.isSelf()) {
                return bean.getBody().getSenderShortTip();
            } else {
                return bean.getBody().getReceiverShortTip();
            }
        }

        if (dataStr.contains("chatGift")) {
            return "[礼物消息]";
        }
        if (dataStr.contains("系统风险提示#&")) {
            return "[系统风险提示]";
        }
        if (dataStr.contains("恭喜你们亲密度已达")) {
            return "[恭喜解锁]";
        }
        if (dataStr.contains("恭喜亲密度已达")) {
            return "[恭喜解锁]";
        }
        if (dataStr.contains("剩余聊天次数") || dataStr.contains("chatSendPhone")) {
            return "[提示消息]";
        }

        // parseContact returns an empty string when it has no label, which lets the chain go on.
        String contractData = parseContact(dataStr);
        if (!TextUtils.isEmpty(contractData)) {
            return contractData;
        }

        // Every payload with "chatguard" that gets this far ends here, since parseGuard returns
        // the raw payload when no listed action matches.
        if (dataStr.contains("chatguard")) {
            return parseGuard(dataStr);
        }
        // The festival subtitle is used only when non-empty; otherwise the chain continues.
        if (dataStr.contains("\"action\":12")) {
            String festival = parseFestival(dataStr);
            if (!TextUtils.isEmpty(festival)) {
                return festival;
            }
        }
        if (dataStr.contains("\"action\":26") || dataStr.contains("\"action\":27") || dataStr.contains("\"action\":31") || dataStr.contains("chatFirstPay")) {
            LogUtil.d("当前的自定义消息的内容--拍一拍--" + dataStr);
            String festival = parsePaiPai(dataStr);
            if (!TextUtils.isEmpty(festival)) {
                return festival;
            }
        }
        // 风险提示消息处理
        if (dataStr.contains("\"businessID\":\"chatRiskTip\"") && (dataStr.contains("\"action\":34") || dataStr.contains("\"action\":35"))) {
            IMNTipsBean bean = IMNMsgParser.getIMNTipsBean(dataStr);
            if (bean != null) {
                LogUtil.logLogic("加载聊天页面的消息 失败信息tips：" + bean.getShortTips());
                LogUtil.logLogic("加载聊天页面的消息 失败信息content：" + bean.getContent());
                return bean.getShortTips();
            }
        }
        if (dataStr.contains("\"businessID\":\"LoveShack\"")) {
            try {
                ConfessionInfo info = new Gson().fromJson(dataStr, ConfessionInfo.class);
                if (info != null) {
                    ConfessionContent body = info.getBody();
                    if (body != null) {
                        // The receiver short text is used for both sides of the conversation.
                        return body.getReceiverShortStr();
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
//        真心话提问
        if (dataStr.contains("HotHeartQ")) {
            try {
                TrueWordsInfo trueWordsInfo = new Gson().fromJson(dataStr, TrueWordsInfo.class);
                TrueWordsContent trueWordsSenderContent = trueWordsInfo.getBody();
                // A parsed message with no body returns the raw payload, which the public wrappers
                // turn into the upgrade prompt since it contains braces.
                if (trueWordsSenderContent == null)
                    return dataStr;
                // The roles are crossed here: a message this user sent shows receiverShort and a
                // received one shows senderShort.
                if (msgInfo.isSelf()) {
                    return trueWordsSenderContent.getReceiverShort();
                } else {
                    return trueWordsSenderContent.getSenderShort();
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
//        真心话回答
        if (dataStr.contains("HotHeartA")) {
            try {
                TrueWordsAnswerInfo trueWordsAnswerInfo = new Gson().fromJson(dataStr, TrueWordsAnswerInfo.class);
                TrueWordsAnswerContent trueWordsAnswerSenderContent = trueWordsAnswerInfo.getBody();
                if (trueWordsAnswerSenderContent == null)
                    return dataStr;
                // The answer shows senderShort for both sides.
                return trueWordsAnswerSenderContent.getSenderShort();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        // Question and answer dice payloads use the same model and the same crossed field choice
        // as the truth question branch; only the marker differs.
        if (dataStr.contains("ChatDiceQ")) {
            try {
                QuestionAnswerInfo questionAnswerInfo = new Gson().fromJson(dataStr, QuestionAnswerInfo.class);
                QuestionAnswerContent questionAnswerContent = questionAnswerInfo.getBody();
                if (questionAnswerContent == null)
                    return dataStr;
                if (msgInfo.isSelf()) {
                    return questionAnswerContent.getReceiverShort();
                } else {
                    return questionAnswerContent.getSenderShort();
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        if (dataStr.contains("ChatDiceA")) {
            try {
                QuestionAnswerInfo questionAnswerInfo = new Gson().fromJson(dataStr, QuestionAnswerInfo.class);
                QuestionAnswerContent questionAnswerContent = questionAnswerInfo.getBody();
                if (questionAnswerContent == null)
                    return dataStr;
                if (msgInfo.isSelf()) {
                    return questionAnswerContent.getReceiverShort();
                } else {
                    return questionAnswerContent.getSenderShort();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A catch-all for payloads that carry all four short and full text field names, checked
        // after every named marker; these use the direct mapping, with sender fields for own
        // messages.
        if (dataStr.contains("receiverContent")
                && dataStr.contains("receiverShort")
                && dataStr.contains("senderContent")
                && dataStr.contains("senderShort")
        ) {
            try {
                CustomMsgInfo customMsgInfo = new Gson().fromJson(dataStr, CustomMsgInfo.class);
                CustomMsgContent customMsg = customMsgInfo.getBody();
                if (customMsg == null)
                    return dataStr;
                if (msgInfo.isSelf()) {
                    return customMsg.getSenderShort();

                } else {
                    return customMsg.getReceiverShort();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No branch produced a preview, so the raw payload goes back for the caller's brace check.
        return dataStr;
    }


    /**
     * Reads the subtitle from a CallModelTwo parse of the payload; returns null if "action" or
     * "businessID" is absent or parsing throws.
     */
    private static String parseFestival(String dataStr) {
        try {
            if (dataStr.contains("action") && dataStr.contains("businessID")) {
                CallModelTwo callModelTwo = new Gson().fromJson(dataStr, CallModelTwo.class);
                return callModelTwo.getSubTitle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 拍一拍会话消息列表解析
    private static String parsePaiPai(String dataStr) {
        // Same shape as parseFestival but returns the model's short tips field, for payloads with
        // action 26, 27 or 31 or with "chatFirstPay".
        try {
            if (dataStr.contains("action") && dataStr.contains("businessID")) {
                CallModelTwo callModelTwo = new Gson().fromJson(dataStr, CallModelTwo.class);
                return callModelTwo.getShortTips();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 解析联系方式消息
     */
    private static String parseContact(String dataStr) {
        // The action labels need the "chatcontact" marker; the expiry marker is checked on its
        // own, so it matches even without "chatcontact".
        if (dataStr.contains("chatcontact")) {
            if (dataStr.contains("\"action\":9")) {
                return "[邀请填写联系方式]";
            } else if (dataStr.contains("\"action\":10")) {
                return "[交换联系方式]";
            } else if (dataStr.contains("\"action\":11")) {
                return "[查看联系方式]";
            }
        }

        if (dataStr.contains("24小时未处理消息#&")) {
            return "[联系方式请求过期]";
        }

        return "";
    }


    /**
     * 解析守护消息
     */
    private static String parseGuard(String dataStr) {
        // Actions 20 through 24 map to guard labels in the order tested; any other action returns
        // the payload itself.
        if (dataStr.contains("\"action\":20")) {
            return "[收到邀请守护]";
        } else if (dataStr.contains("\"action\":21")) {
            return "[收到邀请延长守护]";
        } else if (dataStr.contains("\"action\":22")) {
            return "[守护成功]";
        } else if (dataStr.contains("\"action\":23")) {
            return "[延长守护成功]";
        } else if (dataStr.contains("\"action\":24")) {
            return "[拒绝守护邀请]";
        } else {
            return dataStr;
        }
    }


    /**
     * 会话排序
     */
    public static void startSortConversation(List<IMConversation> imlist, int sortType) {
        // Sorts the list in place with this order: pinned conversations first; then a conversation
        // without a last message ahead of one with; then the sortType rule, if any; then the newer
        // last-message timestamp first; then the larger order key first. sortType 2 puts the
        // higher getB value first, 3 puts getO true first, 4 puts received last messages ahead of
        // own ones, and 5 does the reverse; any other value goes by time alone. Null elements
        // compare equal to everything.
        try {
            imlist.sort((o1, o2) -> {
                if (o1 == null || o2 == null) {
                    return 0;
                }

                if (!o1.isPinned() && o2.isPinned()) return 1;
                if (o1.isPinned() && !o2.isPinned()) return -1;

                V2TIMMessage lastMessage1 = o1.getLastMessage();
                V2TIMMessage lastMessage2 = o2.getLastMessage();
                // Returning 1 when only o1 has a message places conversations lacking a last
                // message before those that have one.
                if (lastMessage1 != null && lastMessage2 == null)
                    return 1;
                if (lastMessage1 == null && lastMessage2 != null) return -1;
                // Both lack a last message, so they tie here instead of reaching the timestamp
                // code below.
                if (lastMessage1 == null) return 0;

                // An exception while reading the helper's info or the timestamps skips the
                // remaining rules and drops straight to the order-key comparison.
                try {
                    if (sortType == 2) {
                        ConversationInitHelper helper = ConversationInitHelper.INSTANCE;
                        long intimacyValue1 = helper.getConversationInfo(AppUtils.toLong(o1.getC2cUserID())).getB();
                        long intimacyValue2 = helper.getConversationInfo(AppUtils.toLong(o2.getC2cUserID())).getB();
                        if (intimacyValue1 != intimacyValue2) {
                            return Long.compare(intimacyValue2, intimacyValue1);
                        }
                    } else if (sortType == 3) {
                        ConversationInitHelper helper = ConversationInitHelper.INSTANCE;
                        Boolean vip1 = helper.getConversationInfo(AppUtils.toLong(o1.getC2cUserID())).getO();
                        Boolean vip2 = helper.getConversationInfo(AppUtils.toLong(o2.getC2cUserID())).getO();
                        if (vip1 != vip2) {
                            return Boolean.compare(vip2, vip1);
                        }
                    } else if (sortType == 4) {
                        V2TIMMessage lm1 = o1.getLastMessage();
                        V2TIMMessage lm2 = o2.getLastMessage();
                        boolean isSelf1 = lm1 != null && lm1.isSelf();
                        boolean isSelf2 = lm2 != null && lm2.isSelf();
                        if (isSelf1 != isSelf2) {
                            // Boolean.compare ranks false before true, so the conversation whose
                            // last message came from the other side sorts first.
                            return Boolean.compare(isSelf1, isSelf2);
                        }
                    } else if (sortType == 5) {
                        V2TIMMessage lm1 = o1.getLastMessage();
                        V2TIMMessage lm2 = o2.getLastMessage();
                        boolean isSelf1 = lm1 != null && lm1.isSelf();
                        boolean isSelf2 = lm2 != null && lm2.isSelf();
                        if (isSelf1 != isSelf2) {
                            // Arguments reversed from the sortType 4 case, so the conversation
                            // whose last message this user sent sorts first.
                            return Boolean.compare(isSelf2, isSelf1);
                        }
                    }
                    //  默认按时间戳排序
                    long timeStamp1 = lastMessage1.getTimestamp();
                    long timeStamp2 = lastMessage2.getTimestamp();
                    // Descending by time: with o1 at 200 and o2 at 100, Long.compare(100, 200) is
                    // -1, so o1 comes first.
                    if (timeStamp1 != timeStamp2) {
                        return Long.compare(timeStamp2, timeStamp1);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    LogUtil.logLogic(TAG + "会话列表排序 异常timeStamp：" + exception.getMessage());
                }

                // 时间戳相等时按会话的OrderKey排序
                if (o2.getOrderKey() == o1.getOrderKey()) {
                    return 0;
                } else {
                    try {
                        // Order key is the final tie-breaker, also descending, for conversations
                        // whose timestamps match or could not be read.
                        return Long.compare(o2.getOrderKey(), o1.getOrderKey());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        LogUtil.logLogic(TAG + "会话列表排序 异常OrderKey：" + exception.getMessage());
                    }
                }
                return 0;
            });
        } catch (Exception ex) {
            // Any exception thrown out of the sort itself is logged and swallowed, so callers get
            // no signal.
            ex.printStackTrace();
            LogUtil.logLogic(TAG + "会话列表排序 异常：" + ex.getMessage());
        }
    }

    public static void cleanConversationUnreadMessageCount(String conversationID) {
        // Passes the ID straight to the SDK's markC2CMessageAsRead; the call is asynchronous and
        // both callbacks only log, so this method returns before the unread count changes and
        // reports no failure to its caller.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(conversationID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtil.logLogic(TAG + "设置已读成功" + conversationID);
                LogUtil.logLogic("SystemMessageHelper_设置已读成功" + conversationID);

            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.logLogic(TAG + "SystemMessageHelper_设置已读失败" + conversationID + "  code:" + code + "   desc:" + desc);

            }
        });
    }

}
