/*
 * Runs the coin recharge screen. It fetches recharge data, sizes the top, goods and bottom
 * sections from the screen height, and fills them from the response. The goods are laid out as
 * rows of three selectable cards. A shared set of check fields tracks which card is highlighted,
 * and payType tracks the chosen payment method. The pay button sends the selected goods id and
 * payType to PayHelper. On success it rebinds listeners and fetches the data again. PayHelper is
 * registered in onCreate and unregistered in onDestroy, and recycleRes resets the selection state
 * on create, back and destroy.
 */
package zyxd.garvirio.live.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvirio.baselibrary.bean.GoodsInfo;
import com.garvirio.baselibrary.bean.HtmlInfo;
import com.garvirio.baselibrary.bean.RechargeInfo;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.GlideUtilNew;
import com.garvirio.baselibrary.utils.LogUtil;

import java.util.List;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.MyBaseActivity;
import zyxd.garvirio.live.data.UserConfig;
import zyxd.garvirio.live.manager.GiftTextUtil;
import zyxd.garvirio.live.manager.PayHelper;
import zyxd.garvirio.live.manager.RechargeRequest;
import zyxd.garvirio.live.request.AccostApi;
import zyxd.garvirio.live.request.RequestCallback2;
import zyxd.garvirio.live.utils.ConfirmDialog;
import zyxd.garvirio.live.utils.Navigator;
import zyxd.garvirio.live.utils.TitleBarUtil;
import zyxd.garvirio.live.utils.ToastUtil2;

/**
 * 金币充值页
 *
 */
public class RechargePageTwo  extends MyBaseActivity {
    /**
     * Screen size in pixels, filled lazily by initSize; zero means not yet measured.
     */
    private int sw,sh; // 屏幕尺寸
    /**
     * Raised in onPause only when isClickAliPay is set, and only logged in onResume.
     */
    private boolean isRefresh; // 刷新订单界面信息
    /**
     * Section heights derived once in initSize from fifteenths of the screen height; zero means
     * not yet computed.
     */
    private int topH,bottomH,contentH; // 充值界面上-中-底部的高度
    /**
     * This and the other check view fields hold the views that updateCheckBg highlighted, so
     * updateUncheck can restore their look before another card is highlighted.
     */
    private LinearLayout checkBg; // 当前选中充值金额项
    /**
     * Goods sent to PayHelper when the pay button is tapped; null blocks payment with a toast.
     */
    private GoodsInfo checkGoods; // 当前选中充值金额信息
    private TextView checkRmbTv; // 当前选中充值金额--人民币
    private TextView checkUnitTv; // 当前选中充值金额--人民币单位
    /**
     * Stays -1 until the user taps a card, so a re-render after payment highlights the tapped card
     * again.
     */
    private int checkPosition = -1; // 当前选中充值金额项对用的位置索引
    private TextView checkCoinsTv; // 当前选中充值金额--金币
    /**
     * Code 11 selects WeChat and 15 selects Alipay, as used by initPayBtView and checkAliPay; a
     * positive server value overrides the default.
     */
    private int payType = 11; // 支付方式--默认微信
    private boolean isClickAliPay; // 是否点击了支付宝的支付方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_view_two);
        AppUtils.setTransBg(this);
        // Registered before any payment can start, and paired with unregister in onDestroy.
        PayHelper.register();
        // Clears any earlier selection and the pending RechargeRequest callback before the first
        // request is issued.
        recycleRes();
        // Listeners are bound before data arrives, so back, help and other links work even if the
        // request fails.
        setOnClick();
        LogUtil.logLogic("刷新订单界面信息 onCreate");
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every return to the foreground, for example after coming back from an external
        // payment screen.
        PayHelper.resume();
        LogUtil.logLogic("刷新订单界面信息 onResume "+ isRefresh);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isClickAliPay) {
            isRefresh = true;
        }
        LogUtil.logLogic("刷新订单界面信息 onPause");
    }


    private void setOnClick() {
        backEvent(); // 返回事件
        helpEvent(); // 帮助事件
        rechargeEvent(); // 立即充值事件
        incomeDetailEvent(); // 查看收支明细事件
        rechargeAgreementEvent(); // 充值协议
        connectCustomerEvent(); // 联系客服事件
    }

    private void requestData() {
        // The callback gets null on failure, and then only a network toast is shown, leaving the
        // views as they were. The top, content and bottom sections are then loaded in that order;
        // the bottom comes last because initPayBtView reads the payType set just above.
        RechargeRequest.requestRechargeInfo(data -> {
            if(data == null) {
                ToastUtil2.show("网络异常，请重试！");
                return;
            }
            LogUtil.logLogic("刷新订单界面信息--数据= "+data);
            RechargeInfo rechargeInfo = (RechargeInfo)data;
            // Only a positive server pay type replaces the current one; zero or a negative value
            // keeps the default or the user's last choice.
            if(rechargeInfo.getPayType() > 0) { // 设置最终选中的支付方式
                payType = rechargeInfo.getPayType();
            }
            loadTopView(rechargeInfo);
            loadContentView(rechargeInfo);
            loadBottomView();
        }, 0);
    }


    /**
     * Each value is computed only while still zero, so repeated calls from the three load methods
     * reuse the first result.
     */
    private void initSize() {
        if(sw == 0) {
            sw = AppUtils.getWidthPx(this);
        }
        if(sh == 0) {
            sh = AppUtils.getHeightPx(this);
        }
        // Integer unit of one fifteenth of the screen height. For sh 2340, eachH is 156, so topH
        // and bottomH are 604 and contentH is 1132, which adds back up to 2340.
        int eachH = sh / 15;

        if(topH == 0) {
            topH = eachH * 4 - 20;
        }

        if(bottomH == 0) {
            bottomH = eachH * 4 - 20;
        }

        if(contentH == 0) {
            contentH = eachH * 7 + 40;
        }
    }

    /**
     * 加载头部--返回、充值、帮助、金币信息
     * @param rechargeInfo
     */
    private void loadTopView(RechargeInfo rechargeInfo) {
        initSize();
        LinearLayout rechargeTopParent = findViewById(R.id.rechargeTopParent);
        rechargeTopParent.setBackgroundColor(Color.WHITE);
        // -1 is MATCH_PARENT. New params replace the root's previous ones with full width and the
        // computed top height.
        rechargeTopParent.setLayoutParams(new LinearLayout.LayoutParams(-1,topH)); // 重设置充值界面顶部整体高度
        // 金币充值标题部分
        int eachH = topH / 5;
        // topH is split into fifths: two for the title bar and three for the coin area. For topH
        // 604, eachH is 120, so the title bar gets 240 and coins 360.
        int titleBarH = eachH * 2; // 标题栏高度
        int coinsH = eachH * 3; // 金币
        LogUtil.d("金币商城--金币余额内容高度1= "+coinsH);
        // Trims one eighth off the coin area. With 360 this gives 360 - 45 = 315, and coinsHFinal
        // then becomes 105.
        coinsH = coinsH - coinsH / 8; // 变统一后的金币内容高度
        LogUtil.d("金币商城--金币余额内容高度2= "+coinsH);
        LogUtil.d("金币商城--返回标题栏高度= "+titleBarH);
        // 重设置金币标题对应的高度
        RelativeLayout topParentBack = findViewById(R.id.rechargeTopBackParent);
        topParentBack.setLayoutParams(new LinearLayout.LayoutParams(-1,titleBarH));
        // 重设置金币余额的高度
        RelativeLayout topParentDetail = findViewById(R.id.rechargeTopDetailParent);
        // The existing params are reused and only the height changes, so the layout's margins and
        // other attributes are kept.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topParentDetail.getLayoutParams();
        layoutParams.height = coinsH;
        topParentDetail.setLayoutParams(layoutParams);
        int coinsHFinal = coinsH / 3; // 单个高度
        LogUtil.d("金币商城--金币余额最终高度= "+coinsHFinal);
        // 重设置金币余额具体信息部分高度
        LinearLayout topMoneyDetailParent = findViewById(R.id.rechargeCoinsInfoParent);
        layoutParams = (LinearLayout.LayoutParams) topMoneyDetailParent.getLayoutParams();
        // The info block takes two thirds of the trimmed coin height and its inner detail row one
        // third; with 315 that is 210 and 105.
        layoutParams.height = coinsHFinal * 2;
        topMoneyDetailParent.setLayoutParams(layoutParams);
        // 重设置金币具体信息里面的信息高度
        LinearLayout myMoneyDetailParent = findViewById(R.id.rechargeCoinsDetailInfoParent);
        layoutParams = (LinearLayout.LayoutParams) myMoneyDetailParent.getLayoutParams();
        layoutParams.height = coinsHFinal;
        myMoneyDetailParent.setLayoutParams(layoutParams);

        // 加载数据
        TextView myMoneyTv = findViewById(R.id.rechargeMyCoinsTv);
        // The three balances (own, presented and video experience coins) are formatted by
        // TitleBarUtil.formatCoins.
        myMoneyTv.setText(TitleBarUtil.formatCoins(rechargeInfo.getMyCoins()));
        TextView presentMoneyTv = findViewById(R.id.rechargePresentCoinsTv);
        presentMoneyTv.setText(TitleBarUtil.formatCoins(rechargeInfo.getPresentCoins()));
        TextView balanceTimeFreeTv = findViewById(R.id.rechargeVideoExperienceCoinsTv);
        balanceTimeFreeTv.setText(TitleBarUtil.formatCoins(rechargeInfo.getVideoExperienceCoins()));
    }

    /**
     * 加载商品部分视图
     * @param rechargeInfo
     */
    private void loadContentView(RechargeInfo rechargeInfo) {
        // Builds the goods grid from the server list. Each inflated row holds three cards, and
        // each card is configured by updateContentView.
        initSize();
        List<GoodsInfo> list = rechargeInfo.getGoodsList(); // 获取下发的商品信息
        // A null or empty list returns before removeAllViews, so any grid already shown stays on
        // screen.
        if(list == null) {
            return;
        }
        int size = list.size();
        if(size == 0) {
            return;
        }
        LinearLayout contentParent = findViewById(R.id.rechargeContentParent);
        // Clears old rows so a reload after payment does not stack a second copy of the grid.
        contentParent.removeAllViews();
        contentParent.setBackgroundColor(Color.WHITE);
        contentParent.setLayoutParams(new LinearLayout.LayoutParams(-1,contentH)); // 重设置充值内容部分整体高度
        // contentH is split into three rows, and each row into fifths. For contentH 1132: eachH
        // 377, itemBaseH 75, tmpRewardsH 300, rewardsH 300 + 25 * 2 = 350.
        int eachH = (contentH / 3);// 每一行的高度
        LogUtil.d("金币商城--每一行item高度= "+eachH);
        int itemBaseH = eachH / 5; // 每一行的基本高度
        LogUtil.d("金币商城--每一行分成比例高度= "+itemBaseH);
        int tmpRewardsH = itemBaseH * 4; // 其它部分高度
        LogUtil.d("金币商城--每一行不包含奖励的容器的高度= "+tmpRewardsH);
        int rewardsH = tmpRewardsH + (itemBaseH / 3 * 2); // 包含奖励的部分
        LogUtil.d("金币商城--每一行包含奖励的容器的高度= "+rewardsH);
        for(int i = 0; i < size; i++) {
            // Only every third index starts a row and fills it with up to three goods.
            if(i % 3 == 0) {
                // Rows start at 0, 3, 6 and 9 and the loop stops at 12, so at most four rows and
                // twelve goods are shown.
                if(i > 9) {
                    break;
                }
                View inflaterView= View.inflate(this,R.layout.recharge_view_two_item,null);
                updateContentView(inflaterView.findViewById(R.id.rechargeItemOne), eachH, rewardsH,
                        tmpRewardsH, list.get(i), i, itemBaseH);
                // Bounds checks keep the second and third slots of the last row unfilled when the
                // list size is not a multiple of three.
                if(i + 1 < size) { // 判断是否越界了
                    updateContentView(inflaterView.findViewById(R.id.rechargeItemTwo), eachH, rewardsH,
                            tmpRewardsH, list.get(i + 1), i + 1, itemBaseH);
                }
                if(i + 2 < size) { // 判断是否越界了
                    updateContentView(inflaterView.findViewById(R.id.rechargeItemThree), eachH, rewardsH,
                            tmpRewardsH, list.get(i + 2), i + 2,itemBaseH);
                }
                contentParent.addView(inflaterView);
            }
        }
    }

    /**
     * Configures one card: its heights, badge, coin and price text, selection state, gift line and
     * tap listener. The position is the index in the goods list.
     */
    private void updateContentView(View view,int eachH,int rewardsH,int tmpRewardsH,GoodsInfo goodsInfo,int position,int itemBaseH) {

        FrameLayout itemParent = view.findViewById(R.id.rechargeItemParent); // 商品内容
        itemParent.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemParent.getLayoutParams();
        layoutParams.height = eachH;
        // Card height is one row; the badge frame gets rewardsH and the inner content frame gets
        // the shorter tmpRewardsH.
        itemParent.setLayoutParams(layoutParams); // 重设置每个item高度
        // 重设置每个item标签高度
        FrameLayout itemContentRewardsParent = view.findViewById(R.id.rechargeItemContentRewardsParent);
        FrameLayout.LayoutParams itemContentRewardsParentLayoutParams = (FrameLayout.LayoutParams) itemContentRewardsParent.getLayoutParams();
        itemContentRewardsParentLayoutParams.height = rewardsH;
        itemContentRewardsParent.setLayoutParams(itemContentRewardsParentLayoutParams);
        // 重设置每个item除去标签,剩余高度
        FrameLayout itemContentNormalParent = view.findViewById(R.id.rechargeItemContentNormalParent);
        FrameLayout.LayoutParams itemContentNormalParentLayoutParams = (FrameLayout.LayoutParams) itemContentNormalParent.getLayoutParams();
        itemContentNormalParentLayoutParams.height = tmpRewardsH;
        itemContentNormalParent.setLayoutParams(itemContentNormalParentLayoutParams);

        // 显示标签
        LogUtil.logLogic("下发的商品信息："+goodsInfo.toString());
        updateTag(goodsInfo,view);
        // 重设置充值金币
        TextView coinsTv = view.findViewById(R.id.rechargeCoinsTv);
        coinsTv.setText(TitleBarUtil.formatGoodsCoins(goodsInfo.getCoins()));
        // 设置充值金额
        TextView rmbTv =  view.findViewById(R.id.rechargeRmbTv);
        rmbTv.setText(goodsInfo.getPrice());
        // 判断是否是选中状态
        int isChecked = goodsInfo.getChecked();
        // Cards are processed in list order, and each selection un-highlights the previous one, so
        // the last match wins. For example, if position 0 matches and the server marks position 4,
        // position 0 is highlighted first, then position 4 replaces it.
        if (position == 0 || isChecked == 1) {
            checkGoods = goodsInfo; // 初始化默认为选中的项
            updateCheckBg(view);
            LogUtil.logLogic("金币商城--更新状态--");
        } else {
            // A positive value exists only after a tap, and re-highlights the same index on
            // refresh; a later server-checked card still takes over.
            if(checkPosition > -1) {
                if (checkPosition == position) { // 只为相同位置
                    checkGoods = goodsInfo;
                    updateCheckBg(view);
                    LogUtil.logLogic("金币商城--更新状态--");
                } else {
                    LinearLayout uncheckBg = view.findViewById(R.id.rechargeItemCheckBg);
                    // Unselected cards get the unchecked background explicitly, because the
                    // inflated row does not set one from this code.
                    uncheckBg.setBackgroundResource(R.drawable.charge_unchecked_bg);
                }
            } else {
                LinearLayout uncheckBg = view.findViewById(R.id.rechargeItemCheckBg);
                uncheckBg.setBackgroundResource(R.drawable.charge_unchecked_bg);
            }
        }

        // 设置赠送部分
        TextView rechargeManyGiftTv = view.findViewById(R.id.rechargeManyGift);
        int type = goodsInfo.getGiftNum();
        // The first-recharge gift shows only when giftNum is positive and gifts are enabled;
        // otherwise the prop gift string decides.
        if(type > 0 && goodsInfo.getGiftEnabled()) { // 首充赠送
            LogUtil.logLogic("赠送商品"+"--首充g= "+goodsInfo.getGiftNum()+"--f= "+goodsInfo.getGiftType());
            rechargeManyGiftTv.setVisibility(View.VISIBLE);
            rechargeManyGiftTv.setText("送"+goodsInfo.getGiftNum() + GiftTextUtil.getGiftName(String.valueOf(goodsInfo.getGiftType()))); // 属性字段
        } else {
            rechargeManyGiftTv.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(goodsInfo.getPropGift())) { // 表示下发了道具赠送的逻辑
                LogUtil.logLogic("赠送商品" + "--道具j= " + goodsInfo.getPropGift());
                rechargeManyGiftTv.setVisibility(View.VISIBLE);
                // A prop gift string has the form type:count, or two such pairs joined by #. For
                // example, A:3#B:5 gives two lines: the first with 3 and A's gift name, the second
                // with 5 and B's gift name. Only the first two pairs are read.
                if (goodsInfo.getPropGift().contains("#")) {
                    String[] itemGift = AppUtils.split(goodsInfo.getPropGift(), "#");
                    String[] itemOneList = AppUtils.split(itemGift[0], ":");
                    String[] itemTwoList = AppUtils.split(itemGift[1], ":");
                    rechargeManyGiftTv.setText("送" + itemOneList[1] +
                            GiftTextUtil.getGiftName(String.valueOf(itemOneList[0])) + "\n"
                            + "送" + itemTwoList[1] + GiftTextUtil.getGiftName(String.valueOf(itemTwoList[0])));
                } else {
                    String[] itemGift = AppUtils.split(goodsInfo.getPropGift(), ":");
                    rechargeManyGiftTv.setText("送" + itemGift[1] +
                            GiftTextUtil.getGiftName(String.valueOf(itemGift[0])));
                }
            } else {
                rechargeManyGiftTv.setVisibility(View.GONE);
            }
        }
        LogUtil.logLogic("是否是选中的默认的："+goodsInfo.getChecked()+" "+goodsInfo.getPrice());
        // 设置点击监听
        view.setOnClickListener(v -> {
            checkGoods = goodsInfo;
            checkPosition = position;
            updateCheckBg(view);
            AppUtils.trackEvent(this,"click_item_paypage");
        });
    }

    /**
     * Picks at most one badge per card by priority: last bought first, then first recharge, then a
     * hot tag image from its URL, else none.
     */
    private void updateTag(GoodsInfo goodsInfo,View item) {
        if(goodsInfo == null || item == null) {
            LogUtil.logLogic("充值商城--角标--参数为空");
            return;
        }
        // 获取角标
        ImageView buyStatus = item.findViewById(R.id.rechargeFirst); // 首充
        ImageView lastPay = item.findViewById(R.id.rechargeLast); // 上次付款
        ImageView rewardsTvTip2 = item.findViewById(R.id.rechargeRewardsTv2); // 最受欢迎高级标签
        // A card layout lacking any of the three badge views is left unchanged.
        if(lastPay == null || buyStatus == null || rewardsTvTip2 == null) {
            LogUtil.logLogic("充值商城--角标--参数为空2");
            return;
        }
        // 清除标签显示，根据逻辑显示
        rewardsTvTip2.setVisibility(View.GONE);
        buyStatus.setVisibility(View.GONE);
        lastPay.setVisibility(View.GONE);
        if(goodsInfo.getLastBuy()) { // 之前是否购买过
            LogUtil.d("充值商城--上次购买角标= "+goodsInfo.getLastBuy());
            rewardsTvTip2.setVisibility(View.GONE);
            buyStatus.setVisibility(View.GONE);
            lastPay.setVisibility(View.VISIBLE);
        } else {
            if(goodsInfo.getFirstRecharge()) { // 是否是首充
                LogUtil.logLogic("充值商城--有首充 "+goodsInfo.getFirstRecharge());
                rewardsTvTip2.setVisibility(View.GONE);
                buyStatus.setVisibility(View.VISIBLE);
                lastPay.setVisibility(View.GONE);
            } else {
                if(!TextUtils.isEmpty(goodsInfo.getHotTagUrl())) {
                    LogUtil.logLogic("充值商城--有最受欢迎 "+goodsInfo.getHotTagUrl());
                    rewardsTvTip2.setVisibility(View.VISIBLE);
                    buyStatus.setVisibility(View.GONE);
                    lastPay.setVisibility(View.GONE);
                    GlideUtilNew.loadNoBg(rewardsTvTip2,goodsInfo.getHotTagUrl());
                } else {
                    LogUtil.logLogic("充值商城--什么都没有 ");
                    rewardsTvTip2.setVisibility(View.GONE);
                    buyStatus.setVisibility(View.GONE);
                    lastPay.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Un-highlights the stored previous card, then colours this card's background, price, unit and
     * coin text and stores them. This keeps exactly one card highlighted at a time.
     */
    private void updateCheckBg(View view) {
        // 重置旧选中的项位置
        updateUncheck();
        LinearLayout checkBg = view.findViewById(R.id.rechargeItemCheckBg);
        checkBg.setBackgroundResource(R.drawable.charge_checked_bg);
        this.checkBg = checkBg;
        TextView rmbTv = view.findViewById(R.id.rechargeRmbTv);
        rmbTv.setTextColor(getColor(R.color.main_color2));
        this.checkRmbTv = rmbTv;
        TextView rmbUnitTv = view.findViewById(R.id.rechargeUnit);
        rmbUnitTv.setTextColor(getColor(R.color.main_color2));
        this.checkUnitTv = rmbUnitTv;
        TextView coinsTv = view.findViewById(R.id.rechargeCoinsTv);
        coinsTv.setTextColor(getColor(R.color.main_color));
        this.checkCoinsTv = coinsTv;
    }

    /**
     * 取消旧的选中的状态
     */
    private void updateUncheck() {
        // Restores the price and unit to grey and the coins to main_color2. Nulling each reference
        // makes a second call do nothing.
        if(checkBg != null) {
            this.checkBg.setBackgroundResource(R.drawable.charge_unchecked_bg);
            this.checkBg = null;
        }
        if(checkRmbTv != null) {
            this.checkRmbTv.setTextColor(getColor(R.color.color_8E8E93));
            this.checkRmbTv = null;
        }
        if(checkCoinsTv != null) {
            this.checkCoinsTv.setTextColor(getColor(R.color.main_color2));
            this.checkCoinsTv = null;
        }
        if(checkUnitTv != null) {
            this.checkUnitTv.setTextColor(getColor(R.color.color_8E8E93));
            this.checkUnitTv = null;
        }
    }


    private void loadBottomView() {
        // Splits bottomH into a payment-method half and a button half. For bottomH 604: payH is
        // 302 - 20 = 282 and rechargeH is 302 + 20 = 322.
        initSize();
        // 重设置底部整体高度
        LinearLayout bottomParent = findViewById(R.id.rechargeBottomParent);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomParent.getLayoutParams();
        layoutParams.height = bottomH;
        bottomParent.setLayoutParams(layoutParams);
        // 拆分
        int payH = bottomH / 2; // 支付方式的高度
        payH = (payH - 20); // 支付方式高度
        int rechargeH = (bottomH / 2) + 20; // 支付、协议按钮等容器的高度
        LogUtil.d("金币商城--底部支付内容高度= "+(bottomH / 2)+"--支付方式总高度= "+payH+"--支付按钮等总高度= "+rechargeH);
        LinearLayout rechargePlate = findViewById(R.id.rechargeBottomPlate);
        LinearLayout.LayoutParams rechargePlateParams = (LinearLayout.LayoutParams) rechargePlate.getLayoutParams();
        rechargePlateParams.height = payH; // 重设置支付layout高度
        rechargePlate.setLayoutParams(rechargePlateParams);
        LinearLayout rechargePay = findViewById(R.id.rechargeBottomPay);
        LinearLayout.LayoutParams rechargePayParams = (LinearLayout.LayoutParams) rechargePay.getLayoutParams();
        rechargePayParams.height = rechargeH; // 重设置支付layout高度
        rechargePay.setLayoutParams(rechargePayParams);
        // 设置支付内容具体高度
        payH = payH / 2;
        LogUtil.d("金币商城--底部支付方式按钮最终高度= "+payH);
        LinearLayout rechargePayParent = findViewById(R.id.rechargePayTitleParent);
        LinearLayout.LayoutParams rechargePayParentParams = (LinearLayout.LayoutParams) rechargePayParent.getLayoutParams();
        rechargePayParentParams.height = payH + 5; // 重设置支付layout高度
        rechargePayParent.setLayoutParams(rechargePayParentParams);
        LinearLayout rechargePlateParent = findViewById(R.id.rechargePlateParent);
        LinearLayout.LayoutParams rechargePlateParentParams = (LinearLayout.LayoutParams) rechargePlateParent.getLayoutParams();
        rechargePlateParentParams.height = payH - 5; // 重设置支付layout高度
        rechargePlateParent.setLayoutParams(rechargePlateParentParams);

        // 设置支付、确认支付等按钮高度
        rechargeH = rechargeH / 3;
        LogUtil.d("金币商城--底部充值按钮最终高度= "+rechargeH);
        LinearLayout rechargeButtonParent = findViewById(R.id.rechargeConfirmParent);
        LinearLayout.LayoutParams rechargeButtonParentParams = (LinearLayout.LayoutParams) rechargeButtonParent.getLayoutParams();
        rechargeButtonParentParams.height = rechargeH * 2 + 15; // 重设置充值按钮
        rechargeButtonParent.setLayoutParams(rechargeButtonParentParams);
        LinearLayout rechargeAgreementParent = findViewById(R.id.rechargeAgreementParent);
        LinearLayout.LayoutParams rechargeAgreementParams = (LinearLayout.LayoutParams) rechargeAgreementParent.getLayoutParams();
        rechargeAgreementParams.height = rechargeH - 15; // 重设置充值协议
        rechargeAgreementParent.setLayoutParams(rechargeAgreementParams);

        // Runs after the heights are set, and applies the payType loaded from the server.
        initPayBtView();
    }

    /**
     * 初始化支付选择事件，图标、文字描述
     */
    private void initPayBtView() {
        // Both options use the same item layout with the same child ids; only the Alipay slot's
        // icon and name are rewritten, while WeChat keeps the layout's defaults.
        LinearLayout wxPay = findViewById(R.id.rechargePlateOne); // 微信
        LinearLayout wxPayBgCheck = wxPay.findViewById(R.id.rechargePayBtnBg);
        wxPayBgCheck.setBackgroundResource(R.drawable.bg_pay_chose);
        LinearLayout aliPay = findViewById(R.id.rechargePlateTwo); // 支付宝
        LinearLayout aliPayBgCheck = aliPay.findViewById(R.id.rechargePayBtnBg);
        ImageView aliPayIcon = aliPay.findViewById(R.id.rechargePayIcon);
        aliPayIcon.setBackgroundResource(R.mipmap.e_alipay_icon);
        TextView aliPayName = aliPay.findViewById(R.id.rechargePayName);
        aliPayName.setText("支付宝支付");
        aliPayBgCheck.setBackgroundResource(R.drawable.bg_pay_unchose);
        // 设置点击事件
        wxPay.setOnClickListener(v -> {
            checkWxPay(wxPayBgCheck,aliPayBgCheck);
            AppUtils.trackEvent(this,"click_wxpay_paypage");
        });
        aliPay.setOnClickListener(v -> {
            checkAliPay(wxPayBgCheck,aliPayBgCheck);
            AppUtils.trackEvent(this,"click_alipay_paypage");
        });
        // 默认选中某一支付方式
        if(payType == 11) { // 微信
            checkWxPay(wxPayBgCheck,aliPayBgCheck);
        } else if(payType == 15) { // 支付宝
            checkAliPay(wxPayBgCheck,aliPayBgCheck);
        }
    }

    private void wxH5() { // 微信H5支付
    }

    /**
     * Sets the WeChat code and swaps the two backgrounds so only one option looks chosen;
     * checkAliPay mirrors this for Alipay.
     */
    private void checkWxPay(LinearLayout wxPayBgSelected,LinearLayout aliPayBgSelected) {
        // 选中方式
        payType = 11; // 微信
        wxPayBgSelected.setBackgroundResource(R.drawable.bg_pay_chose); // 选中状态
        aliPayBgSelected.setBackgroundResource(R.drawable.bg_pay_unchose); // 未选中状态
    }

    private void checkAliPay(LinearLayout wxPayBgSelected,LinearLayout aliPayBgSelected) {
        payType = 15; // 支付宝
        wxPayBgSelected.setBackgroundResource(R.drawable.bg_pay_unchose); // 未选中状态
        aliPayBgSelected.setBackgroundResource(R.drawable.bg_pay_chose); // 选中状态
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Selection state and the pending request callback are cleared, then PayHelper is
        // unregistered to pair with onCreate.
        recycleRes();
        PayHelper.unregister();
    }

    @Override
    public void onBackPressed() {
        // super finishes the page first. Then, if a voice answer or call page is flagged and the
        // call has not ended, that screen is reopened.
        super.onBackPressed();
        if (UserConfig.UserManagerHolder.isAnswerPage()) { // 语音接听界面
            if (!UserConfig.UserManagerHolder.isCallEnd()) {
                startActivity(new Intent(this, AnswerActivity.class));
            }
        }
        if (UserConfig.UserManagerHolder.isCallPage()) { // 发起语音界面
            if (!UserConfig.UserManagerHolder.isCallEnd()) {
                startActivity(new Intent(this, CallActivity.class));
            }
        }
        recycleRes();
    }


    /**
     * Resets every selection field to its empty state and clears the RechargeRequest callback;
     * called on create, back and destroy.
     */
    private void recycleRes() {
        checkBg = null;
        checkGoods = null;
        checkRmbTv = null; // 当前选中充值金额--人民币
        checkUnitTv = null; // 当前选中充值金额--人民币单位
        checkPosition = -1;// 当前选中充值金额项对用的位置索引
        checkCoinsTv = null; // 当前选中充值金额--金币
        RechargeRequest.clearCallback();
    }

    private void helpEvent() {
        // Opens a ConfirmDialog as the help content.
        findViewById(R.id.rechargeQuestions).setOnClickListener(v -> new ConfirmDialog().show(this));
    }

    private void backEvent() {
        // Same call-page return as onBackPressed, followed by finish.
        findViewById(R.id.rechargeBack).setOnClickListener(v -> {
            if (UserConfig.UserManagerHolder.isAnswerPage()) { // 语音接听界面
                if (!UserConfig.UserManagerHolder.isCallEnd()) {
                    startActivity(new Intent(this, AnswerActivity.class));
                }
            }
            if (UserConfig.UserManagerHolder.isCallPage()) { // 发起语音界面
                if (!UserConfig.UserManagerHolder.isCallEnd()) {
                    startActivity(new Intent(this, CallActivity.class));
                }
            }
            finish();
        });
    }

    private void rechargeEvent() {
        findViewById(R.id.rechargeGotoPay).setOnClickListener(v -> {
            // Payment needs a selected card; normally one is set whenever the first goods card is
            // rendered.
            if(checkGoods == null) {
                ToastUtil2.show("充值异常，请重新选择");
                return;
            }
            // Continues only when AppUtils.updateViewTime(2000) returns true, which gates repeated
            // taps on the pay button.
            if(AppUtils.updateViewTime(2000)) {
                LogUtil.logLogic("刷新订单界面信息 确认支付");
                LogUtil.logLogic("金币商城--点击充值--商品id= "+checkGoods.getGoodsId()+"--支付方式= "+payType);
                PayHelper.pay(this, checkGoods.getGoodsId(), payType, result -> {
                    // Only result 1 is handled. Listeners are rebound and the data fetched again,
                    // so balances, badges and the tapped selection refresh; recycleRes is not
                    // called, so checkPosition survives.
                    if (result == 1) {
                        LogUtil.logLogic("金币商城--充值成功--刷新订单界面信息");
                        setOnClick(); // 重新设置点击监听
                        requestData();
                    }
                });
                AppUtils.trackEvent(this,"click_payBT_paypage");
            }
        });
    }

    // 查看收支明细事件
    private void incomeDetailEvent() {
        findViewById(R.id.rechargeIncomeDetail).setOnClickListener(v -> {
            TitleBarUtil.trackEvent(this,"click_IncomeAndExpenditureDetails");
            // Requests the user's H5 links by user id; only a non-empty pay record URL is opened
            // in a web view, and null data is ignored.
            AccostApi.requestHtmlInfo(this, UserConfig.UserManagerHolder.getUserId(), new RequestCallback2() {
                @Override
                public void onSuccess(Object data, String msg, int code, int pass) {
                    super.onSuccess(data, msg, code, pass);
                    if (data == null) {
                        return;
                    }
                    HtmlInfo info = (HtmlInfo) data;
                    String itemUrl = info.getPayRecord();
                    LogUtil.d("获取H5链接成功--收支明细链接--" + itemUrl);
                    if (!TextUtils.isEmpty(itemUrl)) {
                        TitleBarUtil.openWebView(RechargePageTwo.this,itemUrl,"",false);
                    }
                }
            });
        });
    }

    /**
     * 联系客服事件
     */
    private void connectCustomerEvent() {
        findViewById(R.id.rechargeCustomer).setOnClickListener(v -> {
            TitleBarUtil.trackEvent(this,"click_ContactCS_InTopUpPage");
            // Logs the tap event before opening customer service.
            TitleBarUtil.openCustomerService(this);
        });
    }

    /**
     * 充值协议事件
     */
    private void rechargeAgreementEvent() {
        findViewById(R.id.userRechargeAgreement).setOnClickListener(v -> {
            // Opens the recharge agreement through Navigator with page code 7.
            Navigator.INSTANCE.openWebPage(this,7);
        });
    }
}
