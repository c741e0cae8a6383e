/*
 * Lets the user view and change their charges for message, video and contact-detail requests.
 * start() asks the presenter for the price configuration, and getVisualConfigSuccess fills the
 * four option lists, the labels, the cached prices and the levels. Tapping a row opens a
 * PriceDialogView over the content. Confirming it sends all prices through
 * notifyServiceRefreshData, which reloads the configuration on success and then updates the tapped
 * label and cached field. The price labels also act as state: the "请先认证" placeholder and the bare
 * contact number are read back when the request is built.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.Lazy;
import c.LazyKt;
import c.Metadata;
import c.f.a.Function0;
import c.f.b.Ref;
import c.l.g;

import com.garvirio.baselibrary.bean.PriceData;
import com.garvirio.baselibrary.bean.VideoConfig;
import com.garvirio.baselibrary.bean.VideoConfigInfo;
import com.garvirio.baselibrary.callback.CallbackInt;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.c.CodeCheckCallback;
import zyxd.garvirio.live.d.UserConfig;
import zyxd.garvirio.live.g.ActivityHelper;
import zyxd.garvirio.live.j.AccostApi;
import zyxd.garvirio.live.j.RequestCallback2;
import zyxd.garvirio.live.mvp.a.VisualContract;
import zyxd.garvirio.live.mvp.bean.User;
import zyxd.garvirio.live.mvp.presenter.VisualPresenter;
import zyxd.garvirio.live.ui.view.PriceDialogView;
import zyxd.garvirio.live.utils.ConfirmDialog;
import zyxd.garvirio.live.utils.ErrorHandler;
import zyxd.garvirio.live.utils.TitleBarUtil;
import zyxd.garvirio.live.utils.ToastUtil3;

/**
 * 收费设置页面
 */
@Metadata
public final class VisualSettingActivity
        extends BaseActivity
        implements VisualContract.View2 {

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    /**
     * Charm level from the server config. getMaxCoin falls back to the cached level when this is
     * zero or less, which includes before the config has arrived.
     */
    private int charmLevel;
    // 优质等级
    private int highGradeLev;
    // 当前设置价格
    private int setVideoPrice;
    /**
     * Current message price in coins. It preselects the dialog for non-video, non-contact types
     * and is resent unchanged when another price is edited.
     */
    private int setTxtPrice;
    // 语音价格
    private int voicePrice;
    /**
     * Option lists stay empty until getVisualConfigSuccess fills them, and each row's tap opens no
     * dialog while its list is empty.
     */
    private final List<PriceData> mVideoPrices = (List)new ArrayList();
    private final List<PriceData> mSoundPrices = (List)new ArrayList();
    private final List<PriceData> chatPrices = (List)new ArrayList();
    // 联系方式价格
    private final List<PriceData> contactList = (List)new ArrayList();
    /**
     * The presenter is built on the first getMPresenter call through the factory singleton, and
     * the same instance is returned afterwards.
     */
    private final Lazy presenterDelegate = LazyKt.lazy((Function0)VisualSettingActivityPresenterFactory.INSTANCE);

    private final VisualPresenter getMPresenter() {
        return (VisualPresenter)this.presenterDelegate.getValue();
    }

    private final void initBackView() {
        TitleBarUtil.initTitleBar(this, "收费设置", 0, false, null);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_visual_setting;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The view is attached before any presenter request so that config and error callbacks
        // reach this activity.
        this.getMPresenter().attachView(this);
        this.initBackView();
        videoTipAndClick();
        this.videoPriceSetClick();
        this.textAndPictureSetClick();
        this.contactPriceSetClick();
    }

    private final void videoPriceSetClick() {
        final VisualSettingActivity activity = this;
        // 视频聊天item点击
        ((LinearLayout)this.findViewById(R.id.video_price_set))
                .setOnClickListener(view -> {
                    CharSequence priceMsgDetail = ((TextView) activity.findViewById(R.id.tv_video_price)).getText();
                    // Sex 1 is treated as male here. When the label still shows the "请先认证"
                    // placeholder, the tap opens verification instead of the price dialog.
                    if (UserConfig.UserManagerHolder.getSex() == 1 && g.b(priceMsgDetail).toString().equals("请先认证")) {
                        TitleBarUtil.trackEvent(activity, "click_VideoAuthenticateFirst_ChargeSettingsPage_Male");
                        AppUtils.startActivity(activity, VerifyCentrePage.class, false);
                    } else if (!activity.mVideoPrices.isEmpty()) {
                        if (UserConfig.UserManagerHolder.getSex() == 1) {
                            TitleBarUtil.trackEvent(activity, "click_VideoSet_ChargeSettingsPage_Male");
                        }

                        List<PriceData> prices = activity.mVideoPrices;
                        TextView priceView = (TextView) activity.findViewById(R.id.tv_video_price);
                        // Type 1 marks the video price for showPriDialog and
                        // notifyServiceRefreshData.
                        activity.showPriDialog(prices, priceView, 1);
                    }

                });
    }

    private final void textAndPictureSetClick() {
        final VisualSettingActivity activity = this;
        // 消息请求item点击
        ((LinearLayout)this.findViewById(R.id.lin_sfmsg))
                .setOnClickListener(view -> {
                    CharSequence priceMsgDetail = ((TextView) activity.findViewById(R.id.sfmessage_tv)).getText();
                    if (UserConfig.UserManagerHolder.getSex() == 1 && g.b(priceMsgDetail).toString().equals("请先认证")) {
                        TitleBarUtil.trackEvent(activity, "click_MsgAuthenticateFirst_ChargeSettingsPage_Male");
                        AppUtils.startActivity(activity, VerifyCentrePage.class, false);
                    } else if (!activity.chatPrices.isEmpty()) {
                        if (UserConfig.UserManagerHolder.getSex() == 1) {
                            TitleBarUtil.trackEvent(activity, "click_MsgSet_ChargeSettingsPage_Male");
                        }

                        List<PriceData> prices = activity.chatPrices;
                        TextView priceView = (TextView) activity.findViewById(R.id.sfmessage_tv);
                        // Type 0 marks the message price.
                        activity.showPriDialog(prices, priceView, 0);
                    }
                });
    }

    private final void contactPriceSetClick() {

        // 联系方式设置入口的显隐
        if (ActivityHelper.isContactHidden()) {
            ((LinearLayout)this.findViewById(R.id.settingConnectLayout)).setVisibility(View.GONE);
        } else {
            ((LinearLayout)this.findViewById(R.id.settingConnectLayout)).setVisibility(View.VISIBLE);
        }
        final VisualSettingActivity activity = this;
        // 联系方式item点击
        ((LinearLayout)this.findViewById(R.id.contact_price_set))
                .setOnClickListener(view -> {

                    // The contact dialog needs both loaded options and a stored contact way;
                    // without a contact way a toast is shown and the early return also skips the
                    // tracking below.
                    if (!activity.contactList.isEmpty()) {
                        if (TextUtils.isEmpty((CharSequence) UserConfig.UserManagerHolder.getContactWay())) {
                            ToastUtil3.showToast(activity, activity, "请先设置联系方式");
                            return;
                        }

                        List<PriceData> prices = activity.contactList;
                        TextView priceView = (TextView) activity.findViewById(R.id.tv_contact_price);
                        activity.showPriDialog(prices, priceView, 2);
                    }

                    // Runs after the dialog branch, so the event is also tracked when the list is
                    // still empty.
                    if (UserConfig.UserManagerHolder.getSex() == 0) {
                        TitleBarUtil.trackEvent(activity, "click_ContactDetailsChargeSetting_InChargeSetting_Female");
                    } else {
                        TitleBarUtil.trackEvent(activity, "click_ContactDetailsChargeSetting_InChargeSetting_Male");
                    }
                });
    }

    /**
     * Builds the picker with the options and the current price, then lays it over the whole
     * content view. The label and cached price change only after the server accepts the new value.
     */
    private final void showPriDialog(final List<PriceData> mList, final TextView tv, final int type) {
        // Type 1 preselects setVideoPrice, type 2 the contact price on its label. Every other type
        // preselects setTxtPrice.
        int currentCoin = type == 1 ? this.setVideoPrice : type == 2 ? Integer.parseInt(((TextView)this.findViewById(R.id.tv_contact_price)).getText().toString()) : this.setTxtPrice;
        LogUtil.d("当前用户价格---" + currentCoin);
        PriceDialogView coinsView = new PriceDialogView(this, mList, currentCoin);
        // The holder lets the callback remove the same view that was added.
        final Ref.ObjectRef objectRef = new Ref.ObjectRef();
        objectRef.element = coinsView;
        final VisualSettingActivity activity = this;
        ((PriceDialogView) objectRef.element).setCallback((coin, code, priceMsgDetail) -> {
            LogUtil.d("选择回调-选中金币-" + coin + "_选中的价格描述= " + priceMsgDetail);
            // code 为 4 时提交所选价格
            if (code == 4) {
                // The label and cached field are updated inside the success callback, so a failed
                // request leaves them as they were.
                activity.notifyServiceRefreshData(type, coin, result -> {
                    LogUtil.d("设置价格：" + coin);
                    // The contact label keeps a bare number because it is later read back with
                    // Integer.parseInt. The other labels show the dialog's description text.
                    tv.setText(type == 2 ? String.valueOf(coin) : priceMsgDetail);
                    // Type 1 updates setVideoPrice. Type 2 keeps its price on the label. Any other
                    // type updates setTxtPrice.
                    if (type == 1) {
                        activity.setVideoPrice = coin;
                    } else if (type != 2) {
                        activity.setTxtPrice = coin;
                    }

                });
            }

            // Removal runs for every callback code, and for code 4 it happens at once without
            // waiting for the request to finish.
            LogUtil.d("设置价格：执行价格框移除");
            AppUtils.removeView(activity, (ViewGroup) objectRef.element, null);
        });
        // Both dimensions are -1, which is MATCH_PARENT, so the picker covers the full screen.
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        this.addContentView((View) objectRef.element, (android.view.ViewGroup.LayoutParams) layoutParams);
    }

    /**
     * Walks the options in list order and keeps the coin of each entry until the first one whose
     * charm level exceeds the user's. For example, levels 0, 2, 5 with coins 10, 20, 30 and user
     * level 3 give 20. An empty list, or a first entry above the level, gives 0.
     */
    private final int getMaxCoin(List<PriceData> datas) {
        int level = this.charmLevel;
        if (level <= 0) {
            level = UserConfig.UserManagerHolder.getCachedCharmLevel();
        }

        int charmLevel = level;
        LogUtil.d("最终魅力等级值-" + charmLevel + "-缓存魅力等级-" + UserConfig.UserManagerHolder.getCachedCharmLevel() + "-接口魅力等级-" + this.charmLevel);
        int coin = 0;
        int size = datas.size();

        if (size>0) {
            int i = 0;
            do {
                if (((PriceData) datas.get(i)).getCharmLevel() > charmLevel) {
                    break;
                }
                coin = ((PriceData) datas.get(i)).getCoin();
                ++i;
            } while (i < size);
        }

        return coin;
    }

    @Override
    public void start() {
        // The reply arrives in getVisualConfigSuccess, or in showError on failure.
        this.getMPresenter().getVisualConfig(new User(UserConfig.UserManagerHolder.getUid()));
    }

    @Override
    public void getVisualConfigSuccess(VideoConfigInfo videoConfigInfo) {
        LogUtil.d("videoConfigInfo-" + videoConfigInfo);
        // The voice price is only stored so it can be resent unchanged with every update.
        this.voicePrice = videoConfigInfo.getVoicePrice();
        ((TextView)this.findViewById(R.id.tv_contact_price)).setText(String.valueOf(videoConfigInfo.getContactPrice()));
        // Each list is cleared before it is refilled, because this runs again after every
        // successful update and would otherwise add duplicate options.
        mVideoPrices.clear();
        this.mVideoPrices.addAll((Collection)videoConfigInfo.getVideoPrices());
        this.mSoundPrices.clear();
        this.mSoundPrices.addAll((Collection)videoConfigInfo.getSoundPrices());
        this.chatPrices.clear();
        this.chatPrices.addAll((Collection)videoConfigInfo.getChatPrices());
        this.contactList.clear();
        this.contactList.addAll((Collection)videoConfigInfo.getContactPrices());
        this.charmLevel = (int)videoConfigInfo.getCharmLevel();
        this.highGradeLev = (int)videoConfigInfo.getHighGradeLevel();
        // 男用户且未认证
        if (UserConfig.UserManagerHolder.getSex() == 1 && !videoConfigInfo.isVerified()) {
            ((TextView)this.findViewById(R.id.sfmessage_tv)).setText("请先认证");
            ((TextView)this.findViewById(R.id.tv_video_price)).setText("请先认证");
            ((TextView) this.findViewById(R.id.txt_price_tip)).setVisibility(View.GONE);
            ((TextView) this.findViewById(R.id.video_price_tip)).setVisibility(View.GONE);
            ((TextView) this.findViewById(R.id.msg_set_times)).setVisibility(View.GONE);
            ((TextView) this.findViewById(R.id.video_set_times)).setVisibility(View.GONE);
            // Returning here skips setting setTxtPrice and setVideoPrice, so they keep their
            // earlier values. The placeholder labels make notifyServiceRefreshData send 0 for
            // these two prices.
            return;
        }
        // 显示收费金额
        ((TextView)this.findViewById(R.id.sfmessage_tv)).setText(videoConfigInfo.getChatPriceText());
        ((TextView)this.findViewById(R.id.tv_video_price)).setText(videoConfigInfo.getVideoPriceText());
        // Cached so the dialog can preselect the current price and other edits can resend it.
        this.setTxtPrice = videoConfigInfo.getChatPrice();
        this.setVideoPrice = videoConfigInfo.getVideoPrice();
        ((TextView) this.findViewById(R.id.msg_set_times)).setVisibility(View.VISIBLE);
        ((TextView) this.findViewById(R.id.video_set_times)).setVisibility(View.VISIBLE);
        TextView setTimesView = (TextView)this.findViewById(R.id.msg_set_times);
        // The same view was just made visible, and the null check guards the text update.
        if (setTimesView != null) {
            setTimesView.setText(this.getString(R.string.price_set_times, (Object)Integer.valueOf(videoConfigInfo.getChatSetTimes()).toString()));
        }

        setTimesView = (TextView)this.findViewById(R.id.video_set_times);
        if (setTimesView != null) {
            setTimesView.setText(this.getString(R.string.price_set_times, new Object[]{Integer.valueOf(videoConfigInfo.getVideoSetTimes()).toString()}));
        }

    }

    // 刷新服务端数据，type：0 消息价格，1 视频价格，2 联系方式价格
    private final void notifyServiceRefreshData(int type, final int coin, final CallbackInt msgBack) {
        LogUtil.d("设置价格：价格提交接口");
        // The edited price takes the new coin, and the other two come from cached fields or
        // labels. A label showing the placeholder sends 0. For example, type 0 with coin 50,
        // setVideoPrice 30 and contact label "100" sends video 30, chat 50 and contact 100.
        int videoPrice;
        int chatPrice;
        int contactPrice;
        switch (type) {
            case 0:
                CharSequence priceMsgDetail = ((TextView)this.findViewById(R.id.tv_video_price)).getText();
                videoPrice = !g.b(priceMsgDetail).toString().equals("请先认证") ? this.setVideoPrice : 0;
                contactPrice = Integer.parseInt(((TextView)this.findViewById(R.id.tv_contact_price)).getText().toString());
                chatPrice = coin;
                break;
            case 1:
                CharSequence contactText = ((TextView)this.findViewById(R.id.sfmessage_tv)).getText();
                chatPrice = !g.b(contactText).toString().equals("请先认证") ? this.setTxtPrice : 0;
                contactPrice = Integer.parseInt(((TextView)this.findViewById(R.id.tv_contact_price)).getText().toString());
                videoPrice = coin;
                break;
            case 2:
                CharSequence priceMsgDetail2 = ((TextView)this.findViewById(R.id.tv_video_price)).getText();
                videoPrice = g.b(priceMsgDetail2).toString().equals("请先认证") ? 0 : this.setVideoPrice;
                priceMsgDetail2 = ((TextView)this.findViewById(R.id.sfmessage_tv)).getText();
                chatPrice = g.b(priceMsgDetail2).toString().equals("请先认证") ? 0 : this.setTxtPrice;
                contactPrice = coin;
                break;
            // An unknown type sends zero for all three prices.
            default:
                videoPrice = 0;
                chatPrice = 0;
                contactPrice = 0;
        }

        // Every price travels in one request, so each update also rewrites the prices the user did
        // not touch.
        VideoConfig videoConfig = new VideoConfig(UserConfig.UserManagerHolder.getUid(), 1, 1, this.voicePrice, videoPrice, chatPrice, contactPrice);
        AccostApi.updateVideoConfig((Activity)this, videoConfig, (RequestCallback2)(new RequestCallback2() {
            @Override
            public void onSuccess(Object data, String msg, int code, int sex) {
                LogUtil.d("设置价格：回调成功= " + msg);

                // A reload brings the labels, lists and cached prices back in line with the server
                // before the caller's label update runs.
                getMPresenter().getVisualConfig(new User(UserConfig.UserManagerHolder.getUid()));
                if (msgBack != null) {
                    msgBack.onBack(1);
                }

            }
        }));
    }

    @Override
    public void showLoading() {
        this.showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        this.hideLoadingDialog();
    }

    @Override
    public void showError(int errorCode, int errorType, String msg) {
        // Errors from presenter requests are passed to the shared handler along with this
        // activity.
        ErrorHandler.INSTANCE.handle(errorCode, errorType, (Activity)this, msg);
    }

    /**
     * True only when the user's sex is 1 and the given condition holds.
     */
    private final boolean isNoVerifyMan(boolean cond) {
        return UserConfig.UserManagerHolder.getSex() == 1 && cond;
    }

    /**
     * Uses the same walk as getMaxCoin but compares high-grade levels, with no cached fallback.
     * For example, grades 0, 1, 3 with coins 10, 20, 40 and user grade 1 give 20.
     */
    private final int getVideoMaxCoin(List<PriceData> datas) {
        int level = this.highGradeLev;
        LogUtil.d("最终优质等级值-" + level);
        int coin = 0;
        int size = datas.size();

        if (size>0) {
            int i = 0;
            do {
                if (((PriceData) datas.get(i)).getHighGradeLevel() > level) {
                    break;
                }
                LogUtil.d("最终最高视频价格--价格对应优质等级= " + (datas.get(i)).getHighGradeLevel() + "--对应金币= " + (datas.get(i)).getCoin());
                coin = ((PriceData) datas.get(i)).getCoin();
                ++i;
            } while (i < size);
        }

        return coin;
    }
    private final void priceViewSure(int type, final CodeCheckCallback msgBack) {
        final VisualSettingActivity activity = this;
        // Types other than 0 and 2 get the video tip, whose dismissal also opens the price guide.
        // Both branches report 1 through msgBack once their dialog is dismissed.
        if (type != 0 && type != 2) {
            (new ConfirmDialog()).showVideoPriceTip(activity, result -> {
                LogUtil.d("设置价格-视频价格-提示框消失后");
                msgBack.onUpdate(1);
                TitleBarUtil.trackEvent(activity, "click_BecameGoddess_InPriceSettingPage_Female");
                TitleBarUtil.openPriceGuide(activity);
            });
        } else {
            (new ConfirmDialog()).showOtherPriceTip(activity, result -> {
                LogUtil.d("设置价格-其他-提示框消失后");
                msgBack.onUpdate(1);
                TitleBarUtil.trackEvent(activity, "click_GotItBT_InChargeSettingsPage");
            });
        }

    }
    // 女用户显示视频价格设置提示，可点击进入
    private final void videoTipAndClick() {
        final VisualSettingActivity activity = this;
        // Sex 0 is treated as female here. Only those users see the tip row, whose button opens
        // the price guide.
        if (UserConfig.UserManagerHolder.getSex() == 0) {
            ((LinearLayout) this.findViewById(R.id.video_price_set_tip_ll)).setVisibility(View.VISIBLE);
            ((TextView)this.findViewById(R.id.video_set_good_woman)).setOnClickListener(view -> {
                TitleBarUtil.openPriceGuide((Activity)activity);
            });
        } else {
            ((LinearLayout) this.findViewById(R.id.video_price_set_tip_ll)).setVisibility(View.GONE);
        }
    }
}
