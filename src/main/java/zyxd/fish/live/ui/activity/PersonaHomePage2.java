/*
 * Shows another user's profile page. onCreate picks a layout by UI type, reads the viewer's id and
 * the target userId, and sets up the helper that draws each section. Each onResume (unless a video
 * click flag is set) fetches the profile through PersonaHomePageData and hands the response to
 * PersonaCentreHelper. EventBus events either refetch or redraw one section in place. A next-user
 * list is cached as JSON in CacheData, and leaving the page clears that cache and finishes the
 * activity.
 */
package zyxd.fish.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.NextUserList;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.bean.Test;
import com.callenia.baselibrary.dialog.CommonAccountUnavailableDialog;
import com.callenia.baselibrary.event.PageEvent;
import com.callenia.baselibrary.event.PageEventType;
import com.callenia.baselibrary.event.UpdatePersonalEve;
import com.callenia.baselibrary.event.VideoPageEventRsp;
import com.callenia.baselibrary.track.ShenCeTrackHelper;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SoundPoolUtils;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.event.GuardOpenEvent;
import zyxd.fish.live.event.calltolog;
import zyxd.fish.live.manager.EditInfoClickManager;
import zyxd.fish.live.manager.GuardManager;
import zyxd.fish.live.manager.HomePageManager2;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.mvp.contract.FindContract;
import zyxd.fish.live.mvp.presenter.FindPresenter;
import zyxd.fish.live.page.PersonaCentreHelper;
import zyxd.fish.live.page.PersonaCentreManager;
import zyxd.fish.live.ui.view.YuJDialog;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.HelloPaiPaiPre;
import zyxd.fish.live.utils.HelloPaiPaiView;

public class PersonaHomePage2 extends BasePage implements
        FindContract.View, HelloPaiPaiView {
    /**
     * Set by the Opengift_ event and consumed once in onResume, which shows the refuse dialog and
     * clears the flag, so the dialog appears when the page is visible again rather than when the
     * event arrives.
     */
    private boolean showDialog;
    /**
     * myId comes from CacheData with a fallback to shared preferences. userId comes from the
     * intent extra (0 when absent) and is reset to 0 in resetRes.
     */
    private long userId, myId;//userId 个人主页id
    private PersonaRespond personaRespond;
    private PersonaCentreHelper helper;
    /**
     * Boxed Boolean set to false in the constructor so the unboxing checks in onCreate and
     * getNextUserListSuccess cannot hit null when the intent carries no value.
     */
    private Boolean isGoneNext;//是否隐藏上一个下一个
    private TextView levelnum, leveltext;
    private FindPresenter findPresenter;
    private HelloPaiPaiPre helloPaiPaiPre;
    /**
     * Copied from each response; onPause only stops voice playback when it is above 0.
     */
    private int voiceTime;
    private long enterTime;

    /**
     * The presenters are built at construction so they exist before onCreate attaches them.
     * helloPaiPaiPre receives this page as its view for the refreshHello and refreshPaiPai
     * callbacks.
     */
    public PersonaHomePage2() {
        isGoneNext = false;
        findPresenter = new FindPresenter();
        helloPaiPaiPre = new HelloPaiPaiPre(this);
        enterTime = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // UI5 also skips the scroll alpha listener in personalSvListener, so the two switches must
        // stay in step when a UI type is added.
        switch (InitConfig.UI_TYPE) {
            case UI2:
                setContentView(R.layout.persona_home_layout2);
                break;
            case UI5:
                setContentView(R.layout.eview_persona_home_layout);
                break;
            case UI6:
                setContentView(R.layout.fview_persona_home_layout);
                break;
            default:
                setContentView(R.layout.persona_home_layout);
                break;
        }
        enterTime = System.currentTimeMillis();//进入时间
        initHelper();
        helper.setHelloPaiPaiPre(helloPaiPaiPre);
        // Cleared here and in onDestroy so the first onResume always fetches, unless the helper
        // later sets it to suppress refreshes.
        helper.isNoRequestInfo = false;//默认获取个人信息
        findPresenter.attachView(this);
        ZyBaseAgent.cacheActivity(this);
        findViewById(R.id.personaBanner).setBackgroundResource(R.drawable.bg_personal_default);
        // The next-user list is requested only for sex 1 and when no list is cached yet; resetRes
        // writes the same value back when the page closes, so the next page fetches a fresh list.
        if (CacheData.INSTANCE.getMSex() == 1 && "".equals(CacheData.INSTANCE.getUseranim_msg())) {
            findPresenter.getNextUserList(new Test(getSavedUserId()));
        }
        //返回
        back();
        //初始化基础数据
        initBaseData();
        // initBaseData must run before this point because it reads isGoneNext and userId from the
        // intent; the next-button setup below uses both.
        LogUtil.print("是否隐藏上一个下一个按钮：" + isGoneNext);
        if (!isGoneNext) {
            // 用户动画切换
            helper.loadNextBtnClick(PersonaHomePage2.this, userId, 0);
            helper.loadNextBtn(PersonaHomePage2.this, userId, 0);
        } else {
            findViewById(R.id.up_user).setVisibility(View.GONE);
            findViewById(R.id.next_user).setVisibility(View.GONE);
        }
        personalSvListener();//监听滑动主页背景透明度
    }

    /**
     * Builds the helper only once. It clears the manager's previous helper before registering the
     * new one so the manager never keeps a helper from an earlier page. initUserInfoValue calls it
     * again as a guard.
     */
    private void initHelper() {
        if (helper == null) {
            PersonaCentreManager.setHelper(null);
            PersonaCentreManager.setHelper(helper = new PersonaCentreHelper());
            helper.helloPaiPaiPre = helloPaiPaiPre;
        }
    }

    /**
     * 获取个人主页数据
     */
    private void requestData() {
        // A null response leaves the page as it is; nothing is cleared.
        if (helper != null && helper.isNoRequestInfo) {
            //不刷新
            LogUtil.d("个人主页--不刷新--他人");
        } else {
            PersonaHomePageData.getPersonaHomeData(userId, respond -> {
                if (respond != null) {
                    initUserInfoValue(respond);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("pageHome onResume");
        ZyBaseAgent.cacheActivity(this);
        // The dialog only needs its confirm button wired; the button dismisses it and reports the
        // click to analytics.
        if (showDialog) {
            showDialog = false;
            LogUtil.d("禁止弹窗 personHome");
            //如果有开礼物
            YuJDialog dialog = new YuJDialog(this, R.layout.dialg_refuse_view);
            dialog.setOnClick(R.id.btn_surec, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.show();
        }
        // A video click skips exactly one refresh and clears the flag, so the following resume
        // fetches again.
        if (PersonaHomePageData.isClickVideo()) {
            PersonaHomePageData.setClickVideo(false);
        } else {
            requestData();
        }
        HomePageManager2 homePageHelper2 = new HomePageManager2();
        //回到首页在执行重新请求接口
        homePageHelper2.restartCallPage(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d("pageHome onPause");
        //停止语音
        if (voiceTime > 0 && Constants.playVoice) {
            ImageView mLoveSignPause = findViewById(R.id.personaVoicePause);
            ImageView mLoveSignGo = findViewById(R.id.personaVoicePlay);

            mLoveSignPause.setVisibility(View.VISIBLE);
            mLoveSignGo.setVisibility(View.GONE);
            EditInfoClickManager.stopVoice((TextView) findViewById(R.id.personaVoiceLength), voiceTime, mLoveSignGo);
        }
        // The sound pool is released on every pause, not only on destroy.
        SoundPoolUtils.getInstance(this, false, true).release();
        ShenCeTrackHelper.INSTANCE.mainFunction("浏览异性的个人主页");
    }

    private long getSavedUserId() {
        // Reads the stored "user_id", giving 0 when it was never saved.
        SharedPreferences sharedPreferences = getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("user_id", 0);
    }

    /**
     * 获取 id
     */
    private void initBaseData() {
        myId = CacheData.INSTANCE.getMUserId();
        // If both sources are 0, a toast is shown and the method returns before reading the
        // intent, so userId stays 0 and isGoneNext stays false.
        if (myId == 0) {
            myId = getSavedUserId();
            if (myId == 0) {
                AppUtil.showToast(this, "应用异常，请退出重新登录！");
                return;
            } else {
                //重新缓存用户 id
                DataUtil.cacheUserId(myId);
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra("userId", 0);
            isGoneNext = intent.getBooleanExtra("isGoneNext", false);
        }
    }

    /**
     * 加载用户信息的值
     */
    private void initUserInfoValue(PersonaRespond respond) {
        // The ban check comes before the logout check. Either one shows the account dialog and
        // returns without drawing or storing the response, so follow events keep the previous
        // personaRespond.
        if (respond.getBan() == 1) {
            showForbidDialog("对方违反平台相关规定，已被封号。谨防受骗！");
            return;
        }
        if (respond.getLogout() == 2) {
            showForbidDialog("对方已注销账号。");
            return;
        }
        LogUtil.print("加载用户资料信息");
        // The section is visible only when getH1 is above 0 and the viewer's sex is 1. For
        // example, getH1 = 3 shows "x3"; getH1 = 0 hides it for everyone.
        if (respond.getH1() <= 0) {
            findViewById(R.id.personaStrikeLl).setVisibility(View.GONE);
        } else {
            //刷新用户搭讪数量
            if (CacheData.INSTANCE.getMSex() == 1) {
                LogUtil.print("刷新用户搭讪数量" + respond.getH1());
                findViewById(R.id.personaStrikeLl).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.personaStrikeNum)).setText("x" + respond.getH1());
            } else {
                findViewById(R.id.personaStrikeLl).setVisibility(View.GONE);
            }
        }
        // Kept so follow and unfollow events can update the like state without a new fetch.
        personaRespond = respond;

        initHelper();
        helper.setPersonaRespond(personaRespond);
        Constants.addBlackState = respond.getY();

        // 加载头像
        helper.loadTopView(PersonaHomePage2.this, respond, userId, 0);
        // 显示打招呼功能
        helper.loadBottomView(PersonaHomePage2.this, respond, userId);
        //显示 显示打招呼功能 状态
        helper.loadLike(PersonaHomePage2.this, userId, personaRespond);
        // 动态状态
        helper.loadDynamic(PersonaHomePage2.this, respond, userId, 0);
        // 相册状态
        helper.loadAlbum(PersonaHomePage2.this, respond, userId, 0);
        // 是否有活动
        helper.loadBanner(PersonaHomePage2.this, respond, userId, 0);
        // 缘分配对状态
        helper.loadLoveSign(PersonaHomePage2.this, respond, userId, 0);
        // 语音签名
        helper.loadVoiceSign(PersonaHomePage2.this, respond, userId, 0);
        //语音签名时长
        voiceTime = respond.getVoiceTime();
        //常联卡信息
        helper.loadCardInfo(PersonaHomePage2.this, respond, userId, 0);
        // 个人资料标签
        helper.loadLabelView(PersonaHomePage2.this, respond, userId, 0);
        // 加载守护钻石相关
        GuardManager guardManager = new GuardManager();
        guardManager.personGuardMoneyEntrance(PersonaHomePage2.this, respond, (int) userId);
        // 基础资料信息
        helper.loadBasicInfo(PersonaHomePage2.this, respond, userId, 0);
        //显示解锁视频tips
        helper.showVideoTips(PersonaHomePage2.this, respond.getCallGiveGold(), respond.getM(), respond.getD4());
        //显示混流视频开关
        LogUtil.d("混流开关：", respond.getMixedFlow() + "");
        // Fully qualified because a different CacheData from zyxd.fish.live.data is imported.
        com.callenia.baselibrary.utils.CacheData.INSTANCE.setMixVideo(respond.getMixedFlow());
        // 加载认证信息
        helper.loadCertifyInfo(PersonaHomePage2.this, respond, userId);
        // 平台小妹
        helper.loadOfficialTip(PersonaHomePage2.this, respond, userId, 0);
        //展示直播信息
        helper.loadLiveView(PersonaHomePage2.this, respond, userId, 0);
        //展示勋章
        helper.loadMedalView(PersonaHomePage2.this, respond, userId, 0);
        //展示他人小窝
        helper.loadCoupleHouse(PersonaHomePage2.this, respond, userId, 0);
        //自我介绍
        helper.loadSelfIntroduce(PersonaHomePage2.this, respond, userId, 0);
        //家族
        helper.loadFamilyInfo(PersonaHomePage2.this, respond, userId, 0);
        //家族礼物墙
        helper.loadFamilyGiftWallInfo(PersonaHomePage2.this, respond, userId, 0);
    }

    /**
     * 返回
     */
    private void back() {
        // The on-screen back button calls backOut directly, skipping the task check in backTask
        // that the system back key goes through.
        findViewById(R.id.personaBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backOut();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        backTask();
    }

    /**
     * 开宝箱
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Opengift_(calltolog rsp) {
        showDialog = true;
        LogUtil.d("pageHome Opengift_");
    }


    @Override
    public void getNextUserListSuccess(NextUserList data) {
        // The index is reset to -1 and the page count set to the list size, and the next button is
        // hidden when index >= size - 1. A list of 1 gives -1 >= 0, which is false, so the button
        // shows. An empty list gives -1 >= -1, which hides it.
        CacheData.INSTANCE.setUseranim_num(-1);
        Gson gson = new Gson();
        String ccc = gson.toJson(data);
        CacheData.INSTANCE.setUseranim_msg(ccc);
        CacheData.INSTANCE.setUseranim_page(data.getA().size());
        LogUtil.d("getNextUserList", CacheData.INSTANCE.getUseranim_msg());
        if (CacheData.INSTANCE.getUseranim_num() >= CacheData.INSTANCE.getUseranim_page() - 1) {
            LogUtil.d("acaca", "隐藏" + CacheData.INSTANCE.getUseranim_num());
            findViewById(R.id.next_user).setVisibility(View.GONE);
        } else {
            LogUtil.d("acaca", "显示" + CacheData.INSTANCE.getUseranim_num());
            if (!isGoneNext) {
                findViewById(R.id.next_user).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.next_user).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(int errorCode, int errorType, String msg) {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * 刷新守护数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GuardOpenEvent(GuardOpenEvent rsp) {
        LogUtil.d("pageHome 刷新守护数据 GuardOpenEvent");
        // Only pageType 0 triggers a refetch; other page types are ignored here.
        if (rsp.getPageType() == 0) {
            // This refetches the profile so the guard section is redrawn.
            requestData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void personaEvent(PageEvent rsp) {
    }


    /**
     * Releases the shared manager and the cached page data first. If the page was opened from a
     * notification, it launches home before resetRes finishes the activity.
     */
    public void backOut() {
        LogUtil.d("销毁页面");
        PersonaCentreManager.release();
        PersonaHomePageData.onDestroy();
        if (AppUtils.isFromNotify(getIntent())) {
            AppUtil.startHomeFromNotify(this, false);
            resetRes();
        } else {
            resetRes();
        }
    }

    /**
     * 处理拍一拍任务处理退出
     */
    private void backTask() {
        // While this flag is set, the back key only shows a toast and the page stays open.
        if (CacheData.INSTANCE.getNoDoTaskPerson()) {
            ToastUtil.showToast("完成拍一拍任务，赢奖励哦");
            return;
        }
        // Both branches leave through backOut; they differ only in what they log.
        if (CacheData.INSTANCE.isTaskToPersonPage()) {
            LogUtil.logLogic("个人主页--完成拍一拍返回首页");
            backOut();
        } else {
            LogUtil.logLogic("个人主页--正常返回");
            backOut();
        }
    }

    /**
     * Clears the cached next-user list, index and page count so the next profile page starts
     * fresh, then finishes the activity.
     */
    private void resetRes() {
        CacheData.INSTANCE.setUseranim_msg("");
        CacheData.INSTANCE.setUseranim_num(0);
        CacheData.INSTANCE.setUseranim_page(0);
        userId = 0;
        helloPaiPaiPre.onDestroy();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoundPoolUtils.getInstance(this, false, true).release();
        // The helper is created in onCreate through initHelper, so it is set by the time this
        // runs.
        helper.isNoRequestInfo = false;
        EditInfoClickManager.onDestroy();
        // Both task flags are cleared so a later profile page does not inherit the back-key block.
        CacheData.INSTANCE.setTaskToPersonPage(false);
        CacheData.INSTANCE.setNoDoTaskPerson(false);
        AppUtil.stopAnimation((SVGAImageView) findViewById(R.id.personalTipPaiSvg));
    }

    /**
     * 监听个人主页滑动
     */
    private void personalSvListener() {
        switch (InitConfig.UI_TYPE) {
            case UI5:
                //无透明度
                break;
            default:
                View sv = findViewById(R.id.personalSv);
                sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Clamps the scroll offset to the range 0 to 255 used as the top bar
                        // alpha. For example, 400 becomes 255, and negative offsets are skipped.
                        if (scrollY > 255) {
                            scrollY = 255;
                        }
                        if (scrollY >= 0 && helper != null) {
                            helper.updateTopViewAlpha(PersonaHomePage2.this, scrollY);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 刷新个人主页信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdatePersonalEve(UpdatePersonalEve rsp) {
        LogUtil.d("获取个人主页信息 pageHome 刷新页面数据 UpdatePersonalEve");
        // The refetch runs after a 1000 ms delay on the shared handler, and requestData still
        // honours isNoRequestInfo.
        if (rsp.getUpdateType() == 0) {
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("刷新页面数据--延迟1秒刷新");
                    requestData();
                }
            }, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVideoPageEventCallback(VideoPageEventRsp videoPageEventRsp) {
        PageEventType eventType = videoPageEventRsp.getEventType();
        switch (eventType) {
            // Follow state changes from the video page update the cached response with 1 or 0 and
            // redraw only the like area, with no network request.
            case VIDEO_PAGE_FOLLOW_START:
                //关注
                if (helper != null && personaRespond != null) {
                    personaRespond.setZ(1);
                    helper.loadLike(PersonaHomePage2.this, userId, personaRespond);
                }
                break;
            case VIDEO_PAGE_FOLLOW_CANCEL:
                //取关
                if (helper != null && personaRespond != null) {
                    personaRespond.setZ(0);
                    helper.loadLike(PersonaHomePage2.this, userId, personaRespond);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshHello() {
        // refreshHello passes 1 and refreshPaiPai passes 0 to the same helper method.
        if (helper != null) {
            helper.updateHelloPaiPai(PersonaHomePage2.this, 1);
        }
    }

    @Override
    public void refreshPaiPai() {
        if (helper != null) {
            helper.updateHelloPaiPai(PersonaHomePage2.this, 0);
        }
    }

    private void showForbidDialog(String des) {
        // The dialog receives the target userId as a string and a fixed source label for this
        // page.
        CommonAccountUnavailableDialog dialog = CommonAccountUnavailableDialog.Companion.newInstance(String.valueOf(userId), des, "他人主页");
        dialog.show(getSupportFragmentManager(), "CommonAccountUnavailableDialog");
    }
}
