/*
 * Shows another user's profile page. onCreate registers a fresh PersonaHomeHelper with
 * PageHelperManager, reads the viewer's id and the target userId, and loads the header and bottom.
 * For users whose sex value is 1 and whose cache is empty, it also asks FindPresenter for a
 * next-user list, which is stored in UserConfig. Each onResume refetches the profile through
 * PersonaHomePageData, unless the video flag is set or helper.skipRefresh is true. The response
 * then runs through the helper's bind steps. Leaving through backOut clears the shared helper, the
 * data singleton, the EventTask registration and the cached next-user state before finishing.
 */
package zyxd.garvirio.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.garvirio.baselibrary.bean.NextUserList;
import com.garvirio.baselibrary.bean.PersonaRespond;
import com.garvirio.baselibrary.bean.Test;
import com.garvirio.baselibrary.bean.maplocation;
import com.garvirio.baselibrary.event.PageEvent;
import com.garvirio.baselibrary.event.UpdatePersonalEve;
import com.garvirio.baselibrary.event.task.EventMsg;
import com.garvirio.baselibrary.event.task.EventReceiver;
import com.garvirio.baselibrary.event.task.EventTask;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.CacheData;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.config.UserConfig;
import zyxd.garvirio.live.event.GiftOpenEvent;
import zyxd.garvirio.live.event.GuardEvent;
import zyxd.garvirio.live.manager.HomePageManager;
import zyxd.garvirio.live.manager.PersonaInfoBinder;
import zyxd.garvirio.live.manager.VoicePlayer;
import zyxd.garvirio.live.mvp.contract.FindViewContract;
import zyxd.garvirio.live.mvp.presenter.FindPresenter;
import zyxd.garvirio.live.page.PersonaHomeHelper;
import zyxd.garvirio.live.page.PageHelperManager;
import zyxd.garvirio.live.ui.view.CommonDialog;
import zyxd.garvirio.live.utils.AppConfigUtil;
import zyxd.garvirio.live.utils.ConfirmDialog;
import zyxd.garvirio.live.utils.GiveGoldHelper;
import zyxd.garvirio.live.utils.ResultDialog;
import zyxd.garvirio.live.utils.TitleBarUtil;

public class PersonaHomePage2 extends BasePage implements EventReceiver, FindViewContract.IView {

    /**
     * myId is the signed-in viewer and userId is the profile being shown. userId comes from the
     * intent extra "userId" and stays 0 when that extra is absent.
     */
    private long myId, userId;
    /**
     * Set by a GiftOpenEvent and consumed by the next onResume, so the refuse dialog appears once
     * per event.
     */
    private boolean showDialog;
    /**
     * onPause stops voice playback only when this is above 0.
     */
    private int voiceTime;
    private PersonaHomeHelper helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.persona_home_layout);
        // Must run before the next line, because helper is null until initHelper creates it.
        initHelper();
        helper.skipRefresh = false;
        // Attached before loadNextUserList so that getNextUserListSuccess is delivered to this
        // page.
        findPresenter.attachView(this);
        ZyBaseAgent.cacheActivity(this);
        findViewById(R.id.personaBanner).setBackgroundResource(R.drawable.bg_personal_default);
        if (UserConfig.Companion.getUserSex() == 1) {
            // The list is fetched only while the cache is empty. After getNextUserListSuccess
            // stores it, later profile pages reuse it until resetRes clears it.
            if ("".equals(UserConfig.Companion.getCacheValue())){
                // Uses the stored preference id rather than myId, because initBaseData runs later
                // in onCreate and myId is still 0 here.
                Test test = new Test(getStoredUserId());
                findPresenter.loadNextUserList(test);
            }
        }
        back();
        initBaseData();
        // userId is already set by initBaseData at this point. The trailing 0 is the argument used
        // throughout this page, while the own-profile page passes 1.
        helper.loadHeader(this, userId, 0);
        helper.loadBottom(this, userId, 0);
        personalSvListener();
    }

    private void initHelper() {
        // Repeated calls keep the same instance. Only the first call replaces whatever helper
        // another page registered with PageHelperManager.
        if (helper == null) {
            PageHelperManager.getInstance().setHelper(null);
            helper = new PersonaHomeHelper();
            PageHelperManager.getInstance().setHelper(helper);
        }
    }


    private void requestData() {

        if (helper != null) {
            boolean skipRefresh = helper.skipRefresh;
            // The helper can suppress refetching. With no helper, the fetch always proceeds.
            if (skipRefresh) {
                LogUtil.d("个人主页--不刷新--他人");
                return;
            }
        }

        PersonaHomePageData.getInstance().getPersonaHomeData(userId, personaRespond -> {
            // A null response is ignored, so the page keeps whatever it last bound.
            if (personaRespond != null) {
                initUserInfoValue(personaRespond);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("pageHome onResume");//日志
        ZyBaseAgent.cacheActivity(this);
        if (showDialog) {
            showDialog = false;
            LogUtil.d("禁止弹窗 personHome");//日志
            CommonDialog commonDialog = new CommonDialog(PersonaHomePage2.this, R.layout.dialg_refuse_view);
            commonDialog.setOnClick(R.id.btn_surec, v -> commonDialog.dismiss());
            commonDialog.show();
        }
        //请求接口
        if (PersonaHomePageData.getInstance().isClickVideo()) {
            PersonaHomePageData.getInstance().setClickVideo(false);
        } else {
            requestData();
        }
        // Runs on every resume, whether or not the profile was refetched.
        new HomePageManager().refreshHomePage(this);
    }

    private long getStoredUserId() {
        SharedPreferences sharedPreferences = getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE);
        // Returns 0 when the "user_id" preference was never written.
        return sharedPreferences.getLong("user_id", 0);
    }

    private void initBaseData() {
        myId = UserConfig.Companion.getMyUserId();
        // Falls back from UserConfig to preferences, and writes a recovered id back through
        // AppConfigUtil. If both are 0, a message is shown and the early return also leaves userId
        // at 0.
        if (myId == 0) {
            myId = getStoredUserId();
            if (myId == 0) {
                TitleBarUtil.showMessage(this, "应用异常，请退出重新登录！");
                return;
            }
            AppConfigUtil.saveUserId(this, myId);
        }
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra("userId", 0);
        }
    }

    private void initUserInfoValue(PersonaRespond personaRespond) {
        //封号
        if (personaRespond.getBan() == 1) {
            new ConfirmDialog().show(this, "对方违反平台相关规定，已被封号。谨防受骗！");
            return;
        }
        //已注销
        if (personaRespond.getLogout() == 2) {
            new ConfirmDialog().show(this, "对方已注销账号。");
            return;
        }
        initHelper();
        // Global state, overwritten on every successful fetch with the response's y value.
        Constants.addBlackState = personaRespond.getY();
        helper.bindBaseInfo(this, personaRespond, userId, 0);
        helper.bindAvatar(this, personaRespond, userId);
        helper.bindTags(this, userId, personaRespond);
        helper.bindGift(this, personaRespond, userId, 0);
        helper.bindStatus(this, personaRespond, userId, 0);
        helper.bindVideo(this, personaRespond, userId, 0);
        helper.bindFollow(this, personaRespond, userId, 0);
        helper.bindMoment(this, personaRespond, userId, 0);
        // Stored before bindVoice so that onPause can stop playback.
        voiceTime = personaRespond.getVoiceTime();
        helper.bindVoice(this, personaRespond, userId, 0);
        helper.bindPhotos(this, personaRespond, userId, 0);
        new PersonaInfoBinder().bindInfo(this, personaRespond, (int) userId);
        helper.bindRelation(this, personaRespond, userId, 0);
        GiveGoldHelper.handleGift(this, personaRespond.getCallGiveGold(), personaRespond.getM());
        LogUtil.d("混流开关：", personaRespond.getMixedFlow() + "");
        CacheData.INSTANCE.setMixVideo(personaRespond.getMixedFlow());
        helper.bindFooter(this, personaRespond, userId);
        helper.bindExtras(this, personaRespond, userId, 0);
    }

    public void startFilter(int userId, int start) {

    }

    private void back() {
        findViewById(R.id.personaBack).setOnClickListener(v -> backOut());
    }

    /**
     * super finishes the activity, and backOut then runs its cleanup and calls finish again
     * through resetRes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backOut();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d("pageHome onPause");//日志
        // Both the page's voiceTime and the global playVoice flag must hold. The icons are reset
        // to the pause-visible state before playback stops.
        if (voiceTime > 0 && Constants.playVoice) {
            ImageView pause = findViewById(R.id.personaVoicePause);
            ImageView play = findViewById(R.id.personaVoicePlay);
            pause.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
            VoicePlayer.getInstance().stop();
        }
        ResultDialog.newInstance(this, false, true).show();
    }

    /**
     * Clearing the cached list makes the next profile page's onCreate fetch a new next-user list.
     */
    private void resetRes() {
        UserConfig.Companion.setCacheValue("");
        UserConfig.Companion.setCurrentIndex(0);
        UserConfig.Companion.setTotalCount(0);
        userId = 0;
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void personaEvent(PageEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Opengift_(GiftOpenEvent event) {
        showDialog = true;
        LogUtil.d("pageHome Opengift_");//日志
    }

    /**
     * Initialised at construction, so it already exists when onCreate calls attachView.
     */
    private FindPresenter findPresenter = new FindPresenter();

    @Override
    public void getNextUserListSuccess(NextUserList nextUserList) {
        LogUtil.d("nextuserid", "1111111111   " + nextUserList.getA().size());
        // Index -1 means no listed user viewed yet. The next_user button hides when index >= total
        // - 1. For example, with 3 users -1 >= 2 is false, so it shows. With an empty list -1 >=
        // -1 is true, so it hides.
        UserConfig.Companion.setCurrentIndex(-1);
        UserConfig.Companion.setCacheValue(new Gson().toJson(nextUserList));
        UserConfig.Companion.setTotalCount(nextUserList.getA().size());
        LogUtil.d("getNextUserList", UserConfig.Companion.getCacheValue());
        if (UserConfig.Companion.getCurrentIndex() >= UserConfig.Companion.getTotalCount() - 1) {
            LogUtil.d("acaca", "隐藏" + UserConfig.Companion.getCurrentIndex());
            findViewById(R.id.next_user).setVisibility(View.GONE);
        } else {
            LogUtil.d("acaca", "显示" + UserConfig.Companion.getCurrentIndex());
            findViewById(R.id.next_user).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(int i, int i1, String s) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GuardOpenEvent(GuardEvent event) {
        LogUtil.d("pageHome 刷新守护数据 GuardOpenEvent");//日志
        // Only type 0 triggers a refresh. This refetches the profile so the guard section is redrawn.
        if (event.getType() == 0) {
            requestData();
        }
    }

    public void backOut() {
        LogUtil.d(("销毁页面"));//日志
        PageHelperManager.getInstance().clearHelper();
        PersonaHomePageData.getInstance().onDestroy();
        EventTask.getInstance().unregister(this);
        // Both branches call resetRes. A notification launch only adds the title bar update.
        if (AppUtils.isFromNotify(getIntent())) {
            TitleBarUtil.updateTitleBar(this, false);
            resetRes();
        } else {
            resetRes();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ResultDialog.newInstance(this, false, true).show();
        // helper is non-null here because onCreate always creates it. backOut cleared only the
        // manager's reference.
        helper.skipRefresh = false;
        VoicePlayer.getInstance().stop();
    }

    private void personalSvListener() {
        findViewById(R.id.personalSv).setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Caps scrollY at 255, so the helper only receives values from 0 to 255. For example,
            // 400 becomes 255, and negative values are dropped.
            if (scrollY > 255) {
                scrollY = 255;
            }
            if (scrollY >= 0) {
                if (helper != null) {
                    helper.onScrollChanged(PersonaHomePage2.this, scrollY);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdatePersonalEve(UpdatePersonalEve event) {
        LogUtil.d("pageHome 刷新页面数据 UpdatePersonalEve");//日志
        // Type 0 targets this page, while the own-profile page reacts to type 1.
        if (event.getUpdateType() == 0) {
            requestData();
        }
    }

    public void getLocationSuccess(maplocation response) {

    }

    @Override
    public void onReceiver(EventMsg msg) {

    }
}
