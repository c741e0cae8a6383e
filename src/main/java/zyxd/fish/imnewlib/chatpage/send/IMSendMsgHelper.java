/*
 * Sends a chat message to the app backend and processes the backend's reply. sendMessage checks
 * that the page info exists and runs a phone-number check for text. It then calls
 * startSendMessage1, which reports the message through RequestManagerNew and, when the cheat-check
 * switch is on, also posts a copy to the YiDun endpoint. sendMsg branches on the reply code and
 * message type: it removes or re-saves local messages, updates widgets on the chat activity and
 * patches the cloud custom data of listed messages through modifyMsg. Static fields such as
 * sendMsgCount are shared by every instance and are reset only through init.
 */
package zyxd.fish.imnewlib.chatpage.send;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.J1;
import com.callenia.baselibrary.bean.K1;
import com.callenia.baselibrary.bean.LiveAct;
import com.callenia.baselibrary.bean.MsgCustomInfoBean;
import com.callenia.baselibrary.bean.chatReplyMsgData;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.bean.sendImMessageRequest;
import com.callenia.baselibrary.bean.sendImMessageRequestYIDUN;
import com.callenia.baselibrary.callback.Callback;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.callback.IMRequestBack;
import com.callenia.baselibrary.manager.MyCheckAgent;
import com.callenia.baselibrary.manager.YiDunHelper;
import com.callenia.baselibrary.track.ShenCeTrackHelper;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SvgaPlayHelper;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.RequestBack;
import com.callenia.baselibrary.utils.http.RequestManagerNew;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import zyxd.fish.imnewlib.R;
import zyxd.fish.imnewlib.bean.IMNSendBadBean;
import zyxd.fish.imnewlib.chatpage.IMNChatActivity;
import zyxd.fish.imnewlib.chatpage.IMSendChatEvent;
import zyxd.fish.imnewlib.chatpage.parser.IMNSendMsgManger;
import zyxd.fish.imnewlib.data.IMMsgDataHelper;
import zyxd.fish.imnewlib.util.IMNAppUtil;

public class IMSendMsgHelper {

    private final String TAG = "IMSendMsgHelper";

    private static boolean hasCheck;

    private boolean hasSendYiDun;

    /**
     * Counts replies that reached the LiveAct branch of sendMsg since the last init. The field is
     * static, so every helper instance adds to the same count, and the value is handed to
     * IMNSendMsgManger.parseResult.
     */
    private static int sendMsgCount;

    /**
     * Holds the message shown locally before the backend answers, set through setLocalMsg. sendMsg
     * clears this field before removing the message from the data helper, so each local message is
     * removed at most once.
     */
    private V2TIMMessage localMsg;

    private static boolean isStartWhatMan = true;

    /**
     * These type codes go into the backend request and into tracking; track() maps each one to its
     * own method, except MSG_EMOJI, which is tracked only through trackEmoji.
     */
    public static final int MSG_TEXT = 1;

    public static final int MSG_IMAGE = 2;
    public static final int MSG_VOICE = 3;
    public static final int MSG_GIF = 4;
    public static final int MSG_EMOJI = 5;


    public void setLocalMsg(V2TIMMessage msg) {
        this.localMsg = msg;
    }

    public IMSendMsgHelper() {

        hasSendYiDun = false;
    }

    /**
     * Because these fields are static, skipping this call carries the previous sendMsgCount into
     * the next sends.
     */
    public void init() {
        hasCheck = false;
        sendMsgCount = 0;
        isStartWhatMan = true;
    }

    /**
     * 添加本地消息
     *
     * @param content 消息内容
     */
    public void addLocalCustomMsg(String content, int msgType) {
        // When no data helper is registered, nothing is added and no error is reported.
        IMMsgDataHelper msgDataHelper = IMNAppUtil.getDataHelper();
        if (msgDataHelper != null) {
            new IMSendMsgLocalHelper().addLocalCustomMsg(content, msgType, msgDataHelper);
        }
    }


    /**
     * 保存本地消息
     *
     * @param content    消息内容
     * @param msgType    消息类型
     * @param sendUserId 发送账号ID
     */
    public void saveLocalCustomMsg(String content, String sendUserId, int msgType) {
        IMMsgDataHelper msgDataHelper = IMNAppUtil.getDataHelper();
        if (msgDataHelper != null) {
            new IMSendMsgLocalHelper().saveLocalCustomMsg(content, sendUserId, msgType, msgDataHelper, null);
        }
    }

    //保存本地消息
    public void saveLocalCustomMsg(String content, String sendUserId, int msgType, CallbackInt callbackInt) {
        // Same as the three-argument overload, except that callbackInt is passed through to
        // IMSendMsgLocalHelper, where the other overload passes null.
        IMMsgDataHelper msgDataHelper = IMNAppUtil.getDataHelper();
        if (msgDataHelper != null) {
            new IMSendMsgLocalHelper().saveLocalCustomMsg(content, sendUserId, msgType, msgDataHelper, callbackInt);
        }
    }


    //发送消息
    protected void sendMessage(final String sendUserId, final String content, final int msgType, final impageinfo impageinfo1, final IMRequestBack respondBack) {

        // Missing page info stops the send before any request is made and records a failed track
        // for the message type.
        if (null == impageinfo1) {
            ToastUtil.showToast("网络慢，请稍后！new");
            track(msgType, sendUserId, false, "用户基本信息为空");
            return;
        }

        // Only type 1 goes through checkPhoneNumber, and the send goes ahead only if that check
        // runs the lambda.
        if (msgType == 1) {//发送文本 判断电话号码
            IMNSendMsgManger.checkPhoneNumber(impageinfo1, content, sendUserId, () -> startSendMessage(impageinfo1, sendUserId, content, msgType, respondBack));
        } else {
            startSendMessage(impageinfo1, sendUserId, content, msgType, respondBack);
        }

    }

    private void startSendMessage(impageinfo impageinfo1, String sendUserId, String content, int msgType, IMRequestBack respondBack) {
        startSendMessage1(impageinfo1, sendUserId, content, msgType, respondBack);
    }

    /**
     * The backend report request is sent only when a chat helper is registered. Apart from that, a
     * second request goes to the YiDun endpoint when the cheat-check switch is on. Each request
     * builds its own UUID through getUuId, so the two requests carry different IDs.
     */
    public void startSendMessage1(final impageinfo impageinfo1, final String userId, final String content, final int msgType, final IMRequestBack respondBack) {
        long uId = AppUtils.getUserId();
        // The recipient comes in as text and is converted with AppUtils.toLong for the request
        // body.
        long toUserId = AppUtils.toLong(userId);

        LogUtil.d(TAG, "消息发送信息 c");

        sendImMessageRequest sendim = new sendImMessageRequest(uId, toUserId, getUuId(), content, msgType, "");
        if (IMNAppUtil.getChatHelper() != null) {
            LogUtil.d(TAG, "消息发送信息 d");
            // Every success callback is handed to sendMsg, including replies with a non-zero code;
            // those are also tracked here as failures.
            RequestManagerNew.reportIMMessage(sendim, null, 0, new RequestBack() {
                @Override
                public void onFail(String msg, int code, int dataCode) {
                    super.onFail(msg, code, dataCode);
                    track(msgType, userId, false, "发送消息请求失败：" + msg);
                }

                @Override
                public void onSuccess(Object response, String msg, int code, int dataCode) {
                    super.onSuccess(response, msg, code, dataCode);
                    sendMsg(response, msg, code, dataCode, msgType, content, userId, impageinfo1, respondBack);
                    if (code != 0) { // 消息返回失败
                        track(msgType, userId, false, "发送消息异常：" + msg);
                    }
                }
            });
        }

        if (CacheData.INSTANCE.getCheckCheatSwitch()) {
            // With the token switch on, the YiDun request waits until YiDunHelper supplies a
            // token. Otherwise it is sent at once with an empty token.
            if (CacheData.INSTANCE.getYdTokenSwitch()) { // 外层获取易盾token
                YiDunHelper.INSTANCE.send(token -> {
                    sendImMessageRequestYIDUN sendIm1 = new sendImMessageRequestYIDUN(uId, toUserId, getUuId(), content, msgType, 1, token);
                    RequestManagerNew.sendImMessageV2ByYiDun(sendIm1, null);
                });
            } else {
                sendImMessageRequestYIDUN sendIm1 = new sendImMessageRequestYIDUN(uId, toUserId, getUuId(), content, msgType, 1, "");
                RequestManagerNew.sendImMessageV2ByYiDun(sendIm1, null);
            }
        }
    }

    //发送消息后，根据返回码code 分情况处理。
    private void sendMsg(Object response, String msg, int code, int dataCode, int msgType, final String content, final String userId, final impageinfo impageinfo1, final IMRequestBack respondBack) {
        LogUtil.d(TAG, "返回的信息：" + code + "_" + dataCode + "_" + response);
        LogUtil.d(TAG, "返回的信息：" + msg);

        LogUtil.d(TAG, "消息发送信息 e");

        // Gift success is tracked here, before the LiveAct check, so it is recorded even when the
        // response is not a LiveAct.
        if (msgType == MSG_GIF && code == 0) {
            trackGift(userId, true, "");
        }

        // A failed image send stops here after notifying respondBack. No local-message cleanup or
        // tracking in this method applies to images.
        if (code != 0 && msgType == MSG_IMAGE) {
            // 发送图片失败回调
            if (null != respondBack) {
                respondBack.onBack(null, "", code, MSG_GIF);
            }
            return;
        }

        // A failed text send removes the pending localMsg and passes the content to sendFailMsg.
        // Code 5 additionally sends tracking event 10 before returning.
        if (code != 0 && msgType == MSG_TEXT) { // 文本失败
            if (localMsg != null) {
                IMMsgDataHelper msgDataHelper = IMNAppUtil.getDataHelper();
                if (msgDataHelper != null) {
                    V2TIMMessage v2Message = localMsg;
                    localMsg = null;
                    msgDataHelper.removeMessageLocal(v2Message);

                }
            }

            IMNSendMsgManger.sendFailMsg(content, userId);
            if (code == 5) {
                LogUtil.d(TAG, "发送消息--余额不足--code= " + code);
                IMSendChatEvent chatEvent = IMNAppUtil.getChatHelper();
                if (null != chatEvent) {
                    chatEvent.sendTrack(10, "私聊：发送消息失败");
                }
            }

            return;
        }

        // Code 5 for any type other than text and image stops here with the same tracking event,
        // which skips all LiveAct handling below.
        if (code == 5) { // 其他失败时
            LogUtil.d(TAG, "发送消息--余额不足--code= " + code);
            // 余额不足
            IMSendChatEvent chatEvent = IMNAppUtil.getChatHelper();
            if (null != chatEvent) {
                chatEvent.sendTrack(10, "私聊：发送消息失败提示");
            }
            return;
        }

        // Non-zero codes other than 5 for types other than text and image still reach this branch.
        // So the steps below do not assume success; only the toast and the gift handling check
        // code == 0.
        if (response instanceof LiveAct) {
            sendMsgCount++;//发送条数++

            LiveAct liveAct = (LiveAct) response;

            final Activity activity = IMNAppUtil.getChatPage();

            // When getF4() is true, the pending local message is dropped and the content is saved
            // again as a type 1 local custom message, and nothing else in the reply is processed.
            if (liveAct.getF4()) {
                if (localMsg != null) {
                    IMMsgDataHelper dataHelper = IMNAppUtil.getDataHelper();
                    if (dataHelper != null) {
                        V2TIMMessage v2Message = localMsg;
                        localMsg = null;
                        dataHelper.removeMessageLocal(v2Message);
                    }
                }
                saveLocalCustomMsg(content, userId, 1);
                return;
            }


            // The views come from IMNAppUtil.getChatPage. getB3 fills the bubble text, while getB2
            // plays an SVGA URL and hides the container 2500 ms later. So the auto-hide is
            // scheduled only when getB2 is non-empty.
            if (activity != null) {//红包气泡 展示
                if (liveAct.getB3() != null && !liveAct.getB3().equals("")) {
                    activity.findViewById(R.id.chat_red_re).setVisibility(View.VISIBLE);
                    TextView textView = activity.findViewById(R.id.chat_red_text);
                    textView.setText(liveAct.getB3());
                }

                if (liveAct.getB2() != null && !liveAct.getB2().equals("")) {
                    new SvgaPlayHelper().playUrl((SVGAImageView) activity.findViewById(R.id.chat_red_svga), liveAct.getB2(), false);
                    ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.findViewById(R.id.chat_red_re).setVisibility(View.GONE);
                        }
                    }, 2500);
                }
            }

            if (code == 0) {
                if (!TextUtils.isEmpty(msg) && !msg.equals("SUCCESS") && !msg.equals("")) {
                    ToastUtil.showToast(msg);
                }
            }
            // setG2 here and setT1 further down change the caller's impageinfo instance itself.
            if (liveAct.getB1() != null) {
                impageinfo1.setG2(liveAct.getB1());
            }
            if (msgType == MSG_GIF && code == 0) { // 自定义消息 发送礼物
                if (liveAct.getA2() != null && liveAct.getA2().size() > 0) {
                    IMMsgDataHelper dataHelper = IMNAppUtil.getDataHelper();
                    // Entries are also appended to the static IMMsgDataHelper.replyMsglist, and
                    // modifyMsg later removes each one once a message with its UUID has been
                    // modified successfully.
                    IMMsgDataHelper.replyMsglist.addAll(liveAct.getA2());
                    if (dataHelper != null)
                        ZyBaseAgent.HANDLER.post(() -> {
                            List<chatReplyMsgData> chatReplyMsgDataList = new ArrayList<>();
                            for (chatReplyMsgData chatReplyMsgData : liveAct.getA2()) { // 更新消息列表中自定义消息
                                chatReplyMsgDataList.add(chatReplyMsgData);
                                for (V2TIMMessage v2TIMMessage : dataHelper.getDataList()) {
                                    if (v2TIMMessage.getCloudCustomData() != null) {
                                        String text = v2TIMMessage.getCloudCustomData();
                                        if (!TextUtils.isEmpty(text)) {
                                            // Every message with non-empty cloud custom data is
                                            // parsed as MsgCustomInfoBean for each entry. On a
                                            // match with the entry's getA(), getB, getC and getD
                                            // are copied into the bean, and the result is written
                                            // back through modifyMsg.
                                            MsgCustomInfoBean MsgCustomInfoBean = new Gson().fromJson(text, com.callenia.baselibrary.bean.MsgCustomInfoBean.class);
                                            if (chatReplyMsgData.getA().equals(MsgCustomInfoBean.getUuid())) {
                                                if (chatReplyMsgDataList.size() > 0) {
                                                    chatReplyMsgDataList.remove(chatReplyMsgDataList.size() - 1);
                                                }
                                                MsgCustomInfoBean.setDefaultContent(chatReplyMsgData.getB());
                                                MsgCustomInfoBean.setExpireContent(chatReplyMsgData.getC());
                                                MsgCustomInfoBean.setExpireTime(chatReplyMsgData.getD());
                                                v2TIMMessage.setCloudCustomData(new Gson().toJson(MsgCustomInfoBean));
                                                IMSendMsgHelper msgHelper = new IMSendMsgHelper();
                                                msgHelper.modifyMsg(v2TIMMessage);
                                            }
                                        }
                                    }

                                }
                            }
                            // After 600 ms the still-unmatched entries are checked once more
                            // against the data list. Messages that reached the list within that
                            // delay can still be updated.
                            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (chatReplyMsgDataList.size() > 0) {
                                        for (chatReplyMsgData chatReplyMsgData : chatReplyMsgDataList) {
                                            for (V2TIMMessage v2TIMMessage : dataHelper.getDataList()) {
                                                if (v2TIMMessage.getCloudCustomData() != null) {
                                                    String text = v2TIMMessage.getCloudCustomData();
                                                    if (!TextUtils.isEmpty(text)) {
                                                        MsgCustomInfoBean MsgCustomInfoBean = new Gson().fromJson(text, com.callenia.baselibrary.bean.MsgCustomInfoBean.class);
                                                        if (chatReplyMsgData.getA().equals(MsgCustomInfoBean.getUuid())) {
                                                            MsgCustomInfoBean.setDefaultContent(chatReplyMsgData.getB());
                                                            MsgCustomInfoBean.setExpireContent(chatReplyMsgData.getC());
                                                            MsgCustomInfoBean.setExpireTime(chatReplyMsgData.getD());
                                                            v2TIMMessage.setCloudCustomData(new Gson().toJson(MsgCustomInfoBean));
                                                            IMSendMsgHelper msgHelper = new IMSendMsgHelper();
                                                            msgHelper.modifyMsg(v2TIMMessage);
                                                        }
                                                    }
                                                }

                                            }
                                        }

                                    }
                                }
                            }, 600);
                        });
                }
                // Runs for every successful gif send, even when the reply carries no entries.
                hideCuteEmoJi();
            }

            // respondBack receives the LiveAct together with the original msg, code and dataCode.
            if (null != respondBack) {
                respondBack.onBack(liveAct, msg, code, dataCode);
            }

            // 提示黑名单
            IMNSendMsgManger.tipsBlackList(impageinfo1);

            // The count passed here already includes this reply, because the counter was
            // incremented on entering this branch.
            IMNSendMsgManger.parseResult(impageinfo1, liveAct, userId, sendMsgCount);

            sendSilkBag(liveAct);

            updateQuickGift(liveAct, impageinfo1);

            //有趣问答
            updateFunQuestionAnswer(liveAct, impageinfo1);

            // A non-empty getV() resets T1 on the page info to 0.
            if (!TextUtils.isEmpty(liveAct.getV())) {
                impageinfo1.setT1(0);
            }
        }
    }

    //发消息
    private void executeMessage(final String content, final int msgType, final long uId, final long userId, final IMRequestBack respondBack) {
        if (hasSendYiDun) {
            sendMessage(content, msgType, uId, userId, respondBack);
        } else {
            // 请求易盾数据
            sendYiDunInfo(content, uId, userId, msgType, () -> {
                hasSendYiDun = true;
                sendMessage(content, msgType, uId, userId, respondBack);
            });
        }
    }

    private void sendMessage(String content, int msgType, long uId, long userId, IMRequestBack respondBack) {
        sendImMessageRequest sendIm = new sendImMessageRequest(uId, userId, getUuId(), content, msgType, "");
        IMSendChatEvent chatEvent = IMNAppUtil.getChatHelper();
        if (null != chatEvent) {
            chatEvent.sendChatPageEvent(3, sendIm, respondBack);
        }
    }

    // 易盾
    private void sendYiDunInfo(String content, long uId, long userId, int msgType, Callback callback) {
        MyCheckAgent.getData(accessToken -> {
            sendImMessageRequestYIDUN sendIm = new sendImMessageRequestYIDUN(uId, userId, getUuId(), content, msgType, 1, accessToken);
            LogUtil.d(TAG, "易盾获取耗时_" + sendIm);
            RequestManagerNew.sendImMessageV2ByYiDun(sendIm, callback);
        }, "YOUR_YIDUN_BUSINESS_ID");
    }


    /**
     * Returns a new random UUID string on each call.
     */
    private String getUuId() {
        UUID uuid = UUID.randomUUID();
        return null != uuid ? uuid.toString() : "";
    }

    /**
     * Clears the chat input and hides the gif list. Both views must be found, since the activity
     * from ZyBaseAgent.getActivity may be a page without them.
     */
    private void hideCuteEmoJi() {
        final Activity activity = ZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) return;
        EditText editText = activity.findViewById(R.id.chatPageInput);
        RecyclerView gifRecList = activity.findViewById(R.id.chatgif_list);
        if (gifRecList != null && editText != null) {
            gifRecList.setVisibility(View.GONE);
            editText.setText("");
        }
    }

    //有趣问答
    private void updateFunQuestionAnswer(final LiveAct msg, impageinfo impageinfo) {
        final FragmentActivity activity = ZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) return;
        if (!(activity instanceof IMNChatActivity)) return;
        final IMNChatActivity fragmentActivity = (IMNChatActivity) activity;
        // Stores getQ on the page info and shows chatPageSmile2 only when its getA() is true. The
        // view is hidden first, so a false value hides a view that was shown earlier.
        final J1 q = msg.getQ();
        if (q == null) return;
        if (impageinfo != null) impageinfo.setJ1(q);
        SVGAImageView svgaImageViewDiamond = fragmentActivity.findViewById(R.id.chatPageSmile2);
        if (svgaImageViewDiamond == null) return;
        svgaImageViewDiamond.setVisibility(View.GONE);
        LogUtil.d(TAG, "是否展示锦囊啊：" + q.getA());
        if (q.getA()) {
            svgaImageViewDiamond.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds an IMNSendBadBean from the four values of getR(), tags it "SilkBag" and saves its
     * JSON as a type 47 local message for Constants.chatPageUserId. Nothing is saved when getR()
     * is null or its getA() is false.
     */
    private void sendSilkBag(LiveAct msg) {
        if (msg.getR() == null) return;
        final K1 q = msg.getR();
        if (q == null) return;
        if (!q.getA()) return;
        IMNSendBadBean sendBadBean = new IMNSendBadBean();
        sendBadBean.setA(msg.getR().getA());
        sendBadBean.setB(msg.getR().getB());
        sendBadBean.setC(msg.getR().getC());
        sendBadBean.setD(msg.getR().getD());
        sendBadBean.setType("SilkBag");
        String json = new Gson().toJson(sendBadBean);
        saveLocalCustomMsg(json, Constants.chatPageUserId, 47);
    }

    private void updateQuickGift(LiveAct msg, impageinfo impageinfo) {
        final FragmentActivity activity = ZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) return;
        if (!(activity instanceof IMNChatActivity)) return;
    }

    /**
     * Writes the changed message back through the IM SDK. Result code 8006 makes this method call
     * itself again with the same message. Any other code toasts non-zero results and passes the
     * modified message to the data helper with status 3.
     */
    public void modifyMsg(V2TIMMessage v2Message) {
        V2TIMManager.getMessageManager().modifyMessage(v2Message, (i, s, modifiedMessage) -> {
            if (i == 8006) {
                modifyMsg(v2Message);
            } else {

                // On success, entries of the static replyMsglist whose UUID matches the modified
                // message's custom data are removed. Looping over a copy lets the original list
                // shrink without disturbing the loop.
                if (i == 0 && IMMsgDataHelper.replyMsglist.size() > 0) {
                    List<chatReplyMsgData> chatReplyMsgDataList = new CopyOnWriteArrayList<>();
                    chatReplyMsgDataList.addAll(IMMsgDataHelper.replyMsglist);
                    for (chatReplyMsgData chatReplyMsgData : chatReplyMsgDataList) {
                        if (modifiedMessage.getCloudCustomData() != null) {
                            String text = modifiedMessage.getCloudCustomData();
                            if (!TextUtils.isEmpty(text)) {
                                MsgCustomInfoBean MsgCustomInfoBean = new Gson().fromJson(text, com.callenia.baselibrary.bean.MsgCustomInfoBean.class);
                                if (chatReplyMsgData.getA().equals(MsgCustomInfoBean.getUuid())) {
                                    IMMsgDataHelper.replyMsglist.remove(chatReplyMsgData);
                                }
                            }
                        }
                    }
                }

                if (i != 0) {
                    ToastUtil.showToast(i + "  " + modifiedMessage);
                }

                IMMsgDataHelper msgDataHelper = IMNAppUtil.getDataHelper();
                if (msgDataHelper != null) {
                    msgDataHelper.updateMessage(modifiedMessage, 3);
                }
            }
        });
    }

    /**
     * Makes the same SDK call as modifyMsg but only logs the result, with no retry and no
     * data-helper update.
     */
    public void modifyMsg2(V2TIMMessage v2Message) {
        V2TIMManager.getMessageManager().modifyMessage(v2Message,
                (i, s, modifiedMessage) -> LogUtil.print("modifyMsg2", "当前修改信息状态:" + i + "_" + s + "_" + modifiedMessage));
    }

    /**
     * Dispatches to the per-type tracking method; MSG_EMOJI and unknown types record nothing here.
     */
    public static void track(int msgType, String userId, Boolean status, String errorMsg) {
        switch (msgType) {
            case MSG_TEXT:
                trackText(userId, status, errorMsg);
                break;
            case MSG_IMAGE:
                trackImage(userId, status, errorMsg);
                break;
            case MSG_VOICE:
                trackVoice(userId, status, errorMsg);
                break;
            case MSG_GIF:
                trackGift(userId, status, errorMsg);
                break;
            default:
                break;
        }
    }

    /**
     * Each of these methods sends the event through ShenCeTrackHelper with the current user name,
     * the source and its own type constant.
     */
    public static void trackText(String userId, Boolean status, String errorMsg) {
        ShenCeTrackHelper.INSTANCE.sendMsg(userId, IMNAppUtil.getUserName(), MSG_TEXT, IMNAppUtil.getSource(), status, errorMsg);
    }

    public static void trackImage(String userId, Boolean status, String errorMsg) {
        ShenCeTrackHelper.INSTANCE.sendMsg(userId, IMNAppUtil.getUserName(), MSG_IMAGE, IMNAppUtil.getSource(), status, errorMsg);
    }

    public static void trackVoice(String userId, Boolean status, String errorMsg) {
        ShenCeTrackHelper.INSTANCE.sendMsg(userId, IMNAppUtil.getUserName(), MSG_VOICE, IMNAppUtil.getSource(), status, errorMsg);
    }

    public static void trackGift(String userId, Boolean status, String errorMsg) {
        ShenCeTrackHelper.INSTANCE.sendMsg(userId, IMNAppUtil.getUserName(), MSG_GIF, IMNAppUtil.getSource(), status, errorMsg);
    }

    public static void trackEmoji(String userId, Boolean status, String errorMsg) {
        ShenCeTrackHelper.INSTANCE.sendMsg(userId, IMNAppUtil.getUserName(), MSG_EMOJI, IMNAppUtil.getSource(), status, errorMsg);
    }
}
