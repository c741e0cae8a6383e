/*
 * Adds local tip messages to a chat from the chat-page data and sends a few custom messages.
 * parseResult runs its checks in a fixed order. Each check returns early unless its conditions
 * hold, then builds a text and passes it with a numeric type code to a new IMSendMsgHelper. The
 * intimacy tip and the ad-link warning are shown once per pair of users: a key made of the own
 * user id, the peer id and a suffix is stored as true in IMNCacheForever. refuseGuard instead
 * builds a JSON payload and sends it through IMSendMsgCustomHelper.
 */
package zyxd.fish.imnewlib.chatpage.parser;

import com.callenia.baselibrary.bean.LiveAct;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.callback.Callback;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import zyxd.fish.imnewlib.chatpage.send.IMSendMsgCustomHelper;
import zyxd.fish.imnewlib.chatpage.send.IMSendMsgHelper;
import zyxd.fish.imnewlib.data.IMMsgDataHelper;
import zyxd.fish.imnewlib.util.IMNAppUtil;
import zyxd.fish.imnewlib.util.IMNCacheForever;
import zyxd.fish.imnewlib.util.IMNLog;

/**
 * 处理发送自定义消息的类
 */
public class IMNSendMsgManger {

    /**
     * 根据聊天页返回的数据添加各类提示消息
     */
    public static void parseResult(impageinfo userInfo, LiveAct value, String withUserId, int gender) {
        // 亲密度达到要求时
        tipsCallIntimacy(userInfo, value, withUserId);
        // 免费文字聊天次数
        tipsFreeTextMsgCount(value, withUserId);
        // 免费视频次数
        tipsFreeVideo(userInfo, value, gender);

        // Shows the ad-link warning only once per chat partner; its own guards decide whether it
        // runs at all.
        tipsAdConnectWarring(userInfo, withUserId, gender);

        // 真人认证
        tipsVerifyTruePerson(userInfo);
    }

    /**
     * Adds the type-41 tip only when AppUtils.getMyGender() is 1, value.getI() is at least
     * userInfo.getE(), and the gender argument is 2. There is no once-only key here, so every call
     * that meets these conditions adds another tip.
     */
    private static void tipsFreeVideo(impageinfo userInfo, LiveAct value, int gender) {
        if (AppUtils.getMyGender() != 1) return;
        if (value.getI() < userInfo.getE()) return;
        if (gender == 2) {
            new IMSendMsgHelper().addLocalCustomMsg("您还有系统赠送的免费视频金币可以使用，试试给她拨打视频看看吧", 41);
        }
    }

    // 已将对方拉黑的提示
    public static void tipsBlackList(impageinfo userInfo) {
        // parseResult does not call this, so callers decide when the type-14 blacklist tip
        // appears.
        if (userInfo.getQ()) {
            new IMSendMsgHelper().addLocalCustomMsg("你已将对方拉黑，对方可以收到你的消息但无法回复你。点击右上角可以“取消拉黑”", 14);
        }
    }

    private static void tipsFreeTextMsgCount(LiveAct value, String withUserId) {
        IMNLog.e("消息加载，剩余聊天次数提醒：" + value.getG());
        // Gender is read from CacheData here rather than from AppUtils. A count of 0 still passes
        // the check, so only a negative count suppresses the tip.
        if (CacheData.INSTANCE.getMSex() == 1
                && value.getG() >= 0) {
            IMNLog.e("消息加载，消息初始化【剩余聊天次数提醒】");

            // Example: getG() = 3 and getH() = 20 give " 剩余聊天次数：3，赠送金币只能和每个女嘉宾发20条消息…", which is
            // saved as type 10.
            String message = " 剩余聊天次数：" + value.getG() + "，赠送金币只能和每个女嘉宾发" + value.getH() + "条消息，充值后无限制聊天,前往充值优惠首充!";

            // 主要用于提醒消息
            new IMSendMsgHelper().
                    saveLocalCustomMsg(message, withUserId, 10);
        }
    }

    private static void tipsCallIntimacy(impageinfo userInfo, LiveAct value, String withUserId) {
        IMNLog.e("消息加载，解锁亲密度需要亲密度：" +
                "当前亲密度：" + value.getE() + "_要求：" + userInfo.getR1());
        // A zero value returns before the comparison, so no tip appears even when getR1() is also
        // 0. Example: with getR1() = 20, a value of 10 returns here and a value of 30 goes on.
        if (value.getE() == 0) return;
        if (value.getE() < userInfo.getR1()) {
            return;
        }

        // Example key: user 1001 chatting with 2002 gives "1001_2002_intimacy".
        String key = AppUtils.getUserId() + "_" + withUserId + "_intimacy";
        boolean isShow = IMNCacheForever.getInstance().get(key, false);
        IMNLog.e("消息加载，解锁亲密度需要亲密度：" + "当前亲密度：" + isShow);
        if (!isShow) {
            // The flag is stored before the message is saved, so later parseResult calls never
            // repeat the tip, even if this save has no visible effect.
            IMNCacheForever.getInstance().save(key, true);
            String unlockTip = "恭喜亲密度已达" + value.getE() + "°C#解锁视频通话啦，试试拨打视频通话看看ta的样子吧~";
            new IMSendMsgHelper().saveLocalCustomMsg(unlockTip, withUserId, 15);
        }
    }



    private static void tipsAdConnectWarring(impageinfo userInfo, String withUserId, int gender) {
        // Returns when userInfo.getH() is 0 or when gender is below 3, so only gender values of 3
        // and above reach the once-only check.
        if (userInfo.getH() == 0) return;
        if (gender < 3) return;

        /**
         * 广告连接风险提示，每个聊天对象只提示一次
         */
        String key = AppUtils.getUserId() + "_" + withUserId + "_ad";
        boolean isShow = IMNCacheForever.getInstance().get(key, false);
        if (!isShow) {
            IMNCacheForever.getInstance().save(key, true);
            // Indexes 17 and 18 of IMNChatMsgType.contentList match the type codes used. Both
            // messages come from one helper and are added in that order.
            String str1 = IMNChatMsgType.contentList.get(17);
            IMSendMsgHelper sendMsgHelper = new IMSendMsgHelper();
            sendMsgHelper.addLocalCustomMsg(str1, 17);
            String str2 = IMNChatMsgType.contentList.get(18);
            sendMsgHelper.addLocalCustomMsg(str2, 18);
        }
    }


    // 真人认证了
    private static void tipsVerifyTruePerson(impageinfo userInfo) {
        if (userInfo.getH() == 1) {
            IMNLog.e("真人认证返回");
        }
    }

    public static void checkPhoneNumber(impageinfo userInfo, String content, String code, Callback callback) {
        if (userInfo.getH() == 1) {
            if (callback != null) {
                callback.callback();
            }
        } else {
            if (callback != null) {
                callback.callback();
            }
        }
    }

    /**
     *
     * @param content 内容
     * @param withUserId 和谁聊
     */
    public static void sendFailMsg(String content, String withUserId) {
        // Saves content as a type-37 local message and ignores the callback result.
        IMSendMsgHelper helper = new IMSendMsgHelper();
        helper.saveLocalCustomMsg(content, withUserId, 37, msgBean -> {
        });
    }

    // 拒绝守护
    public static void refuseGuard(IMMsgDataHelper dataHelper) {
        try {
            // The request user and the recipient are both Constants.chatPageUserId. Action 24 is
            // sent under businessID "chatguard".
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("businessID", "chatguard");
            jsonObject.put("requestUser", Constants.chatPageUserId);
            jsonObject.put("action", 24);
            IMSendMsgCustomHelper helper = new IMSendMsgCustomHelper();
            // Falls back to IMNAppUtil.getDataHelper() when no helper is passed in.
            IMMsgDataHelper imMsgDataHelper = dataHelper == null ? IMNAppUtil.getDataHelper() : dataHelper;
            helper.sendCustom(jsonObject.toString(), Constants.chatPageUserId, imMsgDataHelper);
        } catch (JSONException e) {
            // If the JSON cannot be built, the error is only printed and nothing is sent.
            e.printStackTrace();
        }

    }

    /**
     *
     * @param name 亲密关系名称
     * @param withUserId 跟谁聊天
     * @param references 亲密度等级
     */
    public static void sendRaiseIntimacyLevel(String name, String withUserId, int references) {
        impageinfo userInfo = IMNAppUtil.getUserInfo();
        // The threshold is userInfo.getS1(), or 2 when there is no user info. Example: with no
        // info, references 1 returns; references 3 saves "恭喜你们达成『name』亲密关系" as type 43.
        if (references < (userInfo != null ? userInfo.getS1() : 2)) {
            return;
        }
        String content = "恭喜你们达成『" + name + "』亲密关系";
        IMSendMsgHelper helper = new IMSendMsgHelper();
        helper.saveLocalCustomMsg(content, withUserId, 43);
    }
}
