package zyxd.garvirio.live.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvirio.baselibrary.bean.NickNameResp;
import com.garvirio.baselibrary.bean.Perfect;
import com.garvirio.baselibrary.bean.PerfectRespond;
import com.garvirio.baselibrary.trakerpoint.EventReportEm;
import com.garvirio.baselibrary.trakerpoint.ServerReportUtil;
import com.garvirio.baselibrary.trakerpoint.TrackerPoint;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.Cache;
import com.garvirio.baselibrary.utils.CacheData3;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.c.BackClickListener;
import zyxd.garvirio.live.c.ResultCallback;
import zyxd.garvirio.live.c.ResultCallback2;
import zyxd.garvirio.live.d.UserConfig;
import zyxd.garvirio.live.g.ActivityHelper;
import zyxd.garvirio.live.j.AccostApi;
import zyxd.garvirio.live.j.PerfectInfoManager;
import zyxd.garvirio.live.j.RequestCallback2;
import zyxd.garvirio.live.ui.view.BackConfirmDialog;
import zyxd.garvirio.live.ui.view.DialogListeners;
import zyxd.garvirio.live.ui.view.NoGenderDialog;
import zyxd.garvirio.live.utils.AppConfigUtil;
import zyxd.garvirio.live.utils.TitleBarUtil;

// 性别选择页面
public class GenderActivity extends BaseActivity implements View.OnClickListener {

    private TextView nextClick;
    private LinearLayout boyClick, girlClick;
    private ImageView boyIv, girlIv;
    private TextView boyTv, girlTv;
    /**
     * Selection state: -1 means nothing chosen yet, 1 male, 0 female, matching the values written
     * to UserConfig. Only the two-option layout's next button checks for -1.
     */
    private int genderFlag = -1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_gender_page_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZyBaseAgent.cacheRegisterPage(GenderActivity.this, "GenderActivity");
    }

    @Override
    public void initView() {
        initBackView();
        // The page type picks one of three layouts. Type 0 records gender 0 in one tap, type 1
        // records gender 1 in one tap, and type 2 is the two-option chooser. Any other value makes
        // none of them visible here.
        int type = ActivityHelper.getGenderPageType(this);
        switch (type){
            case 0:
                initBaseViewThree();
                findViewById(R.id.gender_page_type_three).setVisibility(View.VISIBLE);
                break;
            case 1:
                initBaseViewTwo();
                findViewById(R.id.gender_page_type_two).setVisibility(View.VISIBLE);
                break;
            case 2:
                initBaseView();
                findViewById(R.id.gender_page_type_one).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initBackView() {

        // Cleared while this page is open; backLastPage sets it to true again when the user
        // leaves.
        Cache.getInstance().save("outLoginPage", false);

        TitleBarUtil.initTitleBar(this, "本人性别", 0, false, new ResultCallback2() {
            @Override
            public void callback(BackClickListener result) {
                back();
            }
        });
    }

    private void initBaseView() {
        nextClick = (TextView) findViewById(R.id.gender_next);
        boyClick = (LinearLayout) findViewById(R.id.gender_man_click);
        girlClick = (LinearLayout) findViewById(R.id.gender_women_click);
        // All three views route to the onClick switch below.
        nextClick.setOnClickListener(this::onClick);
        boyClick.setOnClickListener(this::onClick);
        girlClick.setOnClickListener(this::onClick);
        boyIv = (ImageView) findViewById(R.id.gender_man_icon);
        girlIv = (ImageView) findViewById(R.id.gender_women_icon);
        boyTv = (TextView) findViewById(R.id.gender_man_tv);
        girlTv = (TextView) findViewById(R.id.gender_women_tv);

    }


    /**
     * One-tap layout for gender 1. Its second button only opens NoGenderDialog and dismisses it on
     * any callback type, without recording a gender.
     */
    private void initBaseViewTwo() {
        TextView next = findViewById(R.id.gender_type_two_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerPoint.Singleton.INSTANCE.getInstance().track("FILL_GENDER", "性别选择点位", false);
                UserConfig.UserManagerHolder.setGender(1);
                genderFlag = 1;
                UserConfig.UserManagerHolder.setGender(1);
                uploadInfo();
            }
        });

        TextView next2 = findViewById(R.id.gender_type_two_customer);
        next2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBarUtil.reportEvent(GenderActivity.this, "click_NoMaleBT");
                final NoGenderDialog dialog = new NoGenderDialog(GenderActivity.this);
                dialog.showDialog();
                dialog.setCallback(new DialogListeners.DialogCallback() {
                    @Override
                    public void onCallback(int type) {
                        dialog.dismissDialog();
                    }
                });


            }
        });
    }

    /**
     * One-tap layout for gender 0, mirroring initBaseViewTwo.
     */
    private void initBaseViewThree() {
        TextView next = findViewById(R.id.gender_type_three_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerPoint.Singleton.INSTANCE.getInstance().track("FILL_GENDER", "性别选择点位", false);
                UserConfig.UserManagerHolder.setGender(0);
                genderFlag = 0;
                UserConfig.UserManagerHolder.setGender(0);
                uploadInfo();
            }
        });

        TextView next2 = findViewById(R.id.gender_type_three_customer);
        next2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBarUtil.reportEvent(GenderActivity.this, "click_NoFemaleBT");
                final NoGenderDialog dialog = new NoGenderDialog(GenderActivity.this);
                dialog.showDialog();
                dialog.setCallback(new DialogListeners.DialogCallback() {
                    @Override
                    public void onCallback(int type) {
                        dialog.dismissDialog();
                    }
                });

            }
        });
    }


    /**
     * Sends only user id and gender; the other Perfect fields are empty strings. Gender is read
     * from UserConfig, so setGender must run before this call.
     */
    private void uploadInfo() {
        Perfect perfect = new Perfect(UserConfig.UserManagerHolder.getUserId(),
                "",
                "",
                UserConfig.UserManagerHolder.getGender(),
                "", "");

        // Code 0 moves on to NickNameActivity, code 2 is silent, and any other code toasts the
        // server message.
        ResultCallback callback = (object, msg, code, type) -> {
            LogUtil.logLogic("上传用户信息结果: code= " + code + " msg:" + msg + "--object= " + object);
            if (code == 0) {

                if (object != null) {
                    PerfectRespond respond = (PerfectRespond) object;
                    if (respond != null) {
                        LogUtil.logLogic("上传用户信息--性别选择页重置认证状态--性别= " + UserConfig.UserManagerHolder.getGender() + "--重置认证状态authTag = " + respond.getAuthTag());
                        // The server may return a new auth state after the gender changes, so the
                        // local value is overwritten with it.
                        UserConfig.UserManagerHolder.setAuthTag(respond.getAuthTag());
                        LogUtil.logLogic("上传用户信息--性别选择页重置认证状态--重置后认证状态= " + UserConfig.UserManagerHolder.getAuthTag());
                    }
                }
                TitleBarUtil.reportEvent(GenderActivity.this, "click_NextStepBT_InGenderPage");
                AppUtils.startActivity(this, NickNameActivity.class, false);
            } else if (code != 2) {
                TitleBarUtil.showToast(this, msg);
            }
        };
        PerfectInfoManager.getInstance().uploadPerfectInfo(perfect, callback);

    }


    @Override
    public void initData() {

    }


    /**
     * Each gender tap fetches a fresh random nickname and saves it. A response that is not a
     * NickNameResp is ignored.
     */
    private void updateRandomName() {
        AccostApi.requestRandomNickName(new RequestCallback2() {
            @Override
            public void onSuccess(Object object, String msg, int code, int time) {
                super.onSuccess(object, msg, code, time);
                if (object instanceof NickNameResp) {
                    NickNameResp nickNameResp = (NickNameResp) object;
                    LogUtil.logLogic("获取昵称返回结果：");
                    AppConfigUtil.saveNickName(GenderActivity.this, nickNameResp.getA());

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gender_man_click: // 选择男
                TitleBarUtil.reportEvent(GenderActivity.this, "click_MaleBT_InGenderPage");
                updateBoyState();
                updateRandomName();
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_MaleBT_InGenderPage.getEventID());
                break;
            case R.id.gender_women_click: // 选择女
                TitleBarUtil.reportEvent(GenderActivity.this, "click_FemaleBT_InGenderPage");
                updateGirlState();
                updateRandomName();
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_FemaleBT_InGenderPage.getEventID());
                break;
            case R.id.gender_next: // 下一步
                TitleBarUtil.reportEvent(GenderActivity.this, "click_NextStepBT_InGenderPage");
                TrackerPoint.Singleton.INSTANCE.getInstance().track("FILL_GENDER", "性别选择点位", false);
                // With no gender chosen, the button is disabled for 2000 ms so that repeated taps
                // in that window don't queue more toasts. The return also skips the upload and the
                // server event below.
                if (genderFlag == -1) {
                    nextClick.setClickable(false);
                    TitleBarUtil.showToast(this, "请选择你的性别");
                    ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextClick.setClickable(true);
                        }
                    }, 2000);
                    return;
                }
                uploadInfo();
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_NextStepBT_InGenderPage.getEventID());
                break;
        }
    }

    /**
     * Writes the choice to both UserConfig and genderFlag before updating the widgets, so
     * uploadInfo sees it.
     */
    private void updateBoyState() {
        UserConfig.UserManagerHolder.setGender(1);
        genderFlag = 1;
        UserConfig.UserManagerHolder.setGender(1);
        boyIv.setBackgroundResource(R.mipmap.bs_man_check_icon);
        boyTv.setTextColor(Color.parseColor("#874AFF"));
        girlIv.setBackgroundResource(R.mipmap.bs_women_uncheck_icon);
        girlTv.setTextColor(Color.parseColor("#333333"));
    }

    private void updateGirlState() {
        UserConfig.UserManagerHolder.setGender(0);
        genderFlag = 0;
        UserConfig.UserManagerHolder.setGender(0);
        boyIv.setBackgroundResource(R.mipmap.bs_man_uncheck_icon);
        boyTv.setTextColor(Color.parseColor("#333333"));
        girlIv.setBackgroundResource(R.mipmap.bs_women_check_icon);
        girlTv.setTextColor(Color.parseColor("#FF4AD2"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores the stored gender on every resume. Only layout type 2 initialises boyIv,
        // girlIv, boyTv and girlTv, so the widget update must stay behind this type check. Values
        // other than 0 or 1 leave the widgets as they are.
        genderFlag = UserConfig.UserManagerHolder.getGender();
        int type = ActivityHelper.getGenderPageType(this);
        if (type == 2){
            switch (genderFlag) {
                case 0:
                    updateGirlState();
                    break;
                case 1:
                    updateBoyState();
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Back from both the title bar and the system key ends here. When the dialog is enabled,
     * leaving happens only after the user confirms.
     */
    private void back() {
        ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_ReturnBT_InGenderPage.getEventID());
        if (UserConfig.UserManagerHolder.isGenderBackDialogEnabled()) {
            LogUtil.logLogic("本人性别弹二次弹框= " + UserConfig.UserManagerHolder.isGenderBackDialogEnabled());
            new BackConfirmDialog().showConfirmDialog(this, i -> backLastPage());
        } else {
            LogUtil.logLogic("本人性别不弹二次弹框直接返回= " + UserConfig.UserManagerHolder.isGenderBackDialogEnabled());
            backLastPage();
        }
    }

    private void backLastPage() {
        // This calls the superclass directly, because this class's onBackPressed would route back
        // into back() and show the dialog again.
        super.onBackPressed();
        TitleBarUtil.reportEvent(GenderActivity.this, "click_ReturnBT_InGenderPage");
        // These flags are set before either exit path. WeChat logins are sent to the login page,
        // and other logins just finish.
        Constants.fromMyVerify = true;
        Cache.getInstance().save("outLoginPage", true);
        if (CacheData3.INSTANCE.isLoginByWeChat()){
            TitleBarUtil.exitToLoginPage(GenderActivity.this, null, true, 3);
        } else {
            finish();
        }
    }

    @Override
    public void start() {

    }
}
