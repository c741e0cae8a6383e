/*
 * Runs the chat gift dialog: it shows a bottom sheet of gift tabs, sends the chosen gift either as
 * a coin purchase or as a backpack item, and then updates the dialog, the chat page and the
 * receiver. show() registers the agent on EventBus and calls initView, which turns the
 * GiftListInfo lists into tabs, pages them through IMGiftDataManager and wires the tab and send
 * buttons to sendGift. sendGift sends items whose getL() is 1 through a use-item request and all
 * others through a price check and sendGiftReport; both replies end in updateView, which on
 * requestId 0 plays the animation, sends a custom IM message and refreshes the coin label.
 * refreshGift refetches the list after a send and replaces or removes the affected backpack entry,
 * keeping totalGiftList, giftDataList, the adapter and the indicator in step. The dismiss listener
 * undoes the EventBus registration, so each show() needs a dismiss, or the quick-gift early
 * return, before the next one.
 */
package zyxd.fish.imnewlib.gift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.adapter.BannerAdapter;
import com.callenia.baselibrary.bean.ActivityGift;
import com.callenia.baselibrary.bean.Gift;
import com.callenia.baselibrary.bean.GiftListInfo;
import com.callenia.baselibrary.bean.GiftMsg;
import com.callenia.baselibrary.bean.Gold;
import com.callenia.baselibrary.bean.Msg;
import com.callenia.baselibrary.bean.MsgCustomInfoBean;
import com.callenia.baselibrary.bean.QuickTipsRequest;
import com.callenia.baselibrary.bean.SendGift;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.bean.usePackageItemData;
import com.callenia.baselibrary.bean.usePackageItemReq;
import com.callenia.baselibrary.bean.usePackageItemResult;
import com.callenia.baselibrary.callback.CallBackObj;
import com.callenia.baselibrary.callback.CallbackGift;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.callback.CallbackLong;
import com.callenia.baselibrary.dialog.CustomDialog;
import com.callenia.baselibrary.em.AppUiType;
import com.callenia.baselibrary.event.EventGiftInfo;
import com.callenia.baselibrary.helper.SwitchHelper;
import com.callenia.baselibrary.manager.GiftPlayHelper;
import com.callenia.baselibrary.manager.VideoPlayManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.ClickHelper;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.RequestBack;
import com.callenia.baselibrary.utils.http.RequestManagerNew;
import com.callenia.baselibrary.view.FixedTextureVideoView2;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qgame.animplayer.AnimView;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.imnewlib.R;
import zyxd.fish.imnewlib.bean.IMNCallModel;
import zyxd.fish.imnewlib.chatpage.IMNChatActivity;
import zyxd.fish.imnewlib.chatpage.IMNChatHelper;
import zyxd.fish.imnewlib.chatpage.IMSendChatEvent;
import zyxd.fish.imnewlib.chatpage.send.IMSendMsgCustomHelper;
import zyxd.fish.imnewlib.data.IMMsgDataHelper;
import zyxd.fish.imnewlib.dialog.DialogRaiseIntimacy;
import zyxd.fish.imnewlib.util.GiftPlayCertificateHelper;
import zyxd.fish.imnewlib.util.IMNAppUtil;
import zyxd.fish.imnewlib.util.IMNIndicatorView;

/**
 * 礼物弹窗操作帮助类
 * 送出礼物后，执行赠送操作，然后更新页面数据
 */
public class IMGiftAgent {


    /**
     * Prefix for the log lines written by refreshGift, sendGiftReport and updateView.
     */
    private final String TAG = "礼物处理_";
    /**
     * Holds one inner list per visible tab, in the same order as titleTvList in initView: getB(),
     * getC() and getD() only when non-empty, then the backpack list, which is always present and
     * always last. Tab indices from titleTvList are used directly as indices into this structure
     * through IMGiftDataManager, so the two must stay aligned.
     */
    List<List<Gift>> totalGiftList = new ArrayList<>();
    /**
     * Paged data built from totalGiftList by IMGiftDataManager.init with 8 as its second argument,
     * the same value passed to IMGiftAdapter; refreshGift rebuilds it after changing a tab list.
     */
    List<Gift> giftDataList = new ArrayList<>();
    private IMGiftAdapter imGiftAdapter;
    /**
     * Balance shown in coinsTv. It is set from info.getA() in initView, from recharge events, and
     * from gold.getA() after a successful coin send; the send button reads it at click time, so
     * the price check in sendGift uses the latest value.
     */
    private long totocoins = 0;
    /**
     * Debounces sendGift: forbidClick(800) drops a second send that comes within 800 ms of the
     * previous one.
     */
    private final ClickHelper clickHelper = new ClickHelper();
    /**
     * Stays null until initView runs; receiveRechargeCallback checks it before writing the new
     * balance.
     */
    private TextView coinsTv = null;
    private GiftPlayHelper giftPlayHelper;
    /**
     * Told about every successful send by updateView: with the Gold reply for coin gifts, or with
     * null and the effect id as a string for backpack items.
     */
    public CallbackGift giftCallBack;
    private String title;
    /**
     * When set before show(), the dialog is built but never displayed; initView sends this gift at
     * once through sendGift, after checkQuickGift has matched it by name against the loaded lists.
     */
    public Gift quickGift = null;
    /**
     * Dot indicator of the gift pager. It stays invisible, but its callback keeps tabIndex, the
     * tab colours and the adapter's checked page in step with swipes.
     */
    private IMNIndicatorView indicator;
    private int checkTab;
    private int tabIndex;//顶部分类tab
    /**
     * First pager position of the tab last tapped, taken from
     * IMGiftDataManager.getTabStartPosition. It is 0 on a new agent and survives between show()
     * calls, so initView and refreshGift jump back to it.
     */
    private int tabStartPosition;
    /**
     * Optional source of the chat user info and message updates. When it is null, updateView
     * fetches impageinfo over the network, and the message senders look one up through
     * IMNAppUtil.getDataHelper().
     */
    private IMMsgDataHelper dataHelper;
    /**
     * Banners from info.getH(). addFirstBannerItem may put one locally built item, flagged with
     * setLocalExtraData(true), at index 0 for the selected gift's picture; the server items follow
     * it.
     */
    private List<banner> bannerDataList;
    /**
     * topBanner, topBannerAdapter and topBannerIndicatorView are only created by loadTopBanner;
     * addFirstBannerItem treats a null topBannerAdapter as "banner not built yet".
     */
    private Banner topBanner;
    private BannerAdapter topBannerAdapter;
    private IndicatorView topBannerIndicatorView;

    /**
     * Certificate views handed in through setCertificateView. sendGiftReport writes into them when
     * a Gold reply has a non-null getL() whose getD() is not 0, without null checks, so they must
     * be set before such a send.
     */
    TextView certificate_text1;
    TextView certificate_text2;
    TextView certificate_text3;
    TextView certificate_text4;
    ImageView certificate_img1;
    RelativeLayout chat_certificate;

    /**
     * Created on first use, then fed Gold replies as JSON by playGiftAnimation and sendGiftReport
     * whenever gold.getL() is present.
     */
    private GiftPlayCertificateHelper certificateHelper;

    /**
     * Pager of gift pages; initView gives it the indicators and the adapter, and the tab clicks
     * and refreshGift move it to tabStartPosition.
     */
    private IMGiftBanner giftBanner;

    public IMGiftAgent() {
    }

    public void setDataHelper(IMMsgDataHelper dataHelper) {
        this.dataHelper = dataHelper;
    }

    public void setCertificateView(TextView certificate_text1,
                                   TextView certificate_text2,
                                   TextView certificate_text3,
                                   TextView certificate_text4,
                                   ImageView certificate_img1,
                                   RelativeLayout chat_certificate) {
        this.certificate_text1 = certificate_text1;
        this.certificate_text2 = certificate_text2;
        this.certificate_text3 = certificate_text3;
        this.certificate_text4 = certificate_text4;
        this.certificate_img1 = certificate_img1;
        this.chat_certificate = chat_certificate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Set this before show() to send the given gift directly instead of opening the dialog; it
     * stays set on the agent, so later show() calls also take the quick path.
     */
    public void setQuickGift(Gift quickGift) {
        this.quickGift = quickGift;
    }

    public void setGiftCallBack(CallbackGift giftCallBack) {
        this.giftCallBack = giftCallBack;
    }

    /**
     * show() overwrites this field with its own argument, and the dismiss listener sets it to
     * null, so this setter matters only for work done outside a show() call.
     */
    public void setGiftPlayHelper(GiftPlayHelper giftPlayHelper) {
        this.giftPlayHelper = giftPlayHelper;
    }

    /**
     * EventBus calls this on the main thread, and only between register in show() and unregister
     * in the dismiss listener or the quick-gift return.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRechargeCallback(EventGiftInfo eventInfo) {
        LogUtil.d("xx", "充值成功回调：6");
        // Before initView runs there is no label to update. The label and totocoins both take the
        // new balance.
        if (coinsTv == null) {
            return;
        }
        GiftListInfo info = eventInfo.getGiftInfo();
        if (info != null) {
            LogUtil.d("xx", "充值成功回调：7");
            long coins = info.getA();
            totocoins = coins;
            coinsTv.setText(coins + "");
        }
    }

    /**
     * Needs a live activity; a finishing one returns before any state changes. The receiver id
     * goes into CacheData3 here, because sendGiftReport and the backpack reply read it from there
     * rather than from requestUser.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void show(Activity activity,
                     GiftListInfo info,
                     String requestUser,
                     String requestUserName,
                     int type,
                     GiftPlayHelper giftPlayHelper) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // This global flag is cleared again on both exits: by the dismiss listener, and by the
        // quick-gift branch below.
        Constants.showGiftDialog = true;
        // EventBus throws if the same object registers twice, so every show() must unregister,
        // through the dismiss listener set in initView, before the next show() on this agent.
        EventBus.getDefault().register(this);
        this.giftPlayHelper = giftPlayHelper;
        // Later requests address the receiver through this cached value, so the value from the
        // most recent show() is the one used.
        CacheData3.INSTANCE.setReceiverGiftId(AppUtils.toLong(requestUser));
        CustomDialog dialog = new CustomDialog(activity, R.layout.chat_page_gift_container_new, com.callenia.baselibrary.R.style.FullScreenDialogLight);
        dialog.fromBottom();
        LogUtil.d("礼物处理_", "当前的礼物信息数据啊啊" + info);
        // initView runs before the quick-gift check, so in quick mode the gift has already been
        // sent from inside initView by the time the branch below returns.
        initView(activity, dialog, info, requestUser, requestUserName, type);
        View giftContentView = dialog.findViewById(R.id.chatPageGiftContent);

        String imagesCache = SwitchHelper.INSTANCE.getGiftGuideBanner();

        LogUtil.d("当前的引导页播放链接：" + imagesCache);

        // Reads true once the guide has been played, because the branch below writes true before
        // it starts the video; the default is false, so the guide plays on the first open only.
        boolean isFirst = SpUtils2.INSTANCE.getBoolean(SpKey.KEY_GIFT_GUIDE_BANNER,false);

        if(quickGift==null){
            //首次打开且有引导视频时，先播放引导视频
            if(!TextUtils.isEmpty(imagesCache)&&!isFirst){
                // The gift content stays hidden until the guide video completes.
                giftContentView.setVisibility(View.GONE);
                SpUtils2.INSTANCE.putBoolean(SpKey.KEY_GIFT_GUIDE_BANNER,true);

                FixedTextureVideoView2 rechargeGuideVideoView = dialog.findViewById(R.id.rechargeGuideVideoView);
                VideoPlayManager videoPlayManager = new VideoPlayManager();
                // Returning true consumes every touch on the video view, so taps during playback
                // reach neither the video nor the views under it.
                rechargeGuideVideoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // On completion the content is revealed, the video view is hidden and the player
                // is released, so this player object is used for one playback only.
                videoPlayManager.playVideo(rechargeGuideVideoView, imagesCache, () -> {
                    giftContentView.setVisibility(View.VISIBLE);

                    rechargeGuideVideoView.setVisibility(View.GONE);

                    videoPlayManager.destroy();
                });
            }else{
                giftContentView.setVisibility(View.VISIBLE);
            }

        }
        // In quick mode the dialog is never shown, so its dismiss listener never fires; the flag
        // reset and unregister here keep the EventBus registration balanced for the next show().
        if(quickGift!=null){
            giftContentView.setVisibility(View.GONE);
            Constants.showGiftDialog = false;
            EventBus.getDefault().unregister(this);
            return;
        }



        // Only the normal path reaches this call; the guide video, if any, plays inside the shown
        // dialog.
        dialog.show();
    }

    /**
     * @param dialog         弹框
     * @param info           配置信息
     * @param requestUser    请求用户
     * @param requestUserName 请求用户名字
     */
    private void initView(Activity activity, CustomDialog dialog, GiftListInfo info, String requestUser, String requestUserName, int type) {
        // Builds the dialog's contents from info: the tab strip, the paged gift grid, the top
        // banner updates on selection, the coin label, the send and recharge buttons, and the
        // dismiss cleanup. All listeners capture activity, dialog, info, requestUser,
        // requestUserName and type, so a later send uses the values from this show() call.
        LinearLayout titleParent = dialog.getView(R.id.chatPageGiftTitleParent);
        TextView ivTitle = dialog.findViewById(R.id.chatPageGiftIntimacy);

        LinearLayout bgLayout = dialog.findViewById(R.id.chatPageGiftBg);

        // Clearing both lists stops a repeated show() on the same agent from appending a second
        // set of tabs to the old ones.
        giftDataList.clear();
        totalGiftList.clear();

        //标题栏点击什么都不做
        titleParent.setOnClickListener(v -> {

            // The listener exists so that taps on the title bar are consumed here and do not reach
            // chatPageGiftParent, whose click dismisses the dialog; the background listener below
            // does the same for the sheet body.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //BG点击什么都不做
        bgLayout.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //提升亲密度点击
        View tips = dialog.findViewById(R.id.chatPageGiftRaiseTips);
        // Closes this dialog, which through its dismiss listener also unregisters the agent, and
        // opens DialogRaiseIntimacy with the same arguments.
        tips.setOnClickListener(v -> {
            try {
                dialog.dismiss();
                DialogRaiseIntimacy dialogRaiseIntimacy = new DialogRaiseIntimacy();
                // The dismiss listener sets giftPlayHelper to null, so a fresh one is created when
                // it is missing.
                if (giftPlayHelper == null) {
                    giftPlayHelper = new GiftPlayHelper();
                }
                dialogRaiseIntimacy.show(activity, info, requestUser, requestUserName, type, giftPlayHelper);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //礼物展示pager
        giftBanner = dialog.getView(R.id.chatPageGiftBanner);

        //显示tab分类，
        TextView tabIcon = dialog.getView(R.id.chatPageGiftTitleHot);

        TextView tableC = dialog.getView(R.id.chatPageGiftTitleClose);
        TextView tabIconGuard = dialog.getView(R.id.chatPageGiftTitleGuard);
        RelativeLayout tabIconBackPage = dialog.getView(R.id.chatPageGiftTitleBackPageRe);
        TextView tabIconBackPageText = dialog.getView(R.id.chatPageGiftTitleBackPage);
        TextView tabIconBackPageRed = dialog.getView(R.id.chatPageGiftTitleBackRed);

        List<TextView> titleTvList = new ArrayList<>();

        List<Gift> giftList = info.getB();
        // Example: getB() with 12 gifts, getC() empty, getD() with 3, getF() null gives
        // titleTvList [tabIcon, tabIconGuard, backpack] and totalGiftList [B, D, [placeholder]],
        // with tableC hidden; the guard tab then has index 1.
        if (giftList != null && giftList.size() > 0) {
            LogUtil.logLogic("礼物处理_SIZE1:" + giftList.size());
            titleTvList.add(tabIcon);
            totalGiftList.add(info.getB());
            tabIcon.setVisibility(View.VISIBLE);
        } else {
            tabIcon.setVisibility(View.GONE);
        }

        giftList = info.getC();
        if (giftList != null && giftList.size() > 0) {
            LogUtil.logLogic("礼物处理_SIZE2:" + giftList.size());
            totalGiftList.add(giftList);
            titleTvList.add(tableC);
            tableC.setVisibility(View.VISIBLE);
        } else {
            tableC.setVisibility(View.GONE);
        }
        giftList = info.getD();
        if (giftList != null && giftList.size() > 0) {
            LogUtil.logLogic("礼物处理_SIZE3:" + giftList.size());
            totalGiftList.add(giftList);
            titleTvList.add(tabIconGuard);
            tabIconGuard.setVisibility(View.VISIBLE);
        } else {
            tabIconGuard.setVisibility(View.GONE);
        }
        giftList = info.getF();
        //背包固定显示
        tabIconBackPageText.setVisibility(View.VISIBLE);
        // The backpack tab is added even without items, and it is always the last entry, matching
        // the last list in totalGiftList.
        titleTvList.add(tabIconBackPageText);
        if (giftList != null && giftList.size() > 0) {
            LogUtil.logLogic("礼物处理_SIZE4:" + giftList.toString());
            totalGiftList.add(giftList);
            tabIconBackPageText.setVisibility(View.VISIBLE);
            // The red dot beside the backpack tab shows only when info.getG() is above 0.
            int total = info.getG();
            if (total > 0) {
                tabIconBackPageRed.setVisibility(View.VISIBLE);
            } else {
                tabIconBackPageRed.setVisibility(View.GONE);
            }

        } else {
            // A null or empty backpack gets one AppUtils.getNullGift() entry, so totalGiftList
            // always has a non-empty list for the last tab.
            if (giftList == null) {
                giftList = new ArrayList<>();
            }
            giftList.add(AppUtils.getNullGift());
            totalGiftList.add(giftList);
            tabIconBackPageRed.setVisibility(View.GONE);
        }

        //获取banner数据
        bannerDataList = info.getH();

        // A null or empty banner list shows no top banner until a selected gift brings its own
        // picture.
        LogUtil.print("IMGiftAgent", "获取礼物信息  banner:" + info.getH());

        //礼物选中回调，显示亲密度，布局等等
        CallBackObj giftSelectCallback = (object) -> {
            // The adapter calls this with the selected item; anything that is not a Gift is
            // ignored.
            if (object != null && object instanceof Gift) {
                Gift gift = (Gift) object;
                LogUtil.logLogic("当前选中的礼物：" + gift.getC());
                // A non-empty getL1() is shown as the title text as it is; only when it is empty
                // is the title computed from getB().
                if (!TextUtils.isEmpty(gift.getL1())) {
                    ivTitle.setText(gift.getL1());
                } else {
                    if (!TextUtils.isEmpty(gift.getB())) {
                        String content = gift.getB();
                        if (!TextUtils.isEmpty(content) && content.contains(":")) {
                            String[] parts = content.split(":");
                            if (parts.length == 2) {
                                // getB() must have exactly one colon. Example: "3:52" splits into
                                // ["3","52"], 52 × 10 = 520, and the title reads "亲密度+520℃"; any
                                // other shape leaves the previous title.
                                ivTitle.setText("亲密度+" + AppUtils.toLong(parts[1]) * 10L + "℃");
                            }
                        }
                    }

                }
                // Each selection also updates the top banner, putting the gift's own picture first
                // when it has one.
                addFirstBannerItem(dialog, gift);
            }
        };

        // The adapter receives this list and the same value 8, so the adapter and
        // IMGiftDataManager must agree on how many gifts fill a page.
        giftDataList = IMGiftDataManager.init(totalGiftList, 8);
        LogUtil.logLogic("礼物处理_当前的守护礼物过滤后个数,总数：" + giftDataList.size());
        imGiftAdapter = new IMGiftAdapter(activity, giftDataList, 8, giftSelectCallback);
        //滑动getCurrentItemPosition()回调
        CallbackInt callbackInt = totalIndex -> {
            // On each page change, totalIndex is mapped back to its tab and to its page inside
            // that tab, and the dot count for that tab is looked up.
            tabIndex = IMGiftDataManager.getCurrentTab(totalIndex);
            int pageIndex = IMGiftDataManager.getPagePosition(totalIndex);
            int indicatorNum = IMGiftDataManager.getTabPageCount(tabIndex);
            //更新vp指示器
            if (pageIndex == 0 || pageIndex == indicatorNum - 1) {
                giftBanner.resetIndicator(indicatorNum);
            }
            LogUtil.d("当前选中的位置目标a：tabIndex:" + tabIndex + "_pageIndex:" + pageIndex + "_totalIndex:" + totalIndex);
            // The raise-intimacy tip shows only on tab index 1. That index is a position in
            // titleTvList, so which tab it is depends on which lists were non-empty.
            if (tabIndex == 1) {
                tips.setVisibility(View.VISIBLE);
            } else {
                tips.setVisibility(View.GONE);
            }
            updateTitle(titleTvList, tabIndex);
            // The adapter tracks the checked page through the same totalIndex that the indicator
            // reported.
            imGiftAdapter.updateCheck(totalIndex);
        };
        // The gift banner indicator's callback only logs the position; tab syncing relies on
        // callbackInt alone.
        CallbackInt callbackInt2 = new CallbackInt() {
            @Override
            public void onBack(int totalIndex) {
                LogUtil.d("当前选中的位置目标b：" + totalIndex);
            }
        };
        // The indicator is built with callbackInt, so its page reports drive tabIndex and the tab
        // colours even though the view is hidden further down.
        indicator = new IMNIndicatorView(activity, callbackInt);

        IMGiftBannerIndicator indicatorView = new IMGiftBannerIndicator(activity, callbackInt2);
        indicator.setIndicatorColor(Color.parseColor("#666666"));//未选中点颜色
        indicator.setIndicatorSelectorColor(Color.parseColor("#cccccc"));
        indicator.setIndicatorSpacing(6f);//两个点之间的间距
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height; the dots sit
        // bottom-centre, 16 dp below whatever is above them.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = AppUtils.dip2px(16f);
        indicator.setParams(params);
//        给Banner 设置指示器
        giftBanner.setIndicator(indicator);
        giftBanner.setGiftIndicator(indicatorView);


        // Autoplay is off, so pages change only by swipe or by tab click.
        giftBanner.setAutoPlay(false);

        giftBanner.setAdapter(imGiftAdapter);


        // Kept invisible; the visible paging cue comes from the IMGiftBannerIndicator attached to
        // the pager.
        indicator.setVisibility(View.INVISIBLE);

        TextView btnRecharge = dialog.getView(R.id.giftCoinsNum);
        coinsTv = btnRecharge;
        // Assigning coinsTv first makes recharge events update this label from now on.
        totocoins = info.getA();
        btnRecharge.setText(String.valueOf(totocoins));

        LinearLayout rechargeGift = dialog.getView(R.id.rechargeGift);
        rechargeGift.setOnClickListener(v -> {
            AppUtils.setViewClickableTime(rechargeGift, 1000);
            rechargeCoins();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Quick mode: the dialog that was never shown is dismissed, which runs the dismiss
        // cleanup, and the quick gift is sent straight away with the balance from info.getA().
        if (quickGift != null) {
            LogUtil.print("当前的礼物金币数据价值：" + totocoins);
            dialog.dismiss();
            sendGift(activity, dialog, imGiftAdapter, totocoins, requestUser, requestUserName, type, info);
        }

        TextView tvSend = dialog.getView(R.id.giftSend);
        // totocoins is read when the button is pressed, so recharges and earlier sends during this
        // dialog are counted.
        tvSend.setOnClickListener(v -> {

            LogUtil.print("当前的礼物金币数据价值：" + totocoins);
            //送礼物的处理
            sendGift(activity, dialog, imGiftAdapter, totocoins, requestUser, requestUserName, type, info);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View parent = dialog.getView(R.id.chatPageGiftParent);
        // Tapping the area outside the sheet closes the dialog; the title and background listeners
        // above keep taps inside the sheet from getting here.
        parent.setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        LinearLayout bg = dialog.getView(R.id.chatPageGiftBg);
        // 230 of 255 leaves the background slightly see-through; UI11 keeps its drawable's own
        // alpha.
        if (ConfigValue.UI_TYPE != AppUiType.UI11) {
            bg.getBackground().setAlpha(230);
        }


        //显示礼物信息
        tabIcon.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Tab clicks share one sequence: recolour the titles, reset the dots to the tab's
                // page count, store the tab's first position, tell the adapter, then smooth-scroll
                // the pager there. This tab is always index 0 when visible, since it is added
                // first.
                updateTitle(titleTvList, 0);

                int pageCount = IMGiftDataManager.getTabPageCount(0);
                giftBanner.resetIndicator(pageCount);
                tabStartPosition = IMGiftDataManager.getTabStartPosition(0);

                imGiftAdapter.setClickTabPosition(tabStartPosition);
                LogUtil.logLogic("当前的页面的第一项索引tab1：" + tabStartPosition);
                giftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);


                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //显示礼物信息 亲密礼物
        tableC.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The close tab's index depends on whether the first tab exists, so it is looked
                // up in titleTvList: 1 when getB() had gifts, otherwise 0.
                int tabC = titleTvList.indexOf(tableC);
                updateTitle(titleTvList, tabC);
                int pageCount = IMGiftDataManager.getTabPageCount(tabC);
                giftBanner.resetIndicator(pageCount);
                tabStartPosition = IMGiftDataManager.getTabStartPosition(tabC);

                imGiftAdapter.setClickTabPosition(tabStartPosition);
                LogUtil.logLogic("当前的页面的第一项索引tab2：" + tabStartPosition);
                giftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);


                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //显示礼物信息 守护礼物
        tabIconGuard.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Looked up the same way, since the guard tab can be at index 0, 1 or 2.
                int tabGuard = titleTvList.indexOf(tabIconGuard);
                updateTitle(titleTvList, tabGuard);


                int pageCount = IMGiftDataManager.getTabPageCount(tabGuard);
                giftBanner.resetIndicator(pageCount);
                tabStartPosition = IMGiftDataManager.getTabStartPosition(tabGuard);
                LogUtil.logLogic("当前的页面的第一项索引tab3：" + tabStartPosition);
                imGiftAdapter.setClickTabPosition(tabStartPosition);

                giftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);


                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //显示礼物信息 礼物背包
        tabIconBackPage.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The backpack is always the last entry in both titleTvList and totalGiftList, so
                // size() - 1 addresses it.
                updateTitle(titleTvList, titleTvList.size() - 1);


                int pageCount = IMGiftDataManager.getTabPageCount(titleTvList.size() - 1);
                giftBanner.resetIndicator(pageCount);
                tabStartPosition = IMGiftDataManager.getTabStartPosition(titleTvList.size() - 1);

                LogUtil.logLogic("当前的页面的第一项索引tab4：" + tabStartPosition);
                imGiftAdapter.setClickTabPosition(tabStartPosition);
                giftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);


                SensorsDataAutoTrackHelper.trackViewOnClick(v);


            }
        });



        // Cleanup for every dismiss: clears the global flag, balances the EventBus register from
        // show(), closes the chat page's emoji or soft keyboard when that page is still alive, and
        // releases the adapter.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e("过期时间", "弹窗消失");
                Constants.showGiftDialog = false;
                EventBus.getDefault().unregister(IMGiftAgent.this);

                IMNChatHelper helper = IMNAppUtil.getChatHelper();
                if (helper != null) {
                    IMNChatActivity ca = IMNAppUtil.getChatPage();
                    if (!AppUtils.isPageFinish(ca)) {
                        Log.e("过期时间", "弹窗消失2");
                        helper.closeEmoJiSoftKeyBord(ca);
                    }
                }

                // Dropped so that playGiftAnimation and the raise-intimacy tip create a new helper
                // on the next use.
                giftPlayHelper = null;
                if (imGiftAdapter != null) {
                    imGiftAdapter.recycle();
                }
            }
        });

        // Opens at tabStartPosition: position 0 on a new agent, or the first page of the tab last
        // tapped when the agent is reused.
        imGiftAdapter.setClickTabPosition(tabStartPosition);
        giftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);

        // The adapter reports a gift id here; refreshGift refetches the list for requestUser and
        // updates that entry if it is a backpack item.
        imGiftAdapter.setUpdateCallback(new CallbackLong() {
            @Override
            public void onBack(long giftId) {
                LogUtil.print("任务完成回调信息 3");
                refreshGift(requestUser, giftId);
            }
        });


    }

    /**
     * 加载礼物说明Banner
     */
    private void loadTopBanner(CustomDialog dialog, List<banner> bannerList) {
        // Hides the banner area with INVISIBLE, which keeps its space, when there is nothing to
        // show. Otherwise it builds a new adapter and indicator on each call. addFirstBannerItem
        // calls it only while topBannerAdapter is null, or when starting from an empty list, and
        // passes bannerDataList itself, which it later edits before calling notifyItemChanged.
        View parent = dialog.getView(R.id.chatPageGiftTopParent);
        if (bannerList == null || bannerList.size() == 0) {
            parent.setVisibility(View.INVISIBLE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        topBanner = dialog.getView(R.id.chatPageGiftTopBanner);
        topBanner.setVisibility(View.VISIBLE);

        // The item layout, image id and parent id passed here are the ones BannerAdapter binds
        // each banner into.
        topBannerAdapter = new BannerAdapter(bannerList, R.layout.banner_layout_gift_top, R.id.bannerIcon, R.id.bannerParent);
        // Built on the application context instead of the dialog's activity.
        topBannerIndicatorView = new IndicatorView(KBaseAgent.Companion.getApplication().getApplicationContext());
        topBannerIndicatorView.setIndicatorColor(Color.parseColor("#B9B9B9"));//未选中点颜色
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = AppUtils.dip2px(4f);
        topBannerIndicatorView.setParams(params);
        topBannerIndicatorView.setIndicatorSelectorColor(Color.parseColor("#FFFFFF"));
//        给Banner 设置指示器
        topBanner.setIndicator(topBannerIndicatorView);
        // Pages turn on their own every 3000 ms; setEnabled(false) on the banner follows.
        topBanner.setAutoPlay(true);
        topBanner.setAutoTurningTime(3000L);
        topBanner.setEnabled(false);
//        给Banner 设置数据和布局
        topBanner.setAdapter(topBannerAdapter);
    }

    /**
     * @param gift   增加礼物的banner到第一个位置
     */
    private void addFirstBannerItem(CustomDialog dialog, Gift gift) {
        // Keeps at most one local banner, always at index 0, for the selected gift's picture
        // (getA1()) and its link (getB1()). Example: server banners [s1, s2]; selecting a gift
        // with a picture gives [local, s1, s2], one without gives [s1, s2], another with a picture
        // gives [local2, s1, s2].
        String pic = gift.getA1();
        String link = gift.getB1();
        if (bannerDataList != null) {
            LogUtil.print("IMGiftAgent", "当前的的礼物寓意图片链接：" + bannerDataList.size());
        }
        LogUtil.print("IMGiftAgent", "当前的的礼物寓意图片链接：" + pic);
        LogUtil.print("IMGiftAgent", "当前的的礼物寓意图片链接：" + link);

        //后台返回的说明banner为空，并且当前礼物也不包含礼物说明图片，那么就不加载banner
        if (bannerDataList == null || bannerDataList.size() == 0) {
            // With no server banners, only a gift picture can make a banner; a gift without one
            // leaves the area as it was.
            if (!TextUtils.isEmpty(pic)) {//后台返回的banner为空，但是当前礼物的说明图片不为空，那么加载显示当前的图片就行


                // A null list is replaced here, so later calls can insert into bannerDataList and
                // the adapter is built on that list.
                if (bannerDataList == null) {
                    bannerDataList = new ArrayList<>();
                }

                banner first = new banner(pic, link, "", "", 0, 0, null, 0, true);
                first.setLocalExtraData(true);
                bannerDataList.add(0, first);
                loadTopBanner(dialog, bannerDataList);


            }


            return;
        }


        // From here on the list is non-empty, so reading index 0 is in range.
        banner first = bannerDataList.get(0);

        // The flag marks the item this method added, which tells it apart from server banners.
        if (first.getLocalExtraData()) {

            // The new gift has no picture, so the previous gift's local banner is removed;
            // otherwise it is replaced by one for the new gift.
            if (TextUtils.isEmpty(pic)) {

                bannerDataList.remove(first);


            } else {
                banner first2 = new banner(pic, link, "", "", 0, 0, null, 0, true);
                first2.setLocalExtraData(true);
                bannerDataList.remove(first);
                bannerDataList.add(0, first2);
            }
            // The first build happens here when nothing has been built yet; after that, the
            // existing adapter is refreshed.
            if (topBannerAdapter == null) {
                loadTopBanner(dialog, bannerDataList);
            } else {
                topBannerAdapter.notifyItemChanged(0);

                if (topBanner != null && topBannerIndicatorView != null) {


                    // Moves the pager to position size() - 1 and marks the first dot, the same
                    // sequence used by the other two refresh paths below.
                    topBanner.getViewPager2().setCurrentItem(bannerDataList.size() - 1);
                    topBannerIndicatorView.onPageSelected(0);
                }
            }


            return;

        }

        // The first item is a server banner: a gift picture is inserted in front of it, otherwise
        // the server list is shown as it is.
        if (!TextUtils.isEmpty(pic)) {

            banner first2 = new banner(pic, link, "", "", 0, 0, null, 0, true);
            first2.setLocalExtraData(true);
            bannerDataList.add(0, first2);
            if (topBannerAdapter == null) {
                loadTopBanner(dialog, bannerDataList);
            } else {
                topBannerAdapter.notifyItemChanged(0);

                if (topBanner != null && topBannerIndicatorView != null) {


                    topBanner.getViewPager2().setCurrentItem(bannerDataList.size() - 1);
                    topBannerIndicatorView.onPageSelected(0);
                }
            }

        } else {
            // bannerDataList is known to be non-empty here, so this branch only makes sure the
            // banner exists, or refreshes it.
            if (bannerDataList != null && bannerDataList.size() > 0) {
                if (topBannerAdapter == null) {
                    loadTopBanner(dialog, bannerDataList);
                } else {
                    topBannerAdapter.notifyItemChanged(0);

                    if (topBanner != null && topBannerIndicatorView != null) {


                        topBanner.getViewPager2().setCurrentItem(bannerDataList.size() - 1);
                        topBannerIndicatorView.onPageSelected(0);
                    }
                }
            }


        }
    }

    /**
     * @param imagesCache 礼物说明的banner  暂行不用
     * @param gift        选中的礼物
     */
    private void showGiftDesc(CustomDialog dialog, List<banner> imagesCache, Gift gift) {

        String pic = gift.getA1();
        String link = gift.getB1();

        ImageView giftDesc = dialog.getView(R.id.chatPageGiftTopDesc);
        View parent = dialog.getView(R.id.chatPageGiftTopParent);
        View topBanner = dialog.getView(R.id.chatPageGiftTopBanner);
        if (TextUtils.isEmpty(pic)) {
            giftDesc.setVisibility(View.GONE);
            if (imagesCache == null || imagesCache.size() == 0) {
                parent.setVisibility(View.INVISIBLE);
                topBanner.setVisibility(View.GONE);
            } else {
                parent.setVisibility(View.VISIBLE);
                topBanner.setVisibility(View.VISIBLE);
            }

            return;
        }
        topBanner.setVisibility(View.GONE);
        giftDesc.setVisibility(View.VISIBLE);
        GlideUtilNew.load(giftDesc, pic);
        parent.setVisibility(View.VISIBLE);
//显示礼物寓意
        if (TextUtils.isEmpty(link)) {
            return;
        }
        giftDesc.setOnClickListener(view -> {
            FragmentActivity pageContext = ZyBaseAgent.getActivity();
            if (AppUtils.isPageFinish(pageContext)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            AppUtils.jumpToMyWebPage(pageContext, link, "", false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


    /**
     * 刷新礼物列表
     */
    final void refreshGift(String uuid, long giftId) {
        // Refreshes one backpack entry after a send or adapter update: a blank uuid, a giftId of
        // 0, or an id that matches no backpack gift ends it without a request. Example: backpack
        // gift 101 is used; if the new list still contains 101 the entry is replaced with the new
        // data, otherwise it is removed, and a backpack left empty gets the placeholder back.
        if (TextUtils.isEmpty(uuid) || giftId == 0) {
            LogUtil.print(TAG, "任务完成回调信息 refreshGift null");
            return;
        }
        boolean inBackpack = false;
        if (totalGiftList != null && totalGiftList.size() > 0) {
            for (List<Gift> list : totalGiftList) {
                if (list != null && list.size() > 0) {
                    for (Gift gift : list) {
                        // Only a matching gift with getL() != 0 lives in the backpack and has a
                        // stock count to refetch; without one, the request is skipped.
                        if (gift != null && gift.getA() == giftId && gift.getL() != 0) {
                            inBackpack = true;
                        }
                    }
                }
            }
        }
        if (!inBackpack) {
            return;
        }
        // The fresh list is requested for the receiver, given by uuid as a long; only its getF()
        // list is read.
        RequestManagerNew.requestGiftListNew(AppUtils.toLong(uuid), null, 0, new RequestBack() {
            @Override
            public void onSuccess(Object object, String msg, int requestId, int backNum) {
                super.onSuccess(object, msg, requestId, backNum);
                LogUtil.print(TAG, "任务完成回调信息 4");
                if (!(object instanceof GiftListInfo)) {
                    return;
                }
                LogUtil.print(TAG, "任务完成回调信息 updateId：" + giftId);


                // If the new backpack holds the id more than once, the loop keeps the last match,
                // because it never breaks.
                List<Gift> giftBagList = ((GiftListInfo) object).getF();
                LogUtil.print(TAG, "任务完成回调信息 背包礼物数据：" + giftBagList);
                // showPo stays null when the id is gone from the backpack, which selects removal
                // below.
                Gift showPo = null;
                if (giftBagList != null && giftBagList.size() > 0) {
                    for (Gift g : giftBagList) {
                        if (g.getA() == giftId) {
                            showPo = g;
                        }
                    }
                }

                // Every tab list is scanned, but only entries with a non-zero getL() can match, so
                // in practice only backpack entries change.
                for (List<Gift> giftList : totalGiftList) {
                    if (giftList != null && giftList.size() > 0) {

                        int flag = 0;
                        //遍历礼物数据，找到相同的id，并且替换或者删除当前的item数据
                        for (Gift gift : giftList) {
                            // flag counts the non-backpack-skipped entries passed so far and is
                            // used as the index for the in-place replacement.
                            if (gift.getL() == 0) {
                                continue;
                            }

                            if (gift.getA() == giftId) {
                                // The replacement happens only when an adapter exists; the adapter
                                // is told about the new data first.
                                if (showPo != null) {//替换掉
                                    if (flag < giftList.size()) {

                                        if (imGiftAdapter != null) {
                                            imGiftAdapter.setUpdateGift(showPo);
                                            giftList.set(flag, showPo);
                                        }

                                        LogUtil.print(TAG, "任务完成回调信息 更新:" + showPo);
                                        LogUtil.print(TAG, "任务完成回调信息 更新:_showPo:");
                                    }
                                } else {//删除元素，并更新尾部数据
                                    LogUtil.print(TAG, "任务完成回调信息 删除");
                                    if (imGiftAdapter != null) {
                                        imGiftAdapter.setDelete(true);
                                    }
                                    // Removing inside the enhanced for loop is allowed only
                                    // because the break follows at once; going on to the next item
                                    // would throw ConcurrentModificationException.
                                    giftList.remove(gift);
                                    if (giftList.size() == 0) {
                                        LogUtil.print(TAG, "任务完成回调信息 添加占位数据");
                                        giftList.add(AppUtils.getNullGift());
                                    }
                                }

                                // Only the first matching entry in each list is changed.
                                break;
                            } else {
                                flag++;
                            }

                        }
                    }

                }
                //将列表数据刷新一遍
                giftDataList = IMGiftDataManager.init(totalGiftList, 8);
                // After the rebuild, the page count for the current tabIndex resets the dots, and
                // the pager goes back to tabStartPosition, so the view returns to the start of the
                // last tapped tab, not to the page it was on.
                if (imGiftAdapter != null && indicator != null) {
                    imGiftAdapter.notifyDataSetChanged();
                    imGiftAdapter.setClickTabPosition(tabStartPosition);

                    //更新礼物分类指示器
                    int pageCount = IMGiftDataManager.getTabPageCount(tabIndex);
                    // tabIndex here is the one last set by the pager callback, which may differ
                    // from the tab that tabStartPosition belongs to.
                    giftBanner.resetIndicator(pageCount);
                    LogUtil.print(TAG, "任务完成回调信息 更新到的位置信息：" + tabStartPosition + "_" + pageCount + "_" + tabIndex);

                    imGiftAdapter.setClickTabPosition(tabStartPosition);
                    giftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);
                    indicator.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    /**
     * 更新顶部tab的选中颜色
     */
    private void updateTitle(List<TextView> titleList, int tabIndex) {
        // Colours the title at tabIndex as selected and all others as unselected; an index outside
        // the list, such as -1 from indexOf, leaves every title unselected.
        for (int i = 0; i < titleList.size(); i++) {
            TextView v = titleList.get(i);
            LogUtil.logLogic("当前选中的位置目标a：tabIndex,更新：" + tabIndex);
            String checkColor = "#F6CA33";
            String unCheck = "#ffc2c2c2";
            // UI11 uses its own pair of colours; every other UI type uses the default pair set
            // just above.
            if (ConfigValue.UI_TYPE == AppUiType.UI11) {
                checkColor = "#FFFFF848";
                unCheck = "#99FFFFFF";
            }
            if (i == tabIndex) {
                v.setTextColor(Color.parseColor(checkColor));
            } else {
                v.setTextColor(Color.parseColor(unCheck));
            }
        }
    }

    //充值
    private void rechargeCoins() {
        // Used for the recharge button, for a coin balance below the price, and for requestId 5 in
        // updateView; it calls sendTrack with code 10 on a new IMNChatHelper.
        IMNChatHelper chatHelper = new IMNChatHelper();
        chatHelper.sendTrack(10, "发送礼物");
    }

    /**
     * 当前弹窗礼物列表，快捷礼物的数据对比
     */
    private Gift checkQuickGift(GiftListInfo info, Gift quickGift) {
        // Joins the four lists in tab order and returns the first non-null item whose getC()
        // equals the quick gift's getC(), so the dialog's own copy of the gift is the one sent.
        List<Gift> giftList = new ArrayList<>();

        if(info.getB()!=null&&info.getB().size()>0){
            giftList.addAll(info.getB());
        }

        if(info.getC()!=null&&info.getC().size()>0){
            giftList.addAll(info.getC());
        }
        if(info.getD()!=null&&info.getD().size()>0){
            giftList.addAll(info.getD());
        }
        if(info.getF()!=null&&info.getF().size()>0){
            giftList.addAll(info.getF());
        }


        // TextUtils.equals treats two nulls as equal, so a quick gift without a name matches the
        // first item that has no name either.
        if(giftList.size()>0){
            for(Gift item:giftList){
                if(item==null){
                    continue;
                }
                String name1 = item.getC();
                String name2 = quickGift.getC();
                if(TextUtils.equals(name1,name2)){
                    // The match replaces the quick gift on the agent, so later sends in quick mode
                    // use this copy too.
                    this.quickGift = item;
                    return item;
                }
            }
        }

        return null;
    }


    /**
     * @param totalCoin    自己的金币数
     * @param reUser       请求唯一标识
     * @param requestUserName        请求用户名
     */
    private void sendGift(Activity activity, CustomDialog dialog,
                          IMGiftAdapter imGiftAdapter,
                          long totalCoin,
                          String reUser,
                          String requestUserName,
                          int type,
                          GiftListInfo info) {
        // Decides how the gift is sent. Items whose getL() is 1 go through the backpack use
        // request; all others are charged in coins against totalCoin, which falls back to
        // rechargeCoins when the balance is too low. Both paths end in updateView.
        boolean isFast = clickHelper.forbidClick(800);
        if (isFast) {
            return;
        }

        Gift currentGift = null;
        if(quickGift!=null){//检查当前的快捷礼物弹窗中，是否也有该礼物名称，如果有就使用弹窗的礼物数据
            currentGift = checkQuickGift(info,quickGift);
            // The quick gift is not in any list loaded for this receiver, so the chat page is
            // asked to open the full gift dialog and nothing is sent.
            if(currentGift==null){
                //引导跳转礼物弹窗
                IMNChatActivity chatA = IMNAppUtil.getChatPage();
                if(!AppUtils.isPageFinish(chatA)){
                    // The flag is set before showGiftDialog() is called, so that call runs with it
                    // already true.
                    Constants.chatPageOpenGift = true;
                    chatA.showGiftDialog();
                }

                return;
            }


        }



        // A resolved quick gift takes precedence over whatever is selected in the adapter.
        Gift sendGift = currentGift == null ? imGiftAdapter.getSendGift() : currentGift;

        if (sendGift == null) {
            return;
        }
        // getL() of 1 selects the backpack route; any other value, 0 included, goes through the
        // coin price check.
        int channel = sendGift.getL();
        if (channel == 1) {
            // The check passes as soon as any list holds a gift whose getL() is not 0; otherwise
            // the user is asked to pick a gift.
            boolean isSelected = false;
            if (totalGiftList != null && totalGiftList.size() > 0) {
                for (List<Gift> giftList : totalGiftList) {
                    if (giftList != null && giftList.size() > 0) {
                        for (Gift gift : giftList) {
                            if (gift != null && gift.getL() != 0) {
                                isSelected = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (!isSelected) {
                ToastUtil.showToast("请选择礼物");
                return;
            }


            // Long.parseLong throws NumberFormatException when reUser is not a decimal number, so
            // this path needs a numeric receiver id.
            usePackageItemReq req = new usePackageItemReq(CacheData.INSTANCE.getMUserId(),
                    Long.parseLong(reUser),
                    sendGift.getJ(), type);
            RequestManagerNew.uesGift(req, null, type, new RequestBack() {

                @Override
                public void onFail(String msg, int requestId, int backNum) {
                    super.onFail(msg, requestId, backNum);
                    // On failure the dialog is closed without calling updateView.
                    dialog.dismiss();
                }

                @Override
                public void onSuccess(Object response, String msg, int requestId, int backNum) {
                    super.onSuccess(response, msg, requestId, backNum);
                    // The receiver is read back from CacheData3, not from reUser, and is passed on
                    // to refreshGift and as the message target.
                    long receiverGiftId = CacheData3.INSTANCE.getReceiverGiftId();
                    LogUtil.d("背包礼物：" + msg + "_" + requestId);
                    LogUtil.print("任务完成回调信息 send gift");
                    // refreshGift runs only when getJ() of the item and the cached receiver are
                    // both non-zero.
                    if (sendGift != null && sendGift.getJ() != 0 && receiverGiftId != 0) {
                        refreshGift(String.valueOf(receiverGiftId), sendGift.getA());
                    }
                    // Views are touched in updateView, so an off-thread reply is posted to
                    // ZyBaseAgent.HANDLER; a gift used from the backpack always counts as 1.
                    if (!AppUtils.isUiThread()) {
                        ZyBaseAgent.HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                updateView(activity, dialog, response, sendGift, String.valueOf(receiverGiftId), requestUserName, 1, msg, requestId);
                            }
                        });
                        return;
                    }
                    updateView(activity, dialog, response, sendGift, String.valueOf(receiverGiftId), requestUserName, 1, msg, requestId);
                }
            });
        } else {
            //按单价和数量计算所需金币
            String gift = sendGift.getB();
            // getB() as "x:y" costs int(x) × int(y). Example: "2:99" costs 198, so a balance of
            // 150 calls rechargeCoins and 200 sends. Any shape other than exactly one colon leaves
            // price at 0.
            int price = 0;
            if (!TextUtils.isEmpty(gift) && gift.contains(":")) {
                String[] message = gift.split(":");
                if (message.length == 2) {
                    int priceGift = AppUtils.getInt(message[1]);
                    price = priceGift * AppUtils.getInt(message[0]);
                }
            }
            if (totalCoin >= price) {
                sendGiftReport(activity, dialog, sendGift, 1, reUser, requestUserName, type);
            } else {
                rechargeCoins();
            }
        }
    }


    /**
     * @param dialog        弹框
     * @param miGift        礼物信息
     * @param number        礼物数量
     * @param chatUserId    聊天用户标识
     * @param chatUserName     聊天用户名称
     * @param type          请求类型
     * @Content 上报礼物
     */

    private void sendGiftReport(Activity activity, CustomDialog dialog, Gift miGift, int number, String chatUserId, String chatUserName, int type) {
        // Reports a coin gift and handles the Gold reply. giftData holds entries of the form
        // "id:count", for example "101:1".
        List<String> giftData = new ArrayList<>();
        giftData.add(miGift.getA() + ":" + number);
        LogUtil.d(TAG, "上报礼物状态：开始发送");
        LogUtil.d(TAG, "任务完成回调信息：开始发送");
        // The receiver comes from CacheData3, so show() must have cached it first; chatUserId is
        // used only in the failure call.
        SendGift sendGift = new SendGift(CacheData.INSTANCE.getMUserId(), giftData, CacheData3.INSTANCE.getReceiverGiftId(), type);
        LogUtil.d(TAG, "上报礼物状态：开始发送:" + sendGift.toString());
        RequestManagerNew.reportGift(sendGift, null, 0, new RequestBack() {
            @Override
            public void onFail(String msg, int requestId, int backNum) {
                super.onFail(msg, requestId, backNum);
                // Every failure except requestId 18 shows the server's message.
                if (requestId != 18) {
                    ToastUtil.showToast(msg);
                }
                // Failures still go through updateView with a null response, so that requestId 5
                // (recharge) and 6 (chat page event 34) are acted on there.
                updateView(activity, dialog, null, miGift, chatUserId, chatUserName, number, msg, requestId);
            }

            @Override
            public void onSuccess(Object response, String msg, int requestId, int backNum) {
                super.onSuccess(response, msg, requestId, backNum);
                LogUtil.d(TAG, "上报礼物状态：onSuccess:");
                long receiverGiftId = CacheData3.INSTANCE.getReceiverGiftId();
                LogUtil.d(TAG, "上报礼物状态：" + msg + "_" + requestId);
                LogUtil.d(TAG, "任务完成回调信息：" + msg + "_" + requestId);
                // When this callback is off the UI thread, both this runnable and the certificate
                // runnable below go to the same handler in this order; on the UI thread updateView
                // runs at once. Either way updateView comes first.
                if (!AppUtils.isUiThread()) {
                    ZyBaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            updateView(activity, dialog, response, miGift, String.valueOf(receiverGiftId), chatUserName, number, msg, requestId);
                        }
                    });
                } else {
                    updateView(activity, dialog, response, miGift, String.valueOf(receiverGiftId), chatUserName, number, msg, requestId);
                }

                // Side effects on the chat page come after updateView is started, and only for a
                // Gold reply.
                if (response != null && response instanceof Gold) {
                    Gold info = (Gold) response;
                    LogUtil.d("发送礼物成功：奖励查看" + info);

                    // The reward event 48 needs both a positive getI() and a non-empty getJ().
                    if (info.getI() != null && info.getI() > 0) {
                        if (!TextUtils.isEmpty(info.getJ())) {
                            LogUtil.d("发送礼物成功：奖励查看--有奖励" + info);

                            IMSendChatEvent helper = IMNAppUtil.getChatHelper();

                            if (helper != null) {
                                helper.sendChatPageEvent(48, null, info.getJ(), info.getI(), null);
                            }
                        }

                    }
                    // A non-empty getK() is passed on to the chat page as event 49.
                    if (!TextUtils.isEmpty(info.getK())) {//取消在线对他隐身
                        LogUtil.d("发送礼物成功：取消在线对他隐身--");
                        IMSendChatEvent helper = IMNAppUtil.getChatHelper();

                        if (helper != null) {
                            helper.sendChatPageEvent(49, info.getK());
                        }
                    }

                    // Certificate handling is posted even when this callback already runs on the
                    // UI thread, so it runs after the current call stack, including updateView.
                    if (info.getL() != null) {


                        ZyBaseAgent.HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                // getD() picks the certificate flow. A value of 0 queues the whole
                                // Gold as JSON on the certificate helper. A value of 1 leaves the
                                // gift animation to updateView. Any other value runs the
                                // certificate view animation. The last two act only when
                                // getL().getH() is non-empty, although the two texts are set
                                // either way.
                                int certificationState = info.getL().getD();

                                if (certificationState == 0) {
                                    if (certificateHelper == null) {
                                        certificateHelper = new GiftPlayCertificateHelper();
                                    }

                                    // The whole Gold reply is queued as JSON, so the certificate
                                    // helper gets every field of the reply.
                                    String json = new Gson().toJson(info);

                                    certificateHelper.addTask(json);


                                } else {

                                    // Both texts come from the reply's getL() and are written
                                    // before the getH() check.
                                    certificate_text1.setText(info.getL().getE());
                                    certificate_text2.setText(info.getL().getF());

                                    if (!TextUtils.isEmpty(info.getL().getH())) {

                                        if (certificationState == 1) {
                                            // updateView has already queued the animation for this reply.
                                        } else {
                                            certificate_img1.setVisibility(View.VISIBLE);
                                            certificate_text4.setVisibility(View.VISIBLE);
                                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_certificate);
                                            animation.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {
                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    certificate_img1.setVisibility(View.GONE);
                                                    certificate_text4.setVisibility(View.GONE);
                                                    // updateView has already run parseGiftData for this reply.
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {
                                                }
                                            });


                                            chat_certificate.startAnimation(animation);

                                        }

                                    }


                                }
                            }
                        });
                    }


                }

                LogUtil.print(TAG, "任务完成回调信息 send gift");
                refreshGift(String.valueOf(receiverGiftId), miGift.getA());
            }
        });


    }

    /**
     * 更新对应礼物的状态信息
     */
    final void updateView(Activity activity, CustomDialog dialog, Object object, Gift miGift, String requestUser, String requestUserName, int giftNum, String msg, int requestId) {
        // Only requestId 0 counts as success; 5 leads to recharge, 6 forwards msg to the chat page
        // as event 34, and any other value does nothing. On success the Gold reply goes through
        // parseGiftData, and a usePackageItemResult plays the effect and sends the gift message
        // directly.
        if (requestId == 5) {//余额不足
            rechargeCoins();
            return;
        }
        if (requestId == 6) {
            IMNChatHelper helper = new IMNChatHelper();
            helper.sendChatPageEvent(34, msg);
            return;
        }
        LogUtil.d(TAG, "上报礼物状态：成功1");
        // Any other non-zero code ends here without a callback, animation or message.
        if (requestId != 0) {
            return;
        }
        LogUtil.d(TAG, "上报礼物状态：成功2");
        // The chat page refresh with code 9 runs for every success, before the reply type is
        // checked.
        AppUtils.updateChatPageInfo(9);

        // Coin gifts: the caller is told, then parseGiftData applies intimacy, animation, message
        // and balance.
        if (object instanceof Gold) {
            LogUtil.d(TAG, "上报礼物状态：成功3");
            Gold info = (Gold) object;
            if (giftCallBack != null) {
                LogUtil.d(TAG, "上报礼物状态：成功4");
                giftCallBack.onBack(info, miGift, "");
            }

            // The chat user info comes from dataHelper when present; otherwise it is fetched
            // first.
            if (dataHelper != null) {
                LogUtil.d(TAG, "上报礼物状态：helper 1");
                parseGiftData(activity, dialog, dataHelper.getChatUserInfo(), info, miGift, requestUser, requestUserName, giftNum, msg, requestId);
            } else {
                LogUtil.d(TAG, "上报礼物状态：helper 2");
                // If this fetch fails, the failure is only logged, so no animation, message or
                // balance update happens for this send.
                RequestManagerNew.getChatPageBaseInfo(new QuickTipsRequest(AppUtils.getUserId(), AppUtils.toLong(requestUser)), null, 0, new RequestBack() {
                    @Override
                    public void onSuccess(Object response, String msg, int requestId, int backNum) {
                        super.onSuccess(response, msg, requestId, backNum);
                        LogUtil.d(TAG, "上报礼物状态：helper 3");
                        if (response instanceof impageinfo) {
                            impageinfo impageinfo = (impageinfo) response;
                            parseGiftData(activity, dialog, impageinfo, info, miGift, requestUser, requestUserName, giftNum, msg, requestId);
                        }
                    }

                    @Override
                    public void onFail(String msg, int requestId, int backNum) {
                        super.onFail(msg, requestId, backNum);
                        LogUtil.d(TAG, "上报礼物状态：helper 5");
                    }
                });
            }


        } else if (object instanceof usePackageItemResult) {

            // Backpack items: the reply carries the effect id and the intimacy change instead of a
            // Gold.
            usePackageItemResult req = (usePackageItemResult) object;
            // getB() is turned into JSON and parsed back, which converts whatever object Gson
            // produced for it into usePackageItemData.
            usePackageItemData usePackageItemData = new Gson().fromJson(new Gson().toJson(req.getB()), usePackageItemData.class);
            //效果ID
            Long effectId = usePackageItemData.getA();
            //更新亲密度
            Long subIntimacy = usePackageItemData.getB();
            if (giftCallBack != null) {
                LogUtil.d("上报礼物状态：成功4");
                giftCallBack.onBack(null, miGift, "" + effectId);
            }
            // Intimacy is updated only when the change is non-zero and dataHelper is set.
            if (subIntimacy != 0 && dataHelper != null) {
                LogUtil.d("上报礼物状态：helper 1");
                updateGiftIntimacy(AppUtils.toLong(String.valueOf(subIntimacy)));
            }
            // No Gold is passed, so a backpack item never goes to the certificate queue and always
            // plays through giftPlayHelper.
            playGiftAnimation(miGift, null);
            LogUtil.d("上报礼物状态：helper 7");
            //发送礼物消息
            String userImage = CacheData.INSTANCE.getMAvatar();
            String userName = CacheData.INSTANCE.getMNick();
            String userId = String.valueOf(CacheData.INSTANCE.getMUserId());
            // The room id is the sender's own user id, turned into an int with AppUtils.toInt
            // below.
            String roomId = userId;
            int userLevel = CacheData.INSTANCE.getMUserLv();
            int avatarLevel = CacheData.INSTANCE.getMUserAvatarLv();

            // Same message layout as sendGiftMessage, except that the effect id comes from the
            // use-item reply and callModel.gold stays unset.
            GiftMsg videoGiftMsg = new GiftMsg(miGift.getA(), miGift.getC(), giftNum, userId,
                    userImage, "0", requestUser, userName, miGift.getE(), miGift.getF(), userLevel, avatarLevel,
                    miGift.getG(), 0, 1, "" + effectId, requestUserName, 0, "", miGift.getD1(), miGift.getH1(), miGift.getI1(), miGift.getJ1(), "", miGift.getL1());
            Msg msgJson = new Msg(3, videoGiftMsg);
            String msgJsonStr = new Gson().toJson(msgJson);
            IMNCallModel callModel = new IMNCallModel();
            callModel.requestUser = requestUser;
            callModel.businessID = "chatGift";
            callModel.duration = 0;
            callModel.videoGift = msgJsonStr;
            callModel.callType = 0;
            // action 8 together with businessID "chatGift" are the values sendGiftMessage also
            // sets for a gift message.
            callModel.action = 8;
            callModel.roomId = AppUtils.toInt(roomId);
            callModel.gift = miGift;
            String modelStr = new Gson().toJson(callModel);
            LogUtil.d("上报礼物状态：发送礼物消息：" + modelStr);
            IMSendMsgCustomHelper helper = new IMSendMsgCustomHelper();
            // A missing dataHelper is looked up once and kept on the agent for later sends.
            if (dataHelper == null) {
                dataHelper = IMNAppUtil.getDataHelper();
            } else {
                LogUtil.d("上报礼物状态：helper null a");
            }
            LogUtil.d("上报礼物状态：helper a");
            helper.sendCustom(modelStr, requestUser, dataHelper);

        }
    }


    /**
     * 更新亲密度
     */
    private void updateGiftIntimacy(long intimacy) {

        // Uses dataHelper when set, otherwise looks one up and keeps it; with neither, the change
        // is dropped.
        if (dataHelper == null) {
            dataHelper = IMNAppUtil.getDataHelper();
        }
        if (dataHelper != null) {
            dataHelper.updateGiftIntimacy(intimacy);
        }


    }

    /**
     * @param impageinfo    页面信息
     * @param gold          礼物返回数据状态信息
     * @param miGift        礼物信息
     * @param requestUser    请求用户
     * @param giftNum       礼物数量
     * @param msg           消息
     * @param requestId     请求id
     */
    private void parseGiftData(Activity activity, CustomDialog dialog, impageinfo impageinfo, Gold gold, Gift miGift, String requestUser, String requestUserName, int giftNum, String msg, int requestId) {

        // Applies a successful coin send, in this order: intimacy (only with chat info),
        // animation, IM message, the coin label from gold.getA(), and the quick-gift icon.
        LogUtil.d("上报礼物状态：helper 4");
        // A null impageinfo skips only the intimacy update; the later steps still run.
        if (impageinfo != null) {
            updateGiftIntimacy(AppUtils.toLong(String.valueOf(gold.getF())));

            LogUtil.d("上报礼物状态：" + msg + "_" + requestId + "亲密度：" + gold.getF());

        }
        LogUtil.d("上报礼物状态：helper 5");
        //礼物特效播放
        playGiftAnimation(miGift, gold);
        LogUtil.d("上报礼物状态：helper 6");
        //发送礼物消息
        sendGiftMessage(activity, gold, miGift, giftNum, requestUser, requestUserName);
        //刷新金币数量
        TextView btnRecharge = dialog.getView(R.id.giftCoinsNum);
        // The balance in the reply replaces the local one, so the next send is checked against it.
        totocoins = gold.getA();
        btnRecharge.setText(String.valueOf(totocoins));
        // quickGiftView writes into impageinfo only after its other checks pass.
        quickGiftView(activity, gold, impageinfo);

    }

    /**
     * 快捷礼物数据存储
     */

    private void quickGiftView(Activity activity, Gold gold, impageinfo impageinfo) {
        // Shows or hides the chat page's quick-gift icon from gold.getH(); only an IMNChatActivity
        // that has that icon is changed.
        if (activity == null) {
            LogUtil.d("快捷礼物--context--null");
            return;
        }
        // Other activities, such as a page that is not the chat page, are left untouched.
        if (!(activity instanceof IMNChatActivity)) {
            return;
        }
        ImageView giftIcon = activity.findViewById(R.id.chat_gift_icon);
        if (giftIcon == null) {
            return;
        }
        // A missing getH() and a false getH().getA() both hide the icon.
        if (gold.getH() == null) {

            LogUtil.d("快捷礼物--内容为null");
            giftIcon.setVisibility(View.GONE);
            return;
        }

        LogUtil.d("快捷礼物--不为空= " + gold.getH());

        if (!gold.getH().getA()) {
            LogUtil.d("快捷礼物--不显示");
            giftIcon.setVisibility(View.GONE);
            return;
        }
        LogUtil.d("快捷礼物--显示快捷礼物图标");
        //聊天页面数据存储，快捷礼物
        if (impageinfo != null) {
            // The data is stored on the chat info so the chat page holds it too.
            impageinfo.setM1(gold.getH());
        }
        giftIcon.setVisibility(View.VISIBLE);
        // The icon image comes from getH().getB().getB().
        GlideUtilNew.load(giftIcon, gold.getH().getB().getB());
    }


    /**
     * 播放礼物动画  svga/mp4
     */
    private void playGiftAnimation(Gift miGift, Gold gold) {
        // The asset path is getF() + getA() + extension. Example: getF() "P/" and getA() 101 give
        // "P/101.svga" when getE() is 2, or "P/101.mp4" when it is 3; any other getE() plays
        // nothing.
        LogUtil.print("播放当前的礼物动画啊啊啊啊");
        // The dismiss listener nulls the helper, so a new one is made when it is missing.
        if (giftPlayHelper == null) {
            giftPlayHelper = new GiftPlayHelper();
        }
        //播放礼物
        if (miGift.getE() == 2) {

            String url = miGift.getF() + miGift.getA() + ".svga";

            // When the reply has getL(), the path is stored on the Gold itself and the whole reply
            // goes to certificateHelper instead of the plain player.
            if(gold!=null&&gold.getL()!=null){//角色认证
                if(certificateHelper==null){
                    certificateHelper = new GiftPlayCertificateHelper();
                }
                gold.setLocalAnimaPath(url);
                String json = new Gson().toJson(gold);


                certificateHelper.addTask(json);

            }else{
                // Type 7 is passed for svga assets here and type 8 for mp4 below.
                giftPlayHelper.addTask(url, 7);
            }
        } else if (miGift.getE() == 3) {

            Log.e("mp4adsad", miGift.getI() + "       " + miGift.getA() + ".mp4");
            String url = miGift.getF() + miGift.getA() + ".mp4";

            if(gold!=null&&gold.getL()!=null){//角色认证
                if(certificateHelper==null){
                    certificateHelper = new GiftPlayCertificateHelper();
                }
                gold.setLocalAnimaPath(url);
                String json = new Gson().toJson(gold);


                certificateHelper.addTask(json);
            }else{
                giftPlayHelper.addTask(url, 8);
            }
        }
    }

    /**
     * 发送礼物消息
     */
    private void sendGiftMessage(Activity activity, Gold gold, Gift miGift, int giftNum, String reUser, String reName) {
        // Builds and sends the custom IM message for a coin gift. It differs from updateView's
        // backpack message only in taking the effect id from gold.getE() and in attaching the Gold
        // to callModel.
        LogUtil.d("上报礼物状态：helper 7");
        //发送礼物消息
        String userImage = CacheData.INSTANCE.getMAvatar();
        String userName = CacheData.INSTANCE.getMNick();
        String userId = String.valueOf(CacheData.INSTANCE.getMUserId());
        // The room id is the sender's own user id.
        String roomId = userId;
        int userLevel = CacheData.INSTANCE.getMUserLv();
        int avatarLevel = CacheData.INSTANCE.getMUserAvatarLv();

        GiftMsg videoGiftMsg = new GiftMsg(miGift.getA(), miGift.getC(), giftNum, userId,
                userImage, "0", reUser, userName, miGift.getE(), miGift.getF(), userLevel, avatarLevel,
                miGift.getG(), 0, 1, "" + gold.getE(), reName, 0, "", miGift.getD1(), miGift.getH1(), miGift.getI1(), miGift.getJ1(), "", miGift.getL1());
        Msg msgJson = new Msg(3, videoGiftMsg);
        String msgJsonStr = new Gson().toJson(msgJson);
        IMNCallModel callModel = new IMNCallModel();
        callModel.requestUser = reUser;
        callModel.businessID = "chatGift";
        callModel.duration = 0;
        callModel.videoGift = msgJsonStr;
        callModel.callType = 0;
        callModel.action = 8;
        callModel.roomId = AppUtils.toInt(roomId);
        // The full Gold reply goes into the message model next to the gift.
        callModel.gold = gold;
        callModel.gift = miGift;
        String modelStr = new Gson().toJson(callModel);
        LogUtil.d("上报礼物状态：发送礼物消息：" + modelStr);
        IMSendMsgCustomHelper helper = new IMSendMsgCustomHelper();
        // dataHelper may still be null after the lookup; it is passed to sendCustom as it is.
        if (dataHelper == null) {
            dataHelper = IMNAppUtil.getDataHelper();
        } else {
            LogUtil.d("上报礼物状态：helper null b");
        }
        LogUtil.d("上报礼物状态：helper b");
        helper.sendCustom(modelStr, reUser, dataHelper);

    }

    public void playMp4Video(Activity activity, String path) {
        AnimView animView = activity.findViewById(R.id.chat_animview);
    }

    /**
     * Returns null for a view that has not been laid out, because Bitmap.createBitmap rejects a
     * width or height of 0.
     */
    public Bitmap getBitmapFromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 300 × 200 view takes 240,000 bytes.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);

        return returnedBitmap;
    }

    /**
     * 保存方法
     */
    public void saveBitmapToFile(Context context, Bitmap bitmap, String fileName, String reUserId, Gold gold) {
        // Writes the bitmap as a PNG under "images/" in the app-specific external files directory
        // of ZyBaseAgent.getActivity(), then sends it to reUserId as an IM image message. If that
        // folder is missing and cannot be created, it only logs.
        String targetPath = ZyBaseAgent.getActivity().getExternalFilesDir(null) + "/images/";
        //判断指定文件夹的路径是否存在
        if (!this.fileIsExist(targetPath)) {
            Log.d("Save Bitmap", "TargetPath isn't exist");
        } else {
            //以fileName为文件名创建一个文件
            File saveFile = new File(targetPath, fileName);
            // Any exception while writing or sending is logged and swallowed, so the caller gets
            // no signal of failure.
            try {
                //将要保存图片的路径
                FileOutputStream saveImgOut = new FileOutputStream(saveFile);
                // For PNG the quality argument is ignored, since the format is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, saveImgOut);

                saveImgOut.flush();
                saveImgOut.close();
                // The uuid is empty unless the Gold has a getL() with a value.
                String uuid = "";
                if (gold != null) {
                    ActivityGift activityGift = gold.getL();
                    if (activityGift != null) {
                        uuid = activityGift.getA();
                    }
                }
                // The image message is created from the saved file's path, so the file must stay
                // in place until sending finishes.
                V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(saveFile.getAbsolutePath());
                MsgCustomInfoBean infoBean = new MsgCustomInfoBean();
                infoBean.setUuid(uuid);
                // The uuid travels as JSON in the message's cloud custom data.
                v2TIMMessage.setCloudCustomData(new Gson().toJson(infoBean));
                // The receiver is given and the group id is null, so this is a one-to-one message;
                // it uses normal priority, is not limited to online users, and has no offline push
                // info.
                V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, reUserId, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        Log.e("imgdasa", "成功");


                        // On success the sent message is handed to dataHelper three times (as a
                        // new message, as an update with code 4, and to the red packet task), but
                        // only when dataHelper is set.
                        if (dataHelper != null) {
                            dataHelper.receiveNewMsg(v2TIMMessage, false);
                            dataHelper.updateMessage(v2TIMMessage, 4);
                            dataHelper.receiveRedPkgTask(v2TIMMessage);


                        }


                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.e("imgdasa", i + s);
                    }

                    @Override
                    public void onProgress(int i) {

                    }
                });

                Log.d("Save Bitmap", "The picture is save to your phone!" + saveFile.getAbsolutePath());
            } catch (Exception exception) {
                Log.e("imgdasa", exception.getMessage());
                exception.printStackTrace();
            }
        }
    }

    /**
     * 判断文件夹是否存在，不存在则创建
     */
    public Boolean fileIsExist(String fileName) {
        // Returns true when the path already exists, otherwise the result of mkdirs(), which also
        // creates any missing parent folders.
        File file = new File(fileName);
        if (file.exists()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }


}
