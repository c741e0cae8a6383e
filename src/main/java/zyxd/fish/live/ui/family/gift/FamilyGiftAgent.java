/*
 * Builds and runs a bottom-sheet gift panel for a family chat. show() stores the receiver, family
 * and presenter, builds the dialog, and calls initView(). initView() fills three tab lists (hot,
 * official, backpack), padding each empty one with a placeholder item, and FamilyGiftDataManager
 * pages them for the banner. Sending reads the selected gift from the adapter and the count from
 * the count text. It checks coins unless the gift's getM() is 1, then passes the request to
 * FamilyChatPresenter, whose callback updates the balance, notifies familyGiftCallBack and
 * refreshes the lists. Presenter LiveData for combo times, countdown progress and wish-gift info
 * drive a lazily inflated combo view and a guide banner. Fields such as dialog, mContext and
 * mPresenter are set by show() and cleared by recycle(), so show() must run before anything else.
 */
package zyxd.fish.live.ui.family.gift;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callenia.baselibrary.bean.FamilyGiftInfo;
import com.callenia.baselibrary.bean.FamilyGiftItem;
import com.callenia.baselibrary.bean.FamilyMemberItem;
import com.callenia.baselibrary.bean.FamilyUserDataInfoRepo;
import com.callenia.baselibrary.bean.FamilyWishGiftInfoBean;
import com.callenia.baselibrary.bean.GiveFamilyGiftRepo;
import com.callenia.baselibrary.bean.GiveFamilyGiftReq;
import com.callenia.baselibrary.callback.CallbackFamilyGift;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.dialog.AlertDialog;
import com.callenia.baselibrary.event.FamilyGiftEvent;
import com.callenia.baselibrary.event.FamilyScollBottomEvent;
import com.callenia.baselibrary.manager.ChatResourceLoader;
import com.callenia.baselibrary.manager.GiftPlayHelper;
import com.callenia.baselibrary.manager.LayoutManagerUtil;
import com.callenia.baselibrary.present.RedPointPresent;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.ClickHelper;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;
import com.callenia.baselibrary.view.MyCircleProgressView;
import com.callenia.baselibrary.view.RedPointView;
import com.callenia.baselibrary.widget.round.RoundLinearLayout;
import com.callenia.baselibrary.widget.round.RoundTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.daltavia.frame.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.imnewlib.gift.IMGiftBannerIndicator;
import zyxd.fish.imnewlib.gift.IMGiftIndicatorView;
import zyxd.fish.imnewlib.init.IMNAgent;
import zyxd.fish.imnewlib.util.IMNIndicatorView;
import zyxd.fish.live.adapter.TogetherAdapter;
import zyxd.fish.live.ui.family.FamilyChatPresenter;
import zyxd.fish.live.ui.family.FamilyDialog;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.DialogUtil;
import zyxd.fish.live.utils.GiftAnimListener;
import zyxd.fish.live.utils.MFGT;
import com.callenia.baselibrary.utils.ToastUtil;
import zyxd.fish.live.web.HtmlTaskDialogWeb;

/**
 * Implements RedPointView so the RedPointPresent built with this instance can report counts back
 * through updateRedPointView. One instance can be shown many times, because show() rebuilds the
 * dialog and initView() clears the gift lists each time.
 */
public class FamilyGiftAgent implements RedPointView {

    private Activity mContext;
    private final String TAG = "家族礼物面板_";
    private FamilyGiftAdapter familyGiftAdapter;
    private IMNIndicatorView indicator;
    /**
     * Holds one raw inner list per tab, in the order hot, official, backpack, which is the same
     * order as the tab labels gathered in initView. After initView each inner list has at least
     * one element, a type 0 placeholder when the server sent nothing. refreshFamilyGiftList edits
     * these inner lists in place.
     */
    List totalGiftList = new ArrayList();
    /**
     * Paged form of totalGiftList, produced by FamilyGiftDataManager.init with 8 per page. The
     * instance built in initView is the one handed to FamilyGiftAdapter.
     */
    List giftDataList = new ArrayList();
    private FamilyGiftBanner familyGiftBanner;
    /**
     * Coin balance shown by updateTotalCoins. It is taken from getA() of the panel data on open,
     * of each reloaded gift list, and of each successful send response.
     */
    private long totalCoins = 0;
    /**
     * Banner position of the first page of the tab last chosen by a tab click. It is reset to 0 in
     * show() and reapplied to the adapter after a list reload.
     */
    private int tabStartPosition;
    /**
     * Tab index derived from the page the indicator last reported. It keeps its previous value (0
     * at first) until a page change, and it decides how many dots a reload restores.
     */
    private int tabIndex;
    private GiftPlayHelper giftPlayHelper;
    public CallbackFamilyGift familyGiftCallBack;

    /**
     * Only a value of 0 shows the receiver row and lets updateAddUser change the receiver; any
     * other value hides the row and ignores updates.
     */
    private int mGiftType = 0;// 礼物面板类型
    /**
     * Must be above 0 for a send to go ahead; otherwise sendGiftRequest asks for a member instead.
     * It is also compared with the current user id to block sending to oneself.
     */
    private long mReceiverGiftId = 0L;// 礼物接收用户的ID
    private String mReceiverGiftName = "";// 礼物接收用户的昵称
    private String mReceiverGiftHead = "";// 礼物接收用户的头像

    /**
     * Dialog from the latest show(). Nearly every view helper looks up views through it and
     * returns early when it is null, which is its state after recycle().
     */
    AlertDialog dialog;
    private String mFamilyId;

    private ViewStub mViewStubDeliver;
    private View mGiftDeliveringView;
    private LinearLayout mLlGiftTimeContainer;
    private ImageView mIvmGiftIcon;
    private TextView mTvmGiftDeliverNum;
    private MyCircleProgressView mPbGiftDeliverProgress;
    private SVGAImageView mSvgaGiftDeliverBeat;
    /**
     * Last selected gift. Picking a gift with a different getA() resets the count text to 1, and
     * its getP() supplies the link behind the wish-gift banner. It survives between shows unless
     * show() receives a positive lastItemType, which replaces it with a placeholder of that type.
     */
    private FamilyGiftItem lastGiftItem;
    /**
     * Throttle for the send button: sendGift ignores a tap made within 800 ms of the previous
     * accepted one.
     */
    private final ClickHelper clickHelper = new ClickHelper();
    private FamilyChatPresenter mPresenter;
    FamilyUserDataInfoRepo mFamilyUserDataInfoRepo;
    private RedPointPresent redPointPresent = new RedPointPresent(this);
    /**
     * Stored as fields so observe() and removeObserver() receive the same instances. A method
     * reference written at each call site would create a new object, and the removal would not
     * match.
     */
    private final Observer<Integer> sendGiftTimesObserver = this::onSendGiftTimesChanged;
    private final Observer<Integer> effectTimeProgressObserver = this::onEffectTimeProgressChanged;

    /**
     * Tears down everything tied to the activity: stops the gift player, drops the dialog,
     * activity, callback, presenter and combo views, and destroys the red-point presenter.
     * Afterwards the helpers that check these fields return early, and only show() sets them
     * again.
     */
    public void recycle() {
        if (giftPlayHelper != null) {
            giftPlayHelper.quit();
        }
        dialog = null;
        mContext = null;
        familyGiftCallBack = null;
        recycleGiftDeliverView();
        mPresenter = null;
        redPointPresent.onDestroy();
    }


    public void show(Activity activity, FamilyGiftInfo familyGiftInfo, Long id,
                     String name, String avatar, FamilyChatPresenter mPresenter,
                     String familyId, FamilyUserDataInfoRepo familyUserDataInfoRepo,
                     int giftType, int lastItemType) {
        // Opening on a missing or finishing activity does nothing and changes no state.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.mPresenter = mPresenter;
        this.mFamilyId = familyId;
        this.mFamilyUserDataInfoRepo = familyUserDataInfoRepo;
        this.mGiftType = giftType;
        // The boxed id is unboxed into a primitive here, so a null id throws NullPointerException.
        this.mReceiverGiftId = id;
        this.mReceiverGiftName = name;
        this.mReceiverGiftHead = avatar;
        this.mContext = activity;
        // Starting at 0 makes the panel open on the first page of the hot tab.
        tabStartPosition = 0;
        // Only a positive type replaces lastGiftItem. With 0 or less, the selection from an
        // earlier show is kept.
        if (lastItemType > 0) {
            lastGiftItem = getNewItem(lastItemType);
        }
        // Each show builds a fresh full-width dialog anchored at the bottom; the old one is simply
        // replaced in the field.
        dialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.family_gift_container_view)
                .setCancelable(true)
                .fullWidth()
                .location()
                .fromBottom(true)
                .create();
        LogUtil.print(TAG + "开始展示");
        // Views are bound and listeners and observers set before the dialog is shown, so the first
        // frame already has data.
        initView(activity, dialog, familyGiftInfo);
        dialog.show();
        dialog.setCancelable(true);
    }

    private void initView(Activity activity, AlertDialog dialog, FamilyGiftInfo familyGiftInfo) {
        LinearLayout topLl = (LinearLayout) dialog.getView(R.id.familyGiftTitleParent);
        RecyclerView cardRv = dialog.getView(R.id.family_card_list);
        // The horizontal card list gets an adapter only when getV() has entries; otherwise it
        // stays empty.
        if (mFamilyUserDataInfoRepo != null && mFamilyUserDataInfoRepo.getV() != null && mFamilyUserDataInfoRepo.getV().size() > 0) {
            TogetherAdapter tempTogetherAdapter = new TogetherAdapter(mFamilyUserDataInfoRepo.getV());
            cardRv.setAdapter(tempTogetherAdapter);
            cardRv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        }
        // Cleared because the agent is reused across shows. Without this, the tabs of an earlier
        // opening would stay ahead of the new ones and every tab index would shift.
        giftDataList.clear();
        totalGiftList.clear();
        // 更新用户信息
        initTopCardView(activity, dialog);
        // 更新赠送对象
        initAddUserView(activity, dialog);
        // These listeners only record the tap for tracking. Attaching a listener also makes the
        // view clickable, so taps on the title bar, background, user card and receiver row are
        // consumed there rather than passed to views behind them.
        topLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.findViewById(R.id.familyGiftBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.getView(R.id.familyGiftBg).setBackgroundColor(activity.getColor(R.color.white));
        dialog.findViewById(R.id.familyGiftUserCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.findViewById(R.id.familyGiftAddUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        familyGiftBanner = dialog.getView(R.id.familyGiftBanner);

        TextView hotTV = dialog.getView(R.id.familyGiftTitleHot);
        TextView officialTV = dialog.getView(R.id.familyGiftTitleOfficial);
        RelativeLayout backPackRl = dialog.getView(R.id.familyGiftTitleBackRl);
        TextView backPackTV = dialog.getView(R.id.familyGiftTitleBack);
        LinearLayout familyNumLl = dialog.getView(R.id.familyNumLl);
        FrameLayout familyNumRl = dialog.getView(R.id.familyNumRl);
        TextView familySendNum = dialog.getView(R.id.familySendNum);
        Button familyGiftSend = dialog.getView(R.id.familyGiftSend);

        // Labels are added in the same order as the lists go into totalGiftList, so one index (0
        // hot, 1 official, 2 backpack) addresses both a label and its gift list.
        List<TextView> tabTVList = new ArrayList<>();
        List tabList1 = familyGiftInfo.getB();
        tabTVList.add(hotTV);
        // A non-empty hot list is added as it is. A null one becomes a new one-item list holding a
        // type 0 placeholder, and an empty one is filled in place with that placeholder, so the
        // tab still owns at least one page.
        if (tabList1 != null && tabList1.size() > 0) {
            LogUtil.print(TAG + "SIZE1:" + tabList1.size());
            totalGiftList.add(familyGiftInfo.getB());
        } else {
            LogUtil.print(TAG + "热门礼物列表为空");
            FamilyGiftItem item = getNewItem(0);
            if (tabList1 == null) {
                tabList1 = new ArrayList();
            }
            tabList1.add(item);
            totalGiftList.add(tabList1);
        }

        // Same handling as the hot tab: the official list is used directly when it has items, and
        // is otherwise replaced by or filled with a single placeholder.
        List tabList2 = familyGiftInfo.getF();// 官宣礼物
        LogUtil.d(TAG, "当前的官宣礼物信息：" + familyGiftInfo.getF());
        tabTVList.add(officialTV);
        if (tabList2 != null && tabList2.size() > 0) {
            LogUtil.print(TAG + "SIZE1:" + tabList2.size());
            totalGiftList.add(tabList2);
        } else {
            LogUtil.print(TAG + "热门礼物列表为空");
            FamilyGiftItem item = getNewItem(0);
            if (tabList2 == null) {
                tabList2 = new ArrayList();
            }
            tabList2.add(item);
            totalGiftList.add(tabList2);
        }
        backPackTV.setVisibility(View.VISIBLE);
        tabTVList.add(backPackTV);
        // The backpack red point is requested only when this list has items. An empty backpack
        // gets the placeholder like the other tabs.
        List tabList3 = familyGiftInfo.getC();// 背包
        if (tabList3 != null && tabList3.size() > 0) {
            LogUtil.print(TAG + "SIZE2:" + tabList3);
            totalGiftList.add(familyGiftInfo.getC());
            backPackTV.setVisibility(View.VISIBLE);
            // 更新背包小红点数据
            redPointPresent.requestRedPointInfo(1, 1);
        } else {
            LogUtil.print(TAG + "背包列表为空");
            FamilyGiftItem item = getNewItem(0);
            if (tabList3 == null) {
                tabList3 = new ArrayList();
            }
            tabList3.add(item);
            totalGiftList.add(tabList3);
        }
        // Flattens the three tab lists into pages of 8 items, the same page size passed to the
        // adapter below. refreshFamilyGiftList reruns this after every list edit so the page
        // lookups match the new data.
        giftDataList = FamilyGiftDataManager.init(totalGiftList, 8);
        LogUtil.print(TAG + "当前的守护礼物过滤后个数,总数：" + giftDataList.size());
        // Selection handler. A gift whose getM() is 1 always resets the count text to 1 and leaves
        // lastGiftItem and the presenter untouched. Any other gift keeps the current count when
        // its getA() equals that of lastGiftItem, and resets it to 1 otherwise. For example, gift
        // 5 at count 10 picked again keeps 10, and then gift 7 shows 1. Then the presenter is told
        // and lastGiftItem is updated.
        familyGiftAdapter = new FamilyGiftAdapter(activity, giftDataList, lastGiftItem, 8, item -> {
            if (item != null && item instanceof FamilyGiftItem) {
                FamilyGiftItem giftItem = (FamilyGiftItem) item;
                LogUtil.print("当前选中的礼物：" + giftItem);
                if (giftItem.getM() == 1) {
                    familySendNum.setText("1");
                } else {
                    if (lastGiftItem != null) {
                        LogUtil.print("当前选中的礼物：开始比较= " + giftItem.getA() + "_上次选中的礼物：" + lastGiftItem.getA());
                        if (lastGiftItem.getA() != giftItem.getA()) {
                            LogUtil.print("当前选中的礼物：不相等,数量重置为1");
                            familySendNum.setText("1");
                        } else {
                            LogUtil.print("当前选中的礼物：相等");
                        }
                    } else {
                        LogUtil.print("当前选中的礼物：第一次选中");
                    }
                    // Relies on mPresenter set by show(); it is not checked for null here.
                    mPresenter.onFamilyGiftSelected(CacheData.INSTANCE.getMUserId(), giftItem);
                    lastGiftItem = giftItem;
                }
            }
        });

        // Page-change callback of the banner indicator. Every position goes through
        // onIndicatorPageSelected, which maps it back to a tab and keeps the label highlight, the
        // dots and the adapter's checked page in step.
        indicator = new IMNIndicatorView(activity, new CallbackInt() {
            @Override
            public void onBack(int position) {
                onIndicatorPageSelected(dialog, activity, familyGiftSend, familyNumLl, tabTVList, position);
            }
        });

        // This second indicator only logs positions. The two colors are the unselected and
        // selected dot colors, with a spacing of 6.
        IMGiftIndicatorView giftIndicatorView = new IMGiftBannerIndicator(activity, this::logIndicatorPosition);
        giftIndicatorView.setIndicatorColor(activity.getColor(R.color.color_E5E5EA));
        giftIndicatorView.setIndicatorSelectorColor(activity.getColor(R.color.main_color));
        giftIndicatorView.setIndicatorSpacing(6);

        // Places the page indicator at the bottom centre of its RelativeLayout parent, with a 16
        // dp top margin.
        RelativeLayout.LayoutParams mRecyclerViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRecyclerViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRecyclerViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRecyclerViewParams.topMargin = AppUtils.dip2px(16);
        indicator.setParams(mRecyclerViewParams);


        familyGiftBanner.setIndicator(indicator);
        familyGiftBanner.setGiftIndicator(giftIndicatorView);
        familyGiftBanner.setAutoPlay(false);
        familyGiftBanner.setAdapter(familyGiftAdapter);
        // The page indicator is attached but kept invisible; refreshFamilyGiftList hides it again
        // after rebuilding.
        indicator.setVisibility(View.INVISIBLE);
        totalCoins = familyGiftInfo.getA();
        updateTotalCoins(dialog);//更新金币余额

        TextView chargeTV = dialog.getView(R.id.familyRechargeGift);
        chargeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the recharge label are limited through AppUtils for 1000 ms before the
                // recharge dialog opens.
                AppUtils.setViewClickableTime(chargeTV, 1000);
                quickRecharge();  //快速充值
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        familyGiftSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.print(TAG + "当前的礼物金币数据价值：" + totalCoins);
                // The listener reads the totalCoins field at click time, so the check uses the
                // balance left by any earlier send or reload.
                sendGift(activity, dialog, familyGiftAdapter, totalCoins);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        familyNumLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the count list: a visible list closes with the down arrow, and a hidden
                // one opens with the up arrow.
                if (familyNumRl.getVisibility() == View.VISIBLE) {
                    updateNumView(dialog, false);
                } else {
                    updateNumView(dialog, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // getD() supplies the selectable send counts shown in the count list.
        initGiftNum(activity, dialog, familyGiftInfo.getD());

        dialog.getView(R.id.familyGiftP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releasing the combo views before dismiss also clears the wish-gift info through
                // the presenter, which hides the guide banner.
                recycleGiftDeliverView();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Every tab click follows one order: highlight the label, size the dots to that tab's page
        // count, look up its first page, give that position to the adapter, then scroll the pager
        // there.
        hotTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTitle(tabTVList, 0);
                int tabCount = FamilyGiftDataManager.getTabPageCount(0);
                familyGiftBanner.resetIndicator(tabCount);
                tabStartPosition = FamilyGiftDataManager.getTabStartPosition(0);
                familyGiftAdapter.setClickTabPosition(tabStartPosition);
                LogUtil.print(TAG + "当前的页面的第一项索引tab1：" + tabStartPosition);
                familyGiftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);
                onBackpackTabSelect(dialog, false, activity, familyGiftSend, familyNumLl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        officialTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three labels, size() - 2 is 1, the official tab, and the backpack click
                // below uses size() - 1, which is 2. Both pass true to onBackpackTabSelect.
                updateTitle(tabTVList, tabTVList.size() - 2);
                int tabCount = FamilyGiftDataManager.getTabPageCount(tabTVList.size() - 2);
                familyGiftBanner.resetIndicator(tabCount);
                tabStartPosition = FamilyGiftDataManager.getTabStartPosition(tabTVList.size() - 2);
                LogUtil.print(TAG + "当前的页面的第一项索引tab4：" + tabStartPosition);
                familyGiftAdapter.setClickTabPosition(tabStartPosition);
                familyGiftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);
                onBackpackTabSelect(dialog, true, activity, familyGiftSend, familyNumLl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        backPackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTitle(tabTVList, tabTVList.size() - 1);
                int tabCount = FamilyGiftDataManager.getTabPageCount(tabTVList.size() - 1);
                familyGiftBanner.resetIndicator(tabCount);
                tabStartPosition = FamilyGiftDataManager.getTabStartPosition(tabTVList.size() - 1);
                LogUtil.print(TAG + "当前的页面的第一项索引tab4：" + tabStartPosition);
                familyGiftAdapter.setClickTabPosition(tabStartPosition);
                familyGiftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);
                onBackpackTabSelect(dialog, true, activity, familyGiftSend, familyNumLl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // On dismiss, the combo observers are detached from the presenter so updates stop reaching
        // the closed dialog's views, and the adapter is recycled. Dropping the player reference
        // makes a later send build a new GiftPlayHelper.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtil.print(TAG + "弹窗消失_过期时间");
                giftPlayHelper = null;
                if (mPresenter != null) {
                    mPresenter.getSendGiftTimes().removeObserver(sendGiftTimesObserver);
                    mPresenter.getSendGiftEffectTimeProgress().removeObserver(effectTimeProgressObserver);
                }
                if (familyGiftAdapter != null) {
                    familyGiftAdapter.recycle();
                }
            }
        });

        // tabStartPosition is 0 here after show(), so the pager opens on the first hot page.
        familyGiftAdapter.setClickTabPosition(tabStartPosition);
        familyGiftBanner.getViewPager2().setCurrentItem(tabStartPosition, true);
        // The adapter reports an id when a backpack gift changes, and refreshFamilyGiftList
        // reloads that id.
        familyGiftAdapter.setUpdateCallback(id -> {
            LogUtil.print(TAG + "背包礼物过期更新ID= " + id);
            refreshFamilyGiftList(id);
        });

        // The stub must be stored before the observers start, because the combo handlers inflate
        // from it on the first LiveData value.
        mViewStubDeliver = dialog.getView(R.id.viewStubGiftDelivering);
        // Requires mPresenter to be non-null and mContext to be a LifecycleOwner.
        initGiftDeliveringView();
        //初始化心愿礼物相关指引 UI
        initWishGiftGuide(dialog);
    }

    private void logIndicatorPosition(int position) {
        LogUtil.print(TAG + "当前选中的位置目标b：" + position);
    }

    /**
     * Converts the global banner position into a tab index and a page within that tab. The dots
     * are rebuilt only on a tab's first or last page, where a swipe can cross into a neighbouring
     * tab. For a 3-page tab, pages 0 and 2 reset to 3 dots and page 1 leaves them alone. It then
     * updates the send area, the label colours and the adapter's checked page.
     */
    private void onIndicatorPageSelected(AlertDialog dialog, Activity activity, Button familyGiftSend, LinearLayout familyNumLl, List<TextView> tabTVList, int position) {
        tabIndex = FamilyGiftDataManager.getCurrentTab(position);
        int childIndex = FamilyGiftDataManager.getPagePosition(position);
        int childCount = FamilyGiftDataManager.getTabPageCount(tabIndex);

        if (childIndex == 0 || childIndex == childCount - 1) {//首页或末页时重置指示器
            familyGiftBanner.resetIndicator(childCount);
        }
        LogUtil.print(TAG + "当前选中的位置目标a：" + "tabIndex:" + tabIndex + "_pageIndex:" + childIndex + "_totalIndex:" + position);
        onBackpackTabSelect(dialog, tabIndex == 1, activity, familyGiftSend, familyNumLl);
        updateTitle(tabTVList, tabIndex);
        familyGiftAdapter.updateCheck(position);
    }

    /**
     * Both branches set the same send-button background and show the count row, so either flag
     * gives the same result. The final call always closes the count list, so every tab switch
     * collapses it.
     */
    private void onBackpackTabSelect(AlertDialog dialog, boolean isBackpack, Activity activity, Button familyGiftSend, LinearLayout familyNumLl) {
        if (isBackpack) {
            familyGiftSend.setBackground(AppUtils.getLocalDrawable(R.drawable.new_sendgiftback_live));
            familyNumLl.setVisibility(View.VISIBLE);

        } else {
            familyGiftSend.setBackground(AppUtils.getLocalDrawable(R.drawable.new_sendgiftback_live));
            familyNumLl.setVisibility(View.VISIBLE);
        }
        updateNumView(dialog, false);
    }

    /**
     * 刷新礼物列表
     */
    private void refreshFamilyGiftList(long id) {
        // Reloads gift data after a send or a backpack change, and patches the entries whose
        // getA() equals id in the tab lists. It ends early for an id of 0, for a missing
        // presenter, and when that id is already found on an item whose getM() is 0 in any list.
        LogUtil.print(TAG + "刷新礼物接口_礼物背包ID= " + id);
        if (id == 0) {
            LogUtil.print(TAG + "刷新礼物接口_礼物背包ID为0_普通礼物不更新列表数据");
            return;
        }
        if (mPresenter == null) {
            LogUtil.print(TAG + "刷新礼物接口_ mPresenter null");
            return;
        }
        // 列表中存在同一id且类型为0的礼物时不刷新
        boolean again = false;
        // The break leaves only the inner loop. The outer loop keeps scanning, but again cannot go
        // back to false once set.
        if (totalGiftList != null && totalGiftList.size() > 0) {
            for (Object listObj : totalGiftList) {
                List itemList = (List) listObj;
                if (itemList != null && itemList.size() > 0) {
                    for (Object bagItem : itemList) {
                        FamilyGiftItem bagTempItem = (FamilyGiftItem) bagItem;
                        if (bagTempItem != null && bagTempItem.getA() == id && bagTempItem.getM() == 0) {
                            again = true;
                            break;
                        }
                    }
                }
            }
        }
        if (again) {
            return;
        }
        // Runs asynchronously. The callback reads the dialog field when it runs, so after
        // recycle() the balance update only logs.
        mPresenter.getFamilyGiftList(mFamilyId, (code, msg, resultObj) -> {
            LogUtil.print(TAG + "刷新礼物刷接口_ code= " + code + "_msg= " + msg);
            if (code == 0 && resultObj != null && resultObj instanceof FamilyGiftInfo) {
                LogUtil.print(TAG + "新礼物刷接口_data= " + resultObj);
                FamilyGiftInfo giftInfo = (FamilyGiftInfo) resultObj;
                // The balance is refreshed from every successful reload, even when no list entry
                // changes.
                totalCoins = giftInfo.getA();
                updateTotalCoins(dialog);//更新金币余额
                List<FamilyGiftItem> newBagList = giftInfo.getC();// 背包
                FamilyGiftItem newBag = null;
                if (newBagList != null && newBagList.size() > 0) {
                    // There is no break, so if several backpack items share the id the last one
                    // wins. A null newBag means the gift is no longer in the backpack, and
                    // matching entries are removed below.
                    for (FamilyGiftItem item : newBagList) {
                        if (item.getA() == id) {
                            newBag = item;
                        }
                    }
                }
                // Walks every tab list, skipping items with getM() == 0, and at most one matching
                // entry per list is replaced or removed: the break ends that list's walk after the
                // first match. index counts every slot, skipped ones included.
                for (Object listObj : totalGiftList) {
                    List itemList = (List) listObj;
                    if (itemList != null && itemList.size() > 0) {
                        for (int index = 0; index < itemList.size(); index++) {
                            FamilyGiftItem tempItem = (FamilyGiftItem) itemList.get(index);
                            if (tempItem.getM() == 0) {
                                continue;
                            }
                            if (tempItem.getA() == id) {
                                // A replacement is written into the same slot only when the
                                // adapter exists, and the adapter is given the new item first.
                                if (newBag != null) {
                                    if (index < itemList.size()) {
                                        if (familyGiftAdapter != null) {
                                            familyGiftAdapter.setUpdateGift(newBag);
                                            itemList.set(index, newBag);
                                        }
                                        LogUtil.print(TAG + "任务完成回调信息 更新:" + newBag);
                                    }
                                } else {
                                    LogUtil.print("任务完成回调信息 删除");
                                    if (familyGiftAdapter != null) {
                                        familyGiftAdapter.setDelete(true);
                                    }
                                    // Removal by object is followed by the break below, so the
                                    // indexed loop never continues over the shortened list. A list
                                    // left empty gets a type 0 placeholder so its tab keeps one
                                    // page.
                                    itemList.remove(tempItem);
                                    if (itemList.size() == 0) {
                                        LogUtil.print("任务完成回调信息 添加占位数据");
                                        itemList.add(getNewItem(0));
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                // Repaginates after the edits. The adapter is then notified, and the dots are
                // resized to the page count of tabIndex, the tab the indicator last reported. The
                // start position stays the one from the last tab click.
                giftDataList = FamilyGiftDataManager.init(totalGiftList, 8);
                if (familyGiftAdapter != null && indicator != null) {
                    familyGiftAdapter.notifyDataSetChanged();
                    familyGiftAdapter.setClickTabPosition(tabStartPosition);
                    int tabCount = FamilyGiftDataManager.getTabPageCount(tabIndex);
                    familyGiftBanner.resetIndicator(tabCount);
                    LogUtil.print("更新到的位置信息：" + tabStartPosition + "_" + tabCount + "_" + tabIndex);
                    familyGiftAdapter.setClickTabPosition(tabStartPosition);
                    indicator.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Highlights the label at index and greys the others. If there is no top activity the loop
     * stops where it is, so later labels keep their old colours. Selecting the label whose text is
     * the backpack title requests the type 2 red point.
     */
    private void updateTitle(List<TextView> tabList, int index) {
        for (int i = 0; i < tabList.size(); i++) {
            TextView tabTV = tabList.get(i);
            LogUtil.print("当前选中的位置目标a：" + "tabIndex,更新：" + index);
            Context context = ActivityUtils.INSTANCE.getTopActivity();
            if (context == null) {
                return;
            }
            String tabTitle = AppUtils.getStringByTv(tabTV);
            if (i == index) {
                if (!TextUtils.isEmpty(tabTitle) && tabTitle.equals("背包")) {
                    redPointPresent.requestRedPointInfo(2, 1);
                }
                tabTV.setTextColor(context.getColor(R.color.transparent_10_black));
            } else {
                tabTV.setTextColor(context.getColor(R.color.color_8E8E93));
            }
        }
    }

    /**
     * 快速充值
     */
    private void quickRecharge() {
        // The string is the source label passed with the recharge dialog request.
        DialogUtil.showRechargeDialog("家族：礼物面板");
    }


    private void sendGift(Activity activity, AlertDialog dialog, FamilyGiftAdapter familyGiftAdapter, long totalCoins) {

        // Checks run in order: the 800 ms throttle, a selected gift, an existing dialog, and a
        // receiver who is not the current user. The first failure ends the send.
        if (clickHelper.forbidClick(800)) {
            return;
        }
        FamilyGiftItem sendGift = familyGiftAdapter.getSendGift();
        if (sendGift == null) {
            LogUtil.print(TAG + "当前选中的礼物为空");
            return;
        }
        if (dialog == null) {
            LogUtil.print(TAG + "dialog is null");
            return;
        }
        if (isSelfCard()) {
            ToastUtil.showToast("不能送给自己哦~");
            return;
        }
        LogUtil.print(TAG + "当前选中的礼物：" + sendGift);
        // Gifts whose getM() is 1 skip the coin check. They are sent only when at least one item
        // in any tab list has a getM() other than 0; otherwise a toast asks the user to pick a
        // gift.
        if (sendGift.getM() == 1) {
            boolean flag = false;
            if (totalGiftList != null && totalGiftList.size() > 0) {
                for (Object listObj : totalGiftList) {
                    List itemList = (List) listObj;
                    if (itemList != null && itemList.size() > 0) {
                        for (Object bagItem : itemList) {
                            FamilyGiftItem tempItem = (FamilyGiftItem) bagItem;
                            if (tempItem != null && tempItem.getM() != 0) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (!flag) {
                ToastUtil.showToast("请选择礼物");
                return;
            }
            int num = getSelectedGitNum(dialog);
            sendGiftRequest(activity, dialog, sendGift, num);
        } else {
            int num = getSelectedGitNum(dialog);
            // The cost is getD() times the count. With getD() 10 and count 66, 660 coins are
            // needed, so a balance of 500 opens recharge instead of sending.
            if (totalCoins >= sendGift.getD() * num) {//足够赠送当前礼物
                sendGiftRequest(activity, dialog, sendGift, num);
            } else {//不够赠送当前礼物
                quickRecharge();
            }
        }
    }

    /**
     * Empty count text means 1; anything else is converted by AppUtil.toInt.
     */
    private int getSelectedGitNum(AlertDialog dialog) {
        int num;
        TextView familySendNum = dialog.getView(R.id.familySendNum);
        String sendNum = familySendNum.getText().toString();
        if (TextUtils.isEmpty(sendNum)) {
            num = 1;
        } else {
            num = AppUtil.toInt(sendNum);
        }
        LogUtil.print(TAG + "当前选中的礼物数量：" + num);
        return num;
    }

    private void sendGiftRequest(Activity activity, AlertDialog dialog,
                                 FamilyGiftItem sendGift, int num) {
        // With no receiver chosen, the send stops, a toast asks for one, and the member list
        // opens. The pick comes back through updateAddUser, which fills the id.
        if (mReceiverGiftId <= 0) {
            LogUtil.print(TAG + "接收礼物的用户ID为空");
            ToastUtil.showToast("请选择送礼对象");
            MFGT.INSTANCE.gotoFamilyMemberListAt(activity, mFamilyId, 1);
            return;
        }
        // The request always targets exactly one receiver, wrapped in a one-element list.
        List<Long> uidList = new ArrayList<>();
        uidList.add(mReceiverGiftId);
        GiveFamilyGiftReq giftReq = new GiveFamilyGiftReq(
                CacheData.INSTANCE.getMUserId(),
                mFamilyId,
                1,
                uidList,
                sendGift.getA(),
                num,
                sendGift.getJ(),
                0);
        LogUtil.print(TAG + "调用后端赠送接口_开始发送:" + giftReq);
        // The event pairs the receiver's id, name and avatar with the gift's getM(), getA(), count
        // and getE(), and goes to the presenter together with the request.
        FamilyGiftEvent responseEvent = new FamilyGiftEvent(0,
                mReceiverGiftId,
                mReceiverGiftName,
                mReceiverGiftHead,
                sendGift.getM(),
                sendGift.getA(),
                num,
                sendGift.getE());
        // The result is routed with the same gift and count captured here, so handleSendGiftResult
        // works on what was actually sent.
        mPresenter.giveFamilyGift(responseEvent, sendGift, num, giftReq, (code, msg, data) ->
                handleSendGiftResult(sendGift, num, code, msg, data));
    }

    private void handleSendGiftResult(FamilyGiftItem sendGift, int num, int code, String msg, Object data) {
        // Only a success carrying data is handled; any other result is ignored here. The data is
        // cast to GiveFamilyGiftRepo, whose getA() becomes the new balance.
        if (code == 0 && data != null) {
            LogUtil.print(TAG + "赠送群聊礼物状态：onSuccess= " + msg + "_" + code);
            // Posts FamilyScollBottomEvent on the default EventBus before any panel state changes.
            EventBus.getDefault().post(new FamilyScollBottomEvent(""));
            GiveFamilyGiftRepo responseRepo = (GiveFamilyGiftRepo) data;
            totalCoins = responseRepo.getA();
            updateTotalCoins(dialog);//更新金币余额
            if (familyGiftCallBack != null) {
                LogUtil.print(TAG + "赠送群聊礼物成功回调：onBack= " + responseRepo + "_gift= " + sendGift);
                // The outer callback receives the response and the gift that was sent.
                familyGiftCallBack.onBack(responseRepo, sendGift, "");
            }
            // The reload is keyed by the gift's getA(); refreshFamilyGiftList decides whether
            // anything is actually fetched.
            refreshFamilyGiftList(sendGift.getA());
            // 礼物接口发出去之后自己产生的svg礼物特效
            if (SpUtils2.INSTANCE.getBoolean(SpKey.KEY_FAMILY_GIFT)) {
                // The local animation plays only when the KEY_FAMILY_GIFT preference is true.
                playGiftAnimation(sendGift, num);
            }
        }
    }

    private void playGiftAnimation(FamilyGiftItem gift, int num) {
        LogUtil.print("播放当前的礼物动画啊啊啊啊_count" + num);
        // The player is created on first use and reused until dismiss drops it.
        if (giftPlayHelper == null) {
            giftPlayHelper = new GiftPlayHelper();
        }
        // One animation is queued per unit sent: a count of 3 queues three, and any count of 1 or
        // less queues one.
        if (num <= 1) {
            mPresenter.addGiftAnimation(giftPlayHelper, mContext, gift);
        } else {
            for (int index = 0; index < num; index++) {
                mPresenter.addGiftAnimation(giftPlayHelper, mContext, gift);
            }
        }
    }


    /**
     * 初始化赠送用户的信息
     */
    private void initTopCardView(Activity activity, AlertDialog dialog) {
        // Fills the member card from mFamilyUserDataInfoRepo and sets its listeners. It also
        // reruns from the manage menu after a role change, which binds every listener on the card
        // again.
        if (activity == null) {
            return;
        }
        if (dialog == null) {
            return;
        }
        LogUtil.print("打开的礼物面板类型：" + mGiftType);
        FrameLayout cardRl = dialog.getView(R.id.familyGiftUserCard);
        FamilyUserDataInfoRepo repoCard = mFamilyUserDataInfoRepo;
        // The card is shown whenever card data was passed in; otherwise it is hidden and nothing
        // below runs.
        if (repoCard != null) {
            cardRl.setVisibility(View.VISIBLE);
        } else {
            cardRl.setVisibility(View.GONE);
            return;
        }
        // 更新信息卡片
        if (!TextUtils.isEmpty(repoCard.getC())) {
            GlideUtilNew.loadCircleIcon((ImageView) dialog.getView(R.id.familyGiftHead), repoCard.getC());
        }
        if (!TextUtils.isEmpty(repoCard.getB())) {
            dialog.setText(R.id.familyGiftName, repoCard.getB());
        }
        RoundTextView roundTextView1 = dialog.getView(R.id.familyGiftLevel);
        RoundTextView roundTextView2 = dialog.getView(R.id.familyGiftSex);
        // A getF() of -1 hides the level badge; any other value shows it.
        if (repoCard.getF() == -1) {
            roundTextView1.setVisibility(View.GONE);
        } else {
            roundTextView1.setVisibility(View.VISIBLE);
        }

        // A getD() of 0 picks the first icon pair and the charm label; any other value picks the
        // second pair and the rich label. Both labels end with getF().
        if (repoCard.getD() == 0) {
            roundTextView2.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getLocalDrawable(R.mipmap.family_member_woman_icon), null, null, null);
            roundTextView1.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getLocalDrawable(R.mipmap.family_member_charm_icon), null, null, null);
            roundTextView1.setText(AppUtils.getString(R.string.family_charm) + repoCard.getF());
        } else {
            roundTextView2.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getLocalDrawable(R.mipmap.family_member_male_icon), null, null, null);
            roundTextView1.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getLocalDrawable(R.mipmap.family_member_rich_icon), null, null, null);
            roundTextView1.setText(AppUtils.getString(R.string.family_rich) + repoCard.getF());
        }
        roundTextView2.setText("" + repoCard.getE());

        RoundTextView roundTextView3 = dialog.getView(R.id.familyGiftLocation);
        if (!TextUtils.isEmpty(repoCard.getH())) {
            roundTextView3.setText(repoCard.getH());
            roundTextView3.setVisibility(View.VISIBLE);
        } else {
            roundTextView3.setVisibility(View.GONE);
        }

        // Join days come from getG(). getQ() toggles the new tag, and a non-empty getP() shows the
        // medal, which loads only when ChatResourceLoader maps it to a non-empty path.
        dialog.setText(R.id.familyGiftJoinDays, "加入家族·" + repoCard.getG() + "天");
        dialog.getView(R.id.familyGiftNew).setVisibility(repoCard.getQ() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(repoCard.getP())) {
            dialog.getView(R.id.familyGiftTag).setVisibility(View.VISIBLE);
            String zip = ChatResourceLoader.getFamilyMedal(repoCard.getP());
            if (!TextUtils.isEmpty(zip)) {
                GlideUtilNew.loadNoBg((ImageView) dialog.getView(R.id.familyGiftTag), zip);
            }
        } else {
            dialog.getView(R.id.familyGiftTag).setVisibility(View.GONE);
        }

        RoundTextView groupTV = dialog.getView(R.id.familyGiftGroup);
        LogUtil.print("家族成员身份标识：" + repoCard.getJ());
        // Values other than 10, 20 and 30, including 40, hide the role tag.
        switch (repoCard.getJ()) {//10-族长，20-副族长，30-长老
            case 10:
                groupTV.setVisibility(View.VISIBLE);
                groupTV.setText(AppUtils.getString(R.string.family_patriarch));
                groupTV.getDelegate().setBackgroundColor(activity.getColor(R.color.color_FFABBA));
                break;
            case 20:
                groupTV.setVisibility(View.VISIBLE);
                groupTV.setText(AppUtils.getString(R.string.family_no_patriarch));
                groupTV.getDelegate().setBackgroundColor(activity.getColor(R.color.color_FFE2AA));
                break;
            case 30://30-长老
                groupTV.setVisibility(View.VISIBLE);
                groupTV.setText(AppUtils.getString(R.string.family_elder));
                groupTV.getDelegate().setBackgroundColor(activity.getColor(R.color.color_ABB8FF));
                break;
            case 40:
            default:
                groupTV.setVisibility(View.GONE);
                break;
        }

        View chatView = dialog.getView(R.id.familyGiftChat);
        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当前用户的性别
                int identify = CacheData.INSTANCE.getMSex();
                // Chat opens only when the card's getD() differs from the current user's
                // getMSex(); equal values show a tip instead.
                if (repoCard.getD() == identify) {
                    ToastUtil.showToast(AppUtils.getString(R.string.family_chat_tip));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                IMNAgent.startChatActivity(activity, AppUtil.toString(repoCard.getA()), repoCard.getB(), null, "家族礼物面板");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View personView = dialog.getView(R.id.familyGiftPerson);
        personView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limited to once per 1000 ms. The current user's own card opens the own profile
                // page, and anyone else's opens the user info screen.
                if (AppUtils.updateViewTime(1000)) {
                    if (repoCard.getA() == CacheData.INSTANCE.getMUserId()) {
                        MFGT.INSTANCE.goToPersonaHomePage3Own(activity, repoCard.getA());
                    } else {
                        MFGT.INSTANCE.gotoUserInfoActivity(activity, repoCard.getA(), "家族礼物", true);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        View headView = dialog.getView(R.id.familyGiftHead);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.updateViewTime3(1000)) {
                    if (repoCard.getA() == CacheData.INSTANCE.getMUserId()) {
                        MFGT.INSTANCE.goToPersonaHomePage3Own(activity, repoCard.getA());
                    } else {
                        MFGT.INSTANCE.gotoUserInfoActivity(activity, repoCard.getA(), "家族礼物头部", true);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View moreView = dialog.getView(R.id.familyGiftMore);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manage dialog reports an action code. Codes 3 and 4 rewrite getJ() on the
                // card from getL() and getM() respectively, falling back to 40, store the card,
                // and rerun initTopCardView so the role tag updates. Code 5 closes the panel, and
                // 6 closes it once the block request calls back.
                new FamilyDialog().familyManagerReportDialogCard(activity, repoCard.getI(), mPresenter, mFamilyId, repoCard, type -> {
                    switch (type) {
                        case 1://举报用户
                            AppUtil.jumpToMyWebPage(activity, repoCard.getN(), "举报用户", false);
                            break;
                        case 2://禁言
                            mFamilyUserDataInfoRepo = repoCard;
                            LogUtil.print("禁言状态更新" + repoCard.getK());
                            break;
                        case 3://副族长
                            // A getL() of 20 sets role 20; any other value sets 40, which hides
                            // the tag.
                            if (repoCard.getL() == 20) {
                                repoCard.setJ(20);
                            } else {
                                repoCard.setJ(40);
                            }
                            mFamilyUserDataInfoRepo = repoCard;
                            LogUtil.print("副族长状态更新" + repoCard.getL());
                            initTopCardView(activity, dialog);
                            break;
                        case 4://长老
                            if (repoCard.getM() == 30) {
                                repoCard.setJ(30);
                            } else {
                                repoCard.setJ(40);
                            }
                            mFamilyUserDataInfoRepo = repoCard;
                            LogUtil.print("长老状态更新" + repoCard.getM());
                            initTopCardView(activity, dialog);
                            break;
                        case 5: //卡片
                            dialog.dismiss();
                            break;
                        case 6: //拉黑
                            mPresenter.pullBlackUser(mFamilyId, repoCard.getA(), it -> dialog.dismiss());
                            break;
                        default:
                            break;
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initRankView(activity, dialog, repoCard);

        // 点赞状态
        RoundLinearLayout likeChildcontainer = dialog.getView(R.id.llUserLikeContainer);
        // Checks mReceiverGiftId, not the card's own getA(), to decide whether the follow button
        // is hidden.
        if (isSelfCard()) {
            likeChildcontainer.setVisibility(View.GONE);
        } else {
            updateLikeStatus(repoCard.getO());
            likeChildcontainer.setVisibility(View.VISIBLE);
            // The current selected state is sent, and the presenter's Boolean result redraws the
            // button. Returning null satisfies the Kotlin function type.
            likeChildcontainer.setOnClickListener(v -> {
                if (mPresenter != null) {
                    mPresenter.requestUpdateFollowStatus(activity, likeChildcontainer.isSelected(),
                            repoCard.getA(), it -> {
                                updateLikeStatus((Boolean) it);
                                return null;
                            });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * 关注状态
     */
    private void updateLikeStatus(boolean isThumb) {
        // The container's selected flag is the state the next tap sends, so it is set along with
        // the icon and text.
        if (dialog != null) {
            RoundLinearLayout likeContainer = dialog.getView(R.id.llUserLikeContainer);
            ImageView likeImageView = dialog.getView(R.id.ivLike);
            TextView likeTextView = dialog.getView(R.id.tvLikeStatus);
            likeContainer.setSelected(isThumb);

            if (isThumb) {
                likeImageView.setImageResource(R.mipmap.family_like_select_ic);
                likeTextView.setText(R.string.personal_btn_liked);
            } else {
                likeImageView.setImageResource(R.mipmap.family_like_normal_ic);
                likeTextView.setText(R.string.personal_btn_like);
            }
        }
    }

    private void initRankView(Activity activity, AlertDialog dialog, FamilyUserDataInfoRepo
            repoCard) {
        // The rank row shows getS(). A tap opens getR() in a full-screen web dialog when it is
        // non-empty, limited to once per 1000 ms.
        LinearLayout layoutBeautRank = dialog.getView(R.id.llBeautRank);
        TextView tvBearRank = dialog.getView(R.id.tvBeautRank);
        tvBearRank.setText(repoCard.getS());
        layoutBeautRank.setOnClickListener(v -> {
            if (AppUtils.updateViewTime(1000)) {
                String beautRank = repoCard.getR();
                if (!TextUtils.isEmpty(beautRank)) {
                    HtmlTaskDialogWeb personalWeb = new HtmlTaskDialogWeb();
                    personalWeb.setThemeId(R.style.FullScreenDialogDark);
                    personalWeb.initWebView();
                    personalWeb.show("", beautRank);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // The gift-wall row shows getU(). A tap opens getT() as a web page, with the same limit
        // and empty check.
        LinearLayout layoutGiftWall = dialog.getView(R.id.llGiftWall);
        TextView tvGiftWall = dialog.getView(R.id.tvGiftWall);
        tvGiftWall.setText(repoCard.getU());
        layoutGiftWall.setOnClickListener(v -> {
            if (AppUtils.updateViewTime(1000)) {
                String giftWallUrl = repoCard.getT();
                if (!TextUtils.isEmpty(giftWallUrl)) {
                    AppUtil.jumpToMyWebPage(activity, giftWallUrl, "", false);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 初始化礼物接收用户的信息
     */
    private void initAddUserView(Activity activity, AlertDialog dialog) {
        // The receiver row exists only for gift type 0; otherwise it is hidden and no listener is
        // set. Tapping it opens the member list, whose pick comes back through updateAddUser.
        if (activity == null) {
            return;
        }
        if (dialog == null) {
            return;
        }
        FrameLayout addUserRl = dialog.getView(R.id.familyGiftAddUser);
        if (mGiftType == 0) {
            addUserRl.setVisibility(View.VISIBLE);
        } else {
            addUserRl.setVisibility(View.GONE);
            return;
        }

        updateAddUserView(dialog, mReceiverGiftName, mReceiverGiftHead);
        dialog.getView(R.id.familyGiftAddUserLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.updateViewTime(1000)) {
                    MFGT.INSTANCE.gotoFamilyMemberListAt(activity, mFamilyId, 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initGiftNum(Activity activity, AlertDialog dialog, List list) {
        if (activity == null) {
            return;
        }
        if (dialog == null) {
            return;
        }
        // Shows the count options from list. Choosing one writes it to the count text and closes
        // the list, and so does tapping the list's overlay.
        RecyclerView familyCountRl = dialog.getView(R.id.familyCountRcl);
        TextView familySendNum = dialog.getView(R.id.familySendNum);
        if (familyCountRl == null)
            return;
        BaseQuickAdapter ga = new FamilyGiftNumAdapter(list);
        familyCountRl.setLayoutManager(LayoutManagerUtil.getVerticalLinearLayoutManager(activity));
        familyCountRl.setAdapter(ga);
        familyCountRl.setNestedScrollingEnabled(false);//禁止嵌套滑动
        familyCountRl.setHasFixedSize(true);
        ga.setOnItemClickListener((adapter, view, position) -> {
            // Reads list by the adapter position, so the adapter's rows must match list one to
            // one.
            LogUtil.print("选中的礼物数量：" + list.get(position));
            familySendNum.setText("" + list.get(position));
            updateNumView(dialog, false);
        });

        dialog.getView(R.id.familyNumRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNumView(dialog, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 更新数量框
     */
    private void updateNumView(AlertDialog dialog, boolean show) {
        // true opens the count list with the up arrow; false closes it with the down arrow.
        if (dialog == null) {
            return;
        }
        FrameLayout familyNumRl = dialog.getView(R.id.familyNumRl);
        ImageView familyGiftNumUp = dialog.getView(R.id.familyGiftNumUp);
        if (show) {
            familyNumRl.setVisibility(View.VISIBLE);
            familyGiftNumUp.setImageResource(R.mipmap.family_gift_num_up);
        } else {
            familyNumRl.setVisibility(View.GONE);
            familyGiftNumUp.setImageResource(R.mipmap.family_gift_num_down);
        }

    }

    /**
     * Non-static inner adapter, so each instance keeps a reference to this agent. Each row shows
     * one count value as text.
     */
    public class FamilyGiftNumAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public FamilyGiftNumAdapter(List list) {
            super(R.layout.family_gift_num_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            if (helper == null) {
                return;
            }
            helper.setText(R.id.familyGiftNumTv, "" + item);
        }
    }


    /**
     * 更新赠送用户的信息
     */
    public void updateAddUser(FamilyMemberItem value) {
        // Accepts a new receiver only for gift type 0 with an open dialog. The row is redrawn
        // first, then the id from getA(), name from getF() and avatar from getG() are stored for
        // the next send.
        if (value == null) {
            return;
        }
        if (mGiftType != 0) {
            return;
        }
        LogUtil.print("家族成员列表返回参数2= " + value);
        if (dialog == null) {
            LogUtil.print("家族成员列表返回参数2= dialog为空");
            return;
        }
        LogUtil.print("家族成员列表返回参数3= 开始更新");
        updateAddUserView(dialog, value.getF(), value.getG());
        mReceiverGiftId = value.getA();
        mReceiverGiftName = value.getF();
        mReceiverGiftHead = value.getG();
    }

    private void updateAddUserView(AlertDialog dialog, String left, String right) {
        // left is the nickname and right the avatar url; each view is hidden when its value is
        // empty.
        if (dialog == null) {
            LogUtil.print("更新赠送用户信息_dialog为空");
            return;
        }
        ImageView leftAdd = dialog.getView(R.id.familyGiftAddHead);
        TextView rightAdd = dialog.getView(R.id.familyGiftAddName);
        if (!TextUtils.isEmpty(right)) {
            leftAdd.setVisibility(View.VISIBLE);
            GlideUtilNew.loadCircleIcon(leftAdd, right);
        } else {
            leftAdd.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(left)) {
            rightAdd.setVisibility(View.VISIBLE);
            rightAdd.setText(left);
        } else {
            rightAdd.setVisibility(View.GONE);
        }
    }


    /**
     * 更新金币余额
     */
    private void updateTotalCoins(AlertDialog dialog) {
        // Shows the totalCoins field; the dialog argument only supplies the view.
        if (dialog == null) {
            LogUtil.print(TAG + "更新礼物余额_dialog is null");
            return;
        }
        LogUtil.print(TAG + "更新礼物余额_totalCoins:" + totalCoins);
        TextView coinNumTV = dialog.getView(R.id.familyGiftAllNum);
        coinNumTV.setText(String.valueOf(totalCoins));
    }

    /**
     * 创建空的礼物
     */
    private FamilyGiftItem getNewItem(int viewType) {
        // Builds an empty gift with the given view type as the first argument and zero or empty
        // values elsewhere. Type 0 fills empty tabs, and positive types seed lastGiftItem in
        // show().
        return new FamilyGiftItem(viewType,
                "",
                0,
                0L,
                "",
                "",
                "",
                0L,
                0L,
                0L,
                0,
                "",
                0,
                0,
                0,
                "",
                "",
                0L);
    }

    private void initGiftDeliveringView() {
        // mContext must be a LifecycleOwner or these casts throw. The observers follow the
        // activity's lifecycle, not the dialog's, and are removed when the dialog is dismissed.
        mPresenter.getSendGiftTimes().observe((LifecycleOwner) mContext, sendGiftTimesObserver);
        //倒计时进度监听
        mPresenter.getSendGiftEffectTimeProgress().observe((LifecycleOwner) mContext, effectTimeProgressObserver);
    }

    // 礼物连击次数变化处理
    private void onSendGiftTimesChanged(Integer times) {
        handleSendGiftTimes(times);
    }

    private void onEffectTimeProgressChanged(Integer progress) {
        handleEffectTimeProgress(progress);
    }

    /**
     * 更新连击状态 view
     */
    private void handleSendGiftTimes(int times) {
        // Runs on each combo count change. It inflates the combo view on first use and shows it
        // only while times is above 0. When the count view exists, it sets the icon, the count
        // text and the scale animation.
        if (mGiftDeliveringView == null) {
            inflatedGiftDeliveringView();
        }
        //显示连击的icon和倒计时progress
        if (mGiftDeliveringView != null) {
            mGiftDeliveringView.setVisibility(times > 0 ? View.VISIBLE : View.GONE);
        }
        if (mTvmGiftDeliverNum != null) {
            //设置图标
            if (mIvmGiftIcon != null && mPresenter != null) {
                if (mPresenter.getMSendGiftConfigPair() != null) {
                    String icon = mPresenter.getMSendGiftConfigPair().getFirst().getE();
                    // Icons without "http" are treated as relative and get the source domain
                    // prefixed, so "/g/1.png" becomes the domain followed by "/g/1.png".
                    if (!icon.contains("http")) {
                        icon = DataUtil.getSourceDomain(mContext) + icon;
                    }
                    GlideUtilNew.load(mIvmGiftIcon, icon);
                }
            }
            //连击次数
            mTvmGiftDeliverNum.setText(times + " ");
            //礼物连击按钮刷新缩放动画
            mPresenter.playGiftDeliverScaleAnim(mLlGiftTimeContainer);
        }
    }

    /**
     * 更新进度 view
     */
    private void handleEffectTimeProgress(int time) {
        // Inflates the combo view if needed, then animates the countdown ring to the reported
        // value.
        if (mGiftDeliveringView == null) {
            inflatedGiftDeliveringView();
        }
        if (mPbGiftDeliverProgress != null) {
            mPbGiftDeliverProgress.setProgress(time, true);
        }
    }

    /**
     * 进行布局 view
     */
    private void inflatedGiftDeliveringView() {
        // A ViewStub inflates only once. After recycleGiftDeliverView clears the stub reference,
        // no further inflation happens and the handlers skip their view updates.
        if (mViewStubDeliver == null) return;
        if (mGiftDeliveringView == null) {
            mGiftDeliveringView = mViewStubDeliver.inflate();
            mLlGiftTimeContainer = mGiftDeliveringView.findViewById(R.id.ll_gift_deliver_times);
            mIvmGiftIcon = mGiftDeliveringView.findViewById(R.id.iv_gift_icon);
            mTvmGiftDeliverNum = mGiftDeliveringView.findViewById(R.id.tv_gift_deliver_times);
            mSvgaGiftDeliverBeat = mGiftDeliveringView.findViewById(R.id.iv_gift_deliver_send_svga);
            mPbGiftDeliverProgress = mGiftDeliveringView.findViewById(R.id.pb_gift_deliver_countdown);

            mPbGiftDeliverProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        //启动心跳动画
                        handleGiftBtnBeatEffect(true);
                        // Tapping the countdown ring starts the beat animation and repeats the
                        // send through continueGiveFamilyGift with the presenter's stored gift and
                        // count. Balance, callback, list reload and animation then follow the same
                        // path as the first send.
                        if (mPresenter != null) {
                            mPresenter.continueGiveFamilyGift((code, msg, data) ->
                                    handleSendGiftResult(mPresenter.getMSendGiftConfigPair().getFirst(),
                                            mPresenter.getMSendGiftConfigPair().getSecond(),
                                            code,
                                            msg,
                                            data));
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //添加礼物连击按钮心跳动画绑定
            mSvgaGiftDeliverBeat.setCallback(new GiftAnimListener(mSvgaGiftDeliverBeat,
                    () -> handleGiftBtnBeatEffect(false)));
        }
    }

    /**
     * true shows and starts the SVGA beat; false hides it, and the GiftAnimListener set on the
     * SVGA view triggers the false call.
     */
    private void handleGiftBtnBeatEffect(boolean play) {
        if (mSvgaGiftDeliverBeat != null) {
            if (play) {
                mSvgaGiftDeliverBeat.setVisibility(View.VISIBLE);
                mSvgaGiftDeliverBeat.startAnimation();
            } else {
                mSvgaGiftDeliverBeat.setVisibility(View.GONE);
            }
        }
    }

    private void initWishGiftGuide(AlertDialog dialog) {
        // Sets up the wish-gift banner. A tap opens lastGiftItem.getP() in a web dialog, and each
        // value from the presenter's wish-gift LiveData redraws it. That observer follows the
        // activity's lifecycle.
        ConstraintLayout wishGiftGuideContainer = dialog.findViewById(R.id.clWishGiftGuideContainer);
        ImageView ivWishGiftGuideBg = dialog.findViewById(R.id.ivWishGiftGuideBg);
        ImageView ivWishGiftIcon = dialog.findViewById(R.id.ivWishGiftIcon);
        TextView tvGiftTitle = dialog.findViewById(R.id.tvGiftTitle);
        TextView tvGiftDesc = dialog.findViewById(R.id.tvGiftDesc);
        ProgressBar pbWishGiftGuideProgress = dialog.findViewById(R.id.pbWishGiftGuideProgress);
        TextView tvGiftProgressDesc = dialog.findViewById(R.id.tvGiftProgressDesc);
        View viewSpace = dialog.findViewById(R.id.viewSpace);
        //点击图片跳转webview
        ivWishGiftGuideBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limited to once per 1000 ms, and only when the last gift has a non-empty link.
                if (AppUtils.updateViewTime(1000)) {
                    if (lastGiftItem != null && !TextUtils.isEmpty(lastGiftItem.getP())) {
                        HtmlTaskDialogWeb htmlTaskDialogWeb = new HtmlTaskDialogWeb();
                        htmlTaskDialogWeb.setThemeId(R.style.FullScreenDialogDark);
                        htmlTaskDialogWeb.initWebView();
                        htmlTaskDialogWeb.show("", lastGiftItem.getP());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 绑定心愿礼物信息 LiveData
        mPresenter.getMLiveData4FamilyWishGiftInfo().observe((LifecycleOwner) mContext, (value) -> {
            bindWishGiftGuide(ivWishGiftGuideBg, ivWishGiftIcon, tvGiftTitle, tvGiftDesc,
                    pbWishGiftGuideProgress, tvGiftProgressDesc, dialog, viewSpace,
                    wishGiftGuideContainer, (FamilyWishGiftInfoBean) value);
        });
    }

    private static void bindWishGiftGuide(ImageView ivWishGiftGuideBg, ImageView ivWishGiftIcon,
                                          TextView tvGiftTitle, TextView tvGiftDesc,
                                          ProgressBar pbWishGiftGuideProgress, TextView tvGiftProgressDesc,
                                          AlertDialog dialog, View viewSpace, ConstraintLayout
                                                  wishGiftGuideContainer,
                                          FamilyWishGiftInfoBean wishGiftInfo) {
        // A null value, such as the one sent by recycleGiftDeliverView, hides the whole guide.
        if (wishGiftInfo == null) {
            wishGiftGuideContainer.setVisibility(View.GONE);
            return;
        }
        GlideUtilNew.load(ivWishGiftGuideBg, wishGiftInfo.getG());
        GlideUtilNew.load(ivWishGiftIcon, wishGiftInfo.getC(), R.drawable.trans_bg);
        tvGiftTitle.setText(wishGiftInfo.getA());
        tvGiftDesc.setText(wishGiftInfo.getB());
        //有进度时才显示进度条
        if (wishGiftInfo.getE() > 0) {
            // Percent by integer division, computed only when getE() is positive so there is no
            // division by zero. For example, 3 of 8 gives 300 / 8 = 37.
            pbWishGiftGuideProgress.setProgress(wishGiftInfo.getD() * 100 / wishGiftInfo.getE());
            pbWishGiftGuideProgress.setVisibility(View.VISIBLE);
        } else {
            pbWishGiftGuideProgress.setVisibility(View.GONE);
        }
        tvGiftProgressDesc.setText(wishGiftInfo.getF());
        //用户信息卡隐藏时，显示占位的分割view
        boolean userCardGone = dialog.getView(R.id.familyGiftUserCard).getVisibility() == View.GONE;
        // The spacer appears only when the user card above is gone.
        viewSpace.setVisibility(userCardGone ? View.VISIBLE : View.GONE);
        wishGiftGuideContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 释放当前送礼倒计时View
     */
    private void recycleGiftDeliverView() {
        // Drops the combo view references. The stub goes too, so the combo view is not inflated
        // again for this dialog. Clearing the wish info through the presenter hides the guide.
        mViewStubDeliver = null;
        mGiftDeliveringView = null;
        mTvmGiftDeliverNum = null;
        mPbGiftDeliverProgress = null;
        if (mPresenter != null) {
            mPresenter.updateWishGiftInfo(null);
        }
    }

    /**
     * 判断是否是自己的卡片
     */
    private boolean isSelfCard() {
        // Compares the chosen receiver, not the displayed card, with the current user id.
        return mReceiverGiftId == CacheData.INSTANCE.getMUserId();
    }

    /**
     * 更新小红点信息
     */
    @Override
    public void updateRedPointView(int count, int type) {
        // Only type 1, the backpack tab dot, is handled: a positive count shows it and 0 or less
        // hides it. Other types and a missing dialog are ignored.
        if (dialog == null) {
            return;
        }
        switch (type) {
            case 1:
                TextView backRedTv = dialog.getView(R.id.familyGiftTitleBackRed);
                if (backRedTv != null) {
                    if (count > 0) {
                        backRedTv.setVisibility(View.VISIBLE);
                    } else {
                        backRedTv.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }
}
