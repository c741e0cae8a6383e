/*
 * Activity that shows a profile page for the user id passed in the intent, as seen by the
 * signed-in user, using whichever layout matches InitConfig.UI_TYPE. onCreate builds a
 * PersonaCentreHelper and registers it with PersonaCentreManager, resolves the signed-in id and
 * the target id, and wires the back button and the scroll listener. Each onResume calls
 * RequestPersonHome, and a successful PersonaRespond is handed section by section to the helper's
 * load methods. Two EventBus handlers drive later work: calltolog arms a dialog for the next
 * onResume, and an UpdatePersonalEve of type 1 schedules a delayed reload. onDestroy cancels that
 * reload and releases the helper.
 */
package zyxd.fish.live.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.dialog.CommonAccountUnavailableDialog;
import com.callenia.baselibrary.event.UpdatePersonalEve;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.event.calltolog;
import zyxd.fish.live.manager.EditInfoClickManager;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.page.PersonaCentreHelper;
import zyxd.fish.live.page.PersonaCentreManager;
import zyxd.fish.live.request.RequestPersonHome;
import zyxd.fish.live.ui.view.YuJDialog;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;

public class PersonaHomePage3Own extends BasePage {

    /**
     * Used as the log tag in showEditTip.
     */
    private static String TAG = "pageHome----";
    private LinearLayout personEditTip;
    private PersonaCentreHelper helper;
    /**
     * Read from the "userId" intent extra, so it is 0 when the extra is absent; resetRes sets it
     * back to 0.
     */
    private long userId;//对方id
    /**
     * Cleared in both resetRes and onDestroy; resetRes also nulls it, which is why onDestroy
     * checks for null first.
     */
    private LinkedHashMap<String, String> detailList = new LinkedHashMap<>();
    /**
     * Signed-in id, taken from CacheData or SharedPreferences; 0 means neither source had one.
     */
    private long myId;
    /**
     * Copied from the last response; onPause stops voice playback only when this is positive.
     */
    private int voiceTime;
    /**
     * Set by the calltolog event and consumed once by the next onResume.
     */
    private boolean showDialog;
    /**
     * Kept as a single field so onDestroy can remove this exact instance from the shared handler;
     * a lambda created inline could not be cancelled and might reload after the page is gone.
     */
    private final Runnable delayedRefresh = () -> {
        LogUtil.d("刷新页面数据--编辑宣言入库需要时间，延迟1秒刷新");
        requestData();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every layout must contain the view ids looked up later, such as personaBanner,
        // personaBack, personChatView and personalSv, or findViewById returns null and the calls
        // on them throw.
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
        // Must run before the next line and before initBaseData, because both dereference helper.
        initHelper();
        ZyBaseAgent.cacheActivity(this);
        // Clearing the flag lets the requestData call in onResume go ahead.
        helper.isNoRequestInfo = false;
        findViewById(R.id.personaBanner).setBackgroundResource(R.drawable.bg_personal_default);
        back();
        initBaseData();
        personalSvListener();
    }

    /**
     * Creates a helper only when none exists, and releases the manager's previous one first so the
     * manager holds this page's helper. initUserInfoValue calls it again, so a response that
     * arrives after onDestroy nulled the field still finds a helper.
     */
    private void initHelper() {
        if (helper == null) {
            PersonaCentreManager.release();
            helper = new PersonaCentreHelper();
            PersonaCentreManager.setHelper(helper);
        }
    }

    /**
     * Returns early when the helper asks not to reload. Otherwise it requests userId's page on
     * behalf of myId: success casts the data to PersonaRespond and renders it, and failure toasts
     * the message and code.
     */
    private void requestData() {
        if (helper != null && helper.isNoRequestInfo) {
            LogUtil.d("个人主页--不刷新--自己");
            return;
        }

        RequestPersonHome.request(myId, userId, new RequestCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int requestCode) {
                //初始化数据
                initUserInfoValue((PersonaRespond) data);
            }

            @Override
            public void onFail(String msg, int code, int requestCode) {
                AppUtil.showToast(PersonaHomePage3Own.this, "网络异常：" + msg + " " + code);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("pageHome onResume");
        ZyBaseAgent.cacheActivity(this);
        if (showDialog) {
            // The flag is cleared before the dialog is built, so each event produces one dialog
            // even if the page resumes again.
            showDialog = false;
            LogUtil.d("禁止弹窗 personHome");
            YuJDialog gift = new YuJDialog(this, R.layout.dialg_refuse_view);
            gift.setOnClick(R.id.btn_surec, view -> {
                gift.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            gift.show();
        }
        // Runs on every resume, including the first one after onCreate, so the page reloads
        // whenever it comes back to the front.
        requestData();
    }

    private long getStoredUserId() {
        // Returns 0 when no id is stored, which initBaseData treats as unresolved.
        SharedPreferences sharedPreferences = getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("user_id", 0);
    }

    private void initBaseData() {
        // Fallback order, for example: the cache holds 0 and the preferences hold 42, so myId
        // becomes 42 and is written back through DataUtil.cacheUserId; if both are 0 it toasts and
        // returns before reading userId.
        myId = CacheData.INSTANCE.getMUserId();
        if (myId == 0) {
            myId = getStoredUserId();
            if (myId == 0) {
                AppUtil.showToast(PersonaHomePage3Own.this, "应用异常，请退出重新登录！");
                return;
            } else {
                DataUtil.cacheUserId(myId);
            }
        }
        if (getIntent() != null) {
            userId = getIntent().getLongExtra("userId", 0);
        }

        // The chat entry is always hidden on this page.
        findViewById(R.id.personChatView).setVisibility(View.GONE);
        if (helper != null)
            helper.loadNextBtn(PersonaHomePage3Own.this, userId, 1);
    }

    /**
     * A banned profile (getBan() == 1) only shows the account-unavailable dialog, and no section
     * is loaded. Otherwise each section is filled in the order below, every call passing mode 1
     * except loadCertifyInfo.
     */
    private void initUserInfoValue(PersonaRespond info) {
        if (info.getBan() == 1) {
            showForbidDialog("对方违反平台相关规定，已被封号。谨防受骗！");
            return;
        }
        LogUtil.print("加载个人主页编辑页面 1");
        initHelper();
        LogUtil.print("加载个人主页编辑页面 2");
        // Stores the response's block state in a global that other code reads.
        Constants.addBlackState = info.getY();
        helper.loadTopView(PersonaHomePage3Own.this, info, userId, 1);//顶部数据
        LogUtil.print("加载个人主页编辑页面 3");
        helper.loadVideoCover(PersonaHomePage3Own.this, info, userId, 1);//视频封面图
        LogUtil.print("加载个人主页编辑页面 4");
        helper.loadDynamic(PersonaHomePage3Own.this, info, userId, 1);//动态数据
        LogUtil.print("加载个人主页编辑页面 5");
        helper.loadAlbum(PersonaHomePage3Own.this, info, userId, 1);//相册数据
        LogUtil.print("加载个人主页编辑页面 6");
        helper.loadBanner(PersonaHomePage3Own.this, info, userId, 1);//背景墙
        LogUtil.print("加载个人主页编辑页面 7");
        helper.loadLoveSign(PersonaHomePage3Own.this, info, userId, 1);//爱情宣言
        LogUtil.print("加载个人主页编辑页面 8");
        helper.loadVoiceSign(PersonaHomePage3Own.this, info, userId, 1);//语音签名
        LogUtil.print("加载个人主页编辑页面 9");
        // Saved for onPause, which needs the voice length to reset the player.
        voiceTime = info.getVoiceTime();
        helper.loadCardInfo(PersonaHomePage3Own.this, info, userId, 1);//创建个人主页卡片数据
        LogUtil.print("加载个人主页编辑页面 10");
        helper.loadLabelView(PersonaHomePage3Own.this, info, userId, 1);//创建个人主页标签数据
        LogUtil.print("加载个人主页编辑页面 11");
        helper.loadBasicInfo(PersonaHomePage3Own.this, info, userId, 1);//创建个人主页信息数据
        LogUtil.print("加载个人主页编辑页面 12");
        showEditTip(info);
        LogUtil.print("加载个人主页编辑页面 13");
        LogUtil.d("混流开关：", info.getMixedFlow() + "");
        // The mixed-flow switch goes into the base library's CacheData, a different class from the
        // CacheData imported here.
        com.callenia.baselibrary.utils.CacheData.INSTANCE.setMixVideo(info.getMixedFlow());
        LogUtil.print("加载个人主页编辑页面 14");
        helper.loadCertifyInfo(PersonaHomePage3Own.this, info, userId);//视频认证，实人认证
        LogUtil.print("加载个人主页编辑页面 15");
        helper.loadOfficialTip(PersonaHomePage3Own.this, info, userId, 1);//官方认证
        LogUtil.print("加载个人主页编辑页面 16");
        helper.loadLiveView(PersonaHomePage3Own.this, info, userId, 1);//自己的直播
        LogUtil.print("加载个人主页编辑页面 17");
        helper.loadMedalView(PersonaHomePage3Own.this, info, userId, 1);//徽章
        LogUtil.print("加载个人主页编辑页面 18");
        helper.loadCoupleHouse(PersonaHomePage3Own.this, info, userId, 1);//情侣小屋
        LogUtil.print("加载个人主页编辑页面 19");
        helper.loadSelfIntroduce(PersonaHomePage3Own.this, info, userId, 1);//自我介绍
        LogUtil.print("加载个人主页编辑页面 20");
        helper.loadFamilyInfo(PersonaHomePage3Own.this, info, userId, 1);//加载公会信息
        helper.loadFamilyGiftWallInfo(PersonaHomePage3Own.this, info, userId, 1);//自己的家族礼物墙信息

    }

    private void back() {
        // The back button takes the same path as the system back key: resetRes ends with finish().
        findViewById(R.id.personaBack).setOnClickListener(view -> {
            resetRes();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity; resetRes still clears the list and
        // userId before its own finish call.
        resetRes();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d("pageHome onPause");
        // Acts only when a voice signature exists and the global playVoice flag is set: it shows
        // the paused icon, hides the play icon and stops playback with the original length.
        if (voiceTime > 0 && Constants.playVoice) {
            ImageView personaVoicePause = findViewById(R.id.personaVoicePause);
            ImageView personaVoicePlay = findViewById(R.id.personaVoicePlay);
            personaVoicePause.setVisibility(View.VISIBLE);
            personaVoicePlay.setVisibility(View.GONE);
            EditInfoClickManager.stopVoice(findViewById(R.id.personaVoiceLength), voiceTime, personaVoicePlay);
        }
    }

    private void resetRes() {
        if (detailList != null) {
            detailList.clear();
            detailList = null;
        }
        userId = 0;
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Opengift_(calltolog msg) {
        showDialog = true;
        LogUtil.d("pageHome Opengift_");
    }

    private void showEditTip(PersonaRespond info) {
        personEditTip = findViewById(R.id.personEditTip);
        LogUtil.d(TAG,"资料奖励未完成："+ Constants.isBagTip);
        // Visibility follows the global Constants.isBagTip.
        if(Constants.isBagTip){
            personEditTip.setVisibility(View.VISIBLE);
        }else{
            personEditTip.setVisibility(View.GONE);
        }
    }

    private void personalSvListener() {//设置拖动监听
        // The header alpha follows the scroll offset clamped to 0..255: for example, 400 becomes
        // 255 and 120 stays 120, while a negative value from overscroll is skipped.
        findViewById(R.id.personalSv).setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > 255) {
                scrollY = 255;
            }
            if (scrollY >= 0 && helper != null) {
                helper.updateTopViewAlpha(PersonaHomePage3Own.this, scrollY);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdatePersonalEve(UpdatePersonalEve msg) {
        LogUtil.d("pageHome 刷新页面数据 UpdatePersonalEve--own");
        // Only type 1 is handled; other types are ignored. Each event posts another run, so two
        // quick events cause two reloads about a second later.
        switch (msg.getUpdateType()) {
            case 1://编辑语音计入库语音可能有点延迟，导致调取消息接口缓存数据
                ZyBaseAgent.HANDLER.postDelayed(delayedRefresh, 1000);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending reload before the helper is released, so requestData does not run
        // after destroy.
        ZyBaseAgent.HANDLER.removeCallbacks(delayedRefresh);
        if (helper != null) {
            helper.isNoRequestInfo = false;
            PersonaCentreManager.release();
            helper = null;
        }
        if (detailList != null) {
            detailList.clear();
        }
        personEditTip = null;
        RequestPersonHome.onDestroy();
    }

    private void showForbidDialog(String msg) {
        // The dialog gets the target id as a string, the message and a source label.
        CommonAccountUnavailableDialog dialog = CommonAccountUnavailableDialog.Companion.newInstance(String.valueOf(userId), msg, "个人主页");
        dialog.show(getSupportFragmentManager(), "CommonAccountUnavailableDialog");
    }
}
