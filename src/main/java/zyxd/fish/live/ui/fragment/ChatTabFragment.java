package zyxd.fish.live.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.base.BaseSimpleFragment;
import com.callenia.baselibrary.bean.SayHelloInfo;
import com.callenia.baselibrary.bean.UserId;
import com.callenia.baselibrary.bean.UserMoney;
import com.callenia.baselibrary.bean.switchConfigRes;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.callback.CallbackLong;
import com.callenia.baselibrary.em.AppUiType;
import com.callenia.baselibrary.em.FloatScreenTypeEnum;
import com.callenia.baselibrary.event.ChatClickEvent;
import com.callenia.baselibrary.event.InitCallRecordEvent;
import com.callenia.baselibrary.event.UpdateCallRecordEvent;
import com.callenia.baselibrary.eventbus.EventBusName;
import com.callenia.baselibrary.eventbus.EventPageReceiver;
import com.callenia.baselibrary.eventbus.EventUserMoney;
import com.callenia.baselibrary.helper.SwitchHelper;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.manager.FloatScreenFullPlayHelper;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.HomePageIndex;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SvgaPlayHelper;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.RetrofitHelper;
import com.callenia.baselibrary.utils.http.function.RetryWithDelay;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.conversation.IMAgent;
import com.tencent.imsdk.conversation.SystemMessageHelper;
import com.daltavia.pins_mine.fragment.HoneyFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.live.adapter.MyPagerAdapter2;
import zyxd.fish.live.api.ApiService;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.data.HomeFraParentData;
import zyxd.fish.live.data.TvWallData;
import zyxd.fish.live.event.ConversationRefreshEve;
import zyxd.fish.live.event.closeRefreshEve;
import zyxd.fish.live.event.paixuSetEve;
import zyxd.fish.live.manager.UserMoneyManager;
import zyxd.fish.live.manager.ConversationFraHelper;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.page.ChatTabFraHelper;
import zyxd.fish.live.page.ChatTabFraManager;
import zyxd.fish.live.page.ConversationManagerPage;
import zyxd.fish.live.page.NotifyMsgPage;
import zyxd.fish.live.page.SecretaryPageData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.FateAngelSetActivity;
import zyxd.fish.live.ui.activity.VipMemberCenterActivity;
import zyxd.fish.live.ui.view.MyViewpager;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DialogHelper;
import com.callenia.baselibrary.utils.ToastUtil;

public class ChatTabFragment extends BaseSimpleFragment {

    private ChatTabFraHelper helper;
    private TabLayout chat_tab;
    private MyViewpager viewPager2;
    private List fragments;
    private TextView closeUnreadTv;
    private CallbackInt callRecordListener;
    private CallbackLong closeTotalUnReadBack;
    private TextView text1, text2, text3, text4, text5;
    private RelativeLayout chat_paixu_lin;
    private ImageView chat_paixu, chat_list_fateangel_btn; // 排序、缘分天使
    private int fateangelTag = 0, wuraoTag = 0;
    private ConversationFragment conversationFra;
    private ConversationFraHelper fraHelper;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logLogic("聊天菜单的 onCreate");
        recycle();
    }

    @Override
    public int attachLayoutRes() {
        LogUtil.logLogic("聊天菜单的 attachLayoutRes");
        return R.layout.fragment_home;
    }


    @Override
    public void initViews(View view) {
        callRecordListener = null;
        recycle();
        LogUtil.logLogic("聊天菜单的 onViewCreated");
        initView(getView());
        AppUtil.initTabLayout(chat_tab);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logLogic("聊天菜单的 onCreateView");
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    private void initHelper() {
        // helper为null时，为其实例化
        if (ChatTabFragment.this.helper == null) {
            ChatTabFraManager.setHelper(null);
            helper = new ChatTabFraHelper();
            ChatTabFraManager.setHelper(helper);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        matchUi(getView());
        TvWallData.setPause(true, 1);
        FloatScreenFullPlayHelper.INSTANCE.registerFragmentFloatScreenHandler(this, FloatScreenTypeEnum.C2C);
        LogUtil.logLogic("聊天菜单的 onResume");
        if (fragments == null || fragments.size() == 0) {
            LogUtil.logLogic("聊天菜单的 onResume fragments==nul");
        } else {
            LogUtil.logLogic("聊天菜单的 onResume fragments size:" + fragments.size());
        }

        if (viewPager2 == null) {
            LogUtil.logLogic("聊天菜单的 onResume viewPager2==nul");
        }

        if (chat_tab == null) {
            LogUtil.logLogic("聊天菜单的 onResume chat_tab==nul");
        }

        if (closeTotalUnReadBack == null) {
            LogUtil.logLogic("聊天菜单的 onResume closeTotalUnReadBack==nul");
        }

        if (getView() == null) {
            LogUtil.logLogic("聊天菜单的 onResume getView==nul");
        }
        initView(getView());
        // 停止更新动态
        DynamicSquareManager.onPause();
        // 停止更新点赞
        DynamicLikeManager.onPause();
        if (conversationFra != null) {
            conversationFra.onResume();
        }


        if (CacheData.INSTANCE.getFirstsort()) {
            CacheData.INSTANCE.setFirstsort(false);
            final SVGAImageView chat_paixu_svga = getView().findViewById(R.id.chat_paixu_svga);
            chat_paixu_svga.setVisibility(View.VISIBLE);
            chat_paixu_svga.startAnimation();
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chat_paixu_svga.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    private void callRecordCallback(View view) {
        if (view == null) {
            return;
        }
        switch (InitConfig.UI_TYPE) {
            case UI2:
            case UI3:
            case UI4:
            case UI5:
            case UI6:
            case UI9:
            case UI10:
                RequestManager.requestPkgInfo(null, new RequestBack() {
                    @Override
                    public void onSuccess(Object data, String msg, int code, int sid) {
                        super.onSuccess(data, msg, code, sid);
                        UserMoney moneyInfo = (UserMoney) data;
                        UserMoneyManager.Companion.getInstance().setUserMoney(moneyInfo);
                        EventUserMoney eve = new EventUserMoney();
                        eve.setUserMoney(moneyInfo);
                        EventBus.getDefault().post(eve);
                    }
                });
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(EventUserMoney event) {
        View view = getView();
        if (view == null) {
            return;
        }
        switch (InitConfig.UI_TYPE) {
            case UI2:
            case UI3:
            case UI4:
            case UI5:
            case UI6:
            case UI9:
            case UI10:
                int count = event.getCount();
                if (count == 0 && event.getUserMoney() != null) {
                    return;
                }
                TextView callRecordUnread = view.findViewById(R.id.callRecordUnread);
                if (count > 0) {
                    LogUtil.print("当前的通话记录信息,VISIBLE" + count);
                    callRecordUnread.setVisibility(View.VISIBLE);
                } else {
                    LogUtil.print("当前的通话记录信息,GONE" + count);
                    callRecordUnread.setVisibility(View.GONE);
                }
                UpdateCallRecordEvent event1 = new UpdateCallRecordEvent();
                EventBus.getDefault().post(event1);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logLogic("聊天菜单的 onPause");
        if (conversationFra != null) {
            conversationFra.onPause();
        }

        FloatScreenFullPlayHelper.INSTANCE.unRegisterFragmentFloatScreenHandler();
    }

    private void initView(View view) {
        if (view == null) {
            return;
        }
        initHelper();

        updateTag(view);
        if (chat_tab == null || viewPager2 == null) {
            chat_tab = null;
            viewPager2 = null;
            if (fragments != null) {
                fragments.clear();
            }
            text1 = view.findViewById(R.id.chat_paixu1);
            text2 = view.findViewById(R.id.chat_paixu2);
            text3 = view.findViewById(R.id.chat_paixu3);
            text4 = view.findViewById(R.id.chat_paixu4);
            text5 = view.findViewById(R.id.chat_paixu5);
            chat_list_fateangel_btn = view.findViewById(R.id.chat_list_fateangel_btn);
            chat_paixu = view.findViewById(R.id.chat_paixu);
            chat_paixu_lin = view.findViewById(R.id.chat_paixu_lin);
            ImageView ivTabPlaceholder = view.findViewById(R.id.ivTabPlaceholder);
            chat_tab = view.findViewById(R.id.chat_tab);
            updateTabIndicator(chat_tab, ivTabPlaceholder);

            // UI选择
            View chatCallView = view.findViewById(R.id.chatMsgTabCall);
            switch (InitConfig.UI_TYPE) {
                case UI1:
                    chatCallView.setVisibility(View.GONE);
                    break;
                default:
                    chatCallView.setVisibility(View.VISIBLE);
                    break;
            }
            initFragment();
            initAdapter();
            initManagerDialog(view);
            helper.initCloseTipsBg(view);
            helper.initGoddessSubsidy(view);
            initpaixu(view);
        }
        initSwitchState();
    }

    private void initSwitchState() {
        switchConfigRes info = SwitchHelper.INSTANCE.getHomeInit();
        if (info != null) {
            if (info.getY6() == 0) { // 隐藏所有
                chat_list_fateangel_btn.setVisibility(View.GONE);
            } else if (info.getY6() == 1) { // 只显示缘分天使
                chat_list_fateangel_btn.setVisibility(View.VISIBLE);
                if (com.callenia.baselibrary.utils.CacheData.INSTANCE.getFateAngelSwitch() == 0) {
                    chat_list_fateangel_btn.setImageResource(R.mipmap.chat_list_fateangel_icon2);
                } else {
                    chat_list_fateangel_btn.setImageResource(R.mipmap.chat_list_fateangel_icon1);
                }
            } else if (info.getY6() == 2) { // 只显示勿扰模式
                chat_list_fateangel_btn.setVisibility(View.VISIBLE);
                if (CacheData.INSTANCE.getSvipDisturbSwitch() == 1) {
                    wuraoTag = 1;
                    chat_list_fateangel_btn.setImageResource(R.mipmap.chat_list_fateangel_icon4);
                } else {
                    wuraoTag = 0;
                    chat_list_fateangel_btn.setImageResource(R.mipmap.chat_list_fateangel_icon3);
                }
            }
            chat_list_fateangel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.updateViewTime(1500)) {
                        if (info.getY6() == 1) { // 设置缘分天使
                            if (com.callenia.baselibrary.utils.CacheData.INSTANCE.getFateAngelSwitch() == 0) {
                                updateSetting2(1);
                            } else {
                                updateSetting2(0);
                            }
                        } else if (info.getY6() == 2) { // 设置勿扰开关
                            if (wuraoTag == 1) { //关闭勿扰 现在是开启状态
                                if (CacheData.INSTANCE.isSVip() || CacheData.INSTANCE.isVip()) {
                                    updateSetting(0);
                                } else {
                                    AppUtils.startActivity(getActivity(), VipMemberCenterActivity.class, false);
                                }
                            } else { //开启勿扰 现在是关闭状态
                                if (CacheData.INSTANCE.isSVip() || CacheData.INSTANCE.isVip()) {
                                    updateSetting(1);
                                } else {
                                    AppUtils.startActivity(getActivity(), VipMemberCenterActivity.class, false);
                                }
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void updateTabIndicator(TabLayout tabLayout, ImageView ivTabPlaceholder) {
        if (tabLayout == null || ivTabPlaceholder == null) {
            return;
        }
        int indicator = HomeFraParentData.getTabTitleIndicatorColor();
        if (indicator == 0) {
            tabLayout.setSelectedTabIndicator(new ColorDrawable(Color.TRANSPARENT));
        } else {
            Drawable selectedTabIndicator = AppUtils.getLocalDrawable(indicator);
            if (selectedTabIndicator != null) {
                tabLayout.setSelectedTabIndicator(selectedTabIndicator);
                ivTabPlaceholder.setImageDrawable(selectedTabIndicator);
            } else {
                tabLayout.setSelectedTabIndicatorColor(indicator);
            }
        }
    }

    /**
     * 更新标签
     */
    public void updateTag(View view) {
        if (view == null) {
            return;
        }
        if (InitConfig.UI_TYPE == AppUiType.UI6) {
            TextView home_titlebtn2 = view.findViewById(R.id.home_titlebtn2);
            if (home_titlebtn2 != null) {
                home_titlebtn2.setText("密友");
            }

            TextView home_titlebtn4 = view.findViewById(R.id.home_titlebtn4);
            if (home_titlebtn4 != null) {
                home_titlebtn4.setText("视频");
            }
        }
    }

    private void addTabMenChangeEvent() {
        if (helper != null) {
            helper.chatTabMenuChange(getView(), viewPager2);
        }
    }

    /**
     * 创建tableLayout与ViewPage 联动
     */
    private void initViewPage(View view, MyPagerAdapter2 adapter1) {
        if (viewPager2 == null) {
            viewPager2 = view.findViewById(R.id.chatFraParentViewPaper);
            if (adapter1 != null) {
                viewPager2.setAdapter(adapter1);
                viewPager2.setOffscreenPageLimit(3);
            }
            addTabMenChangeEvent();
            chat_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getPosition() == 1) {
                        EventBus.getDefault().post(new closeRefreshEve());
                    }

                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.tab_text_layout);
                    }

                    TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                    textView.setTextColor(Color.parseColor("#00000000"));
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.tab_text_layout);
                    }
                    TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                    textView.setTextColor(Color.parseColor("#00000000"));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            chat_tab.setupWithViewPager(viewPager2);
        }
    }

    /**
     * 初始化
     */
    private void initAdapter() {
        Activity activity = getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        FragmentManager supportFraManager = getChildFragmentManager();
        if (supportFraManager == null) {
            return;
        }

        if (fragments == null || fragments.size() == 0) {
            fragments = new ArrayList();
            conversationFra = new ConversationFragment();
            fragments.add(conversationFra);

            HoneyFragment closeConversationFra = HoneyFragment.Companion.newInstance("亲密Tab");
            fragments.add(closeConversationFra);
            switch (InitConfig.UI_TYPE) {
                case UI1:
                    break;
                default:
                    // 通话记录
                    CallRecordFra callRecordFra = new CallRecordFra();
                    fragments.add(callRecordFra);
                    break;
            }
            List tempTabTitleArr = InitConfig.UI_TYPE == AppUiType.UI9
                    ? Arrays.asList("消息啊aa", "亲密a", "通话aa")
                    : Arrays.asList("消息啊", "亲密啊", "通话啊");

            MyPagerAdapter2 adapter1 = new MyPagerAdapter2(supportFraManager, fragments, tempTabTitleArr);
            View view = getView();
            initViewPage(view, adapter1);
        }
    }

    private void updateCloseTotalUnReadCount(long num) {
        LogUtil.logLogic("亲密好友消息：" + num);
        if (closeUnreadTv == null) {
            View view = getView();
            if (view != null) {
                closeUnreadTv = view.findViewById(R.id.close_unread);
            }
        }
        if (closeUnreadTv == null) {
            return;
        }
        if (num > 0) { // 亲密度未读消息数目
            closeUnreadTv.setVisibility(View.VISIBLE);
        } else {
            closeUnreadTv.setVisibility(View.GONE);
        }
    }

    // 管理和排序的实现
    private void initManagerDialog(View view) {
        ImageView conversationManagerIcon = view.findViewById(R.id.conversationManagerIcon);
        conversationManagerIcon.setOnClickListener(v -> {
            doMoreIcon();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void doMoreIcon() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        int showType = CacheData.INSTANCE.getSvipDisturbSwitch() == 0 ? 1 : 2;
        if(CacheData.INSTANCE.getMSex()==0){
           showType = 0;
        }
        new DialogHelper().showConversationDialog(activity, CacheData.INSTANCE.getSortType(), showType, new zyxd.fish.live.callback.CallbackInt() {
            @Override
            public void onCallback(int position) {
            if (position == 1) { // 按照聊天时间排序
                    CacheData.INSTANCE.setSortType(1);
                    EventBus.getDefault().post(new ConversationRefreshEve());
                    ToastUtil.showToast("消息已按照聊天时间排序");
                } else if (position == 2) { // 按照亲密度排序
                    CacheData.INSTANCE.setSortType(2);
                    EventBus.getDefault().post(new ConversationRefreshEve());
                    ToastUtil.showToast("消息已按照亲密度排序");
                } else if (position == 3) { // 优先展示在线用户
                    CacheData.INSTANCE.setSortType(3);
                    EventBus.getDefault().post(new ConversationRefreshEve());
                    ToastUtil.showToast("已优先展示当前在线用户");
                } else if (position == 4) { // 筛选待我回复消息
                    CacheData.INSTANCE.setSortType(4);
                    EventBus.getDefault().post(new ConversationRefreshEve());
                    ToastUtil.showToast("已筛出待我回复消息");
                } else if (position == 5) { // 筛选待对方回复消息
                    CacheData.INSTANCE.setSortType(5);
                    EventBus.getDefault().post(new ConversationRefreshEve());
                    ToastUtil.showToast("已筛出待对方回复消息");
                } else if (position == 6) {
                    IMAgent.setAllRead();
                    SystemMessageHelper.INSTANCE.allRead();
                    SecretaryPageData.setAllRead();
                    RetrofitHelper.INSTANCE
                            .getApiService(ApiService.class)
                            .initVisitor(new UserId(CacheData.INSTANCE.getMUserId()))
                            .compose(SchedulerUtils.INSTANCE.ioToMain())
                            .retryWhen(new RetryWithDelay())
                            .subscribe(httpResult -> {
                                Log.e("initVisitor", httpResult.toString());
                                if (httpResult.getCode() == 0) {
                                    CacheData.INSTANCE.setWhoLookMeNum(0);
                                } else {
                                    ToastUtil.showToast(httpResult.getMsg());
                                }
                            }, throwable -> {
                                MyLoadViewManager.close();
                            });
                    ToastUtil.showToast("操作成功");
                } else if (position == 7) {
                    long cleanMsgIntimacyValue = 10;
                    if (conversationFra != null) {
                        cleanMsgIntimacyValue = conversationFra.getCleanMsgIntimacyValue();
                    }

                    Intent intent = new Intent(activity, ConversationManagerPage.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("minIntimacyNum", cleanMsgIntimacyValue);
                    activity.startActivity(intent);
                } else if (position == 8) {
                    if (CacheData.INSTANCE.getSvipDisturbSwitch() == 0) {
                        if (CacheData.INSTANCE.isSVip() || CacheData.INSTANCE.isVip()) {
                            updateSetting(1);
                        } else {
                            AppUtils.startActivity(activity, VipMemberCenterActivity.class, false);
                        }
                    } else {
                        if (CacheData.INSTANCE.isSVip() || CacheData.INSTANCE.isVip()) {
                            updateSetting(0);
                        } else {
                            AppUtils.startActivity(activity, VipMemberCenterActivity.class, false);
                        }
                    }
                } else if (position == 9) {
                    Intent intent = new Intent(activity, NotifyMsgPage.class);
                    ChatTabFragment.this.startActivity(intent);
                } else if (position == 10) {
                    Intent intent = new Intent(activity, FateAngelSetActivity.class);
                    ChatTabFragment.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logLogic("聊天菜单的 onDestroy");
        LogUtil.logLogic("现在加载的会话列表刷新： chatTabFra onDestroy");
        if (conversationFra != null) {
            conversationFra.onDestroy();
        }
        if (fraHelper != null) {
            fraHelper.setCallRecordBack(null);
            fraHelper = null;
        }
        ChatTabFraManager.release();
    }

    private void recycle() {
        if (helper != null) {
            helper.release();
            helper = null;
        }
        ChatTabFraManager.setHelper(null);
        if (closeUnreadTv != null) {
            closeUnreadTv = null;
        }
    }

    private void initFragment() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initCallRecordBack(InitCallRecordEvent event) {
        callRecordCallback(getView());
    }

    @Override
    public void checkDataResult() {
        super.checkDataResult();
        if (Constants.clickBottomIndex != HomePageIndex.CHAT) {
            return;
        }
        if (fragments != null && helper != null) {
            int size = fragments.size();
            int position = helper.getCheckFraPosition();
            if (size > 0 && position < size) {
                Fragment fragment = (Fragment) fragments.get(position);
                if (fragment instanceof ConversationFragment) {
                    ConversationFragment helloFragment = (ConversationFragment) fragment;
                    helloFragment.checkDataResult();
                }
            }
        }
        LogUtil.print("checkDataResult chatTabFra");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(EventPageReceiver event) {
        EventBusName eventKey = event.getEventBusName();
        if (eventKey == null) {
            return;
        }
        switch (eventKey) {
            case UPDATE_HONEY_UN_READ:
                long num = event.getMsgLong();
                LogUtil.print("接收到的亲密度未读消息,接收:" + num);
                updateCloseTotalUnReadCount(num);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatClickEvent(ChatClickEvent event) {
        View view = getView();
        if (view == null) {
            return;
        }
        SVGAImageView chat_charm_goddess_svga = view.findViewById(R.id.chat_charm_goddess_svga);
        SvgaPlayHelper helper = new SvgaPlayHelper();
        helper.play(chat_charm_goddess_svga, "chat_charm.svga");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paixuSetEve(paixuSetEve eve) {
        if (chat_paixu_lin != null) {
            if (eve.getType() == 1) {
                chat_paixu_lin.setVisibility(View.VISIBLE);
            } else {
                if (chat_paixu != null) {
                    CacheData.INSTANCE.setSortType(1);
                    matchUi(getView());
                }
            }
        }
    }

    public void initpaixu(View view) {
        view.findViewById(R.id.chat_paixu_svga).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.chat_paixu_svga).setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        updatePaixu();
        chat_paixu_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chat_paixu_lin.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.chat_paixu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePaixu();
                chat_paixu_lin.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.chat_paixu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheData.INSTANCE.setSortType(1);
                updatePaixu();
                chat_paixu_lin.setVisibility(View.GONE);
                EventBus.getDefault().post(new ConversationRefreshEve());
                ToastUtil.showToast("消息已按照聊天时间排序");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.chat_paixu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheData.INSTANCE.setSortType(2);
                updatePaixu();
                chat_paixu_lin.setVisibility(View.GONE);
                EventBus.getDefault().post(new ConversationRefreshEve());
                ToastUtil.showToast("消息已按照亲密度排序");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.chat_paixu3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheData.INSTANCE.setSortType(3);
                updatePaixu();
                chat_paixu_lin.setVisibility(View.GONE);
                EventBus.getDefault().post(new ConversationRefreshEve());
                ToastUtil.showToast("已优先展示当前在线用户");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.chat_paixu4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheData.INSTANCE.setSortType(4);
                updatePaixu();
                chat_paixu_lin.setVisibility(View.GONE);
                EventBus.getDefault().post(new ConversationRefreshEve());
                ToastUtil.showToast("已筛出待我回复消息");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.chat_paixu5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheData.INSTANCE.setSortType(5);
                updatePaixu();
                chat_paixu_lin.setVisibility(View.GONE);
                EventBus.getDefault().post(new ConversationRefreshEve());
                ToastUtil.showToast("已筛出待对方回复消息");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void updatePaixu() {  // 1:最近聊天，2:亲密度，3:在线，4:待我回复，5:待他回复

        switch (CacheData.INSTANCE.getSortType()) {
            case 1:
                chat_paixu.setImageResource(R.mipmap.chat_paixu);
                text1.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon6), null, null, null);
                text2.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon2), null, null, null);
                text3.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon3), null, null, null);
                text4.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon4), null, null, null);
                text5.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon5), null, null, null);
                text1.setTextColor(Color.parseColor("#FF096C"));
                text2.setTextColor(Color.parseColor("#000000"));
                text3.setTextColor(Color.parseColor("#000000"));
                text4.setTextColor(Color.parseColor("#000000"));
                text5.setTextColor(Color.parseColor("#000000"));
                break;
            case 2:
                chat_paixu.setImageResource(R.mipmap.chat_paixu_icon_red);
                text1.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon1), null, null, null);
                text2.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon7), null, null, null);
                text3.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon3), null, null, null);
                text4.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon4), null, null, null);
                text5.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon5), null, null, null);
                text1.setTextColor(Color.parseColor("#000000"));
                text2.setTextColor(Color.parseColor("#FF096C"));
                text3.setTextColor(Color.parseColor("#000000"));
                text4.setTextColor(Color.parseColor("#000000"));
                text5.setTextColor(Color.parseColor("#000000"));
                break;
            case 3:
                chat_paixu.setImageResource(R.mipmap.chat_paixu_icon_red);
                text1.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon1), null, null, null);
                text2.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon2), null, null, null);
                text3.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon8), null, null, null);
                text4.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon4), null, null, null);
                text5.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon5), null, null, null);
                text1.setTextColor(Color.parseColor("#000000"));
                text2.setTextColor(Color.parseColor("#000000"));
                text3.setTextColor(Color.parseColor("#FF096C"));
                text4.setTextColor(Color.parseColor("#000000"));
                text5.setTextColor(Color.parseColor("#000000"));
                break;
            case 4:
                chat_paixu.setImageResource(R.mipmap.chat_paixu_icon_red);
                text1.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon1), null, null, null);
                text2.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon2), null, null, null);
                text3.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon3), null, null, null);
                text4.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon9), null, null, null);
                text5.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon5), null, null, null);
                text1.setTextColor(Color.parseColor("#000000"));
                text2.setTextColor(Color.parseColor("#000000"));
                text3.setTextColor(Color.parseColor("#000000"));
                text4.setTextColor(Color.parseColor("#FF096C"));
                text5.setTextColor(Color.parseColor("#000000"));
                break;
            case 5:
                chat_paixu.setImageResource(R.mipmap.chat_paixu_icon_red);
                text1.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon1), null, null, null);
                text2.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon2), null, null, null);
                text3.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon3), null, null, null);
                text4.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon4), null, null, null);
                text5.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.mipmap.chat_paixu_icon10), null, null, null);
                text1.setTextColor(Color.parseColor("#000000"));
                text2.setTextColor(Color.parseColor("#000000"));
                text3.setTextColor(Color.parseColor("#000000"));
                text4.setTextColor(Color.parseColor("#000000"));
                text5.setTextColor(Color.parseColor("#FF096C"));
                break;
        }
        matchUi(getView());
    }

    private void updateSetting(int status) {
        RequestManager.updateSayHello(new SayHelloInfo(CacheData.INSTANCE.getMUserId(), null, null, null, null, status, null,
                null, null, null, null, null, null, null, null), new RequestBack() {
            @Override
            public void onSuccess(Object data, String msg, int code, int sid) {
                super.onSuccess(data, msg, code, sid);
                if (code == 0) {
                    if (status == 0) {
                        CacheData.INSTANCE.setSvipDisturbSwitch(0);
                        ToastUtil.showToast("勿扰模式已关闭");
                        wuraoTag = 0;
                        chat_list_fateangel_btn.setImageResource(R.mipmap.chat_list_fateangel_icon3);
                    } else {
                        CacheData.INSTANCE.setSvipDisturbSwitch(1);
                        ToastUtil.showToast("勿扰模式已开启");
                        wuraoTag = 1;
                        chat_list_fateangel_btn.setImageResource(R.mipmap.chat_list_fateangel_icon4);
                    }
                } else if (code == 25) {
                    // 跳转vip会员中心页
                    AppUtils.startActivity(getActivity(), VipMemberCenterActivity.class, false);
                }
            }
        });
    }

    private void updateSetting2(int status) {
        RequestManager.updateSayHello(new SayHelloInfo(CacheData.INSTANCE.getMUserId(), null, null, null, null, null, null,
                status, null, null, null, null, null, null, null), new RequestBack() {
            @Override
            public void onSuccess(Object data, String msg, int code, int sid) {
                super.onSuccess(data, msg, code, sid);
                if (com.callenia.baselibrary.utils.CacheData.INSTANCE.getFateAngelSwitch() == 1) {
                    chat_list_fateangel_btn.setImageResource(R.mipmap.chat_list_fateangel_icon2);
                    ToastUtil.showToast("已开启缘分牵线");
                    com.callenia.baselibrary.utils.CacheData.INSTANCE.setFateAngelSwitch(0);
                } else {
                    chat_list_fateangel_btn.setImageResource(R.mipmap.chat_list_fateangel_icon1);
                    ToastUtil.showToast("已关闭缘分牵线");
                    com.callenia.baselibrary.utils.CacheData.INSTANCE.setFateAngelSwitch(1);
                }
            }

            @Override
            public void onFail(String msg, int code, int sid) {
                super.onFail(msg, code, sid);
                ToastUtil.showToast(msg);
            }
        });
    }

    private void matchUi(View view) {
        if (view == null) {
            return;
        }
        ImageView chatTabRightIcon = null;
        ImageView chatTabRightIcon0 = null;
        ImageView conversationManagerIcon = null;
        ImageView conversationManagerIcon0 = null;
        LinearLayout chatTabMsgPaixuLin = null;
        LinearLayout chatTabRightIconParent = null;
        chatTabRightIcon = view.findViewById(R.id.chat_paixu);
        chatTabRightIcon0 = view.findViewById(R.id.chat_paixu0);
        conversationManagerIcon = view.findViewById(R.id.conversationManagerIcon);
        conversationManagerIcon0 = view.findViewById(R.id.conversationManagerIcon0);
        chatTabMsgPaixuLin = view.findViewById(R.id.chatTabParent);
        chatTabRightIconParent = view.findViewById(R.id.chatTabRightIconParent);
        switch (InitConfig.UI_TYPE) {
            case UI5:
                if (chatTabRightIcon != null) {
                    chatTabRightIcon.setImageResource(R.mipmap.chat_paixu);
                }
                if (conversationManagerIcon != null) {
                    conversationManagerIcon.setImageResource(R.mipmap.conversation_manager_icon_new);
                }
                break;
            case UI6:
                chatTabRightIconParent.setVisibility(View.GONE);
                if (chatTabRightIcon0 != null) {
                    chatTabRightIcon0.setVisibility(View.VISIBLE);
                    chatTabRightIcon0.setImageResource(R.mipmap.chat_paixu);
                }
                if (conversationManagerIcon0 != null) {
                    conversationManagerIcon0.setVisibility(View.VISIBLE);
                    conversationManagerIcon0.setImageResource(R.mipmap.conversation_manager_icon_new);
                }
                if (chatTabMsgPaixuLin != null) {
                    chatTabMsgPaixuLin.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                break;
            default:
                if (chatTabRightIcon != null) {
                    chat_paixu.setImageResource(R.mipmap.chat_paixu);
                }
                if (conversationManagerIcon0 != null) {
                    conversationManagerIcon0.setVisibility(View.GONE);
                }
                if (conversationManagerIcon != null) {
                    conversationManagerIcon.setImageResource(R.mipmap.conversation_manager_icon_new);
                }
                break;
        }
        if (chatTabRightIcon0 != null) {
            chatTabRightIcon0.setOnClickListener(v -> {
                updatePaixu();
                chat_paixu_lin.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        if (conversationManagerIcon0 != null) {
            conversationManagerIcon0.setOnClickListener(v -> {
                doMoreIcon();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

}
