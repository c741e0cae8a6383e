/*
 * Shows the signed-in user's own profile. onCreate registers a fresh PersonaHomeHelper, resolves
 * the ids, hides the chat view and loads the bottom with argument 1. Each onResume fetches through
 * PersonaRepository.loadPersona unless helper.skipRefresh is set. On success the sections are
 * bound with argument 1, along with settings and the edit tip. An UpdatePersonalEve of type 1
 * schedules delayedRefresh one second later on the shared ZyBaseAgent handler. onDestroy cancels
 * that refresh, clears the helper from PageHelperManager and releases the repository.
 */
package zyxd.garvirio.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.garvirio.baselibrary.bean.PersonaRespond;
import com.garvirio.baselibrary.event.UpdatePersonalEve;
import com.garvirio.baselibrary.utils.CacheData;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.callback.ApiCallback;
import zyxd.garvirio.live.config.UserConfig;
import zyxd.garvirio.live.event.GiftOpenEvent;
import zyxd.garvirio.live.manager.VoicePlayer;
import zyxd.garvirio.live.repository.PersonaRepository;
import zyxd.garvirio.live.page.PersonaHomeHelper;
import zyxd.garvirio.live.page.PageHelperManager;
import zyxd.garvirio.live.ui.view.CommonDialog;
import zyxd.garvirio.live.utils.AppConfigUtil;
import zyxd.garvirio.live.utils.ConfirmDialog;
import zyxd.garvirio.live.utils.TitleBarUtil;

/**
 * 我的主页
 */
public class PersonaHomePage3Own extends BasePage {

    /**
     * Used only as the log tag in showEditTip.
     */
    private static String TAG = "pageHome----";
    private long myId, userId;
    private boolean showDialog;
    private int voiceTime;
    /**
     * Cleared and set to null in resetRes. onDestroy checks for null because resetRes may already
     * have run.
     */
    private LinkedHashMap<String, String> detailList = new LinkedHashMap<>();
    private LinearLayout personEditTip;
    private PersonaHomeHelper helper;
    /**
     * Kept as a field so that onDestroy can remove exactly this pending callback from the shared
     * handler.
     */
    private final Runnable delayedRefresh = () -> {
        LogUtil.d("刷新页面数据--编辑宣言入库需要时间，延迟1秒刷新");//日志
        requestData();
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.persona_home_layout);
        initHelper();
        ZyBaseAgent.cacheActivity(this);
        helper.skipRefresh = false;
        findViewById(R.id.personaBanner).setBackgroundResource(R.drawable.bg_personal_default);
        back();
        initBaseData();
        personalSvListener();
    }

    private void initHelper() {
        if (helper == null) {
            // Clears any helper left by another page before registering this page's own helper.
            // Later calls keep the existing instance.
            PageHelperManager.getInstance().clearHelper();
            helper = new PersonaHomeHelper();
            PageHelperManager.getInstance().setHelper(helper);
        }
    }

    private void requestData() {
        if (helper != null) {
            boolean skipRefresh = helper.skipRefresh;
            if (skipRefresh){
                LogUtil.d("个人主页--不刷新--自己");
                return;
            }
        }

        // Passes both the viewer's id and the intent's userId. Failures only show a message with
        // msg and code, and the page keeps its last bound data.
        PersonaRepository.getInstance().loadPersona(myId, userId, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                TitleBarUtil.showMessage(PersonaHomePage3Own.this, "网络异常：" + msg + " " + code);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                // The callback result is cast directly, so the repository must deliver a
                // PersonaRespond for this page.
                PersonaRespond personaRespond = (PersonaRespond) data;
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
            CommonDialog commonDialog = new CommonDialog(PersonaHomePage3Own.this, R.layout.dialg_refuse_view);
            commonDialog.setOnClick(R.id.btn_surec, v -> commonDialog.dismiss());
            commonDialog.show();
        }
        //请求接口
        requestData();
    }

    private long getStoredUserId() {
        SharedPreferences sharedPreferences = getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("user_id", 0);
    }

    private void initBaseData() {
        myId = UserConfig.Companion.getMyUserId();
        // Same fallback as the other-user page. When both sources give 0, the early return also
        // skips hiding the chat view and loading the bottom.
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
        findViewById(R.id.personChatView).setVisibility(View.GONE);
        // Non-null at this point because onCreate calls initHelper before initBaseData.
        if (helper != null) {
            helper.loadBottom(this, userId, 1);
        }
    }

    private void initUserInfoValue(PersonaRespond personaRespond) {
        // Only the ban state stops binding here. No deregistration check is made on this page.
        if (personaRespond.getBan() == 1) {
            new ConfirmDialog().show(this, "对方违反平台相关规定，已被封号。谨防受骗！");
            return;
        }
        initHelper();
        Constants.addBlackState = personaRespond.getY();
        helper.bindBaseInfo(this, personaRespond, userId, 1);
        // Binds settings in place of the avatar and tags sections bound on the other-user page.
        helper.bindSettings(this, personaRespond, userId, 1);
        helper.bindGift(this, personaRespond, userId, 1);
        helper.bindStatus(this, personaRespond, userId, 1);
        helper.bindVideo(this, personaRespond, userId, 1);
        helper.bindFollow(this, personaRespond, userId, 1);
        helper.bindMoment(this, personaRespond, userId, 1);
        // Stored before bindVoice because onPause needs it to stop playback.
        voiceTime = personaRespond.getVoiceTime();
        helper.bindVoice(this, personaRespond, userId, 1);
        helper.bindPhotos(this, personaRespond, userId, 1);
        helper.bindRelation(this, personaRespond, userId, 1);
        //完善资料
        showEditTip(personaRespond);
        LogUtil.d("混流开关：", personaRespond.getMixedFlow() + "");
        CacheData.INSTANCE.setMixVideo(personaRespond.getMixedFlow());
        helper.bindFooter(this, personaRespond, userId);
        helper.bindExtras(this, personaRespond, userId, 1);

    }


    private void back() {
        // Goes straight to resetRes. Helper and repository cleanup is left to onDestroy.
        findViewById(R.id.personaBack).setOnClickListener(v -> resetRes());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        resetRes();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d("pageHome onPause");//日志
        if (voiceTime > 0 && Constants.playVoice) {
            ImageView pause = findViewById(R.id.personaVoicePause);
            ImageView play = findViewById(R.id.personaVoicePlay);
            pause.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
            VoicePlayer.getInstance().stop();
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
    public void Opengift_(GiftOpenEvent event) {
        showDialog = true;
        LogUtil.d("pageHome Opengift_");//日志
    }

    /**
     * 设置完善资料
     */
    private void showEditTip(PersonaRespond personaRespond) {
        personEditTip = findViewById(R.id.personEditTip);
        LogUtil.d(TAG, "资料奖励未完成：" + Constants.isBagTip);
        // Visibility follows the global Constants.isBagTip flag, not any field of personaRespond.
        if (Constants.isBagTip) {
            personEditTip.setVisibility(View.VISIBLE);
        } else {
            personEditTip.setVisibility(View.GONE);
        }
    }

    private void personalSvListener() {
        findViewById(R.id.personalSv).setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > 255) {
                scrollY = 255;
            }
            if (scrollY >= 0) {
                if (helper != null) {
                    helper.onScrollChanged(PersonaHomePage3Own.this, scrollY);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdatePersonalEve(UpdatePersonalEve event) {
        LogUtil.d("pageHome 刷新页面数据 UpdatePersonalEve--own");//日志
        // Each type-1 event posts another one-second refresh. For example, two events in quick
        // succession cause two fetches.
        if (event.getUpdateType() == 1) {
            ZyBaseAgent.HANDLER.postDelayed(delayedRefresh, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops a pending delayed refresh from calling requestData after the
        // page is destroyed.
        ZyBaseAgent.HANDLER.removeCallbacks(delayedRefresh);
        if (helper != null) {
            helper.skipRefresh = false;
            // Clears the manager's reference and the local one, so late scroll or refresh code
            // sees a null helper.
            PageHelperManager.getInstance().clearHelper();
            helper = null;
        }
        if (detailList != null) {
            detailList.clear();
        }
        personEditTip = null;
        // Releases the repository singleton when this page is destroyed.
        PersonaRepository.getInstance().release();
    }
}
