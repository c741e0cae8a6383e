/*
 * Dispatches events posted from the chat page and the video page to requests, dialogs and page
 * jumps, mostly through helpers inherited from HomePageEventManager. receiveChatPageEvent switches
 * on the event's integer flag and reads msg as a user id, URL, file path or text depending on that
 * flag. receiveVideoPageEvent switches on a PageEventType instead. Request-backed flags pass the
 * flag and createRequest() to RequestManager, and some locally produced results go back through
 * callbackChatPageResult tagged with the same flag. Handlers that need a page first fetch
 * ZyBaseAgent's current activity and do nothing if AppUtils reports it finished.
 */
package zyxd.fish.live.manager;

import android.text.TextUtils;
import android.widget.HorizontalScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.bean.ImQuestionRequest;
import com.callenia.baselibrary.bean.SendGift;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.bean.sendImMessageRequest;
import com.callenia.baselibrary.dialog.CommonAccountUnavailableDialog;
import com.callenia.baselibrary.event.ChatPageEventRes;
import com.callenia.baselibrary.event.PageEventType;
import com.callenia.baselibrary.event.VideoPageEventRes;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.BannerLocation;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.daltavia.frame.utils.ActivityUtils;

import zyxd.fish.live.callback.Callback;
import zyxd.fish.live.data.BannerInitData;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.VipMemberCenterActivity;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DialogUtil;
import zyxd.fish.live.utils.MFGT;
import zyxd.fish.live.utils.SettingUtil;

/**
 * 处理聊天页、视频页通知的事件
 */
public class HomePageEventHelper extends HomePageEventManager {
    /**
     * Reads flag, code, msg and data once, then switches on flag; unlisted flags hit default and
     * do nothing. code is consulted only by flags 35, 48 and 51.
     */
    public void receiveChatPageEvent(ChatPageEventRes chatPageEventRes) {
        int flag = chatPageEventRes.getFlag();
        int code = chatPageEventRes.getCode();
        String msg = chatPageEventRes.getMsg();
        Object data = chatPageEventRes.getData();
        switch (flag) {


            case 1://礼物列表
                // msg carries the target user id as text, converted by AppUtils.toLong.
                long userId = AppUtils.toLong(chatPageEventRes.getMsg());
                RequestManager.requestGiftListNew(userId, null, flag, createRequest());
                break;
            case 2://送礼物发送消息

                // The instanceof guard makes any other payload type a silent no-op.
                if (data instanceof SendGift) {
                    SendGift bean = (SendGift) data;
                    RequestManager.reportGift(bean, null, flag, createRequest());
                }
                break;
            case 3://消息发送信息 g

                LogUtil.print("消息发送信息 g");
                // data is cast without a type check, so senders of flag 3 must put a
                // sendImMessageRequest in data.
                sendImMessageRequest req = (sendImMessageRequest) data;
                RequestManager.reportIMMessage(req, null, flag, createRequest());
                break;
            case 4://压缩图片
                FragmentActivity chatPageEventActivity = ZyBaseAgent.getActivity();
                if (!AppUtils.isPageFinish(chatPageEventActivity)) {
                    // The original path is captured so the callback can return both the compressed
                    // file path and the source path under flag 4.
                    String compressPath = msg;
                    AppUtil.compressImage(msg, filePath -> {
                        callbackChatPageResult(filePath, compressPath, 0, flag);
                    });
                }
                break;
            case 7://跳转用户资料页
                FragmentActivity chatPageEventActivity1 = ZyBaseAgent.getActivity();
                if (!AppUtils.isPageFinish(chatPageEventActivity1))
                    MFGT.INSTANCE.gotoUserInfoActivity(chatPageEventActivity1,
                            AppUtils.toLong(msg),
                            "私聊页");
                break;
            case 10://充值弹窗
                DialogUtil.showRechargeDialog(chatPageEventRes.getSource());
                break;
            case 12://风险提示
                String riskUrl = msg;
                FragmentActivity chatPageEventActivity2 = ZyBaseAgent.getActivity();
                if (!AppUtils.isPageFinish(chatPageEventActivity2))
                    AppUtil.jumpToMyWebPage(chatPageEventActivity2, riskUrl, "风险提示", false);
                break;
            case 14://发起视频
                FragmentActivity chatPageEventActivity3 = ZyBaseAgent.getActivity();
                LogUtil.print("点击视频通话啊啊啊啊啊啊 1");
                if (!AppUtils.isPageFinish(chatPageEventActivity3)) {
                    CallManager callManager = new CallManager();
                    LogUtil.print("点击视频通话啊啊啊啊啊啊 2");
                    // The page activity is cast to AppCompatActivity for callVideo. msg holds the
                    // callee id, and the event's source is passed through.
                    callManager.callVideo((AppCompatActivity) chatPageEventActivity3, AppUtil.toLong(chatPageEventRes.getMsg()), chatPageEventRes.getSource());
                }
                break;
            case 15://网络广告数据
                BannerInitData.getBannerInfo(BannerLocation.CHAT_PAGE_AD, ads -> {
                    // Only a non-empty ad list is sent back under flag 15; a null or empty list
                    // produces no callback.
                    if (ads != null && ads.size() > 0) {
                        callbackChatPageResult(ads, "", 0, 15);
                    }
                });
                break;
            case 16://消息页的hello广场

                requestCustomHello(flag);
                break;
            case 17://消息页的hello编辑按钮

                helloEdit();
                break;
            case 19://把未读消息设置为已读

                setUserMessageAllRead(msg);
                break;
            case 20://图片弹窗
                FragmentActivity chatPageEventActivity4 = ZyBaseAgent.getActivity();
                if (!AppUtils.isPageFinish(chatPageEventActivity4))
                    AppUtil.showRefuseDialog(chatPageEventActivity4, msg, 1);
                break;
            case 21://聊天图片信息风控
                FragmentActivity chatPageEventActivity5 = ZyBaseAgent.getActivity();
                if (!AppUtils.isPageFinish(chatPageEventActivity5)) {
                    sendImageWarring(chatPageEventActivity5, msg, flag);
                }
                break;

            case 22:
                // 发送图片私敏，发送送爱心
                showSendPictureIntimacyTips(msg, flag, createRequest());
                break;

            case 23:
                LogUtil.d("xxxx", "当前账户不可用信息 " + data + "_" + msg + "_" + chatPageEventRes.getMsg() + "_" + chatPageEventRes.getData() + "_" + chatPageEventRes.getSource());

                FragmentActivity accountUnavailableActivity = ZyBaseAgent.getActivity();
                // The instanceof test is false for a null activity, so it also guards against
                // null. data is turned into text with String.valueOf for the dialog.
                if (!AppUtils.isPageFinish(accountUnavailableActivity) && accountUnavailableActivity instanceof FragmentActivity) {
                    CommonAccountUnavailableDialog dialog = CommonAccountUnavailableDialog.Companion.newInstance(String.valueOf(data), msg, "私聊页面");
                    dialog.show(accountUnavailableActivity.getSupportFragmentManager(), "CommonAccountUnavailableDialog");
                }
                break;
            case 28://禁送礼提示
                // Once the forbid-gift dialog's callback fires, the chat page is notified under
                // flag 28 with no data.
                MyDialogManager.forbidGift(new Callback() {
                    @Override
                    public void onCallback() {
                        callbackChatPageResult(null, "", 0, flag);
                    }
                });
                break;
            case 29://跳转会员中心页面
                FragmentActivity chatPageEventActivity6 = ZyBaseAgent.getActivity();
                if (!AppUtils.isPageFinish(chatPageEventActivity6)) {
                    // The recharge-success flag is reset to false before the VIP center page is
                    // opened.
                    CacheData.INSTANCE.setRechargeVipSuccess(false);
                    AppUtils.startActivity(chatPageEventActivity6, VipMemberCenterActivity.class, false);
                }
                break;
            case 32://守护请求拒绝
                String id = msg;
                guardRefuse(id);
                break;
            case 8://守护弹窗
                // Flags 8, 52 and 54 all cast data to impageinfo and pass msg alongside it.
                guardInit((impageinfo) data, msg);
                break;
            case 9://守护确认弹窗
                guardAgreeSureDialog(data);
                break;
            case 52://底下按钮守护点击
                LogUtil.print("底部按钮守护点击");
                guardBottom((impageinfo) data, msg);
                break;
            case 11://点击更多按钮

                showMoreDialog(data, msg);
                break;
            case 34://禁送礼

                FragmentActivity chatPageEventActivity7 = ZyBaseAgent.getActivity();
                if (!AppUtils.isPageFinish(chatPageEventActivity7))
                    forbidSendGift(chatPageEventActivity7, msg);
                break;
            case 35://改变聊天页面礼物

                // A code of 0 tears down ScreenScrollManager; any other code shows it on the
                // HorizontalScrollView carried in data.
                if (code == 0) {
                    ScreenScrollManager.onDestroy();

                } else {
                    FragmentActivity chatPageEventActivity8 = ZyBaseAgent.getActivity();
                    if (!AppUtils.isPageFinish(chatPageEventActivity8))
                        ScreenScrollManager.show(chatPageEventActivity8, (HorizontalScrollView) data, false);

                }
                break;
            case 40://防骗指南
                FragmentActivity chatPageEventActivity9 = ZyBaseAgent.getActivity();
                if (!AppUtils.isPageFinish(chatPageEventActivity9))
                    AppUtil.jumpToMyWebPage(chatPageEventActivity9, msg, "防骗指南", false);
                break;
            case 41://请求聊天页面亲密度相关接口
                LogUtil.print("点击亲密度图标4");
                // msg holds the chat partner's id, used to fetch intimacy data under flag 41.
                long jumpUserId = AppUtils.toLong(msg);
                RequestManager.requestChatPageIntimacy(jumpUserId, null, flag, createRequest());
                break;
            case 42:
                String intimacValueUrl = msg;
                FragmentActivity chatPageEventActivity10 = ZyBaseAgent.getActivity();
                if (!AppUtils.isPageFinish(chatPageEventActivity10))
                    AppUtil.jumpToMyWebPageUserId(chatPageEventActivity10, intimacValueUrl, "亲密度规则", false);
                break;
            case 43://请求服务器时间
                RequestManager.requestServerTime(null, flag, createRequest());
                break;
            case 45:
                if (data instanceof ImQuestionRequest) {
                    ImQuestionRequest requestBean = (ImQuestionRequest) data;
                    RequestManager.requestQuestion(requestBean, null, flag, createRequest());
                }
                break;
            case 46://跳转下一个用户
                // The current chat user id comes from Constants.chatPageUserId, not from the
                // event.
                getNextUser(msg, flag, Constants.chatPageUserId);
                break;
            case 48://领取红包
                if (code > 0) {
                    if (!TextUtils.isEmpty(msg)) {
                        LogUtil.print("领取红包啊啊啊啊啊啊 2");
                    }
                }
                break;
            case 49://取消隐藏弹窗
                cancelHideDialog(msg);
                break;
            case 51:
                FragmentActivity chatPageEventActivity11 = ZyBaseAgent.getActivity();
                if (!AppUtils.isPageFinish(chatPageEventActivity11)) {
                    // The error code and message are handed to SettingUtil for the error toast on
                    // the current page.
                    SettingUtil.INSTANCE.dealWithErrorReqToast(code, chatPageEventActivity11, msg, false);
                }
                break;
            case 53://展示家族首页
                // Takes the top activity from ActivityUtils rather than ZyBaseAgent. msg is passed
                // on to the family home page.
                MFGT.INSTANCE.gotoFamilyHomeActivity(ActivityUtils.INSTANCE.getTopActivity(), msg);
                break;
            case 54:
                showGuardDialog((impageinfo) data, msg);
                break;
            default:
                break;
        }
    }


    /**
     * Each PageEventType maps to one handler that receives the whole event; other types are
     * ignored.
     */
    public void receiveVideoPageEvent(VideoPageEventRes videoPageEventRes) {
        PageEventType pageEventType = videoPageEventRes.getEventType();
        switch (pageEventType) {
            case VIDEO_PAGE_CLICK_ICON://视频页点击图标
                videoPageStartPersonaPage(videoPageEventRes);
                break;
            case VIDEO_PAGE_CHAT://视频页点击私聊
                videoPageStartChatPage(videoPageEventRes);
                break;
            case VIDEO_PAGE_FOLLOW_START://视频页添加关注
                videoPageFollow(videoPageEventRes);
                break;
            case VIDEO_PAGE_FOLLOW_CANCEL://视频页取消关注
                videoPageFollowCancel(videoPageEventRes);
                break;
            case VIDEO_PAGE_CALL_VIDEO://视频页点击视频聊天
                videoPageCall(videoPageEventRes);
                break;
            default:
                break;
        }
    }

    /**
     * Adds nothing beyond the superclass behavior.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
