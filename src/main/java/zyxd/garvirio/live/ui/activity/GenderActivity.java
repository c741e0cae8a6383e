/*
 * Collects the user's gender during sign-up, stores it in CacheData and uploads it before opening
 * NickNameActivity. initView shows one of three layouts chosen by GENDER_PAGE_TYPE. In the
 * two-option chooser, tapping a gender updates CacheData, genderFlag and the icons and colours,
 * and fetches a random nickname; the next button uploads only once a gender is set. On success,
 * uploadInfo stores the auth tag from the server and moves on. The Cache key outLoginPage is saved
 * false on entry and true on leaving, and leaving may first show a stay dialog, then either open
 * the login screen or finish.
 */
package zyxd.garvirio.live.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.KeepPopupData;
import com.callenia.baselibrary.bean.NickNameResp;
import com.callenia.baselibrary.bean.Perfect;
import com.callenia.baselibrary.bean.PerfectRespond;
import com.callenia.baselibrary.trakerpoint.EventReportEm;
import com.callenia.baselibrary.trakerpoint.ServerReportUtil;
import com.callenia.baselibrary.trakerpoint.TrackerPoint;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.CallbackObjectStrIntInt;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.request.RequestUserBaseInfo;
import zyxd.fish.live.ui.activity.NickNameActivity;
import zyxd.fish.live.ui.view.IKnowDialog;
import zyxd.fish.live.ui.view.SecondStayDialog;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.TitleBarUtil;

// 性别选择页面
public class GenderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These widgets are bound only in initBaseView, so they stay null in the one-tap layouts;
     * updateBoyState and updateGirlState touch them and must run only with the chooser layout.
     */
    private TextView nextClick;
    private LinearLayout boyClick, girlClick;
    private ImageView boyIv, girlIv;
    private TextView boyTv, girlTv;
    /**
     * Selection state: -1 means nothing chosen yet, 1 male, 0 female, matching the values written
     * to CacheData. Only the two-option layout's next button checks for -1.
     */
    private int genderFlag = -1;
    /**
     * Which layout shows: 0 and 1 record that gender in one tap, 2 is the two-option chooser. The
     * main version holds no setting that picks a one-tap layout, so the chooser shows.
     */
    private static final int GENDER_PAGE_TYPE = 2;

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
        int type = GENDER_PAGE_TYPE;
        // Each case wires the listeners for one layout and makes only that layout visible. Case 0
        // uses the _three views and records female (0), case 1 uses the _two views and records
        // male (1), and any other value leaves every layout as inflated.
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

        Cache.getInstance().save("outLoginPage", false);

        // The title-bar back action goes through back(), the same path as the system back key, so
        // both get the stay-dialog check and the return event.
        AppUtil.initBackView(this, "本人性别", 0, false, type -> back());
    }

    private void initBaseView() {
        nextClick = findViewById(R.id.gender_next);
        boyClick = findViewById(R.id.gender_man_click);
        girlClick = findViewById(R.id.gender_women_click);
        // All three views share onClick, which tells them apart by view id.
        nextClick.setOnClickListener(this::onClick);
        boyClick.setOnClickListener(this::onClick);
        girlClick.setOnClickListener(this::onClick);
        boyIv = findViewById(R.id.gender_man_icon);
        girlIv = findViewById(R.id.gender_women_icon);
        boyTv = findViewById(R.id.gender_man_tv);
        girlTv = findViewById(R.id.gender_women_tv);

    }


    private void initBaseViewTwo() {
        TextView next = findViewById(R.id.gender_type_two_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this layout one tap sets sex to 1 and uploads at once, with no separate
                // confirm step and no genderFlag check.
                TrackerPoint.INSTANCE.track("FILL_GENDER", "性别选择点位", false);
                CacheData.INSTANCE.setMSex(1);
                genderFlag = 1;
                CacheData.INSTANCE.setMSex(1);
                uploadInfo();
            }
        });

        TextView next2 = findViewById(R.id.gender_type_two_customer);
        next2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button changes nothing; it only reports an event and shows a dialog saying
                // the gender cannot be changed after choosing and to contact support.
                TitleBarUtil.reportEvent(GenderActivity.this, "click_NoMaleBT");
                final IKnowDialog dialog = new IKnowDialog(GenderActivity.this);
                dialog.setText(R.id.specialTextContent, "性别选择后不可修改，如有疑问请联系客服");
                dialog.show();


            }
        });
    }

    private void initBaseViewThree() {
        TextView next = findViewById(R.id.gender_type_three_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same one-tap flow as the male layout, but records 0.
                TrackerPoint.INSTANCE.track("FILL_GENDER", "性别选择点位", false);
                CacheData.INSTANCE.setMSex(0);
                genderFlag = 0;
                CacheData.INSTANCE.setMSex(0);
                uploadInfo();
            }
        });

        TextView next2 = findViewById(R.id.gender_type_three_customer);
        next2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBarUtil.reportEvent(GenderActivity.this, "click_NoFemaleBT");
                final IKnowDialog dialog = new IKnowDialog(GenderActivity.this);
                dialog.setText(R.id.specialTextContent, "性别选择后不可修改，如有疑问请联系客服");
                dialog.show();

            }
        });
    }


    /**
     * Sends only user id and gender; the other Perfect fields are empty strings. Gender is read
     * from CacheData, so setMSex must run before this call.
     */
    private void uploadInfo() {
        Perfect perfect = new Perfect(CacheData.INSTANCE.getMUserId(),
                "",
                "",
                CacheData.INSTANCE.getMSex(),
                "", "");

        // Result handling by code: 0 stores the auth tag and opens NickNameActivity, 2 does
        // nothing, and any other code shows msg as a toast. For example, code 1 with msg "error"
        // only toasts "error" and the user stays on this page.
        CallbackObjectStrIntInt callback = (object, msg, code, type) -> {
            LogUtil.logLogic("上传用户信息结果: code= " + code + " msg:" + msg + "--object= " + object);
            if (code == 0) {

                if (object != null) {
                    PerfectRespond respond = (PerfectRespond) object;
                    if (respond != null) {
                        LogUtil.logLogic("上传用户信息--性别选择页重置认证状态--性别= " + CacheData.INSTANCE.getMSex() + "--重置认证状态authTag = " + respond.getAuthTag());
                        // The auth tag is replaced by the value the server returns for the
                        // uploaded gender.
                        CacheData.INSTANCE.setAuthTag(respond.getAuthTag());
                        LogUtil.logLogic("上传用户信息--性别选择页重置认证状态--重置后认证状态= " + CacheData.INSTANCE.getAuthTag());
                    }
                }
                // On the chooser layout this next-step event was already reported when the button
                // was tapped; it is reported again here once the upload succeeds.
                TitleBarUtil.reportEvent(GenderActivity.this, "click_NextStepBT_InGenderPage");
                AppUtils.startActivity(this, NickNameActivity.class, false);
            } else if (code != 2) {
                AppUtil.showToast(this, msg);
            }
        };
        RequestUserBaseInfo.request(perfect, callback);

    }


    @Override
    public void initData() {

    }


    /**
     * Requests a random nickname and caches the a field of a NickNameResp through DataUtil; any
     * other response object is ignored. Every gender tap sends a new request.
     */
    private void updateRandomName() {
        RequestManager.getRandomNickName(new RequestBack() {
            @Override
            public void onSuccess(Object object, String msg, int code, int time) {
                super.onSuccess(object, msg, code, time);
                if (object instanceof NickNameResp) {
                    NickNameResp nickNameResp = (NickNameResp) object;
                    LogUtil.logLogic("获取昵称返回结果：");
                    DataUtil.cacheNickName(GenderActivity.this, nickNameResp.getA());

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gender_man_click: // 选择男
                // Each gender tap reports two events, one through TitleBarUtil and one through
                // ServerReportUtil, then updates the selection and fetches a nickname.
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
                TrackerPoint.INSTANCE.track("FILL_GENDER", "性别选择点位", false);
                // With nothing chosen, the button is made unclickable for 2000 ms and a toast asks
                // for a gender, so taps inside that window do nothing and no upload is sent.
                if (genderFlag == -1) {
                    nextClick.setClickable(false);
                    AppUtil.showToast(this, "请选择你的性别");
                    ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextClick.setClickable(true);
                        }
                    }, 2000);
                    return;
                }
                uploadInfo();
                // This server event is sent as soon as the upload request is issued, not when it
                // succeeds.
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_NextStepBT_InGenderPage.getEventID());
                break;
        }
    }

    /**
     * Writes the choice to both CacheData and genderFlag before updating the widgets, so
     * uploadInfo sees it.
     */
    private void updateBoyState() {
        CacheData.INSTANCE.setMSex(1);
        genderFlag = 1;
        CacheData.INSTANCE.setMSex(1);
        boyIv.setBackgroundResource(R.mipmap.boy_check_icon);
        boyTv.setTextColor(Color.parseColor("#874AFF"));
        girlIv.setBackgroundResource(R.mipmap.girl_uncheck_icon);
        girlTv.setTextColor(Color.parseColor("#333333"));
    }

    private void updateGirlState() {
        CacheData.INSTANCE.setMSex(0);
        genderFlag = 0;
        CacheData.INSTANCE.setMSex(0);
        boyIv.setBackgroundResource(R.mipmap.boy_uncheck_icon);
        boyTv.setTextColor(Color.parseColor("#333333"));
        girlIv.setBackgroundResource(R.mipmap.girl_check_icon);
        girlTv.setTextColor(Color.parseColor("#FF4AD2"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores the selection from CacheData, so a gender chosen earlier shows as selected on
        // return. Any cached value other than 0 or 1 leaves the widgets unchanged, and genderFlag
        // takes that value.
        genderFlag = CacheData.INSTANCE.getMSex();
        int type = GENDER_PAGE_TYPE;
        // Restricted to the chooser layout because only initBaseView binds the widgets that
        // updateBoyState and updateGirlState change.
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
        // The back key is routed through back() so it can show the stay dialog instead of leaving
        // at once.
        back();
    }

    private void back() {
        ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_ReturnBT_InGenderPage.getEventID());
        // With the dialog, leaving happens only when its callback runs backLastPage; without it,
        // the page leaves immediately.
        if (isShowSecondStay()) {
            LogUtil.logLogic("本人性别弹二次弹框= " + isShowSecondStay());
            new SecondStayDialog().showRegisterInfoStayDialog(this, i -> backLastPage());
        } else {
            LogUtil.logLogic("本人性别不弹二次弹框直接返回= " + isShowSecondStay());
            backLastPage();
        }
    }

    /**
     * The stay dialog shows when the cached keep-popup setting for the chosen gender says so.
     */
    private boolean isShowSecondStay() {
        // Female (0) reads getSecondStayInfo, and every other value, including 1 and -1, reads
        // getSecondStayInfoMan. The dialog shows only when that JSON parses to data whose a flag
        // is true.
        String msg = CacheData.INSTANCE.getMSex() == 0 ? CacheData.INSTANCE.getSecondStayInfo() : CacheData.INSTANCE.getSecondStayInfoMan();
        KeepPopupData data = new SecondStayDialog().fromJsonKeepData(msg);
        return data != null && data.getA();
    }

    private void backLastPage() {
        // Calls the superclass directly because this.onBackPressed would enter back() again and
        // could reopen the stay dialog.
        super.onBackPressed();
        TitleBarUtil.reportEvent(GenderActivity.this, "click_ReturnBT_InGenderPage");
        Constants.fromMyVerify = true;
        Cache.getInstance().save("outLoginPage", true);
        // Users who logged in through WeChat are sent to the login activity; all others just
        // finish this page.
        if (CacheData3.INSTANCE.isLoginByWeChat()){
            AppUtil.startLoginActivity(GenderActivity.this, null, true, 3);
        } else {
            finish();
        }
    }

    @Override
    public void start() {

    }
}
