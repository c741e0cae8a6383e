/*
 * Shows the coin recharge screen. It fetches the recharge data and sizes the top balance area, the
 * goods grid and the bottom pay area from the screen height. The user picks one goods item and a
 * pay type, and payment starts through PayManager. Methods share the selected goods and its
 * highlighted views, the pay type, and the cached section heights, which initSize fills and
 * loadData partly clears. loadData runs recycleRes, then setOnClick, then requestData, whose
 * callback renders every section; EventBus banner events can rerun it when banners appear or
 * disappear. A separate flow queries an unpaid order and lets the user pay it again or cancel it.
 */
package zyxd.fish.live.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.GoodsInfo;
import com.callenia.baselibrary.bean.HtmlInfo;
import com.callenia.baselibrary.bean.OrderRequest;
import com.callenia.baselibrary.bean.OrderStateRequest;
import com.callenia.baselibrary.bean.RechargeInfo;
import com.callenia.baselibrary.bean.UserId;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.bean.payPreCheckReq;
import com.callenia.baselibrary.dialog.CommonTipsDialog;
import com.callenia.baselibrary.dialog.CommonTipsDialogConfig;
import com.callenia.baselibrary.em.AppUiType;
import com.callenia.baselibrary.event.EventBannerInfo;
import com.callenia.baselibrary.event.NoOrderEve;
import com.callenia.baselibrary.event.RechargeSuccessEvent;
import com.callenia.baselibrary.eventbus.EventRechargeSuccess;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.track.ShenCeTrackHelper;
import com.callenia.baselibrary.trakerpoint.EventReportEm;
import com.callenia.baselibrary.trakerpoint.ServerReportUtil;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.BannerLocation;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.EntranceIconHelper;
import com.callenia.baselibrary.utils.EntrancePresenter;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.RetrofitHelper;
import com.callenia.baselibrary.utils.http.function.RetryWithDelay;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;
import com.callenia.baselibrary.view.MyDrawableIndicator;
import com.callenia.baselibrary.web.WebType;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.live.adapter.HomeBannerAdapter;
import zyxd.fish.live.api.ApiService;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.AliOrder;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.manager.PayManager;
import zyxd.fish.live.manager.RechargeDialogManager;
import zyxd.fish.live.manager.RechargeTwoManager;
import zyxd.fish.live.manager.WxOrder;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DialogHelper;
import zyxd.fish.live.utils.MFGT;
import com.callenia.baselibrary.utils.ToastUtil;

/**
 * 充值界面
 */
public class RechargePageTwo extends BasePage {
    /**
     * Views of the cell now highlighted, kept so updateUncheck can restore their look before
     * another cell is highlighted; recycleRes and updateUncheck set them to null.
     */
    private LinearLayout checkBg;
    /**
     * Goods the pay button charges for; null until a cell is rendered as selected or tapped, and
     * the pay button stops with a toast while it is null.
     */
    private GoodsInfo checkGoods;
    private TextView checkRmbTv;
    private TextView checkUnitTv;
    private TextView checkCoinsTv;
    /**
     * payType 11 is what checkWxPay sets and 15 what checkAliPay sets; checkPosition is the grid
     * index of the last tapped cell, -1 when none, and it survives re-renders until recycleRes
     * resets it.
     */
    private int payType = 11, checkPosition = -1;
    /**
     * Screen width and height in pixels, read once by initSize and reused afterwards.
     */
    private int sw, sh;
    /**
     * Section heights in pixels; zero means not yet computed, and initSize fills only the ones
     * still at zero.
     */
    private int topH, contentH, bottomH;
    private boolean isClickAliPay, isRefresh;
    private final ApiService apiService = RetrofitHelper.INSTANCE.getApiService(ApiService.class);
    /**
     * Banners for this page as last stored by receiverBanner; null or empty selects the no-banner
     * proportions in initSize and loadTopView and hides the strip in loadMyBanner.
     */
    private List<banner> mBanners = null;

    /**
     * The presenter is destroyed in onDestroy; the helper built on it is asked for this page's
     * banner data in onCreate.
     */
    private final EntrancePresenter entrancePresenter = new EntrancePresenter();
    private final EntranceIconHelper entranceIconHelper = new EntranceIconHelper(entrancePresenter);
    /**
     * Set on the first pay tap so the tracking call with true runs once per screen, and so
     * onDestroy reports false only when pay was never tapped.
     */
    private boolean isClickRecharge = false;
    /**
     * Passed to every recharge tracking call; taken from the intent's "source" extra, which
     * getStringExtra returns as null when the extra is missing.
     */
    private String source = "";


    /**
     * Ignores events not meant for RECHARGE_PAGE, and calls loadData only when banners appear or
     * disappear, because that changes the section heights; a change from one non-empty list to
     * another only rebuilds the banner view. For example, two cached banners and an empty new list
     * give loadData, a null cache and one new banner give loadData, both non-empty give
     * loadMyBanner, and both empty only store the new list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverBanner(EventBannerInfo eventWxPayInfo) {
        if (eventWxPayInfo.getType() != BannerLocation.RECHARGE_PAGE) {
            return;
        }
        // When the cache had banners it is already replaced here, so the branch below stores the
        // same list a second time.
        if (mBanners != null && mBanners.size() > 0) {
            mBanners = (List<banner>) eventWxPayInfo.getInfo();
            if (mBanners == null || mBanners.size() == 0) {
                LogUtil.print("recharge", "接收banner更新 缓存数据不为null，最新数据为null 刷新");
                // loadData resets topH and bottomH, so initSize recomputes them with the no-banner
                // proportions.
                loadData();
                return;
            }
        }

        if (mBanners != null && mBanners.size() != 0) {
            LogUtil.print("recharge", "接收banner更新 缓存有数据，最新数据也有 更新");
            mBanners = (List<banner>) eventWxPayInfo.getInfo();


            //显示banner数据
            loadMyBanner();

        } else {

            // The cache was empty, so a non-empty new list needs a full relayout rather than only
            // the banner view.
            mBanners = (List<banner>) eventWxPayInfo.getInfo();
            if (mBanners != null && mBanners.size() != 0) {
                LogUtil.print("recharge", "接收banner更新 缓存数据为null,最新数据不为null 更新");
                loadData();
            }
        }

    }


    /**
     * Reads the tracking source, asks for this page's banner data and runs the first loadData;
     * banner results come in through receiverBanner and may trigger another loadData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useEventBus();
        setContentView(R.layout.recharge_view_two);
        Intent intent = getIntent();
        if (intent != null) {
            // source keeps its empty default only when there is no intent at all.
            source = intent.getStringExtra("source");
        }

        entranceIconHelper.pushEntranceEvent(BannerLocation.RECHARGE_PAGE);
        //请求充值页 banner数据
        entranceIconHelper.updateData(BannerLocation.RECHARGE_PAGE);

        // PayManager receives this page's onCreate, onResume and onDestroy calls.
        PayManager.onCreate();
        loadData();
    }

    /**
     * Resets the top and bottom heights, keeping contentH, clears the selection, binds every click
     * listener and requests the recharge data, whose callback renders all sections.
     */
    private void loadData() {
        topH = 0;
        bottomH = 0;
        // recycleRes also sets checkPosition back to -1, so after a reload the default cell is
        // selected again, not the last tapped one.
        recycleRes();
        setOnClick();
        requestData();


    }


    @Override
    protected void onResume() {
        super.onResume();
        PayManager.onResume();
        LogUtil.logLogic("刷新订单界面信息 onResume " + isRefresh);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isClickAliPay) {
            isRefresh = true;
        }
        LogUtil.logLogic("刷新订单界面信息 onPause");
    }

    /**
     * Binds all click listeners; it runs again on every loadData and after every paid recharge,
     * replacing the earlier listeners on the same views. The unpaid-order entry queries the
     * server; code 0 opens the retention dialog, where callback value 1 pays that order again and
     * any other value cancels it.
     */
    private void setOnClick() {
        findViewById(R.id.recharge_nopay).setOnClickListener(view -> {
            //查询用户是否有未支付的订单
            apiService.queryUnPaidOrder(new UserId(CacheData.INSTANCE.getMUserId()))
                    .compose(SchedulerUtils.INSTANCE.ioToMain())
                    .retryWhen(new RetryWithDelay())
                    .subscribe(result -> {
                                // Code 0 means an unpaid order exists; any other code hides the
                                // entry and shows the server message.
                                if (result.getCode() == 0) {
                                    //有未支付的订单，弹框提示用户还有个单子未支付
                                    DialogHelper helper = new DialogHelper();
                                    helper.OrderRetention(RechargePageTwo.this, result.getData(), new MsgCallback() {
                                        @Override
                                        public void onUpdate(int data) {
                                            // 1 is the continue-paying choice; every other value
                                            // takes the cancel branch.
                                            if (data == 1) {
                                                //获取信息
                                                if (AppUtils.updateViewTime(2000)) {
                                                    ZyBaseAgent.getActivity(activity -> {
                                                        MyLoadViewManager.show(activity);
                                                    });


                                                    // The order request sends the unpaid order's own pay type
                                                    // together with the unpaid order's id.
                                                    OrderRequest request = new OrderRequest(CacheData.INSTANCE.getMUserId(), result.getData().getId(), result.getData().getPayType(), "");

                                                    LogUtil.logLogic("获取订单信息--请求参数= " + request.toString());
                                                    // The loading view shown just above is closed on
                                                    // both the success and the error path.
                                                    apiService.payOrder(request)
                                                            .compose(SchedulerUtils.INSTANCE.ioToMain())
                                                            .retryWhen(new RetryWithDelay())
                                                            .subscribe(result1 -> {

                                                                MyLoadViewManager.close();

                                                                LogUtil.logLogic("获取订单信息--结果= " + result1);
                                                                // On success the branch follows the unpaid order's
                                                                // own pay type, not this page's payType; types other
                                                                // than 11 and 15 start no payment.
                                                                if (result1.getCode() == 0) {

                                                                    //获取订单的支付类型

                                                                    if (result.getData().getPayType() == 11) {
                                                                        WxOrder.startWeChatOrder(RechargePageTwo.this, result1.getData());
                                                                    } else if (result.getData().getPayType() == 15) {
                                                                        AliOrder.starAliOrder(RechargePageTwo.this, result1.getData());
                                                                    }
                                                                } else {
                                                                    ToastUtil.showToast(result1.getMsg());
                                                                }
                                                            }, throwable -> {
                                                                MyLoadViewManager.close();
                                                            });
                                                }
                                            } else {
                                                //取消
                                                apiService.cancelOrder(new OrderStateRequest(CacheData.INSTANCE.getMUserId(), result.getData().getNo() + ""))
                                                        .compose(SchedulerUtils.INSTANCE.ioToMain())
                                                        .retryWhen(new RetryWithDelay())
                                                        .subscribe(result2 -> {

                                                            MyLoadViewManager.close();
                                                            if (result2.getCode() == 0) {
                                                                // A cancelled order leaves nothing to pay, so the
                                                                // entry is hidden; on a failed cancel it stays
                                                                // visible.
                                                                findViewById(R.id.recharge_nopay).setVisibility(View.GONE);
                                                            } else {
                                                                ToastUtil.showToast(result2.getMsg());
                                                            }
                                                        }, throwable -> {
                                                            MyLoadViewManager.close();
                                                        });
                                            }
                                        }
                                    });
                                } else {
                                    findViewById(R.id.recharge_nopay).setVisibility(View.GONE);
                                    ToastUtil.showToast(result.getMsg());
                                }
                            }
                            , throwable -> {
                                ToastUtil.showToast("网络异常，请重试！");
                            });

        });
        backEvent();
        helpEvent();
        rechargeEvent();
        incomeDetailEvent(); // 收支明细
        rechargeAgreementEvent(); // 充值协议
        connectCustomerEvent();
    }

    /**
     * Fetches the recharge info through RechargeTwoManager and renders it; a null result only
     * shows a toast and leaves the current screen as it is.
     */
    private void requestData() {

        RechargeTwoManager.getRechargeData(o -> {
            if (o == null) {
                ToastUtil.showToast("网络异常，请重试！");
                return;
            }
            LogUtil.logLogic("刷新订单界面信息--数据= " + o);
            RechargeInfo info = (RechargeInfo) o;
            // A server pay type above zero replaces the current one before loadBottomView runs, so
            // initPayBtView highlights it; zero or less keeps the last choice, 11 at first.
            if (info.getF() > 0) {
                payType = info.getF();
            }

            if (info.getI()) {
                //有未支付的订单时显示入口
                findViewById(R.id.recharge_nopay).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.recharge_nopay).setVisibility(View.GONE);
            }

            // Order matters: loadTopView runs initSize first with the current mBanners, and
            // loadBottomView reads the payType set above.
            loadTopView(info);
            loadContentView(info);
            loadBottomView();
            loadMyBanner();
        }, 0, 1);
    }

    /**
     * Computes each section height while it is zero. loadData clears the top and bottom heights,
     * so a change in mBanners resizes the top and bottom. The screen height is cut into 15 units
     * (pH), split 4.5/7/3.5 with banners and 3.8/7/4.2 without. The -20, -20 and +40 cancel out,
     * so the parts add up to the full screen height apart from rounding. For example, with sh =
     * 2400, pH = 160: with banners, top 700 + content 1160 + bottom 540 = 2400; without, 588 +
     * 1160 + 652 = 2400.
     */
    private void initSize() {
        if (sw == 0) {
            sw = AppUtils.getWidthPx(this);
        }
        if (sh == 0) {
            sh = AppUtils.getHeightPx(this);
        }
        int pH = sh / 15;
        if (mBanners != null && !mBanners.isEmpty()) {
            if (topH == 0) {
                topH = (int) (pH * 4.5 - 20);
            }
            if (bottomH == 0) {
                bottomH = (int) ((double) pH * 3.5) - 20;
            }
        } else {
            if (topH == 0) {
                topH = (int) ((double) pH * 3.8) - 20;
            }
            if (bottomH == 0) {
                bottomH = (int) ((double) pH * 4.2) - 20;
            }
        }

        // loadData never clears contentH, so it keeps its first computed value for the life of the
        // page.
        if (contentH == 0) {
            contentH = (pH * 7) + 40;
        }
    }

    /**
     * Applies topH to the top section, splits it into a title bar and a balance area, sizes the
     * two coin rows and fills in the three balances B, C and D. With banners the split is 1.6 and
     * 3.4 fifths, without them 2 and 3. For example, topH = 700 with banners gives a fifth of 140,
     * title 224, balance area 476, usable 476 - 59 = 417 and coin rows of 417 / 4 = 104; topH =
     * 588 without banners gives 117, 234, 351, 308 and rows of 154.
     */
    private void loadTopView(RechargeInfo info) {
        initSize();
        LinearLayout topPart = findViewById(R.id.rechargeTopParent);
        // -1 is MATCH_PARENT for the width.
        LinearLayout.LayoutParams pTopParams = new LinearLayout.LayoutParams(-1, topH);
        topPart.setLayoutParams(pTopParams);

        int itemTopC = topH / 5;
        int itemBackH = itemTopC * 2;
        int itemContentH = itemTopC * 3;
        if (mBanners != null && !mBanners.isEmpty()) {
            itemBackH = (int) (itemTopC * 1.6);
            itemContentH = (int) (itemTopC * 3.4);
        }
        LogUtil.d("金币商城", "返回标题栏高度= " + itemBackH);
        LogUtil.d("金币商城", "金币余额内容高度2= " + itemContentH);
        RelativeLayout topBackView = findViewById(R.id.rechargeTopBackParent);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, itemBackH);
        topBackView.setLayoutParams(p);

        RelativeLayout topContentView = findViewById(R.id.rechargeTopDetailParent);
        ViewGroup.MarginLayoutParams pTC = (ViewGroup.MarginLayoutParams) topContentView.getLayoutParams();
        pTC.height = itemContentH;
        topContentView.setLayoutParams(pTC);

        // One eighth of the balance area is left out before the rows are sized; with banners each
        // row gets a quarter of the rest instead of a half.
        int pTCC = itemContentH - (itemContentH / 8);

        int coinsP = pTCC / 2;

        if (mBanners != null && !mBanners.isEmpty()) {
            coinsP = pTCC / 4;
        }

        LogUtil.d("金币商城", "金币余额最终高度= " + coinsP);
        LinearLayout pCoinsD = findViewById(R.id.rechargeCoinsInfoParent);
        LinearLayout.LayoutParams pCoinsDP = (LinearLayout.LayoutParams) pCoinsD.getLayoutParams();
        pCoinsDP.height = coinsP;
        pCoinsD.setLayoutParams(pCoinsDP);

        LinearLayout pCoins = findViewById(R.id.rechargeCoinsDetailInfoParent);
        LinearLayout.LayoutParams pCoinsP = (LinearLayout.LayoutParams) pCoins.getLayoutParams();
        pCoinsP.height = coinsP;
        pCoins.setLayoutParams(pCoinsP);

        TextView myCoins = findViewById(R.id.rechargeMyCoinsTv);
        myCoins.setText(AppUtil.toString(info.getB()));
        TextView presendCoins = findViewById(R.id.rechargePresentCoinsTv);
        presendCoins.setText(AppUtil.toString(info.getC()));
        TextView tDCoins = findViewById(R.id.rechargeVideoExperienceCoinsTv);
        tDCoins.setText(AppUtil.toString(info.getD()));
    }

    /**
     * 金额item列表，每行3个
     */
    private void loadContentView(RechargeInfo info) {
        // Draws the goods grid. Nothing is drawn when the list is null or empty, and in that case
        // the old rows stay, because removeAllViews comes after these checks.
        initSize();
        List<GoodsInfo> list = info.getA();
        if (list == null) {
            return;
        }
        int len = list.size();
        if (len == 0) {
            return;
        }
        LinearLayout contentTopParent = findViewById(R.id.rechargeContentParent);
        // Cleared so that a re-render after a recharge does not append a second grid.
        contentTopParent.removeAllViews();
        // Layouts other than UI11 get a white background behind the grid.
        if (InitConfig.UI_TYPE != AppUiType.UI11) {
            contentTopParent.setBackgroundColor(Color.WHITE);
        }
        LinearLayout.LayoutParams pTopParams = new LinearLayout.LayoutParams(-1, contentH);
        contentTopParent.setLayoutParams(pTopParams);
        // Each row is a third of contentH. For example, contentH = 1160 gives rows of 386, a fifth
        // of 77, a plain container of 308 and a container with rewards of 308 + 77 / 3 * 2 = 308 +
        // 50 = 358, since the division runs before the multiply.
        int itemH = contentH / 3;
        LogUtil.d("金币商城--每一行item高度= " + itemH);

        //item被切割为五等分
        int itemHC = itemH / 5;
        LogUtil.d("金币商城--每一行分成比例高度= " + itemHC);

        int partOne = itemHC * 4;
        LogUtil.d("金币商城--每一行不包含奖励的容器的高度= " + partOne);

        int partTwo = itemHC / 3 * 2;
        partTwo = partOne + partTwo;

        LogUtil.d("金币商城--每一行包含奖励的容器的高度= " + partTwo);

        // Only indexes divisible by 3 build a row, and each row fills up to three cells from i, i
        // + 1 and i + 2; cells past the end of the list are left as inflated.
        for (int i = 0; i < len; i++) {
            int mul = i % 3;
            if (mul == 0) {
                // Row starts are 0, 3, 6 and 9; the next, 12, ends the method, so at most four
                // rows and twelve goods are drawn.
                if (i > 9) {
                    return;
                }
                View itemTotal = View.inflate(this, R.layout.recharge_view_two_item, null);

                updateContentView(itemTotal.findViewById(R.id.rechargeItemOne), itemH, partTwo, partOne, list.get(i), i, itemHC);
                if (i + 1 < len) {
                    updateContentView(itemTotal.findViewById(R.id.rechargeItemTwo), itemH, partTwo, partOne, list.get(i + 1), i + 1, itemHC);
                }
                if (i + 2 < len) {
                    updateContentView(itemTotal.findViewById(R.id.rechargeItemThree), itemH, partTwo, partOne, list.get(i + 2), i + 2, itemHC);
                }

                contentTopParent.addView(itemTotal);
            }
        }
    }

    /**
     * Sizes and fills one grid cell, decides whether it starts selected, and binds its tap. con is
     * the height of the container with rewards and conNormal that of the plain one; itemHC is not
     * read here. Index 0, goods with I == 1 and the index in checkPosition each call
     * updateCheckBg, which unhighlights the previous cell, so the last such cell in list order
     * wins. For example, with goods 4 marked default and checkPosition 7, cells 0, 4 and 7 are
     * highlighted in turn and 7 stays selected.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    private void updateContentView(View view, int itemH, int con, int conNormal, GoodsInfo checkGoods, int i, int itemHC) {
        FrameLayout parentF = view.findViewById(R.id.rechargeItemParent);
        parentF.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams pParams = (LinearLayout.LayoutParams) parentF.getLayoutParams();
        pParams.height = itemH;
        parentF.setLayoutParams(pParams);
        FrameLayout contentTopParent = view.findViewById(R.id.rechargeItemContentRewardsParent);
        FrameLayout.LayoutParams pTopParams = (FrameLayout.LayoutParams) contentTopParent.getLayoutParams();
        pTopParams.height = con;
        contentTopParent.setLayoutParams(pTopParams);

        FrameLayout contentTopParentNormal = view.findViewById(R.id.rechargeItemContentNormalParent);
        FrameLayout.LayoutParams pTopParamsNotal = (FrameLayout.LayoutParams) contentTopParentNormal.getLayoutParams();
        pTopParamsNotal.height = conNormal;
        contentTopParentNormal.setLayoutParams(pTopParamsNotal);

        LogUtil.logLogic("下发的商品信息：" + checkGoods.toString());
        //角标
        updateTag(checkGoods, view);
        TextView coinsTv = view.findViewById(R.id.rechargeCoinsTv);
        coinsTv.setText(AppUtil.toString(checkGoods.getC()));
        TextView rmbTv2 = view.findViewById(R.id.rechargeRmbTv2);

        // M is shown as a second price line only when it is non-null and non-empty.
        if (checkGoods.getM() != null && !checkGoods.getM().equals("")) {
            rmbTv2.setVisibility(View.VISIBLE);
            rmbTv2.setText(checkGoods.getM());
        } else {
            rmbTv2.setVisibility(View.GONE);
        }
        TextView rmbTv = view.findViewById(R.id.rechargeRmbTv);
        rmbTv.setText(checkGoods.getD());
        //默认选中
        int isDefault = checkGoods.getI();
        if (i == 0 || isDefault == 1) {
            this.checkGoods = checkGoods;
            updateCheckBg(view);
            LogUtil.logLogic("金币商城--更新状态--");
        } else {
            if (checkPosition > -1 && checkPosition == i) {
                this.checkGoods = checkGoods;
                updateCheckBg(view);
                LogUtil.logLogic("金币商城--更新状态--");
            } else {
                LinearLayout backLin = view.findViewById(R.id.rechargeItemCheckBg);
                backLin.setBackgroundResource(R.drawable.charge_unchecked_bg);
            }
        }
        LogUtil.logLogic("是否是选中的默认的：" + checkGoods.getI() + " " + checkGoods.getD());
        // A click listener, so it runs only for a full tap and not while scrolling.
        view.findViewById(R.id.rechargeClickView).setOnClickListener(view1 -> {
            this.checkGoods = checkGoods;
            checkPosition = i;
            updateCheckBg(view);
            AppUtils.trackEvent("click_item_paypage");
        });
        LinearLayout descParent = view.findViewById(R.id.rechargeContentDescView);
        LinearLayout descClickParent = view.findViewById(R.id.rechargeContentContainer);

        // Each string in O becomes one centered text line under the cell.
        List<String> descList = checkGoods.getO();

        LogUtil.print("当前的订单信息消息啊啊啊：" + checkGoods);

        // A null list is replaced by a new one so the fallback below can add to it.
        if (descList == null) {
            descList = new ArrayList<>();
        }
        if (descList.size() == 0) {
            //活动描述为空时，用赠送内容补充
            String desc = getDesc(checkGoods);
            if (!TextUtils.isEmpty(desc)) {
                descList.add(desc);
                LogUtil.print("当前的订单信息消息啊啊啊 补充：" + desc);
            }
        }

        // When the list stays empty, the description container keeps the visibility the layout
        // gives it.
        if (descList.size() > 0) {
            descClickParent.setVisibility(View.VISIBLE);
            descParent.removeAllViews();
            for (String s : descList) {
                TextView tv = new TextView(this);
                tv.setTextSize(AppUtil.getFontSize(this, 10));
                tv.setText(s);
                tv.setGravity(Gravity.CENTER);
                //设置字体颜色
                tv.setTextColor(getColor(R.color.main_color));
                descParent.addView(tv);
            }
        }
    }

    /**
     * Builds the bonus text used when the goods has no description lines, or returns an empty
     * string when neither case applies. A first-recharge bonus (G above zero and E true) wins over
     * the item string J. J holds type:count pairs joined by '#', and each used pair becomes "送"
     * plus the count plus the unit RechargeDialogManager gives for the type; for example "1:100"
     * gives "送100" followed by the unit for type "1".
     */
    private String getDesc(GoodsInfo checkGoods) {
        String desc = "";
        //此处是赠送首充
        if (checkGoods.getG() > 0 && checkGoods.getE()) {
            LogUtil.logLogic("赠送商品--首充g= " + checkGoods.getG() + "--f= " + checkGoods.getF());
            // The unit here is looked up from F, not from G.
            desc = "送" + checkGoods.getG() + RechargeDialogManager.getRechargeUnit(String.valueOf(checkGoods.getF()));


        } else if (!TextUtils.isEmpty(checkGoods.getJ())) {
            LogUtil.logLogic("赠送商品--道具j= " + checkGoods.getJ());
            //道具格式：类型:数量，多个用#分隔

            String j;
            // With a '#' the text has two lines, one per pair; any pair after the second is
            // ignored.
            if (checkGoods.getJ().contains("#")) {
                String[] s = AppUtils.split(checkGoods.getJ(), "#");
                String[] sc = AppUtils.split(s[0], ":");
                String[] sr = AppUtils.split(s[1], ":");
                j = "送" + sc[1] + RechargeDialogManager.getRechargeUnit(String.valueOf(sc[0])) + "\n送" + sr[1] + RechargeDialogManager.getRechargeUnit(String.valueOf(sr[0]));
            } else {
                String[] sp = AppUtils.split(checkGoods.getJ(), ":");
                j = "送" + sp[1] + RechargeDialogManager.getRechargeUnit(String.valueOf(sp[0]));
            }

            desc = j;
        }
        return desc;
    }

    /**
     * Shows at most one corner tag per cell, in this priority: last purchase (L), then first
     * recharge (N), then an image loaded from K, else none. All three tags are hidden first, so
     * only the chosen branch can show one.
     */
    private void updateTag(GoodsInfo info, View v) {
        if (info == null || v == null) {
            LogUtil.logLogic("充值商城--角标--参数为空");
            return;
        }
        ImageView tagFirst = v.findViewById(R.id.rechargeFirst);
        ImageView tagLast = v.findViewById(R.id.rechargeLast);
        ImageView tagRew = v.findViewById(R.id.rechargeRewardsTv2);
        // If the cell lacks any of the three tag views, it is left unchanged.
        if (tagLast == null || tagFirst == null || tagRew == null) {
            LogUtil.logLogic("充值商城--角标--参数为空2");
            return;
        }
        tagRew.setVisibility(View.GONE);
        tagFirst.setVisibility(View.GONE);
        tagLast.setVisibility(View.GONE);

        if (info.getL()) {//上次购买角标
            LogUtil.d("充值商城--上次购买角标= " + info.getL());
            tagRew.setVisibility(View.GONE);
            tagFirst.setVisibility(View.GONE);
            tagLast.setVisibility(View.VISIBLE);
        } else if (info.getN()) { //有首充角标
            LogUtil.logLogic("充值商城--有首充 " + info.getN());
            tagRew.setVisibility(View.GONE);
            tagFirst.setVisibility(View.VISIBLE);
            tagLast.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(info.getK())) {//有最受欢迎
            LogUtil.logLogic("充值商城--有最受欢迎 " + info.getK());
            tagRew.setVisibility(View.VISIBLE);
            tagFirst.setVisibility(View.GONE);
            tagLast.setVisibility(View.GONE);
            GlideUtilNew.loadNoBg(tagRew, info.getK());
        } else {//什么都没有
            LogUtil.logLogic("充值商城--什么都没有 ");
            tagRew.setVisibility(View.GONE);
            tagFirst.setVisibility(View.GONE);
            tagLast.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the given cell the single highlighted one: it first restores the previous cell through
     * updateUncheck, then stores this cell's views so the next call can restore them.
     */
    private void updateCheckBg(View v) {
        updateUncheck();
        checkBg = v.findViewById(R.id.rechargeItemCheckBg);
        checkBg.setBackgroundResource(R.drawable.charge_checked_bg);
        checkRmbTv = v.findViewById(R.id.rechargeRmbTv);
        checkUnitTv = v.findViewById(R.id.rechargeUnit);
        checkCoinsTv = v.findViewById(R.id.rechargeCoinsTv);
        checkRmbTv.setTextColor(getColor(R.color.main_color2));
        checkUnitTv.setTextColor(getColor(R.color.main_color2));
        checkCoinsTv.setTextColor(getColor(R.color.main_color));
    }

    // 都先取消选中
    private void updateUncheck() {
        // Each stored view gets its unchecked look and is then set to null, so a second call
        // changes nothing. The coin text goes back to main_color2, while price and unit go to
        // color_8E8E93.
        if (checkBg != null) {
            checkBg.setBackgroundResource(R.drawable.charge_unchecked_bg);
            checkBg = null;
        }
        if (checkRmbTv != null) {
            checkRmbTv.setTextColor(getColor(R.color.color_8E8E93));
            checkRmbTv = null;
        }
        if (checkCoinsTv != null) {
            checkCoinsTv.setTextColor(getColor(R.color.main_color2));
            checkCoinsTv = null;
        }
        if (checkUnitTv != null) {
            checkUnitTv.setTextColor(getColor(R.color.color_8E8E93));
            checkUnitTv = null;
        }
    }

    /**
     * Applies bottomH and splits it into two halves, the pay-method plate getting 20 px less and
     * the pay button area 20 px more. For example, bottomH = 540 gives halves of 270, a plate of
     * 250 and a button area of 290. The plate's title and button rows then get 125 + 5 = 130 and
     * 125 - 5 = 120, and the button area's fifth is 58, so the confirm button gets 174 and the
     * agreement row 58.
     */
    private void loadBottomView() {
        initSize();
        LinearLayout bottomParent = findViewById(R.id.rechargeBottomParent);
        LinearLayout.LayoutParams pBottomParams = (LinearLayout.LayoutParams) bottomParent.getLayoutParams();
        pBottomParams.height = bottomH;
        bottomParent.setLayoutParams(pBottomParams);
        int bottomPayH = bottomH / 2;
        int payMethod = bottomPayH - 20;
        int payBtn = bottomPayH + 20;
        LogUtil.e("RechargePageTwo", "金币商城--底部支付内容高度= " + bottomPayH + "--支付方式总高度= " + payMethod +
                "--支付按钮等总高度= " + payBtn);

        LinearLayout bottomPlateParent = findViewById(R.id.rechargeBottomPlate);

        LinearLayout.LayoutParams pPlateParams = (LinearLayout.LayoutParams) bottomPlateParent.getLayoutParams();
        pPlateParams.height = payMethod;
        bottomPlateParent.setLayoutParams(pPlateParams);

        LinearLayout bottomPayBtnParent = findViewById(R.id.rechargeBottomPay);
        LinearLayout.LayoutParams pPBParams = (LinearLayout.LayoutParams) bottomPayBtnParent.getLayoutParams();
        pPBParams.height = payBtn;
        bottomPayBtnParent.setLayoutParams(pPBParams);

        //底部支付方式高度
        int payWay = payMethod / 2;
        LogUtil.d("RechargePageTwo", "金币商城--底部支付方式按钮最终高度= " + payWay);
        LinearLayout payWayParent = findViewById(R.id.rechargePayTitleParent);

        LinearLayout.LayoutParams pPlateParamsC = (LinearLayout.LayoutParams) payWayParent.getLayoutParams();
        pPlateParamsC.height = payWay + 5;
        payWayParent.setLayoutParams(pPlateParamsC);

        LinearLayout payWayBtn = findViewById(R.id.rechargePlateParent);
        LinearLayout.LayoutParams pPlateParamsD = (LinearLayout.LayoutParams) payWayBtn.getLayoutParams();
        pPlateParamsD.height = payWay - 5;
        payWayBtn.setLayoutParams(pPlateParamsD);
        //充值按钮高度
        int bottomPayBtn = (payBtn / 5);
        int btBtn = bottomPayBtn * 3;
        LogUtil.w("RechargePageTwo", "金币商城--底部充值按钮最终高度= " + btBtn);
        LinearLayout rechargeBtn = findViewById(R.id.rechargeConfirmParent);
        LinearLayout.LayoutParams pRBParams = (LinearLayout.LayoutParams) rechargeBtn.getLayoutParams();
        pRBParams.height = btBtn;
        rechargeBtn.setLayoutParams(pRBParams);

        //协议
        LinearLayout bARS = findViewById(R.id.rechargeAgreementParent);
        LinearLayout.LayoutParams pBARS = (LinearLayout.LayoutParams) bARS.getLayoutParams();
        pBARS.height = bottomPayBtn * 1;
        bARS.setLayoutParams(pBARS);
        LogUtil.w("RechargePageTwo", "金币商城--底部协议 最终高度= " + bottomPayBtn * 2);

        //判断充值支付方式
        initPayBtView();
    }

    /**
     * Styles the two pay plates, binds their taps and highlights the one matching payType. The
     * first plate keeps the layout's icon and name; the second is relabeled as Alipay. Any payType
     * other than 11 or 15 leaves the first plate looking chosen while payType itself keeps its
     * value.
     */
    private void initPayBtView() {
        LinearLayout onePlate = findViewById(R.id.rechargePlateOne);
        LinearLayout bgOne = onePlate.findViewById(R.id.rechargePayBtnBg);

        // The first plate starts chosen and the second unchosen; the switch below then applies the
        // real choice.
        bgOne.setBackgroundResource(R.drawable.bg_pay_chose);
        if (InitConfig.UI_TYPE == AppUiType.UI11) {
            //选中状态下的图标应该是白色的
            ((ImageView) onePlate.findViewById(AppUtils.getViewId("rechargeCheckRightIcon"))).setBackgroundResource(R.mipmap.check_icon_recharge);
        }

        LinearLayout twoPlate = findViewById(R.id.rechargePlateTwo);
        LinearLayout bgTwo = twoPlate.findViewById(R.id.rechargePayBtnBg);
        ImageView twoIcon = twoPlate.findViewById(R.id.rechargePayIcon);
        twoIcon.setBackgroundResource(R.mipmap.alipay_icon);
        TextView twoName = twoPlate.findViewById(R.id.rechargePayName);
        twoName.setText("支付宝");

        bgTwo.setBackgroundResource(R.drawable.bg_pay_unchose);
        // The taps only change payType and the look; rechargeEvent reads payType when it sends the
        // request.
        onePlate.setOnClickListener(view1 -> {
            checkWxPay(bgOne, bgTwo, onePlate, twoPlate);
            AppUtils.trackEvent(this, "click_wxpay_paypage");
        });
        twoPlate.setOnClickListener(view12 -> {
            checkAliPay(bgOne, bgTwo, onePlate, twoPlate);
            AppUtils.trackEvent(this, "click_alipay_paypage");
        });

        switch (payType) {
            case 15:
                checkAliPay(bgOne, bgTwo, onePlate, twoPlate);
                break;
            case 11:
                checkWxPay(bgOne, bgTwo, onePlate, twoPlate);
                break;
            default:
                break;
        }
    }

    /**
     * 选中微信支付
     */
    private void checkWxPay(LinearLayout bgOne, LinearLayout bgTwo, View one, View two) {
        payType = 11;
        // On UI11 only the check icons change, and the plate backgrounds stay as initPayBtView set
        // them.
        if (InitConfig.UI_TYPE == AppUiType.UI11) {
            //选中状态下的图标应该是白色的
            ((ImageView) one.findViewById(AppUtils.getViewId("rechargeCheckRightIcon"))).setBackgroundResource(R.mipmap.check_icon_recharge);
            ((ImageView) two.findViewById(AppUtils.getViewId("rechargeCheckRightIcon"))).setBackgroundResource(R.mipmap.uncheck_icon_recharge);
        } else {
            bgOne.setBackgroundResource(R.drawable.bg_pay_chose);
            bgTwo.setBackgroundResource(R.drawable.bg_pay_unchose);
        }
    }

    /**
     * 选中支付宝支付
     */
    private void checkAliPay(LinearLayout bgOne, LinearLayout bgTwo, View one, View two) {
        payType = 15;
        if (InitConfig.UI_TYPE == AppUiType.UI11) {
            //选中状态下的图标应该是白色的
            ((ImageView) one.findViewById(AppUtils.getViewId("rechargeCheckRightIcon"))).setBackgroundResource(R.mipmap.uncheck_icon_recharge);
            ((ImageView) two.findViewById(AppUtils.getViewId("rechargeCheckRightIcon"))).setBackgroundResource(R.mipmap.check_icon_recharge);
        } else {
            bgOne.setBackgroundResource(R.drawable.bg_pay_unchose);
            bgTwo.setBackgroundResource(R.drawable.bg_pay_chose);
        }
    }

    /**
     * Clears the selection, calls RechargeTwoManager.destroy through recycleRes, ends PayManager
     * and the banner presenter, and reports a recharge with false when pay was never tapped on
     * this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleRes();
        PayManager.onDestroy();
        entrancePresenter.onDestroy();
        if (!isClickRecharge) {
            ShenCeTrackHelper.INSTANCE.recharge(source, false);
        }
    }

    /**
     * After the default back handling, starts the answer or call screen when its cached flag is
     * set and getIswindow is false, then clears the selection; backEvent does the same with
     * fromEnter "K" instead of "J" and then finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (CacheData.INSTANCE.getIsanswer() && CacheData.INSTANCE.getIswindow() == false) {//当前在接听界面
            Intent intent = new Intent(RechargePageTwo.this, AnswerActivity.class);
            intent.putExtra("fromEnter", "J");
            startActivity(intent);
        }

        if (CacheData.INSTANCE.getIscall() && CacheData.INSTANCE.getIswindow() == false) { //当前在呼叫界面
            startActivity(new Intent(RechargePageTwo.this, CallActivity.class));

        }
        recycleRes();

    }

    /**
     * Drops the selected goods and its views, resets checkPosition to -1 and calls
     * RechargeTwoManager.destroy; loadData, onBackPressed and onDestroy call it.
     */
    private void recycleRes() {
        checkBg = null;
        checkGoods = null;
        checkRmbTv = null;
        checkUnitTv = null;
        checkPosition = -1;
        checkCoinsTv = null;
        RechargeTwoManager.destroy();
    }

    /**
     * 指导事件
     */
    private void helpEvent() {
        findViewById(R.id.rechargeQuestions).setOnClickListener(v -> {
            new DialogHelper().showRechargeQuestion(this);
        });
    }

    /**
     * 返回事件
     */
    private void backEvent() {
        // The two checks are independent, so when both flags are set both screens are started
        // before this page finishes.
        findViewById(R.id.rechargeBack).setOnClickListener(v -> {
            if (CacheData.INSTANCE.getIsanswer() && CacheData.INSTANCE.getIswindow() == false) {//当前在接听界面
                Intent intent = new Intent(RechargePageTwo.this, AnswerActivity.class);
                intent.putExtra("fromEnter", "K");
                startActivity(intent);
            }
            if (CacheData.INSTANCE.getIscall() && CacheData.INSTANCE.getIswindow() == false) { //当前在呼叫界面
                startActivity(new Intent(this, CallActivity.class));
            }
            finish();
        });
    }


    /**
     * 充值事件
     */
    private void rechargeEvent() {
        // Tracking runs before the null check, so a tap with no goods still counts as a recharge
        // tap. payPreCheck with type 1 then decides the path: a non-empty tip text A opens a
        // confirm dialog, and only its confirm starts payment. An empty A, a non-zero code or a
        // failed request all go straight to PayManager.request, so the check never stops payment
        // by itself.
        findViewById(R.id.rechargeGotoPay).setOnClickListener(v -> {
            if (!isClickRecharge) {
                isClickRecharge = true;
                ShenCeTrackHelper.INSTANCE.recharge(source, true);
            }
            if (checkGoods == null) {
                ToastUtil.showToast("充值异常，请重新选择");
                return;
            }

            // The whole pay path runs only when AppUtils.updateViewTime(2000) returns true.
            if (AppUtils.updateViewTime(2000)) {


                //校验订单信息 type 1：表示充值前校验
                apiService.payPreCheck(new payPreCheckReq(CacheData.INSTANCE.getMUserId(), checkGoods.getA(), payType, 1))
                        .compose(SchedulerUtils.INSTANCE.ioToMain())
                        .retryWhen(new RetryWithDelay())
                        .subscribe(result -> {

                            MyLoadViewManager.close();
                            if (result.getCode() == 0) {

                                if (result.getData().getA() != null && !result.getData().getA().equals("")) {

                                    CommonTipsDialogConfig config = new CommonTipsDialogConfig(result.getData().getA(), result.getData().getB(), "取消", "继续充值", false, 0, false, false, result.getData().getC());

                                    // The dialog passes its result as an Object; the overload
                                    // below casts it to Boolean, and true means 继续充值 was chosen.
                                    CommonTipsDialog.Companion.newInstance(config, "", new Function1<Object, Unit>() {
                                        @Override
                                        public Unit invoke(Object o) {
                                            return invoke((Boolean) o);
                                        }

                                        public Unit invoke(Boolean confirmSelect) {

                                            if (confirmSelect) {
                                                //点击了继续充值

                                                PayManager.request(RechargePageTwo.this, checkGoods.getA(), payType, "", (s, errorCode) -> {
                                                    // errorCode 1 is success. The page rebinds its
                                                    // listeners and fetches the data again without
                                                    // recycleRes, so the tapped cell stays selected. It
                                                    // then posts RechargeSuccessEvent(2), and also
                                                    // EventRechargeSuccess when
                                                    // Constants.isFirstToRecharge is set.
                                                    if (errorCode == 1) {
                                                        LogUtil.logLogic("金币商城--充值成功--刷新订单界面信息");
                                                        setOnClick();
                                                        requestData();
                                                        //发送刷新订单通知
                                                        EventBus.getDefault().post(new RechargeSuccessEvent(2));
                                                        LogUtil.print("首充入口_跳转过来充值成功后刷新首页入口1" + Constants.isFirstToRecharge);
                                                        if (Constants.isFirstToRecharge) {
                                                            LogUtil.print("首充入口_跳转过来充值成功后刷新首页入口2");
                                                            EventBus.getDefault().post(new EventRechargeSuccess());
                                                        }

                                                    }
                                                });

                                            }
                                            return null;
                                        }
                                    }).show(getSupportFragmentManager(), "");
                                } else {
                                    // An empty tip text pays at once, with the same success
                                    // handling as the dialog path.
                                    PayManager.request(this, checkGoods.getA(), payType, "", (s, errorCode) -> {
                                        if (errorCode == 1) {
                                            LogUtil.logLogic("金币商城--充值成功--刷新订单界面信息");
                                            setOnClick();
                                            requestData();
                                            //发送刷新订单通知

                                            EventBus.getDefault().post(new RechargeSuccessEvent(2));
                                            LogUtil.print("首充入口_跳转过来充值成功后刷新首页入口1" + Constants.isFirstToRecharge);
                                            if (Constants.isFirstToRecharge) {
                                                LogUtil.print("首充入口_跳转过来充值成功后刷新首页入口2");
                                                EventBus.getDefault().post(new EventRechargeSuccess());
                                            }

                                        }
                                    });

                                }
                            } else {
                                // A non-zero pre-check code still pays directly.
                                PayManager.request(this, checkGoods.getA(), payType, "", (s, errorCode) -> {
                                    if (errorCode == 1) {
                                        LogUtil.logLogic("金币商城--充值成功--刷新订单界面信息");
                                        setOnClick();
                                        requestData();
                                        //发送刷新订单通知

                                        EventBus.getDefault().post(new RechargeSuccessEvent(2));
                                        LogUtil.print("首充入口_跳转过来充值成功后刷新首页入口1" + Constants.isFirstToRecharge);
                                        if (Constants.isFirstToRecharge) {
                                            LogUtil.print("首充入口_跳转过来充值成功后刷新首页入口2");
                                            EventBus.getDefault().post(new EventRechargeSuccess());
                                        }
                                    }
                                });

                            }

                        }, throwable -> {

                                    // A pre-check request that still fails once RetryWithDelay
                                    // stops retrying also pays directly.
                                    PayManager.request(this, checkGoods.getA(), payType, "", (s, errorCode) -> {
                                        if (errorCode == 1) {
                                            LogUtil.logLogic("金币商城--充值成功--刷新订单界面信息");
                                            setOnClick();
                                            requestData();
                                            //发送刷新订单通知


                                            EventBus.getDefault().post(new RechargeSuccessEvent(2));
                                            LogUtil.print("首充入口_跳转过来充值成功后刷新首页入口1" + Constants.isFirstToRecharge);
                                            if (Constants.isFirstToRecharge) {
                                                LogUtil.print("首充入口_跳转过来充值成功后刷新首页入口2");
                                                EventBus.getDefault().post(new EventRechargeSuccess());
                                            }
                                        }
                                    });
                                }
                        );
            }
        });
    }

    /**
     * 跳转收支明细
     */
    private void incomeDetailEvent() {
        // Fetches the H5 links for the user and opens the pay record page; a null result or an
        // empty URL does nothing.
        findViewById(R.id.rechargeIncomeDetail).setOnClickListener(view -> {
            AppUtil.trackEvent(RechargePageTwo.this, "click_IncomeAndExpenditureDetails");
            RequestManager.getHtmlUrl(CacheData.INSTANCE.getMUserId(), new RequestBack() {
                @Override
                public void onSuccess(Object data, String msg, int errorCode, int subErrorCode) {
                    super.onSuccess(data, msg, errorCode, subErrorCode);
                    if (data == null) {
                        return;
                    }
                    String url = ((HtmlInfo) data).getPayRecord();
                    LogUtil.d("获取H5链接成功--收支明细链接--" + url);
                    if (!TextUtils.isEmpty(url)) {
                        AppUtil.jumpToMyWebPageUserId(RechargePageTwo.this, url, "", false, WebType.RECHARGE);
                    }
                }
            });
        });
    }


    /**
     * 联系客服点击事件
     */
    private void connectCustomerEvent() {
        findViewById(R.id.rechargeCustomer).setOnClickListener(view -> {
            AppUtil.trackEvent(RechargePageTwo.this, "click_ContactCS_InTopUpPage");
            AppUtil.startCustomerWeb();
        });
    }


    /**
     * 充值协议事件
     */
    private void rechargeAgreementEvent() {
        findViewById(R.id.userRechargeAgreement).setOnClickListener(v -> {
            MFGT.INSTANCE.gotoWebAgentActivity(this, 7);
        });
    }

    /**
     * Runs the same unpaid-order query and dialog as the entry tap in setOnClick, but is started
     * by a NoOrderEve event. The differences: a non-zero query code only shows the message, a
     * successful cancel shows nothing, the entry's visibility is never changed, and a failed query
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NoOrderEve(NoOrderEve ev) {


        //查询用户是否有未支付的订单
        apiService.queryUnPaidOrder(new UserId(CacheData.INSTANCE.getMUserId()))
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                            if (result.getCode() == 0) {
                                //有未支付的订单，弹框提示用户还有个单子未支付
                                DialogHelper helper = new DialogHelper();
                                helper.OrderRetention(RechargePageTwo.this, result.getData(), new MsgCallback() {
                                    @Override
                                    public void onUpdate(int data) {
                                        if (data == 1) {
                                            //获取信息
                                            if (AppUtils.updateViewTime(2000)) {
                                                ZyBaseAgent.getActivity(activity -> {
                                                    MyLoadViewManager.show(activity);
                                                });


                                                OrderRequest request = new OrderRequest(CacheData.INSTANCE.getMUserId(), result.getData().getId(), result.getData().getPayType(), "");

                                                LogUtil.logLogic("获取订单信息--请求参数= " + request.toString());
                                                apiService.payOrder(request)
                                                        .compose(SchedulerUtils.INSTANCE.ioToMain())
                                                        .retryWhen(new RetryWithDelay())
                                                        .subscribe(result1 -> {

                                                            MyLoadViewManager.close();

                                                            LogUtil.logLogic("获取订单信息--结果= " + result1);
                                                            if (result1.getCode() == 0) {

                                                                //获取订单的支付类型

                                                                if (result.getData().getPayType() == 11) {
                                                                    WxOrder.startWeChatOrder(RechargePageTwo.this, result1.getData());
                                                                } else if (result.getData().getPayType() == 15) {
                                                                    AliOrder.starAliOrder(RechargePageTwo.this, result1.getData());
                                                                }
                                                            } else {
                                                                ToastUtil.showToast(result1.getMsg());
                                                            }
                                                        }, throwable -> {
                                                            MyLoadViewManager.close();
                                                        });
                                            }
                                        } else {
                                            //取消
                                            apiService.cancelOrder(new OrderStateRequest(CacheData.INSTANCE.getMUserId(), result.getData().getNo() + ""))
                                                    .compose(SchedulerUtils.INSTANCE.ioToMain())
                                                    .retryWhen(new RetryWithDelay())
                                                    .subscribe(result2 -> {

                                                        MyLoadViewManager.close();
                                                        if (result2.getCode() != 0) {
                                                            ToastUtil.showToast(result2.getMsg());
                                                        }
                                                    }, throwable -> {
                                                        MyLoadViewManager.close();
                                                    });
                                        }
                                    }
                                });
                            } else {
                                ToastUtil.showToast(result.getMsg());
                            }

                            // Logs every result that arrives, whatever its code.
                            Log.e("zhifudingdan", result.toString());
                        }
                        , throwable -> {
                        });


    }


    /**
     * Shows the banner strip with a new adapter over mBanners, or hides it when the list is null
     * or empty; without a my_banner view in the layout nothing happens. Auto-loop runs only with
     * two or more banners, and each banner tap reports both the uv and the pv event.
     */
    private void loadMyBanner() {
        LinearLayout bannerParen = findViewById(R.id.my_banner);

        if (bannerParen != null) {

            if (mBanners == null || mBanners.isEmpty()) {
                bannerParen.setVisibility(View.GONE);
                return;
            }
            Banner banner = bannerParen.findViewById(R.id.home_banner);

            HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(mBanners, 9);
            banner.setIndicator(new MyDrawableIndicator(this, R.mipmap.banner_normal, R.mipmap.banner_selected));
            banner.isAutoLoop(mBanners.size() > 1);
            banner.setBannerRound(AppUtils.dip2px(5));
            banner.setIndicatorGravity(2);
            bannerAdapter.setBannerClickListener(() -> {
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_package_inRechargePage_uv.getEventID());
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_package_inRechargePage_pv.getEventID());

            });
            banner.setAdapter(bannerAdapter);
            //显示banner数据
            bannerParen.setVisibility(View.VISIBLE);

        }
    }


    private void wxH5() {
    }
}
