/*
 * Runs the checks before an outgoing video call and then opens the call page. callVideo and
 * callVideoDiscount fetch the friend's user info. A chain of callbacks then checks, in this order:
 * no call already in progress, camera and microphone permission, the device clock against server
 * time, ban and logout flags, the friend's call switch and state, coins (only when the current
 * user is the payer), verification, and intimacy. Last come an optional payment reminder and a
 * pre-call request. A failed step stops the chain, shows a toast or dialog, and records an
 * analytics event. The price for type 8 comes from the discountPrices instance field, and the
 * static isVideoShow flag is posted with the call event, so both depend on which entry method ran.
 */
package zyxd.fish.live.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.IntimacyInfo;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.bean.ServerTimeRes;
import com.callenia.baselibrary.bean.UserMoney;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.dialog.CommonAccountUnavailableDialog;
import com.callenia.baselibrary.dialog.CustomDialog;
import com.callenia.baselibrary.event.CallVideoEvent;
import com.callenia.baselibrary.manager.CallPageManager;
import com.callenia.baselibrary.manager.MyCallManager;
import com.callenia.baselibrary.manager.RemindPayManager;
import com.callenia.baselibrary.manager.YiDunHelper;
import com.callenia.baselibrary.page.DialogStyle2;
import com.callenia.baselibrary.track.ShenCeTrackHelper;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.PermissionAgent;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.imnewlib.chatpage.IMNChatActivity;
import zyxd.fish.imnewlib.init.IMNAgent;
import zyxd.fish.live.callback.Callback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.imlib.call.CallAgent;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.view.HomeNewRewardDialog;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DialogHelper;
import zyxd.fish.live.utils.DialogUtil;
import zyxd.fish.live.utils.MFGT;
import zyxd.fish.live.utils.SettingUtil;

public class CallManager {


    /**
     * Stays -1 unless callVideoDiscount stores a value. A value of 0 or more selects call type 8,
     * and parsePkgInfo and startCallIng later read this field as the price for that type.
     */
    private int discountPrices = -1;//首冲入口，折扣卡对应价格

    /**
     * Plain entry point: the call type is fixed at 2 and Constants.discountType and the static
     * isVideoShow are cleared, so a flag left over from an earlier discount call is not posted
     * with this call's CallVideoEvent.
     */
    public void callVideo(AppCompatActivity appCompatActivity, long friendId, String tagSource) {
        ShenCeTrackHelper.INSTANCE.mainFunction("拨打视频");
        initCallToken();
        LogUtil.d("CallManager_", "当前来电用户信息：" + friendId + "_" + tagSource);
        isVideoShow = false;
        Constants.discountType = 0;
        getUserInfo(appCompatActivity, friendId, 2, tagSource);
    }

    /**
     * Initialises the video-call token only when the stored upload flag is true; otherwise it does
     * nothing.
     */
    private void initCallToken() {
        if (SpUtils2.INSTANCE.getBoolean(SpKey.KEY_VIDEO_INFO_UPLOAD_CALL, false)) {
            YiDunHelper.INSTANCE.initVideoCall();
        }
    }

    /**
     * Discount entry point. It must be called on the same instance that later reaches parsePkgInfo
     * and startCallIng, because the price for type 8 is read back from this object's field, not
     * passed along.
     */
    public void callVideoDiscount(AppCompatActivity appCompatActivity, long friendId, int discountPrices, String tagSource) {
        ShenCeTrackHelper.INSTANCE.mainFunction("拨打视频");
        initCallToken();
        // When the cached sex value is anything other than 1, no request is made: a toast is shown
        // and an event is recorded without user info.
        if (CacheData.INSTANCE.getMSex() != 1) {
            LogUtil.print("CallManager_", "首充入口 discount return");
            ToastUtil.showToast("她太受欢迎了，暂时无法视频");
            trackNoUserInfo(friendId, tagSource, "她太受欢迎了，暂时无法视频");
            return;
        }

        //折扣卡的判断
        isVideoShow = true;
        boolean isDiscount = false;
        this.discountPrices = discountPrices;
        int type;
        // Example: discountPrices 0 gives type 8 and discountType 1, while the default -1 gives
        // type 2 and discountType 0.
        if (discountPrices >= 0) {
            type = 8;
            isDiscount = true;
        } else {
            type = 2;
        }
        Constants.discountType = (isDiscount ? 1 : 0);//1为特惠包视频  0 为普通视频
        LogUtil.logLogic("CallManager_", "音视频消息_发送电话邀请,callManager:" + Constants.discountType);
        getUserInfo(appCompatActivity, friendId, type, tagSource);
    }

    /**
     * First network step: every later check needs the PersonaRespond. A non-zero code, a response
     * of another type, or a failed request each end the flow with an event recorded without user
     * info.
     */
    private void getUserInfo(AppCompatActivity appCompatActivity, long friendId, int callType, String tagSource) {
        RequestManager.requestUserInfo(friendId, null, new RequestBack() {
            @Override
            public void onSuccess(Object response, String msg, int code, int type) {
                super.onSuccess(response, msg, code, type);
                LogUtil.logLogic("CallManager_", "用户个人主页信息：" + response);
                if (code == 0 && response instanceof PersonaRespond) {
                    check(appCompatActivity, friendId, callType, tagSource, (PersonaRespond) response);
                } else {
                    trackNoUserInfo(friendId, tagSource, msg);
                }
            }

            @Override
            public void onFail(String error, int code, int type) {
                super.onFail(error, code, type);
                trackNoUserInfo(friendId, tagSource, error);
                // 埋点--拨打电话-获取对方用户信息失败
            }
        });
    }

    /**
     * Used when no PersonaRespond is available, so the fields that trackByUserInfo fills from the
     * response are sent here as an empty string, the friend sex from AppUtils, and zeros.
     */
    public 	void	trackNoUserInfo(long friendId,String tagSource,String remark){
        ShenCeTrackHelper.INSTANCE.callVideo(
                AppUtils.longToStr(friendId),
                "",
                AppUtils.getFriendSex(),
                0,
                String.valueOf(0),
                false,
                remark,
                tagSource,
                "视频");
    }
    /**
     * Records a failed or cancelled call attempt together with values from the response. The
     * remark string passed in is the only thing that tells one failure point from another.
     */
    private void	trackByUserInfo(long friendId,String tagSource,String remark,PersonaRespond personaRespond){
        ShenCeTrackHelper.INSTANCE.callVideo(
                AppUtils.longToStr(friendId),
                personaRespond.getA(),
                personaRespond.getB() + "",
                0,
                personaRespond.getM() + "",
                false,
                remark,
                tagSource,
                "视频");
    }

    private void check(AppCompatActivity appCompatActivity, long friendId, int callType, String tagSource, PersonaRespond personaRespond) {
        // 1 校验通话
        if (Constants.videoCalling) {
            // Checked before the permission request, so a user already in a call gets no
            // permission prompt.
            ToastUtil.showToast("正在通话中，请稍后重试");
            //埋点--拨打视频-判断通话中
            trackByUserInfo(friendId,tagSource,"自己在通话中",personaRespond);
            return;
        }
        // 2 权限
        PermissionAgent.checkRequest2(appCompatActivity, isGrant -> {
            // The check goes on only when the callback reports 1, which means both CAMERA and
            // RECORD_AUDIO are granted; any other value records the refusal and stops.
            if (isGrant == 1) {
                //3 校验时间
                checkServerTime(appCompatActivity, friendId, callType, tagSource, personaRespond);
            } else {
                trackByUserInfo(friendId,tagSource,"用户未授予相机，语音权限",personaRespond);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

//时间校验

    /**
     * 弹窗确认函数
     *
     * @param context
     */
    private void showDialog(Context context) {
        // The cast means the context must be an AppCompatActivity; checkServerTime only ever
        // passes one.
        DialogStyle2 dialogStyle2 = new DialogStyle2();
        dialogStyle2.show((AppCompatActivity) context, "通话提醒", "由于您当前手机时间不是正确的北京时间，暂时无法拨打视频。请打开“自动设置时间”开关后再试", "去设置", unused -> {
            // startActivity throws if no activity handles the date-settings intent. The exception
            // is caught and printed so that tapping the button cannot crash the app.
            try {
                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Compares the device clock with server time before any further checks. A request failure or a
     * non-zero code shows the server's message as a toast and stops.
     */
    private void checkServerTime(AppCompatActivity appCompatActivity, long friendId, int callType, String tagSource, PersonaRespond personaRespond) {
        RequestManager.requestServerTime(null, 0, new RequestBack() {
            @Override
            public void onFail(String error, int code, int type) {
                super.onFail(error, code, type);
                ToastUtil.showToast(error);
                trackByUserInfo(friendId,tagSource,"校验时间失败："+	error,personaRespond);
            }

            @Override
            public void onSuccess(Object response, String msg, int code, int type) {
                super.onSuccess(response, msg, code, type);
                if (code != 0) {
                    ToastUtil.showToast(msg);
                    trackByUserInfo(friendId,tagSource,"校验时间失败："+	msg,personaRespond);
                    return;
                }
                if (response instanceof ServerTimeRes) {
                    long timestamp = ((ServerTimeRes) response).getA();
                    // Milliseconds are turned into whole seconds with integer division, which
                    // truncates toward zero: a 29,999 ms gap becomes 29 and passes, while device
                    // 1,000,000 ms against server 960,000 ms gives 40 and shows the dialog.
                    long diff = (System.currentTimeMillis() - timestamp) / 1000;
                    // A timestamp of 0 or less skips the clock check and lets the call go on.
                    if (timestamp > 0 && Math.abs(diff) >= 30) {//判断当前用户的时间是否准确，误差大于等于30秒
                        showDialog(appCompatActivity);
                        //弹窗时间不准确
                        trackByUserInfo(friendId,tagSource,"用户时间不准确",personaRespond);
                    } else {
                        parse(appCompatActivity, personaRespond, friendId, callType, tagSource);
                    }
                } else {
                    trackByUserInfo(friendId,tagSource,"校验时间数据转换失败",personaRespond);
                }
            }
        });
    }

//人员解析

    private static boolean isVideoShow = false;

    /**
     * Checks the friend's state in order: ban, logout, call switch, then phone state. Only when
     * all four pass does it branch on whether the current user is the payer, and only the payer
     * branch runs the coin check before verification and intimacy.
     */
    private void parse(Activity activity, PersonaRespond personaRespond, long friendId, int callType, String tagSource) {
        if (personaRespond.getBan() == 1) {//对方已被封号
            showForbidDialog(activity, friendId, "对方违反平台相关规定，已被封号。谨防受骗！");
            trackByUserInfo(friendId,tagSource,"对方违反平台相关规定，已被封号。谨防受骗！",personaRespond);
        } else if (personaRespond.getLogout() == 2) {
            showForbidDialog(activity, friendId, "对方已注销账号。");
            // 埋点--拨打电话-对方已注销无法拨打
            trackByUserInfo(friendId,tagSource,"对方已注销账号。",personaRespond);
        } else if (!checkCommunicateSwitch(personaRespond, callType)) {
            // Stops any ringing that has started before reporting that the friend's switch is off.
            ToastUtil.showToast("对方暂时不方便接听视频电话。");
            MyCallManager.stopRing();
            //埋点--拨打电话-对方关闭通话开关
            trackByUserInfo(friendId,tagSource,"对方暂时不方便接听视频电话。",personaRespond);
        } else if (!checkCommunicateState(personaRespond)) {
            ToastUtil.showToast("对方正在手机电话中，请稍后再试");
            MyCallManager.stopRing();
            //埋点--拨打电话-对方正在手机电话中
            trackByUserInfo(friendId,tagSource,"对方正在手机电话中，请稍后再试",personaRespond);
        } else {
            long payAccountId = personaRespond.getPayUserId();
            LogUtil.d("CallManager_", "开始打视频--付费用户ID= " + payAccountId
                    + "--当前用户 ID= " + CacheData.INSTANCE.getMUserId());

            // The payer branch wraps the verification and intimacy steps in the coin-check
            // callback, so they run only when the coin check passes.
            if (CacheData.INSTANCE.getMUserId() == personaRespond.getPayUserId()) {//当前用户是付费的一方
                checkRequestPkgInfo(activity, friendId, personaRespond, callType, tagSource, () -> {
                    LogUtil.logLogic("CallManager_", "拨打视频--校验认证状况--性别= " + CacheData.INSTANCE.getMSex()
                            + "--自己=" + personaRespond.getJ1() + "--他人= " + personaRespond.getK1());
                    checkVerityReal(activity, personaRespond, friendId, tagSource, () -> {
                        LogUtil.logLogic("CallManager_", "校验亲密度");
                        checkIntimacy(activity, personaRespond, friendId, callType, tagSource);
                    });
                });
            } else {//非付费
                // The non-payer skips the coin check entirely and goes straight to verification.
                LogUtil.logLogic("拨打视频--校验认证状况-非付费--性别= " + CacheData.INSTANCE.getMSex() + "--自己="
                        + personaRespond.getJ1() + "--他人= " + personaRespond.getK1());
                checkVerityReal(activity, personaRespond, friendId, tagSource, () -> {
                    LogUtil.logLogic("CallManager_", "校验亲密度--非付费方");
                    checkIntimacy(activity, personaRespond, friendId, callType, tagSource);
                });
            }
        }

    }

    private void showForbidDialog(Activity activity, long friendId, String tips) {
        // A FragmentActivity gets the shared fragment dialog through its support FragmentManager;
        // any other Activity falls back to DialogHelper's view.
        if (activity instanceof FragmentActivity) {
            //通知黑名单公共弹窗
            CommonAccountUnavailableDialog dialog = CommonAccountUnavailableDialog.Companion.newInstance(
                    String.valueOf(friendId),
                    tips,
                    "视频通话"
            );
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "CommonAccountUnavailableDialog");
        } else {
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showForbidView(activity, tips);
        }
    }

    //判断通话开关是否打开

    private boolean checkCommunicateSwitch(PersonaRespond personaRespond, int type) {
        // Returns true, meaning calls are allowed, whenever the switch string cannot be read, so
        // missing or malformed data never blocks a call.
        LogUtil.d("CallManager_", "打视频检测--用户通话状态= " + personaRespond.getO() + "--个人主页信息= " + personaRespond);
        String callSwitch = personaRespond.getO();//用户通话状态开关，以#分隔的两项
        if (TextUtils.isEmpty(callSwitch)) {
            return true;
        }
        // String.split drops trailing empty parts, so "1#" gives one element and is treated as
        // malformed, which counts as open.
        String[] s = callSwitch.split("#");
        if (s.length != 2) {
            return true;
        }
        String isOpen;
        // Type 1 reads the first part and types 2 and 8 read the second. Any other type keeps the
        // empty string, which is not "0", so it passes. Example: "1#0" blocks type 2 but allows
        // type 1.
        if (type == 1) {
            isOpen = s[0];
        } else {
            isOpen = "";
        }
        if (type == 2 || type == 8) {
            isOpen = s[1];
        }
        return !"0".equals(isOpen);
    }

//判断对方通话是否正常

    private boolean checkCommunicateState(PersonaRespond personaRespond) {
        // A state of 1 or 3 blocks the call; every other value, including 0, lets it through.
        int state = personaRespond.getSta();
        return state != 1 && state != 3;
    }

//背包信息(只有自己付费才校验)

    private void checkRequestPkgInfo(Activity activity, long friendId, PersonaRespond personaRespond, int callType, String tagSource, Callback iCheck) {
        // Runs only for the payer. If the request fails or returns an unexpected type, an event is
        // recorded and iCheck is never called, so the flow silently stops.
        RequestManager.requestPkgInfo(null, new RequestBack() {
            @Override
            public void onSuccess(Object response, String msg, int code, int type) {
                super.onSuccess(response, msg, code, type);
                if (code == 0 && response instanceof UserMoney) {
                    parsePkgInfo(activity, friendId, personaRespond, (UserMoney) response, callType, tagSource, iCheck);
                } else {
                    //获取自己背包信息失败
                    trackByUserInfo(friendId,tagSource,"获取用户背包失败："+	msg,personaRespond);
                }
            }

            @Override
            public void onFail(String error, int code, int type) {
                super.onFail(error, code, type);
                //获取自己用户-背包信息接口失败
                trackByUserInfo(friendId,tagSource,"获取用户背包失败："+	error,personaRespond);
            }
        });
    }

//判断用户拨打电话金额是否满足对方要求

    private void parsePkgInfo(Activity activity, long friendId, PersonaRespond personaRespond, UserMoney response, int callType, String tagSource, Callback iCheck) {
        long initCoins = response.getA();//个人金币
        int giveCoins = response.getE();//赠送金币
        int chargeCoins = response.getD();//充值金币
        // The sum of getA and getE is stored in CacheData before any early return, so the cached
        // value is updated even when a free card or a payee check lets the call through.
        long totalCoins = initCoins + giveCoins;
        CacheData.INSTANCE.setUsefulCallCoins(totalCoins);//记录，通话用的有效金币
        //判断本次的拨打金额  （语音、视频）
        int checkCoin = 0;
        // The price is chosen by call type. Type 8 uses the discountPrices field, and any unlisted
        // type keeps 0, so the coin comparison below passes for it whenever the total is not
        // negative.
        if (callType == 2) {
            checkCoin = personaRespond.getM();
        }
        if (callType == 1) {
            checkCoin = personaRespond.getN();
        }
        if (callType == 8) {
            checkCoin = discountPrices;
        }

        LogUtil.print("CallManager_", "拨打视频_校验是否有免费视频卡= " + response.getP());
        // Three separate exits call iCheck, checked in this order: the getP flag, the current user
        // being the getF1 account, and a total that covers the price.
        if (response.getP()) {//是否有免费视频卡 true:有 false：没有
            iCheck.onCallback();
            return;
        }
        LogUtil.print("CallManager_", "拨打视频_收益方= " + personaRespond.getF1() + "_id_" + AppUtils.getUserId());
        if (personaRespond.getF1() == AppUtils.getUserId()) {//收益方是自己
            iCheck.onCallback();
            return;
        }
        // Example: getA 50 plus getE 30 gives 80, which passes for a price of 80 but not for 100.
        if (totalCoins >= checkCoin) {//有效金币足够
            iCheck.onCallback();
            return;
        }

        String content = "";
        // Picks the message by comparing getD alone with the price. With a price of 100, getD 60
        // gives the not-enough-coins text, while getD 120 gives the text about gifted coins,
        // worded for video when the type is 2 or 8 and for voice otherwise.
        if (chargeCoins < checkCoin) {
            content = "您的金币不足哦";
        } else {
            if (callType == 2 || callType == 8) {
                content = "赠送金币无法使用视频通话" + "\n" + "充值金币可无限制使用";
            } else {
                content = "赠送金币无法使用语音通话" + "\n" + "充值金币可无限制使用";
            }
        }

        //拨打电话-用户金币不足
        trackByUserInfo(friendId,tagSource,"用户金币不足",personaRespond);
        // Opens the recharge dialog with the chosen text, and iCheck is not called, so the call
        // does not go ahead.
        DialogUtil.showRechargeDialogByAcceptPhone(activity, content, "拨打电话校验金币不足：" + tagSource);
    }

//校验亲密度

    private void checkIntimacy(Activity activity, PersonaRespond personaRespond, long friendId, int callType, String tagSource) {
        // Fetches intimacy for the friend. A non-zero code or an unexpected response type records
        // an event and stops, and so does onFail, which records the error text.
        RequestManager.requestIntimacy(friendId, null, new RequestBack() {
            @Override
            public void onSuccess(Object response, String msg, int code, int type) {
                super.onSuccess(response, msg, code, type);
                if (code == 0 && response instanceof IntimacyInfo) {
                    parseIntimacy(activity, personaRespond, (IntimacyInfo) response, friendId, callType, tagSource);
                } else {
                    //拨打电话-获取亲密度失败
                    trackByUserInfo(friendId,tagSource,"校验亲密度失败："+	msg,personaRespond);
                }
            }

            @Override
            public void onFail(String error, int code, int type) {
                //拨打电话-获取亲密度失败
                trackByUserInfo(friendId,tagSource,"校验亲密度失败："+	error,personaRespond);
            }
        });
    }

//判断亲密度导致的弹窗解析

    private void parseIntimacy(Activity activity, PersonaRespond personaRespond, IntimacyInfo response, long friendId, int callType, String tagSource) {
        long currentIntimacy = response.getA();//当前亲密度
        long requiredIntimacy = response.getB();//需要亲密度
        LogUtil.logLogic("CallManager_", "当前亲密度：" + currentIntimacy + " " + requiredIntimacy);
        // Example: current 10 against required 20 shows the intimacy dialog and ends the attempt;
        // equal values go on to the payment step.
        if (currentIntimacy < requiredIntimacy) {//亲密度不足
            showIntimacyRemindDialog(response, personaRespond, friendId);
            //亲密度导致的拉起弹窗
            trackByUserInfo(friendId,tagSource,"用户亲密度过低",personaRespond);
        } else {//判断扣费弹窗
            // Shared by the reminder dialog: key 1 goes on to startCallIng, and any other key is
            // recorded as a cancellation.
            CallbackInt callbackInt = callKey -> {
                if (callKey == 1) {//确定，继续触发拨打
                    startCallIng(activity, personaRespond, friendId, callType, tagSource);
                } else {
                    //扣费弹窗取消
                    trackByUserInfo(friendId,tagSource,"扣费弹窗提示，用户取消",personaRespond);
                }
            };

            // When getC1 is false the call starts at once with no reminder dialog.
            if (personaRespond != null && personaRespond.getC1()) {//是否需要扣费弹窗
                RemindPayManager remindPayManager = new RemindPayManager();
                remindPayManager.show(
                        activity,
                        personaRespond.getE1(),
                        personaRespond.getM(),
                        personaRespond.getF1(),
                        personaRespond.getB1(),
                        personaRespond.getD1(),
                        callbackInt

                );
            } else {
                startCallIng(activity, personaRespond, friendId, callType, tagSource);
            }
        }
    }

//亲密度不足弹窗

    private CustomDialog callIntimacyDialog = null;

    //亲密度不足时弹窗提示
    private void showIntimacyRemindDialog(IntimacyInfo response, PersonaRespond personaRespond, final long userId) {
        // Uses the current foreground activity from ZyBaseAgent rather than the caller's activity,
        // and shows nothing if that page is finishing.
        Activity contextval = ZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(contextval)) {
            return;
        }
        // Closes any dialog still held in the field before creating a new one, so at most one
        // intimacy dialog is referenced at a time.
        if (callIntimacyDialog != null) {
            callIntimacyDialog.closeDialog();
            callIntimacyDialog = null;
        }
        callIntimacyDialog = new CustomDialog(contextval, R.layout.chat_page_pictures_intimacy_dialog);
        callIntimacyDialog.fromBottom();
        callIntimacyDialog.show();
        String intimacyTitle = response.getE();
        String iconUrl = response.getF();
        String intimacyContent = response.getG();
        ImageView diamondIv = (ImageView) callIntimacyDialog.getView(R.id.pictureIcon);
        GlideUtilNew.load(diamondIv, iconUrl);
        TextView intimacyTv1 = (TextView) callIntimacyDialog.getView(R.id.pictureContentTv1);
        TextView intimacyTv2 = (TextView) callIntimacyDialog.getView(R.id.pictureContentTv2);
        View operateIv = callIntimacyDialog.getView(R.id.pictureIvClose);
        View sendGiftBtn = callIntimacyDialog.getItemView(R.id.pictureBtGift);
        View chatBtn = callIntimacyDialog.getItemView(R.id.pictureBtChat);

        diamondIv.setBackgroundResource(R.mipmap.call_intimacy_icon);
        // The title and content strings are parsed as HTML, so markup sent in the response is
        // rendered as styled text.
        intimacyTv1.setText(Html.fromHtml(intimacyTitle));
        intimacyTv2.setText(Html.fromHtml(intimacyContent));
        // Every button closes the dialog and clears the field, so a later call builds a fresh one.
        operateIv.setOnClickListener((view) -> {
            if (callIntimacyDialog != null) {
                callIntimacyDialog.closeDialog();
                callIntimacyDialog = null;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The flag is set before navigating so the chat page can open the gift panel. If the
        // foreground page is already an open IMNChatActivity, its gift dialog is shown directly
        // instead of starting a new chat page.
        sendGiftBtn.setOnClickListener((view) -> {
            Constants.chatPageOpenGift = true;
            Activity activity = ZyBaseAgent.getActivity();
            if (AppUtils.isPageFinish(activity) || !(activity instanceof IMNChatActivity)) {
                IMNAgent.startChatActivity(contextval, AppUtils.longToStr(userId), personaRespond.getA(), personaRespond.getL(), "拨打电话亲密度提醒弹窗,送礼按钮");
            } else {
                ((IMNChatActivity) activity).showGiftDialog();
            }
            if (callIntimacyDialog != null) {
                callIntimacyDialog.closeDialog();
                callIntimacyDialog = null;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        chatBtn.setOnClickListener((view) -> {
            Activity activity = ZyBaseAgent.getActivity();
            // Starts a chat page only when the foreground page is finishing or is not an
            // IMNChatActivity; otherwise the dialog just closes.
            if (AppUtils.isPageFinish(activity) || !(activity instanceof IMNChatActivity)) {
                IMNAgent.startChatActivity(contextval, AppUtils.longToStr(userId), personaRespond.getA(), personaRespond.getL(), "拨打电话亲密度提醒弹窗,私聊按钮");
            }
            if (callIntimacyDialog != null) {
                callIntimacyDialog.closeDialog();
                callIntimacyDialog = null;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

//开始拨打电话

    private void startCallIng(Activity activity, PersonaRespond personaRespond, long friendId, int callType, String tagSource) {
        //开始拨打电话
        int myPrice = 0;
        // Uses the same price selection as parsePkgInfo, so type 8 depends on the discountPrices
        // field set earlier on this instance.
        if (callType == 2) {
            myPrice = personaRespond.getM();
        }
        if (callType == 1) {
            myPrice = personaRespond.getN();
        }
        if (callType == 8) {
            myPrice = discountPrices;
        }
        // Dialling one's own ID only records an event; no request is sent.
        if (friendId == CacheData.INSTANCE.getMUserId()) {//自己拨打自己
            //拨打电话-拨打用户id等于用户自己本身id
            trackByUserInfo(friendId,tagSource,"拨打用户id等于用户自己本身id",personaRespond);
        } else {
            callCheck(personaRespond, friendId, callType, myPrice, tagSource);
        }
    }

//打电话前校验

    private void callCheck(PersonaRespond personaRespond, long friendId, int callType, int myPrice, String tagSource) {
        // Type 8 is sent to the server and the call page as type 2, with the discount flag set to
        // 1. Example: type 8 becomes type 2 with flag 1, and type 2 stays 2 with flag 0.
        int discountVideoType = 0; //折扣卡 1、拨打 0、普通视频
        if (callType == 8) {// 8折扣弹窗 2、真实视频
            callType = 2;
            discountVideoType = 1;
        }
        LogUtil.print("CallManager_", "拨打视频--请求前校验--类型后= " + callType + "--类型前= " + callType + "--价格= "
                + myPrice + "--特惠视频类型= " + discountVideoType);

        // Copies of the local variables are needed because callType is reassigned above, and the
        // anonymous callback can only capture effectively final values.
        int finalType = callType;
        int finalDiscountVideoType = discountVideoType;
        RequestManager.callBefore(friendId, callType, "", discountVideoType, new RequestBack() {
            @Override
            public void onFail(String error, int code, int type) {
                super.onFail(error, code, type);
                trackByUserInfo(friendId,tagSource,"拨打校验接口 失败："+	error,personaRespond);
                // The foreground activity is read when the callback runs, so a page closed while
                // the request was in flight gets no dialog or toast.
                Activity activity = ZyBaseAgent.getActivity();
                if (AppUtils.isPageFinish(activity)) {
                    return;
                }

                // Code 3 shows the refuse dialog, codes 5 and 23 go to the shared error-code
                // handler, and any other failure is only a toast.
                if (code == 3) {//个人主动下线，需要重新启动APP
                    AppUtil.showRefuseDialog(activity, error, 5);
                } else if (code == 5 || code == 23) {//交给通用错误码处理
                    LogUtil.print("CallManager_", "拨打视频_请求前校验_" + code + "--" + error);
                    SettingUtil.INSTANCE.errorCode(code, activity, error, false);
                } else {
                    ToastUtil.showToast(error);
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);

                Activity activity = ZyBaseAgent.getActivity();
                if (AppUtils.isPageFinish(activity)) {
                    //拨打电话-activity为null
                    trackByUserInfo(friendId,tagSource,"拨打校验接口 获取activity null："+	msg,personaRespond);
                    return;
                }
                // Any non-zero code is recorded first; code 3 then gets its refuse dialog, and
                // other codes fall through to the toast at the end.
                if(code !=0){
                    //拨打电话-校验接口失败
                    trackByUserInfo(friendId,tagSource,"拨打校验接口 失败："+	msg,personaRespond);
                }
                if (code == 3) {//个人主动下线，需要重新启动APP
                    AppUtil.showRefuseDialog(activity, msg, 5);
                    return;
                }

                // The stored invite IDs are cleared before the call page is set up and opened, so
                // IDs from an earlier invite are not carried into this call.
                if (code == 0) {//校验通过
                    CallAgent.mInvitedId = "";
                    CallAgent.mInvitedIdFromMsg = "";
                    LogUtil.d("CallManager_", "视频通话流程_IM初始化流程_call reset");
                    CallPageManager.init(activity);
                    MFGT.INSTANCE.gotoCallActivity(activity, tagSource, myPrice + "", personaRespond.getL(), personaRespond.getA(), friendId, finalType, myPrice, personaRespond.getB(), "", finalDiscountVideoType);
                    // Posts the static isVideoShow flag, which is true only when the attempt began
                    // in callVideoDiscount.
                    EventBus.getDefault().post(new CallVideoEvent(isVideoShow));
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

//判断真人认证状况

    private void checkVerityReal(Activity activity, PersonaRespond personaRespond, long friendId, String tagSource, Callback iCheck) {
        // getU1 values of 1 and 2 each record their own remark, and both then open the three-step
        // verification dialog with that value; the flow stops there.
        if (personaRespond.getU1() == 1 || personaRespond.getU1() == 2) { //U1 ：1视频认证 2 实名认证 其中之一未完成
            LogUtil.logLogic("CallManager_", "拨打视频--校验女号自己--没有真人认证");
            if (personaRespond.getU1() == 1) {
                //拨打电话-拨打方没有真人认证
                trackByUserInfo(friendId,tagSource,"拨打方没有真人认证",personaRespond);
            } else if (personaRespond.getU1() == 2) {
                //埋点--拨打电话-拨打方没有实名认证
                trackByUserInfo(friendId,tagSource,"拨打方没有实名认证",personaRespond);
            }
            HomeNewRewardDialog homeNewRewardDialog = new HomeNewRewardDialog();
            homeNewRewardDialog.showThreeVerifyDialog(activity, personaRespond.getU1(), null);
        } else {
            boolean isVerity = true;
            // Only when the cached sex value is 1 does getK1 decide the result; for any other
            // value the check passes without looking at it.
            if (CacheData.INSTANCE.getMSex() == 1) {//自己是男性
                isVerity = personaRespond.getK1();
            }
            // When the check fails, the no-verification dialog for the friend is shown and iCheck
            // is not called, so intimacy is never checked.
            if (!isVerity) {
                //男方拨打视频，对方需要真人认证
                LogUtil.logLogic("CallManager_", "拨打视频--校验男号对方--没有真人认证");
                //接听方没有真人认证
                trackByUserInfo(friendId,tagSource,"接听方没有真人认证",personaRespond);
                HomeNewRewardDialog homeNewRewardDialog = new HomeNewRewardDialog();
                homeNewRewardDialog.showNoVerifyDialog(activity, friendId, null);
            } else {
                LogUtil.logLogic("CallManager_", "拨打视频--校验真人认证通过");
                iCheck.onCallback();
            }
        }
    }


}
