package zyxd.fish.live.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bbk.garvirio.R;
import com.bbk.garvirio.R.id;
import com.callenia.baselibrary.bean.GuardInfo;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.callback.CallBackObj;
import com.callenia.baselibrary.callback.CallbackBoolean;
import com.callenia.baselibrary.page.DialogStyle1;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SystemUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.view.MoveView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.imnewlib.chatpage.IMNChatActivity;
import zyxd.fish.imnewlib.init.IMNAgent;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.event.GuardCardOpenEvent;
import zyxd.fish.live.event.GuardOpenEvent;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.view.GuardDialog;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.SettingUtil;
import com.callenia.baselibrary.utils.ToastUtil;

public class GuardManager {
    private    String TAG="守护功能-manager-";
    /**
     * Replaced by a new GuardDialog at each dialog step, so dismiss calls and success callbacks
     * act on whichever dialog was created last.
     */
    private GuardDialog guardDialog;
    /**
     * Context of the latest flow; requestOpenGuard, the recharge and pay dialogs and the tracking
     * helpers return early while it is null.
     */
    private Activity mContext;
    /**
     * Chooses which event guardSuccessBack posts and which tracking names the dot helpers use;
     * value 2 is set by chatGuardCardSureClick.
     */
    private int mClickPage;  //0个人信息（开通按钮），1消息列表，2消息详情
    private  int mOtherId;
    private GuardInfo mGuardInfo;
    /**
     * Index into the pay item list, taken from the selection dialog's selectPosition once the user
     * confirms.
     */
    private int mPosition;
    /**
     * Card message forwarded in GuardCardOpenEvent when mClickPage is 2.
     */
    private V2TIMMessage v2TIMMessage;

    /**
     * Blocks a second confirmation while an open request is running; set true on confirm, reset to
     * false on cancel and in both branches of the open request's response.
     */
    private boolean isPaying = false;




    /** 聊天页面点击确认按钮
     * totalMoney  用户金币
     * money  扣费金币
     * clkType   1 默认（邀请弹窗） 2延长弹窗
     *
     * content 充值金额
     */
    public void chatGuardCardSureClick(Activity context, int otherId, Long totalMoney, int money, String content, int openDay,int orderId, int clkType, V2TIMMessage message, CallBackObj callBackObj) {

        // Returning here also skips the tracking at the end of this method.
        if (CacheData.INSTANCE.getMSex() == 0) {  //女号
            return;
        }
        if (context == null) {
            return;
        }
        // These are stored so that requestOpenGuard targets this peer and guardSuccessBack posts a
        // card event carrying this message.
        mContext = context;
        this.mOtherId = otherId;
        mClickPage = 2;
        v2TIMMessage = message;
        LogUtil.d(TAG,"--聊天详情页男号收到邀请守护卡片确认点击--总金额--"+totalMoney+"--扣费金额--"+money+"--邀请ID--"+otherId);
        // Balance check: with money 520, a totalMoney of 600 goes to the charge confirmation and
        // 300 goes to the recharge dialog.
        if (totalMoney >= money) {
            LogUtil.d(TAG,"扣费弹框确认--");
            guardDialog=new GuardDialog();
            guardDialog.showGuardPayDialog(context, totalMoney, money, result -> {
                    LogUtil.d(TAG,"余额充足扣费操作--"+result);
                    // A repeated tap while the first request is still running only shows a toast;
                    // the check comes before the result test, so a cancel tap is ignored during
                    // that time too.
                    if (isPaying) {
                        AppUtils.toast("正在支付中...");
                        return;
                    }
                    // Confirmation sends the open request with the card's openDay; the callback
                    // runs only on server success, then closes the dialog, toasts, posts the card
                    // event and hands the message to callBackObj.
                    if (result == 1) {  //1确认
                        isPaying = true;
                        requestOpenGuard(new MsgCallback() {
                            @Override
                            public void onUpdate(int type) {
                                LogUtil.d(TAG,"--守护扣费成功回调--"+type);
                                if (type == 1) {
                                    LogUtil.print("ChatPagePresenter_guard sure");
                                    payOrRechargeSuccessBack(context);

                                    if (callBackObj != null) {
                                        callBackObj.onBack(message);
                                    }

                                }
                            }
                        }, openDay);
                    } else{
                        // Any other result is a cancel: release the pay lock and close the dialog.
                        isPaying = false;
                        guardDialog.dismiss();
                    }
                });
        } else {  //余额不足充值
            guardDialog=new GuardDialog();
            guardDialog.showGuardRechargeDialog(context, totalMoney, money, content, (amount, payType, result) -> {
                    LogUtil.d(TAG,"支付类型--"+payType);
                    // Only result 1 continues; any other result from the recharge dialog is
                    // dropped.
                    if (result != 1) {
                        return;
                    }
                    // Type 11 routes to saveWxOrder and any other type to saveAliPayOrder; both
                    // charge the card's orderId and, after payment success, open the guard for
                    // openDay days.
                    if (payType == 11) {  //微信
                        saveWxOrder(new MsgCallback() {
                            @Override
                            public void onUpdate(int type) {
                                if (type == 1) {
                                    payOrRechargeSuccessBack(context);
                                }
                            }
                        }, orderId, openDay);
                    } else {  //支付宝
                        saveAliPayOrder(new MsgCallback() {
                            @Override
                            public void onUpdate(int type) {
                                if (type == 1) {
                                    payOrRechargeSuccessBack(context);
                                }
                            }
                        }, orderId, openDay);
                    }

            });
        }

        // Tracking runs right after the dialog is shown, before the user answers; clkType 1
        // selects the invite event, any other value the extend event.
        if (clkType == 1) {
            AppUtil.trackEvent(context, "click_GuardHer_Male_InviteBox_InMsgPage");
        } else {
            AppUtil.trackEvent(context, "click_GuardHer_Male_InviteExtendBox_InMsgPage");
        }
    }

    //几个页面的刷新
    private void guardSuccessBack() {
        // Card confirmations (page 2) post GuardCardOpenEvent with the stored message; other pages
        // toast and post GuardOpenEvent with the page number so that screen refreshes.
        if (mClickPage == 2) {
            EventBus.getDefault().post(new GuardCardOpenEvent(mClickPage,v2TIMMessage));
        } else {
            ToastUtil.showToast("操作成功");
            EventBus.getDefault().post(new GuardOpenEvent(mClickPage));
        }
    }

    //支付开通或充值成功回调
    private void payOrRechargeSuccessBack(Activity context) {
        // Closes the last created dialog, then toasts and notifies pages; the chat activity check
        // below only logs.
        guardDialog.dismiss();
        AppUtil.showToast(mContext, "恭喜！成功开通守护！");
        guardSuccessBack();
        LogUtil.logLogic("聊天页面刷新 0");
        if (null != context && !context.isFinishing() && context instanceof IMNChatActivity) {
            IMNChatActivity chatActivity = (IMNChatActivity)context;
            LogUtil.logLogic("聊天页面刷新 2");

        }
    }

    /**
     * 个人信息页，与女号的守护信息
     */
    public void personGuardMoneyEntrance(Activity context, PersonaRespond personaRespond, int otherId) {

        LogUtil.d(TAG,"--otherid--"+otherId+"person--"+personaRespond);
        // Accounts with sex 0 never get this profile entry wired.
        if (CacheData.INSTANCE.getMSex() == 0) {  //女号取消
            return;
        }
        if (context == null || personaRespond == null) {
            return;
        }
        final GuardInfo guardInfo = personaRespond.getGuardInfo();
        if (guardInfo == null) {
            return;
        }
        // Views are looked up on the given activity, so they must belong to its layout; the case
        // branches below return if any of the three is missing.
        final View globalPopup = context.findViewById(id.personGuardEntrance);  //开通父级
        final ImageView clickPopup =  context.findViewById(id.guardEntranceClick); //开通入口
        final RelativeLayout extendGuardPage =  context.findViewById(id.guardEntranceExtendClick); //显示守护页面
        final int guard = guardInfo.getGuard();
        // guard 0 hides the whole block, 1 shows the open button, 2 shows the extend panel; any
        // other value changes nothing.
        switch (guard) {
            case 0:  //未守护
                if (globalPopup != null) {
                    globalPopup.setVisibility(View.GONE);
                }

                break;
            case 1: //默认守护状态
                if (globalPopup == null || extendGuardPage == null || clickPopup == null) {
                    return;
                }
                globalPopup.setVisibility(View.VISIBLE);
                clickPopup.setVisibility(View.VISIBLE);
                extendGuardPage.setVisibility(View.GONE);
                clickPopup.setOnClickListener(view -> {
                    showGuardDialog(context, guardInfo, otherId, personaRespond.getRechargeGold(), 0);
                    AppUtil.trackEvent(context, "click_GuardHer_Male_InHP");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

                break;
            case 2:  //扩展守护状态
                if (globalPopup == null || extendGuardPage == null || clickPopup == null) {
                    return;
                }
                globalPopup.setVisibility(View.VISIBLE);
                clickPopup.setVisibility(View.GONE);
                extendGuardPage.setVisibility(View.VISIBLE);
                TextView guardPersonNick = context.findViewById(id.guardPersonNick);
                TextView guardPersonDay = context.findViewById(id.guardPersonDay);
                ImageView guardPersonHead = context.findViewById(id.guardPersonHead);
                // The panel shows the current user's own cached nickname and avatar, plus the
                // remaining and total guarded days from the profile response.
                guardPersonNick.setText(CacheData.INSTANCE.getMNick());
                GlideUtilNew.loadCircleIcon(guardPersonHead, CacheData.INSTANCE.getMAvatar());
                guardPersonDay.setText(String.format(context.getResources().getString(R.string.guard_person_day), personaRespond.getGuardSurplusDays()));
                TextView guardTime =  context.findViewById(id.guardTime);
                guardTime.setText("已守护"+personaRespond.getGuardDays()+"天");
                extendGuardPage.setOnClickListener(view -> {
                    showGuardDialog(context, guardInfo, otherId, personaRespond.getRechargeGold(), 0);
                    AppUtil.trackEvent(context, "click_GuardedHer_Male_InHP");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

                break;
        }
    }

    /**
     * 聊天页面守护功能入口
     *
     */
    public void chatGuardEntrance(Activity context, GuardInfo guardInfo, int otherId,Long allMoney) {

        if (context == null || guardInfo == null) {
            return;
        }
        // Both chat icons must exist in the activity, or nothing changes.
        ImageView guardChatEntranceClick = context.findViewById(id.guardChatEntranceClick);
        ImageView guardChatEntranceWomanClick = context.findViewById(id.guardChatEntranceWomanClick);
        if(guardChatEntranceClick==null||guardChatEntranceWomanClick==null){
            return;
        }


        // Icons appear only for guard 1 or 2; any other value hides both.
        if (guardInfo.getGuard() == 1 || guardInfo.getGuard() == 2 ) {
            if (CacheData.INSTANCE.getMSex() == 0) {  // 女号
                guardChatEntranceClick.setVisibility(View.GONE);
                guardChatEntranceWomanClick.setVisibility(View.VISIBLE);

                if (guardInfo.getGuard() == 1) {
                    guardChatEntranceWomanClick.setImageResource(R.mipmap.guard_chat_woman_icon1);
                } else {
                    guardChatEntranceWomanClick.setImageResource(R.mipmap.guard_chat_woman_icon);
                }

                //女号聊天页面守护
                MoveView moveViewGuard =  context.findViewById(id.moveViewGuard);
                if (null != moveViewGuard) {
                    // The MoveView reports both drags and taps; isMove false is treated as a tap
                    // and opens the guard dialog with clickPage 1.
                    moveViewGuard.setCallback(new CallbackBoolean() {
                        @Override
                        public void onBack(boolean isMove) {
                            if (!isMove) {
                                LogUtil.logLogic("点击守护入口1");
                                showGuardDialog(context, guardInfo, otherId,allMoney,1);
                                if (guardInfo.getGuard() == 1) {
                                    AppUtil.trackEvent(context, "click_InviteGuard_Female_InMsgPage");
                                } else {
                                    AppUtil.trackEvent(context, "click_InviteExtendGuard_Female_InMsgPage");
                                }
                            }
                        }
                    });
                }


            } else {  // 男号
                guardChatEntranceWomanClick.setVisibility(View.GONE);
                guardChatEntranceClick.setVisibility(View.VISIBLE);

                if (guardInfo.getGuard() == 1) {
                    guardChatEntranceClick.setImageResource(R.mipmap.guard_chat_icon);
                } else {
                    guardChatEntranceClick.setImageResource(R.mipmap.guard_chat_extend_icon);
                }
                //点击守护入口
                MoveView moveViewGuard =  context.findViewById(id.moveViewGuard);
                // Same tap handling as the branch above, with tracking names for this account
                // type.
                moveViewGuard.setCallback(new CallbackBoolean() {
                    @Override
                    public void onBack(boolean isMove) {
                        if (!isMove) {
                            LogUtil.logLogic("点击守护入口2");
                            showGuardDialog(context, guardInfo, otherId,allMoney,1);
                            if (guardInfo.getGuard() == 1) {
                                AppUtil.trackEvent(context, "click_GuardHer_Male_InMsgPage");
                            } else {
                                AppUtil.trackEvent(context, "click_ExtendGuardHer_Male_InMsgPage");
                            }
                        }
                    }
                });

            }
        } else {
            guardChatEntranceClick.setVisibility(View.GONE);
            guardChatEntranceWomanClick.setVisibility(View.GONE);
        }

    }

    /**
     * @param clickPage  0个人信息 1消息列表
     */
    public void showGuardDialog(Activity context, GuardInfo guardInfo, int otherId, Long allMoney, int clickPage) {
        // When getB is true, a days confirmation may be shown first; hasShowGuardSureDialog limits
        // it to once per calendar day per user pair.
        if (guardInfo.getB()) { //需要提示确认守护时间
            if (hasShowGuardSureDialog(otherId)) { //判断当前的守护存储信息 是否已经展示
                LogUtil.logLogic("展示当前的守护存储信息 是否已经展示," + otherId + ":true");
                toDoGuardMoney(context, otherId, allMoney, guardInfo, clickPage);
            } else {
                LogUtil.logLogic("展示当前的守护存储信息 是否已经展示," + otherId + ":false");
                // guardInfo.getA() is shown as the count of days already guarded.
                String msg = "您已守护她" + guardInfo.getA() + "天，确认要继续守护吗？";
                DialogStyle1 dialogStyle = new DialogStyle1();
                dialogStyle.show(context, msg, mode -> {
                    // Only mode 1 continues; any other mode ends the flow here.
                    if (mode == 1) {
                       toDoGuardMoney(context, otherId, allMoney, guardInfo, clickPage);
                    }
                });
            }
        } else {
           toDoGuardMoney(context, otherId, allMoney, guardInfo, clickPage);
        }
    }

    /**
     * 判断当前守护 提示信息 是否已经显示过，如果显示过则不再显示
     */
    public boolean hasShowGuardSureDialog(long otherId) {
        // The record is a Gson-serialised map from "userId_otherId" to the date it was last
        // checked, stored through CacheData3.
        String currentTime = SystemUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
        String key = AppUtils.getUserId() + "_" + otherId;
        String showGuardSureDialog = CacheData3.INSTANCE.getShowGuardSureDialog();
        // Empty store: record today for this pair and return false so the prompt shows.
        if (TextUtils.isEmpty(showGuardSureDialog)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(key, currentTime);
            CacheData3.INSTANCE.setShowGuardSureDialog(new Gson().toJson(hashMap));
            return false;
        } else {
            HashMap<String, String> hashMap = new Gson().fromJson(showGuardSureDialog, new TypeToken<HashMap<String, String>>(){}.getType());
            // Example: the first call on a day stores that date and returns false; a second call
            // the same day finds an equal date and returns true; a call on a later day overwrites
            // the date and returns false again. The date is saved before the user answers, so a
            // cancelled prompt still counts for that day.
            if (hashMap.containsKey(key)) {
                String localTime = hashMap.get(key);
                if (TextUtils.equals(currentTime, localTime)) {
                    LogUtil.logLogic("展示当前的守护存储信息 今天已经展示");
                    return true;
                }
                hashMap.put(key, currentTime);
                CacheData3.INSTANCE.setShowGuardSureDialog(new Gson().toJson(hashMap));
            } else {
                hashMap.put(key, currentTime);
                CacheData3.INSTANCE.setShowGuardSureDialog(new Gson().toJson(hashMap));
            }
        }
        return false;
        }


    /**
     *
     * @param otherId  别人的用户id
     * @param allMoney    他的总金额
     * @Param guardInfo 守护信息
     * @Param clickType    0个人信息 1消息列表
     */
    public void toDoGuardMoney(Activity context, int otherId, Long allMoney, GuardInfo guardInfo, int clickType) {
        LogUtil.d(TAG,"别的用户ID-"+otherId+"--总金额--"+allMoney+"--type--"+clickType);
        LogUtil.d(TAG,"--守护信息--"+guardInfo);
        if (context==null||guardInfo==null){
            return;
        }
        // These fields must be set before the selection callback runs, because showMoneyDialog,
        // requestOpenGuard and the item getters read them.
        mContext = context;
        mGuardInfo = guardInfo;
        mOtherId = otherId;
        mClickPage = clickType;

        guardDialog=new GuardDialog();
        guardDialog.showGuardMoneyDialog(context, guardInfo, clickType, (position, selectPosition, result) -> {
                LogUtil.d(TAG,"选中项--"+selectPosition+"--自己项--"+position);
                if (result != 1) {
                    return;
                }
                // Stored before any getter is called, since getPositionInfo indexes the pay item
                // list with it.
                mPosition = selectPosition;
                // clickType 0 (profile) always goes to the charge step; other pages send the open
                // request directly for sex 0 and go to the charge step otherwise.
                if(clickType== 0){
                    showMoneyDialog(allMoney);
                }else {
                    if (CacheData.INSTANCE.getMSex() == 0) {  //女号
                        // Uses the selected item's day count; no balance is checked on this path,
                        // and success closes the dialog and posts the page event.
                        requestOpenGuard(new MsgCallback() {
                            @Override
                            public void onUpdate(int type) {
                                LogUtil.d(TAG,"--女号邀请守护成功回调--"+type);
                                if(type==1){
                                    guardDialog.dismiss();
                                    guardSuccessBack();
                                    refreshChatPage(context);
                                }

                            }
                        }, getOpenDay());
                    } else {  //男号
                        showMoneyDialog(allMoney);
                    }
                }
        });
    }

    //聊天页面刷新
    private void refreshChatPage(Activity context) {
        // Only logs when the context is a live chat activity.
        if (null != context && !context.isFinishing() && context instanceof IMNChatActivity) {
            LogUtil.logLogic("聊天页面刷新 1");
        }
    }

    private void showMoneyDialog(Long allMoney){
        // The selection dialog is closed first, then replaced by the pay or recharge dialog.
        guardDialog.dismiss();
        LogUtil.d(TAG,"--总金额--"+allMoney+"--扣费金额--"+getOpenMoney());
        // getOpenMoney is field 3 of the selected item, or 0 when the item can't be read, in which
        // case any non-negative balance goes to the charge dialog.
        if (allMoney >= getOpenMoney()) {  //扣费弹框
           showGuardPayDialog(allMoney);
        } else {  //充值弹框
            showGuardRechargeDialog(allMoney);
        }
    }

    //充值弹框
    private void showGuardRechargeDialog(Long allMoney) {
        if (mContext == null) {
            return;
        }
        guardDialog=new GuardDialog();
        // The recharge dialog gets the item's price and its field 4 text, or "0" when the item
        // can't be read.
        guardDialog.showGuardRechargeDialog(mContext, allMoney, getOpenMoney(), getOpenAmount(), (money, payType, result) -> {
                LogUtil.d(TAG,"支付类型--"+payType);
                if (result != 1) {
                    return;
                }
                // These callbacks ignore type; they are reached only through requestOpenGuard's
                // success, which always passes 1.
                if (payType == 11) {  //微信
                    saveWxOrder(new MsgCallback() {
                        @Override
                        public void onUpdate(int type) {
                            payOrRechargeSuccessBack(mContext);
                        }
                    }, getOrderId(), getOpenDay());
                } else {  //支付宝
                    saveAliPayOrder(new MsgCallback() {
                        @Override
                        public void onUpdate(int type) {
                            payOrRechargeSuccessBack(mContext);
                        }
                    }, getOrderId(), getOpenDay());
                }
                // Tracking runs for every confirmed recharge choice once payment has been started,
                // before its outcome is known.
                rechargeGuardDot();
        });
    }

    //扣费弹框
    private void showGuardPayDialog(Long allMoney) {
        LogUtil.d(TAG,"扣费弹框确认--");
        if (mContext == null) {
            return;
        }
        guardDialog=new GuardDialog();
        guardDialog.showGuardPayDialog(mContext, allMoney, getOpenMoney(), result -> {
                LogUtil.d(TAG,"--余额充足扣费弹框情况--"+result);
                // Same pay lock as the card path in chatGuardCardSureClick.
                if (isPaying) {
                    AppUtils.toast("正在支付中...");
                    return;
                }
                if (result == 1) {  //1确认
                    isPaying = true;
                    requestOpenGuard(new MsgCallback() {
                        @Override
                        public void onUpdate(int type) {
                            LogUtil.d(TAG,"--余额充值扣费成功回调--"+type);
                            if (type == 1) {
                                payOrRechargeSuccessBack(mContext);
                            }
                        }
                    }, getOpenDay());
                } else {
                    isPaying = false;
                    guardDialog.dismiss();
                }
                // Reached for both confirm and cancel, but not for a tap blocked by isPaying
                // above.
                payGuardDot(result);
        });
    }

    //微信支付
    private void saveWxOrder(MsgCallback msgCallback, int orderId, int openDay) {
        // ZyBaseAgent supplies the activity that launches payment, not mContext; the id argument
        // is passed empty.
        ZyBaseAgent.getActivity(mActivity -> {
                String id = "";
                // Pay type 11 is sent; a result type of 1 counts as paid, and any other type stops
                // the flow.
                PayManager.request(mActivity, orderId, 11, id, (msg, type) -> {
                        if (type == 1) {
                            paySuccess(msgCallback, openDay);
                        }
                });
        });
    }

    //支付宝支付
    private void saveAliPayOrder(MsgCallback msgCallback, int orderId, int openDay) {
        ZyBaseAgent.getActivity(mActivity -> {
                String id = "";
                // Same as saveWxOrder but sends pay type 15.
                PayManager.request(mActivity, orderId, 15, id, (msg, type) -> {
                        if (type == 1) {
                            paySuccess(msgCallback, openDay);
                        }
                });
        });
    }

    //支付成功更新本地数据
    private void paySuccess(MsgCallback msgCallback, int openDay) {
        //更新聊天页面的缓存
        IMNAgent.updateChatPageBaseInfo();
        // The chat cache is refreshed even without a callback, but the guard is opened only when a
        // callback is given.
        if(msgCallback==null){
            return;
        }
        requestOpenGuard(msgCallback,openDay);
    }


    //开通守护
    private void requestOpenGuard(MsgCallback msgCallback, int openDay) {
        LogUtil.d(TAG,"开通请求接口");
        // Without a callback or a stored context nothing is sent and the response handlers never
        // run.
        if(msgCallback==null){
            return;
        }
        if (mContext == null) {
            return;
        }
        // Sends the current user id, the stored peer mOtherId and the day count; the outcome
        // arrives in one of the two overrides below.
        RequestManager.requestGuard(mContext, CacheData.INSTANCE.getMUserId(), mOtherId, openDay, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                // Failure: shared error handling, then a toast with the server message, then
                // release of the pay lock so the user can retry.
                SettingUtil.INSTANCE.dealWithError(code, 0, mContext, msg);
                AppUtil.showToast(mContext, msg);
                isPaying = false;
                LogUtil.d(TAG,"开通请求接口"+msg);
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int type) {
                super.onSuccess(object, msg, code, type);
                LogUtil.d(TAG,"开通请求接口成功--object--"+object+"--msg--"+msg+"--code--"+code);
                // The lock is released before the callback, which receives 1, the only value this
                // class passes to its callbacks.
                isPaying = false;
                msgCallback.onUpdate(1);

            }
        });

    }

    /**
     * A pay item is colon separated: field 0 order id, field 2 day count, field 3 price, field 4
     * amount text. For example "7:x:30:520:52" gives orderId 7, openDay 30, openMoney 520 and
     * amount "52"; an unreadable item gives 0 or "0".
     */
    private int getOrderId(){
        String[] strings = getPositionInfo();
        if (strings == null) {
            return 0;
        }
        return AppUtils.toInt(strings[0]);
    }

    private int getOpenDay() {
        String[] strings = getPositionInfo();
        if (strings == null) {
            return 0;
        }
        return AppUtils.toInt(strings[2]);

    }

    private int getOpenMoney() {
        String[] strings = getPositionInfo();
        if (strings == null) {
            return 0;
        }
        return AppUtils.toInt(strings[3]);
    }

    private String getOpenAmount(){
        String[] strings = getPositionInfo();
        if (strings == null) {
            return "0";
        }
        return strings[4];
    }

    //获取价格项
    private String[] getPositionInfo() {
        // Returns null when there is no guard info, no item list or an empty entry; mPosition must
        // lie within the list.
        if (mGuardInfo == null) {
            return null;
        }
        List<String> guardPayItem = mGuardInfo.getGuardPayItem();
        if (guardPayItem == null) {
            return null;
        }
        String guardPayItemStr = guardPayItem.get(mPosition);
        if (TextUtils.isEmpty(guardPayItemStr)) {
            return null;
        }
        // Callers index up to field 4, so each entry needs at least five colon-separated fields.
        String[] strings = AppUtils.split(guardPayItemStr, ":");
        if (strings == null) {
            return null;
        }
        return strings;
    }

    //充值弹框的充值
    private void rechargeGuardDot() {
        if (mContext == null) {
            return;
        }
        // Only pages 0 and 1 are tracked; a card flow (page 2) sends no recharge event.
        if (mClickPage == 0) {
            AppUtil.trackEvent(mContext,"click_RechargeAndGuard_Male_InHP");
        } else if (mClickPage == 1) {
            AppUtil.trackEvent(mContext,"click_RechargeAndGuard_Male_InMsgPage");
        }
    }

    //确认支付弹框 确认 或 取消
    private void payGuardDot(int result) {
        if (mContext == null) {
            return;
        }
        // Same page split as rechargeGuardDot; result 1 is tracked as confirm and any other result
        // as cancel.
        if (mClickPage == 0) {  //个人信息页功能
            if (result == 1) {  //1确认
                AppUtil.trackEvent(mContext,"click_SureAndGuard_Male_InHP");
            } else{
                AppUtil.trackEvent(mContext,"click_Cancle_Male_OpenGuardBox_InHP");
            }
        } else if (mClickPage == 1) {  //消息列表页功能
            if (result == 1) {  //1确认
                AppUtil.trackEvent(mContext,"click_SureAndGuard_Male_InMsgPage");
            } else{
                AppUtil.trackEvent(mContext,"click_Cancle_Male_OpenGuardBox_InMsgPage");
            }
        }
    }


    //拒绝守护按钮 點擊 聊天页面拒绝
    public void refuseGuardBack(Activity mContext, int otherId, int click, MsgCallback msgCallback) {

        // Needs a context and a positive peer id. The parameter named mContext hides the field, so
        // this method neither reads nor changes the stored context.
        if(mContext==null||otherId<=0){
            return;
        }

        LogUtil.d("拒绝守护请求--对方ID--"+otherId);


        // The refusal does not touch isPaying or any dialog; success only calls back with 1.
        RequestManager.requestRefuseGuard(mContext, CacheData.INSTANCE.getMUserId(), otherId, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                SettingUtil.INSTANCE.dealWithError(code, 0, mContext, msg);
                AppUtil.showToast(mContext, msg);

                LogUtil.d(TAG,"拒绝请求接口失败"+msg);
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int type) {
                super.onSuccess(object, msg, code, type);
                LogUtil.d(TAG,"拒绝请求接口成功--object--"+object+"--msg--"+msg+"--code--"+code);
                if (msgCallback != null) {
                    msgCallback.onUpdate(1);
                }
            }
        });

        // Tracking fires when the request is sent, not on its result; click 20 and 21 select the
        // event, and other values track nothing.
        if(click==20){
            AppUtil.trackEvent(mContext,"click_Refuse_Male_InviteBox_InMsgPage");
        }else if(click==21){
            AppUtil.trackEvent(mContext,"click_Refuse_Male_InviteExtendBox_InMsgPage");
        }

    }

}
