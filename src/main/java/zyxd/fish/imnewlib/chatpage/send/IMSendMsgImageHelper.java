/*
 * Sends a chat image in stages. sendPicture lists a new SDK image message at once, and
 * compressImage turns the file into Base64. sendToService then either posts that Base64 to the app
 * server through IMSendMsgHelper or, when a uuid is given, skips the server. startSend finally
 * fills the message's cloud custom data and hands the same message object to the Tencent IM SDK.
 * Progress is reported by calling updateMessage on the shared IMMsgDataHelper with a status
 * number. Failures show a toast, and the path, Base64 and SDK failures are also tracked through
 * IMSendMsgHelper.trackImage.
 */
package zyxd.fish.imnewlib.chatpage.send;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.JumpInfo;
import com.callenia.baselibrary.bean.LiveAct;
import com.callenia.baselibrary.bean.MsgCustomInfoBean;
import com.callenia.baselibrary.bean.TipsInfoDataV3;
import com.callenia.baselibrary.bean.chatReplyMsgData;
import com.callenia.baselibrary.callback.IMRequestBack;
import com.callenia.baselibrary.track.ShenCeTrackHelper;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.HashMap;

import zyxd.fish.imnewlib.data.IMMsgDataHelper;
import zyxd.fish.imnewlib.util.IMNAppUtil;

public class IMSendMsgImageHelper {
    /**
     * Prefix for this class's debug logs, including the reply-matching logs in startSend.
     */
    private final String TAG = "图片消息_";

    /**
     * 发送图片
     */
    public void sendPicture(String localImgPath, String toUserId, IMMsgDataHelper msgDataHelper, String uuid) {
        // The tracking event fires before the path check, so it is recorded even for attempts that
        // stop right after.
        ShenCeTrackHelper.INSTANCE.mainFunction("回复消息");
        if (TextUtils.isEmpty(localImgPath)) {
            ToastUtil.showToast("发送图片失败");
            IMSendMsgHelper.trackImage(toUserId,false, "图片本地路径为null");
            return;
        }

        // This one message object is listed, updated and finally sent, so later stages must keep
        // using it rather than build a new one.
        V2TIMMessage sendMessage = V2TIMManager.getMessageManager().createImageMessage(localImgPath);
        MsgCustomInfoBean customInfoBean = new MsgCustomInfoBean();

        // At this point the imageBase64 field holds the local file path, not Base64; startSend may
        // replace this whole cloud custom data later.
        customInfoBean.setImageBase64(localImgPath);
        String customBean = new Gson().toJson(customInfoBean);
        LogUtil.logLogic("自定义的消息体内容：" + customBean);
        sendMessage.setCloudCustomData(customBean);

        //添加到消息列表用于显示
        if (msgDataHelper != null) {
            // The message is listed before any conversion or network call, so every later
            // updateMessage changes an entry the user already sees.
            msgDataHelper.receiveNewMsg(sendMessage, true);
        }
        LogUtil.d(TAG, localImgPath);
        compressImage(sendMessage, localImgPath, toUserId, msgDataHelper, uuid);
    }

    private void compressImage(V2TIMMessage sendMessage, String localImgPath, String toUserId, IMMsgDataHelper msgDataHelper, String uuid) {
        String imagePath64 = AppUtils.imageToBase64(localImgPath);
        // An empty Base64 result is tracked and the listed message is marked failed; nothing is sent to the server or the IM SDK.
        if (TextUtils.isEmpty(imagePath64)) {
            ToastUtil.showToast("发送图片失败");
            if (msgDataHelper != null) {
                msgDataHelper.updateMessage(sendMessage, 5);
            }
            IMSendMsgHelper.trackImage(toUserId,false, "图片转64位失败");
        } else {
            sendToService(sendMessage, localImgPath, toUserId, imagePath64, msgDataHelper, uuid);
        }
    }

    /**
     * There are two routes. With an empty uuid, the Base64 is posted to the app server with type
     * value 2, and the server's reply decides whether the SDK send happens. With a uuid, the
     * server call is skipped and startSend runs at once with a null LiveAct.
     */
    private void sendToService(V2TIMMessage sendMessage, String localImgPath, String toUserId, String imagePath64, IMMsgDataHelper msgDataHelper, String uuid) {
        // Runs when the server answers. Code 0 continues with the LiveAct from the reply. Any
        // other code leaves the SDK untouched, sets local custom int 3 and updates the listed
        // message with status 0.
        IMRequestBack callback = (liveAct, errMsg, code, jsonData) -> {
            LogUtil.d(TAG, code + "_" + errMsg);
            if (code == 0) {//服务器操作成功
                startSend(sendMessage, localImgPath, toUserId, (LiveAct) liveAct, msgDataHelper, uuid);
            } else {//服务器操作失败，更新状态
                if (msgDataHelper != null && sendMessage != null) {
                    LogUtil.d("发送本地图片的消息id2:" + sendMessage.getMsgID());
                    sendMessage.setLocalCustomInt(3);
                    msgDataHelper.updateMessage(sendMessage, 0);
                }
            }
        };
        // The whole send is skipped when the current activity reports finished, and no status
        // update follows in that case.
        if (!AppUtils.isPageFinish(ZyBaseAgent.getActivity())) {
            IMSendMsgHelper imSendMsgHelper = new IMSendMsgHelper();
            // The listed message is handed to the server helper before the request is made.
            imSendMsgHelper.setLocalMsg(sendMessage);
            if (TextUtils.isEmpty(uuid)) {
                imSendMsgHelper.sendMessage(toUserId, imagePath64, 2, msgDataHelper != null ? msgDataHelper.getChatUserInfo() : null, callback);
            } else {
                // localImgPath is passed into startSend's imagePath64 parameter here and at the
                // server-success call, so the image field written there carries the file path.
                startSend(sendMessage, localImgPath, toUserId, null, msgDataHelper, uuid);
            }
        }
    }

    /**
     * 将图片及服务器返回的数据放入自定义消息体并发送
     */
    public void startSend(V2TIMMessage sendMessage, String imagePath64, String toUserId, LiveAct liveAct, IMMsgDataHelper msgDataHelper, String uuid) {
        //有指定的uuid时，上传指定的uuid
        if (!TextUtils.isEmpty(uuid)) {
            // If both a uuid and a LiveAct are given, the LiveAct block runs later and its
            // setCloudCustomData replaces this uuid data. If neither is given, the message keeps
            // the data set in sendPicture.
            MsgCustomInfoBean msgCustomInfoBean = new MsgCustomInfoBean();
            msgCustomInfoBean.setUuid(uuid);
            msgCustomInfoBean.setImageBase64(imagePath64);
            String customBean = new Gson().toJson(msgCustomInfoBean);
            LogUtil.logLogic("自定义的消息体内容：" + customBean);
            sendMessage.setCloudCustomData(customBean);
        }
        if (liveAct != null) {
            // A fresh bean is built, so no field from sendPicture or the uuid block carries over.
            // Only the LiveAct values and the image field end up in the cloud custom data.
            MsgCustomInfoBean customInfoBean = new MsgCustomInfoBean();
            customInfoBean.setIntimacy(liveAct.getE());
            customInfoBean.setIncome(liveAct.getN());
            customInfoBean.setIncomeUserId(liveAct.getM());
            customInfoBean.setUuid(liveAct.getUuid());
            customInfoBean.setImageBase64(imagePath64);
            //添加倒计时
            customInfoBean.setReceiverRedPacketCountdown(liveAct.getA5());
            //添加前缀
            customInfoBean.setReceiverShortPrefix(liveAct.getA4());
            customInfoBean.setIconType(liveAct.getA6());
            customInfoBean.setSenderContent(liveAct.getD1());
            customInfoBean.setSenderType(liveAct.getC1());
            customInfoBean.setSenderUrl(liveAct.getE1());
            if (liveAct.getA2() != null) {
                LogUtil.print("img_是否回复方= " + liveAct.getA3() + "_内容= " + liveAct);
                if (liveAct.getA2().size() > 0) {
                    // Entries are appended to the static replyMsglist without any duplicate check.
                    IMMsgDataHelper.replyMsglist.addAll(liveAct.getA2());//收到回复消息列表
                    // The scan is posted to ZyBaseAgent.HANDLER, so it runs later and not inside
                    // this call, possibly after the SDK send below has started.
                    ZyBaseAgent.HANDLER.post(() -> {
                        // Each reply entry is checked against each listed message that has cloud
                        // custom data. On a uuid match with getA(), that message's texts and
                        // expire time are replaced and pushed through modifyMsg. For example, 2
                        // replies over 50 listed messages means up to 100 JSON parses.
                        for (chatReplyMsgData chatReplyMsgData : liveAct.getA2()) {
                            for (V2TIMMessage v2TIMMessage : msgDataHelper.getDataList()) {
                                if (v2TIMMessage.getCloudCustomData() != null) {
                                    String cloudCustomData = v2TIMMessage.getCloudCustomData();//图片消息
                                    if (!TextUtils.isEmpty(cloudCustomData)) {
                                        MsgCustomInfoBean msgData = new Gson().fromJson(cloudCustomData, MsgCustomInfoBean.class);
                                        LogUtil.d(TAG, "uuid: " + msgData.getUuid() + " : " + chatReplyMsgData.getA());
                                        if (chatReplyMsgData.getA().equals(msgData.getUuid())) {
                                            msgData.setDefaultContent(chatReplyMsgData.getB());
                                            msgData.setExpireContent(chatReplyMsgData.getC());
                                            msgData.setExpireTime(chatReplyMsgData.getD());

                                            v2TIMMessage.setCloudCustomData(new Gson().toJson(msgData));
                                            IMSendMsgHelper imSendMsgHelper = new IMSendMsgHelper();
                                            imSendMsgHelper.modifyMsg(v2TIMMessage);
                                        }
                                    }
                                }

                            }
                        }
                    });
                    LogUtil.d(TAG, "是回复消息:" + msgDataHelper.getDataList().size());
                }
            }

            //文案模版
            if (liveAct.getA8() != null && liveAct.getA8().size() > 0) {
                // Only the first template entry is used; any further entries are ignored.
                customInfoBean.setDefaultContent(liveAct.getA8().get(0).getB());//未过期文案
                customInfoBean.setExpireContent(liveAct.getA8().get(0).getC());//过期文案
                customInfoBean.setExpireTime(liveAct.getA8().get(0).getD());//灰掉的时间
            }
            //超时提示案例
            if (liveAct.getA1() != null) {
                //默认的点击数据
                HashMap<String, JumpInfo> defaultJumpUrl = new HashMap<>();
                if (liveAct.getA1().getD() != null && liveAct.getA1().getD().size() > 0) {
                    // Only the first entry of getD() is used, keyed by its getE(). A null or empty
                    // list leaves the map empty. The same rule applies to getI() and to the
                    // getA10() maps below.
                    defaultJumpUrl.put(liveAct.getA1().getD().get(0).getE(), new JumpInfo(liveAct.getA1().getD().get(0).getA(), liveAct.getA1().getD().get(0).getB(), liveAct.getA1().getD().get(0).getC(), liveAct.getA1().getD().get(0).getD(), 0L, ""));
                }
                //点击数据为另一对象
                HashMap<String, JumpInfo> anotherJumpUrl = new HashMap<>();
                //超时名片点击数据 第二个对象
                if (liveAct.getA1().getI() != null && liveAct.getA1().getI().size() > 0) {
                    anotherJumpUrl.put(liveAct.getA1().getI().get(0).getE(), new JumpInfo(liveAct.getA1().getI().get(0).getA(), liveAct.getA1().getI().get(0).getB(), liveAct.getA1().getI().get(0).getC(), liveAct.getA1().getI().get(0).getD(), 0L, ""));
                }
                // Every TipsInfoDataV3 argument after the tenth is filled with null, an empty
                // string or 0L, so only the values read from getA1() carry content.
                customInfoBean.setChatTipsMsg(new TipsInfoDataV3(liveAct.getA1().getA(), liveAct.getA1().getB(), liveAct.getA1().getC(), defaultJumpUrl, liveAct.getA1().getE(), liveAct.getA1().getF(), liveAct.getA1().getG(), liveAct.getA1().getH(), anotherJumpUrl, liveAct.getA1().getJ(), null, "", "", "", null, "", "", "", null, "", 0L, "", "", "", "", null));
            }

            //未超时的提示案例
            if (liveAct.getA10() != null) {
                //默认的点击数据
                HashMap<String, JumpInfo> defaultJumpUrl = new HashMap<>();
                if (liveAct.getA10().getD() != null && liveAct.getA10().getD().size() > 0) {
                    defaultJumpUrl.put(liveAct.getA10().getD().get(0).getE(), new JumpInfo(liveAct.getA10().getD().get(0).getA(), liveAct.getA10().getD().get(0).getB(), liveAct.getA10().getD().get(0).getC(), liveAct.getA10().getD().get(0).getD(), 0L, ""));
                }
                //点击数据为另一对象
                HashMap<String, JumpInfo> anotherJumpUrl = new HashMap<>();
                //名片点击数据 第二个对象
                if (liveAct.getA10().getI() != null && liveAct.getA10().getI().size() > 0) {
                    anotherJumpUrl.put(liveAct.getA10().getI().get(0).getE(), new JumpInfo(liveAct.getA10().getI().get(0).getA(), liveAct.getA10().getI().get(0).getB(), liveAct.getA10().getI().get(0).getC(), liveAct.getA10().getI().get(0).getD(), 0L, ""));
                }
                // Built the same way as the getA1() tips, but stored as the unexpired tips.
                customInfoBean.setChatTipsMsgUnexpired(new TipsInfoDataV3(liveAct.getA10().getA(), liveAct.getA10().getB(), liveAct.getA10().getC(), defaultJumpUrl, liveAct.getA10().getE(), liveAct.getA10().getF(), liveAct.getA10().getG(), liveAct.getA10().getH(), anotherJumpUrl, liveAct.getA10().getJ(), null, "", "", "", null, "", "", "", null, "", 0L, "", "", "", "", null));
            }

            String customBean = new Gson().toJson(customInfoBean);
            LogUtil.logLogic("自定义的消息体内容：" + customBean);
            sendMessage.setCloudCustomData(customBean);
        }
        // Sent as a one-to-one message to toUserId, with no group ID, normal priority, online-only
        // delivery off and no offline push info.
        V2TIMManager.getMessageManager().sendMessage(sendMessage, toUserId, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                IMNAppUtil.refreshQuickHelloMessage();

                LogUtil.d(TAG, "发送的消息的状态 成功：" + v2TIMMessage.getStatus() + "_" + "ID:" + v2TIMMessage.getMsgID());
                if (msgDataHelper != null) {
                    // Success sets status 4 on the message object the SDK returns, not on
                    // sendMessage.
                    msgDataHelper.updateMessage(v2TIMMessage, 4);
                    msgDataHelper.receiveRedPkgTask(v2TIMMessage);
                }
                IMSendMsgHelper.trackImage(toUserId, true, "");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.d(TAG, " 失败：" + code + "_" + desc);
                // Error code 20006 gets a fixed text in place of the SDK description; the toast
                // and the tracking call both receive that text.
                if (code == 20006) {
                    desc = "内容疑似违规，发送失败";
                }
                ToastUtil.showToast(desc);
                if (msgDataHelper != null) {
                    // A send failure uses the original sendMessage object with status 5, the same
                    // status as a Base64 failure in compressImage.
                    msgDataHelper.updateMessage(sendMessage, 5);
                }
                IMSendMsgHelper.trackImage(toUserId,false,"图片发送失败："+code+"_"+desc);

            }

            @Override
            public void onProgress(int i) {
                LogUtil.d(TAG, "进度：" + i);
            }
        });
    }
}
