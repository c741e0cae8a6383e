/*
 * Builds and shows a bottom-anchored gift picker dialog for a chat partner, then handles sending
 * the selected gift. Up to three non-empty gift lists become tabs whose pages are flattened into
 * one banner pager. A single listener both tracks the page's tab and refreshes the tab colours. On
 * send, the price parsed from the selected gift is compared with the balance in the gift list
 * info. The send is then reported to the server, and a success reply updates intimacy, plays the
 * animation, sends a custom chat message, refreshes the coin label and the quick-gift icon. The
 * receiver id is kept in the global CacheData3 between show and the report, and the dataHelper
 * field is shared by the result handling and the message send.
 */
package zyxd.garvirio.imnewlib.gift;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.b.f_2;
import com.opensource.svgaplayer.SVGAImageView;
import com.garvirio.baselibrary.bean.Gift;
import com.garvirio.baselibrary.bean.GiftListInfo;
import com.garvirio.baselibrary.bean.GiftMsg;
import com.garvirio.baselibrary.bean.Gold;
import com.garvirio.baselibrary.bean.Msg;
import com.garvirio.baselibrary.bean.SendGift;
import com.garvirio.baselibrary.bean.impageinfo;
import com.garvirio.baselibrary.callback.CallBackObj;
import com.garvirio.baselibrary.callback.CallbackGift;
import com.garvirio.baselibrary.callback.CallbackInt;
import com.garvirio.baselibrary.dialog.AlertDialog;
import com.garvirio.baselibrary.manager.GiftAnimation;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.CacheData;
import com.garvirio.baselibrary.utils.CacheData3;
import com.garvirio.baselibrary.utils.GlideUtilNew;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ToastUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.RequestBack;
import com.garvirio.baselibrary.utils.http.RequestManagerNew;

import java.util.ArrayList;
import java.util.List;

import zyxd.garvirio.imnewlib.R;
import zyxd.garvirio.imnewlib.bean.IMNCallModel;
import zyxd.garvirio.imnewlib.callback.IMUserInfoCallback;
import zyxd.garvirio.imnewlib.chatpage.IMNChatActivity;
import zyxd.garvirio.imnewlib.chatpage.IMNChatHelper;
import zyxd.garvirio.imnewlib.chatpage.send.IMSendMsgCustomHelper;
import zyxd.garvirio.imnewlib.data.IMMsgDataHelper;
import zyxd.garvirio.imnewlib.dialog.DialogRaiseIntimacy;
import zyxd.garvirio.imnewlib.util.IMNAppUtil;
import zyxd.garvirio.imnewlib.util.IMNIndicatorView;
import zyxd.garvirio.imnewlib.util.IMNLog;

public class IMGiftAgent {

    /**
     * Prefix for every log line written by this class.
     */
    private final String TAG = "礼物处理_";

    /**
     * Optional listener told about a successful send with the server's Gold result and the sent
     * gift; null means no notification.
     */
    public CallbackGift giftCallBack;
    /**
     * Source of the chat user's info and the helper passed when sending the custom message; if
     * null, updateView fetches user info remotely and sendGiftMessage fills it from IMNAppUtil.
     */
    private IMMsgDataHelper dataHelper;

    public void setDataHelper(IMMsgDataHelper dataHelper) {
        this.dataHelper = dataHelper;
    }

    public void setGiftCallBack(CallbackGift giftCallBack) {
        this.giftCallBack = giftCallBack;
    }

    /**
     * 初始化
     */
    public void show(Activity context, SVGAImageView view, GiftListInfo giftListInfo, String requestUser, String chatUserName, int sourceType) {
        // A finishing or missing Activity cannot host a dialog, so nothing is built.
        if (context == null || context.isFinishing()) {
            return;
        }

        // The receiver id goes into global state before the dialog exists because sendGiftReport
        // reads it back later instead of using requestUser; opening another gift dialog overwrites
        // it.
        CacheData3.INSTANCE.setReceiverGiftId(AppUtils.toLong(requestUser));

        // 初始化礼物弹窗
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setContentView(R.layout.chat_page_gift_container_new)
                .setCancelable(true)
                .fullWidth()
                .location()
                .fromBottom(true);

        AlertDialog dialog = builder.create();

        // The dialog is created first so initView can look up its child views; it is shown only
        // after all listeners and the adapter are attached.
        IMNLog.e(TAG + "开始展示");

        // 初始化弹窗中的内容
        initView(context, dialog, view, giftListInfo, requestUser, chatUserName, sourceType);

        // 显示弹窗
        dialog.show();
    }

    /**
     * 初始化弹窗中的内容
     * <p>
     * 赠送之前判断余额是否充足
     * 1、余额充足  正常发送礼物然后扣费
     * 2、余额不足  跳转充值页面
     */
    private void initView(Activity context, AlertDialog dialog, SVGAImageView view, GiftListInfo giftListInfo, String requestUser, String chatUserName, int sourceType) {
        LinearLayout chatPageGiftTitleParent = (LinearLayout) dialog.getView(R.id.chatPageGiftTitleParent);
        TextView chatPageGiftIntimacy = (TextView) dialog.findViewById(R.id.chatPageGiftIntimacy);
        LinearLayout chatPageGiftBg = (LinearLayout) dialog.findViewById(R.id.chatPageGiftBg);
        // These empty listeners make the title row and background consume taps, so they do not
        // fall through to chatPageGiftParent, whose click dismisses the dialog.
        chatPageGiftTitleParent.setOnClickListener(v -> {
        });
        chatPageGiftBg.setOnClickListener(v -> {
        });
        TextView chatPageGiftRaiseTips = (TextView) dialog.findViewById(R.id.chatPageGiftRaiseTips);
        // Switching to the intimacy dialog closes this one first and passes along every argument,
        // so the other dialog can rebuild the picker with the same data.
        chatPageGiftRaiseTips.setOnClickListener(view16 -> {
            try {
                dialog.dismiss();
                DialogRaiseIntimacy.getInstance().show(context, view, giftListInfo, requestUser, chatUserName, sourceType);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // 礼物列表
        IMGiftBanner imGiftBanner = (IMGiftBanner) dialog.getView(R.id.chatPageGiftBanner);
        TextView chatGiftHot = (TextView) dialog.getView(R.id.chatPageGiftTitleHot);
        TextView imChatGiftClose = (TextView) dialog.getView(R.id.chatPageGiftTitleClose);
        TextView imChatGiftGuard = (TextView) dialog.getView(R.id.chatPageGiftTitleGuard);
        List<TextView> textViewList = new ArrayList<>();
        List<List<Gift>> giftList = new ArrayList<>();
        // Each non-empty list adds its title view and its gifts at the same index, so textViewList
        // and giftList stay aligned and a tab's index counts only non-empty lists. For example,
        // with an empty first list the second title becomes tab 0.
        if (giftListInfo.getB() != null && giftListInfo.getB().size() > 0) {
            LogUtil.logLogic(TAG + "SIZE1:" + giftListInfo.getB().size());
            textViewList.add(chatGiftHot);
            giftList.add(giftListInfo.getB());
            chatGiftHot.setVisibility(View.VISIBLE);
        } else {
            chatGiftHot.setVisibility(View.GONE);
        }

        if (giftListInfo.getC() != null && giftListInfo.getC().size() > 0) {
            LogUtil.logLogic(TAG + "SIZE2:" + giftListInfo.getC().size());
            giftList.add(giftListInfo.getC());
            textViewList.add(imChatGiftClose);
            imChatGiftClose.setVisibility(View.VISIBLE);
        } else {
            imChatGiftClose.setVisibility(View.GONE);
        }

        if (giftListInfo.getD() != null && giftListInfo.getD().size() > 0) {
            LogUtil.logLogic(TAG + "SIZE3:" + giftListInfo.getD().size());
            giftList.add(giftListInfo.getD());
            textViewList.add(imChatGiftGuard);
            imChatGiftGuard.setVisibility(View.VISIBLE);
        } else {
            imChatGiftGuard.setVisibility(View.GONE);
        }

        // Runs when a gift is selected in the adapter. If the selected gift's getB() is "20:3",
        // split gives ["20","3"] and the label reads "亲密度+30℃", which is the second part times 10.
        CallBackObj callBackObj = o -> {
            if (o != null && o instanceof Gift) {
                Gift currentSelectGift = (Gift) o;
                LogUtil.logLogic("当前选中的礼物：" + currentSelectGift.getC());
                String b = currentSelectGift.getB();
                // Values without a colon, or that split into anything other than two parts, leave
                // the intimacy label unchanged.
                if (!TextUtils.isEmpty(b) && b.contains(":")) {
                    String[] split = b.split(":");
                    if (split.length == 2) {
                        chatPageGiftIntimacy.setText("亲密度+" + AppUtils.toLong(split[1]) * 10L + "℃");
                    }
                }
            }
        };

        // The per-tab gift lists are handed to IMGiftDataManager and come back as one list of
        // pages; the same value 8 is passed to IMGiftAdapter below. The indicator and tab
        // listeners later query IMGiftDataManager's static methods, so this call must come first.
        List<List<Gift>> handledList = IMGiftDataManager.init(giftList, 8);
        LogUtil.logLogic(TAG + "当前的守护礼物过滤后个数,总数：" + handledList.size());

        // 遵照行列标记 按照总个数计算
        IMGiftAdapter imGiftAdapter = new IMGiftAdapter(context, handledList, 8, callBackObj);

        // Called with the overall page index i. It maps i to its tab and to the page's position
        // within that tab.
        IMNIndicatorView indicator = new IMNIndicatorView(context, i -> {
            int tabIndex = IMGiftDataManager.getCurrentTab(i);
            int tabPageCount = IMGiftDataManager.getTabPageCount(tabIndex);
            int tabTotalPositionIndex = IMGiftDataManager.getPagePosition(i);
            // The dots are rebuilt with the tab's own page count only on a tab's first or last
            // page, which is where a swipe can cross into another tab.
            if (tabTotalPositionIndex == 0 || tabTotalPositionIndex == (tabPageCount - 1)) {
                imGiftBanner.resetIndicator(tabPageCount);
            }
            IMNLog.e("当前选中的位置目标a：tabIndex:" + tabIndex + "_pageIndex:" + tabTotalPositionIndex + "_totalIndex:" + i);

            // The intimacy tips row appears only while the second visible tab is selected.
            if (tabIndex == 1) {
                chatPageGiftRaiseTips.setVisibility(View.VISIBLE);
            } else {
                chatPageGiftRaiseTips.setVisibility(View.GONE);
            }

            // 更新标题
            updateTitle(textViewList, tabIndex);

            // Passes the new overall page index on to the adapter.
            imGiftAdapter.updateCheck(i);
        });

        // The banner indicator's callback only logs the index it receives.
        CallbackInt callbackInt = new CallbackInt() {
            @Override
            public void onBack(int i) {
                IMNLog.e("当前选中的位置目标b：" + i);
            }
        };
        IMGiftBannerIndicator imGiftBannerIndicator = new IMGiftBannerIndicator(context, callbackInt);

        // Appearance and placement of the page dots: centred at the bottom of a RelativeLayout
        // with a 16dp top margin.
        indicator.setIndicatorColor(Color.parseColor("#666666"));
        indicator.setIndicatorSelectorColor(Color.parseColor("#cccccc"));
        indicator.setIndicatorSpacing(6.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = AppUtils.dip2px(16.0f);
        indicator.setParams(layoutParams);

        imGiftBanner.setIndicator(indicator);
        imGiftBanner.setGiftIndicator(imGiftBannerIndicator);
        // Pages move only by swipe or tab click, never on a timer.
        imGiftBanner.setAutoPlay(false);

        // The indicator and gift indicator are attached before the adapter is set.
        imGiftBanner.setAdapter(imGiftAdapter);

        // INVISIBLE keeps the indicator's layout space while hiding the dots.
        indicator.setVisibility(View.INVISIBLE);

        // 展示用户A的金币数量
        TextView giftCoinsNum = (TextView) dialog.getView(R.id.giftCoinsNum);
        // The balance shown here is also the value sendGift compares against the price. It is
        // captured once, so the check uses the balance from when the dialog opened even after a
        // successful send updates the label.
        long A = giftListInfo.getA();
        giftCoinsNum.setText(String.valueOf(A));

        // 充值
        LinearLayout rechargeGift = (LinearLayout) dialog.getView(R.id.rechargeGift);
        // Recharge only raises the chat page event; the dialog stays open.
        rechargeGift.setOnClickListener((View.OnClickListener) v -> {
            AppUtils.setViewClickableTime(rechargeGift, 1000);
            rechargeCoins();
        });

        // 赠送
        Button chatFragmentSend = (Button) dialog.getView(R.id.giftSend);
        // The click throttle is set before sending; sendGift returns quietly if no gift is
        // selected.
        chatFragmentSend.setOnClickListener((View.OnClickListener) v -> {
            AppUtils.setViewClickableTime(chatFragmentSend, 800);
            sendGift(context, dialog, imGiftAdapter, view, A, requestUser, chatUserName, sourceType);
        });

        LinearLayout chatPageGiftParent = (LinearLayout) dialog.getView(R.id.chatPageGiftParent);
        // Tapping the outer container closes the picker; the empty listeners above keep taps on
        // the panel itself from reaching it.
        chatPageGiftParent.setOnClickListener(view12 -> {
            dialog.dismiss();
        });

        LinearLayout chatPageGiftBg1 = (LinearLayout) dialog.getView(R.id.chatPageGiftBg);
        Drawable background = chatPageGiftBg1.getBackground();
        // Alpha runs from 0 to 255, so 230 leaves the panel background about 90% opaque.
        background.setAlpha(230);

        chatGiftHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hot list is always added first when present, so its tab index is 0 whenever
                // this view is visible.
                int tabIndex = 0;
                updateTitle(textViewList, tabIndex);
                int tabPageCount = IMGiftDataManager.getTabPageCount(tabIndex);
                imGiftBanner.resetIndicator(tabPageCount);

                // Jumps the pager to the first page of the tab. The adapter is told that position
                // before setCurrentItem, so it knows about the jump before the page changes.
                int pageIndex = IMGiftDataManager.getTabStartPosition(tabIndex);
                imGiftAdapter.setClickTabPosition(pageIndex);
                LogUtil.logLogic("当前的页面的第一项索引tab1：" + pageIndex);
                imGiftBanner.getViewPager2().setCurrentItem(pageIndex);
            }
        });
        imChatGiftClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is looked up in textViewList because skipped empty lists shift tab
                // positions. This view is GONE when its list is empty, so it is always found when
                // clicked.
                int tabIndex = textViewList.indexOf(imChatGiftClose);
                updateTitle(textViewList, tabIndex);
                int tabPageCount = IMGiftDataManager.getTabPageCount(tabIndex);
                imGiftBanner.resetIndicator(tabPageCount);

                int pageIndex = IMGiftDataManager.getTabStartPosition(tabIndex);
                imGiftAdapter.setClickTabPosition(pageIndex);
                LogUtil.logLogic("当前的页面的第一项索引tab2：" + pageIndex);
                imGiftBanner.getViewPager2().setCurrentItem(pageIndex);
            }
        });
        imChatGiftGuard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This works like the second tab's handler: the index comes from the list of
                // visible titles, so it is 1 or 2 depending on which earlier lists were present.
                int tabIndex = textViewList.indexOf(imChatGiftGuard);
                updateTitle(textViewList, tabIndex);
                int tabPageCount = IMGiftDataManager.getTabPageCount(tabIndex);
                imGiftBanner.resetIndicator(tabPageCount);

                int pageIndex = IMGiftDataManager.getTabStartPosition(tabIndex);
                LogUtil.logLogic("当前的页面的第一项索引tab3：" + pageIndex);
                imGiftAdapter.setClickTabPosition(pageIndex);
                imGiftBanner.getViewPager2().setCurrentItem(pageIndex);
            }
        });

    }

    /**
     * 更新标题颜色 tab 0开始
     */
    private void updateTitle(List<TextView> textViewList, int tabIndex) {
        // The title at the selected index is highlighted and every other title is greyed; an index
        // not in the list greys them all.
        for (int j = 0; j < textViewList.size(); j++) {
            TextView chatGiftHot1 = textViewList.get(j);
            LogUtil.logLogic("当前选中的位置目标a：tabIndex,更新：" + tabIndex);
            if (j == tabIndex) {
                chatGiftHot1.setTextColor(Color.parseColor("#F6CA33"));
            } else {
                chatGiftHot1.setTextColor(Color.parseColor("#ffc2c2c2"));
            }
        }
    }

    /**
     * 充值
     */
    private void rechargeCoins() {
        // Event 10 is sent through a fresh IMNChatHelper; sendGiftReport uses the one from
        // IMNAppUtil instead.
        IMNChatHelper sendMessageHelper = new IMNChatHelper();
        sendMessageHelper.sendChatPageEvent(10); // 充值
    }

    /**
     * 赠送礼物
     */
    private void sendGift(Activity context, AlertDialog dialog, IMGiftAdapter imGiftAdapter, SVGAImageView view, long coins, String requestUser, String chatUserName, int sourceType) {
        // The adapter supplies the currently selected gift; without a selection nothing happens.
        Gift sendGift = imGiftAdapter.getSendGift();
        if (sendGift == null) {
            return;
        }
        // The price is parsed as count:unit. For "20:3", 3 gold each times 20 gives a priceInfo of
        // 60.
        String b = sendGift.getB(); // 20:3
        // If the value is empty, has no colon or does not split into two parts, priceInfo stays 0,
        // so the balance check always passes and the server decides.
        int priceInfo = 0;
        if (!TextUtils.isEmpty(b) && b.contains(":")) {
            String[] split = b.split(":");
            if (split.length == 2) {
                // 一个礼物需要的金币
                int giftOneNeedGold = AppUtils.getInt(split[1]);
                // 当前赠送的个数
                int currentSendCount = AppUtils.getInt(split[0]);
                // 当前礼物所需的总金币
                priceInfo = giftOneNeedGold * currentSendCount;
            }
        }


        // 余额不足  跳转充值页
        if (coins >= priceInfo) {
            // 余额充足 直接去上报
            sendGiftReport(context, dialog, sendGift, view, 1, requestUser, chatUserName, sourceType);
        } else {
            // With too little balance the gift is not reported; the recharge event is raised
            // instead and the dialog stays open.
            rechargeCoins();
        }

    }

    /**
     * 上报赠送礼物状态
     */
    private void sendGiftReport(Activity context, AlertDialog dialog, Gift sendGift, SVGAImageView view, int giftCount, String requestUser, String chatUserName, int sourceType) {
        // The request always lists exactly one entry, formatted as getA() + ":" + giftCount.
        // sendGift always passes a count of 1.
        List<String> giftList = new ArrayList<>();
        giftList.add(sendGift.getA() + ":" + giftCount);

        IMNLog.e("上报礼物状态：开始发送");
        // The sender id comes from CacheData and the receiver id from the CacheData3 value set in
        // show, not from the requestUser argument.
        SendGift sendGiftBody = new SendGift(CacheData.INSTANCE.getMUserId(), giftList, CacheData3.INSTANCE.getReceiverGiftId(), sourceType);
        IMNLog.e("上报礼物状态：开始发送:" + sendGiftBody.toString());
        RequestManagerNew.reportGift(sendGiftBody, null, 0, new RequestBack() {

            @Override
            public void onFail(String errMsg, int errCode, int requestCode) {
                super.onFail(errMsg, errCode, requestCode);
                // A failed request only shows the error text; the dialog remains open so the user
                // can retry.
                ToastUtil.showToast(errMsg);
            }

            @Override
            public void onSuccess(Object o, String msg, int status, int requestCode) {
                super.onSuccess(o, msg, status, requestCode);
                // The receiver id is read again here and passed on as the requestUser for
                // updateView, so the chat message goes to whoever is in CacheData3 when the reply
                // arrives.
                long id = CacheData3.INSTANCE.getReceiverGiftId(); // 当前聊天页面所属的id
                IMNLog.e("上报礼物状态：" + msg + "_" + status);
                // updateView touches views, so when the reply comes in on a background thread it
                // is posted to the main-thread handler.
                if (AppUtils.isUiThread()) {
                    updateView(context, dialog, view, o, sendGift, String.valueOf(id), chatUserName, giftCount, msg, status);
                } else {
                    ZyBaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            updateView(context, dialog, view, o, sendGift, String.valueOf(id), chatUserName, giftCount, msg, status);
                        }
                    });
                }

                // This runs for any status, separately from updateView. A positive getI() with a
                // non-empty getJ() raises event 48, and a non-empty getK() raises event 49, each
                // only if a chat helper is available.
                if (o != null && o instanceof Gold) {
                    Gold l = (Gold) o;
                    IMNLog.e("发送礼物成功：奖励查看" + l);
                    if (l != null && l.getI() != null && l.getI() > 0 && !TextUtils.isEmpty(l.getJ())) {
                        IMNLog.e("发送礼物成功：奖励查看--有奖励" + l);
                        // 有奖励时通知聊天页展示
                        IMNChatHelper sendMessageHelper = IMNAppUtil.getChatHelper();
                        if (sendMessageHelper != null) {
                            sendMessageHelper.sendChatPageEvent(48, null, l.getJ(), l.getI(), null);
                        }
                    }

                    if (l != null && !TextUtils.isEmpty(l.getK())) {
                        IMNLog.e("发送礼物成功：取消在线对他隐身弹框--");

                        IMNChatHelper sendMessageHelper = IMNAppUtil.getChatHelper();
                        if (sendMessageHelper != null) {
                            sendMessageHelper.sendChatPageEvent(49, l.getK());
                        }
                    }
                }
            }

        });
    }

    /**
     * 处理上报结果
     */
    private void updateView(Activity context, AlertDialog dialog, SVGAImageView view, Object object, Gift sendGift, String requestUser, String chatUserName, int giftCount, String msg, int status) {
        // 更新UI
        if (status == 5) {
            // Status 5 raises the recharge event; status 6 forwards the server message as event
            // 34. Neither updates the dialog.
            rechargeCoins();
            return;
        }
        if (status == 6) {
            IMNChatHelper sendMsg = new IMNChatHelper();
            sendMsg.sendChatPageEvent(34, msg);
            return;
        }
        IMNLog.e("上报礼物状态：成功1");
        // Any other non-zero status is dropped silently; only status 0 with a Gold result goes on.
        if (status != 0) {
            return;
        }
        IMNLog.e("上报礼物状态：成功2");
        if (object instanceof Gold) {
            IMNLog.e("上报礼物状态：成功3");
            Gold result = (Gold) object;

            // The external listener is told before user info is loaded and the view is updated.
            if (giftCallBack != null) {
                IMNLog.e("上报礼物状态：成功4");
                giftCallBack.onBack(result, sendGift);
            }

            // With a helper set, its cached chat user info is used at once. Otherwise a new
            // IMMsgDataHelper loads it remotely and parseGiftData runs only when that callback
            // fires.
            if (dataHelper != null) {
                parseGiftData(context, dialog, dataHelper.getChatUserInfo(), result, view, sendGift, requestUser, chatUserName, giftCount, msg, status);
            } else {
                IMMsgDataHelper dataHelper = new IMMsgDataHelper();
                dataHelper.requestUserInfoRemote(new IMUserInfoCallback() {
                    @Override
                    public void onCallback(impageinfo userInfo) {
                        parseGiftData(context, dialog, userInfo, result, view, sendGift, requestUser, chatUserName, giftCount, msg, status);
                    }
                });

            }
        }
    }

    /**
     * 数据处理
     */
    private void parseGiftData(Activity context, AlertDialog dialog, impageinfo userInfo, Gold result, SVGAImageView view, Gift sendGift, String requestUser, String chatUserName, int giftCount, String msg, int status) {
        // A null user info skips the intimacy update but still plays the animation, sends the
        // message and refreshes the coins.
        if (userInfo != null) {
            // The stored intimacy is replaced with getF() from the result, converted through a
            // string to a long.
            userInfo.setR(AppUtils.toLong(String.valueOf(result.getF()))); // 亲密度
            IMNLog.e("上报礼物状态：" + msg + "_" + status + "亲密度：" + result.getF());
        }
        // 播放礼物动画
        playGiftAnimation(dialog, sendGift, view);

        // 发送礼物自定义消息到用户A
        sendGiftMessage(context, result, sendGift, giftCount, requestUser, chatUserName);

        // 更新A的金币数量
        TextView giftCoinsNum = (TextView) dialog.getView(R.id.giftCoinsNum);
        // The label shows the post-send balance from the result. The view is still reachable after
        // playGiftAnimation has dismissed the dialog.
        giftCoinsNum.setText(String.valueOf(result.getA()));

        // 刷新页面的快捷礼物
        quickGiftView(context, result, userInfo);
    }

    /**
     * 快捷礼物
     * <p>
     * 根据赠送返回的结果刷新聊天页面的快捷礼物图标
     */
    private void quickGiftView(Activity context, Gold result, impageinfo userInfo) {
        // The quick-gift icon exists only on the chat activity's layout, so other hosts or a
        // missing icon view leave everything unchanged.
        if (context == null) {
            LogUtil.d("快捷礼物--context--null");
            return;
        }
        if (context instanceof IMNChatActivity) {
            ImageView chatGiftIcon = (ImageView) context.findViewById(R.id.chat_gift_icon);
            if (chatGiftIcon == null) {
                return;
            }
            // A null getH() or a false getH().getA() hides the icon. Otherwise the icon's image is
            // loaded from getH().getB().getB(), and getH() is also stored in the user info when
            // that info is not null.
            if (result.getH() == null) {
                LogUtil.d("快捷礼物--内容为null");
                chatGiftIcon.setVisibility(View.GONE);
            } else {
                LogUtil.d("快捷礼物--不为空= " + result.getH());
                if (!result.getH().getA()) {
                    LogUtil.d("快捷礼物--不显示");
                    chatGiftIcon.setVisibility(View.GONE);
                } else {
                    // 显示
                    LogUtil.d("快捷礼物--显示快捷礼物图标");
                    if (userInfo != null) {
                        userInfo.setM1(result.getH());
                    }
                    chatGiftIcon.setVisibility(View.VISIBLE);
                    GlideUtilNew.load(chatGiftIcon, result.getH().getB().getB());
                }
            }
        }
    }

    /**
     * 播放礼物动画
     */
    private void playGiftAnimation(AlertDialog dialog, Gift sendGift, SVGAImageView view) {
        // Only gifts whose getE() is 2 close the picker and play an animation. The file path is
        // getF() and getA() joined, followed by ".svga". For all other gifts the dialog stays
        // open.
        if (sendGift.getE() == 2) {
            dialog.dismiss();
            GiftAnimation.showGiftAnimation(view, sendGift.getF() + sendGift.getA() + ".svga");
        }
    }

    /**
     * 发送礼物自定义消息
     */
    private void sendGiftMessage(Activity context, Gold result, Gift sendGift, int giftCount, String requestUser, String chatUserName) {
        // All sender fields come from the current user's cached profile in CacheData.
        String senderFaceUrlNew = CacheData.INSTANCE.getMAvatar(); // 当前用户的头像
        String senderNickNew = CacheData.INSTANCE.getMNick();// 当前用户的昵称
        String senderUserIdNew = String.valueOf(CacheData.INSTANCE.getMUserId());
        int senderMemberLevelNew = CacheData.INSTANCE.getMUserLv();// 当前用户会员等级
        int senderUserLevelNew = CacheData.INSTANCE.getMUserAvatarLv();// 当前用户等级
        // The chat user name is passed as the last field, and String.valueOf(result.getE()) as the
        // one before it.
        GiftMsg giftMsg = new GiftMsg(sendGift.getA(), sendGift.getC(), giftCount, senderUserIdNew, senderFaceUrlNew, "0",
                requestUser, senderNickNew, sendGift.getE(), sendGift.getF(), senderMemberLevelNew, senderUserLevelNew, sendGift.getG(), 0, 1, String.valueOf(result.getE()), chatUserName);
        f_2 gson = new f_2();
        // The gift message is wrapped as type 3 and turned into a string, which is carried inside
        // the call model below.
        Msg msg = new Msg(3, giftMsg);
        String json = gson.a(msg);
        // The call model marks the payload with business id "chatGift" and action 8. Duration and
        // call type are 0, and roomId is the sender's own id converted to int.
        IMNCallModel mVideoInfo = new IMNCallModel();
        mVideoInfo.requestUser = requestUser;
        mVideoInfo.businessID = "chatGift";
        mVideoInfo.duration = 0;
        mVideoInfo.videoGift = json;
        mVideoInfo.callType = 0;
        mVideoInfo.action = 8; // 礼物消息
        mVideoInfo.roomId = AppUtils.toInt(senderUserIdNew);
        // The model itself is serialized again, so the final payload holds the gift message string
        // nested inside.
        String data = new f_2().a(mVideoInfo);
        IMNLog.e("上报礼物状态：发送礼物消息：" + data);
        IMSendMsgCustomHelper util = new IMSendMsgCustomHelper();
        // The fallback helper is stored in the field, so later sends from this agent reuse it
        // instead of looking it up again.
        if (dataHelper == null) {
            dataHelper = IMNAppUtil.getDataHelper();
        }
        // The custom message goes to requestUser, which on the success path is the CacheData3
        // receiver id.
        util.sendCustom(data, requestUser, dataHelper);
    }

}
