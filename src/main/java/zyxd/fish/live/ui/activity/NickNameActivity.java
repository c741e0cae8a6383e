/*
 * Profile-completion screen that collects a nickname and an age, then hands them to
 * NickNamePageManager for the next step. initView wires the views. The age field gets a default
 * from the birthday default or the cached sex, and onResume fills the nickname from the nickname
 * cache or from a random-name request. The next button validates both fields, writes them to
 * CacheData and the nickname cache, then calls clickNextPage. Back presses go through back(),
 * which may show a stay dialog, driven by JSON settings cached per sex, before leaving.
 */
package zyxd.fish.live.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.KeepPopupData;
import com.callenia.baselibrary.bean.NickNameResp;
import com.callenia.baselibrary.trakerpoint.EventReportEm;
import com.callenia.baselibrary.trakerpoint.ServerReportUtil;
import com.callenia.baselibrary.trakerpoint.TrackerPoint;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SystemUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.page.NickNamePageManager;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.view.DialogAgeView;
import zyxd.fish.live.ui.view.SecondStayDialog;
import zyxd.fish.live.utils.AppInit;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;

/**
 * 完善资料
 */
public class NickNameActivity extends BaseActivity {

    /**
     * Created in onCreate after the base call; every use is null-checked, so calls made while it
     * is still null are skipped.
     */
    private NickNamePageManager pageManager;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_nick_name_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageManager = new NickNamePageManager();
        ZyBaseAgent.cacheRegisterPage(this, "NickNameActivity");
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }

    @Override
    public void initView() {
        initTt();
    }

    /**
     * 初始化年龄
     */
    private void initAge() {
        // Fallback age depends on the cached sex: 27 when it is 0, 33 otherwise. It is kept when
        // the birthday default is empty, does not split into three slash-separated parts, or gives
        // an unusable year.
        long defAge = (CacheData.INSTANCE.getMSex() == 0) ? 27 : 33;
        String birthday = AppInit.birthdayDefault();
        if (!TextUtils.isEmpty(birthday)) {
            String[] split = birthday.split("/");
            if (split.length == 3) {
                String year = split[0];
                // Age is the current year minus the first part of the birthday; for example, a
                // birth year 30 below this year gives 30. A zero from either toLong, or a birth
                // year not before the current year, keeps the fallback.
                long nowTime = AppUtils.toLong(SystemUtil.getDate(System.currentTimeMillis(), "yyyy"));
                long sexTime = AppUtils.toLong(year);
                if (nowTime != 0 && sexTime != 0 && nowTime > sexTime) {
                    defAge = nowTime - sexTime;
                }
                LogUtil.logLogic("获取默认的生日信息,年龄：" + defAge);
            }
        }
        TextView viewById = findViewById(R.id.nickNameBirthTtTv);
        viewById.setText(String.valueOf(defAge));
        viewById.setTextColor(Color.parseColor("#333333"));
    }

    private void initTt() {
        initAge();
        initHelloTt();
        initTtBackView();
        // Invite-code setup is delegated to the page manager and is skipped if the manager is not
        // created yet.
        if (pageManager != null) {
            pageManager.initInviteCode(this);
        }
        findViewById(R.id.nickNameContainerTwo).setVisibility(View.VISIBLE);
        ImageView refreshIv = findViewById(R.id.nickNameRefresh);
        RelativeLayout ageRl = findViewById(R.id.nickNameTtBirthClick);
        TextView tvBirth = findViewById(R.id.nickNameBirthTtTv);
        TextView nextStepTv = findViewById(R.id.nickNameNextTt);
        TextView nickNameNickTv = findViewById(R.id.nickGenName);
        EditText nickNameEdit = findViewById(R.id.nickNameTtTv);
        // The refresh icon and the generated-name label both fetch a random nickname, gated by
        // AppUtils.updateViewTime(1000) so rapid repeat taps are ignored; only the label also
        // reports a server event.
        refreshIv.setOnClickListener((v) -> {
            if (AppUtils.updateViewTime(1000)) {
                updateNickName();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ageRl.setOnClickListener((v) -> {
            // Hides the text cursor and the keyboard before the age dialog opens; tapping the
            // nickname field turns the cursor back on.
            nickNameEdit.setCursorVisible(false);
            AppUtil.trackEvent(this, "clickAgeBT");
            AppUtils.closeKeyBord(NickNameActivity.this, ageRl);
            selectBirthDay(tvBirth);
            ServerReportUtil.getInstance().setReportEvent(EventReportEm.clickAgeBT.getEventID());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        nextStepTv.setOnClickListener((v -> {
            TrackerPoint.INSTANCE.track("FILL_NICKNAME_AND_AGE", "填写昵称和生日点位", false);
            AppUtil.trackEvent(this, "click_NextStepBT_InNicknamePage");
            // In promote mode, a non-empty invite code overrides the cached invite user id before
            // upload; an empty field leaves the earlier value in place.
            if (InitConfig.isPromote()) {
                // 获取输入框内容
                String code = AppUtil.getEditText((EditText) findViewById(R.id.promoteInputTwo));
                if (!TextUtils.isEmpty(code)) {
                    CacheData.INSTANCE.setMInviteUserId(code);
                }
            }
            // false marks a normal next step, unlike the male stay-dialog path, which passes true.
            uploadInfo(false);
            ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_NextstepBT_InNicknamePage.getEventID());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }));
        nickNameNickTv.setOnClickListener((v) -> {
            if (AppUtils.updateViewTime(1000)) {
                updateNickName();
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.clickRandomUsername.getEventID());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        nickNameEdit.setOnClickListener((v) -> {
            nickNameEdit.setCursorVisible(true);
            AppUtil.trackEvent(this, "clickUsernameInputBox");
            LogUtil.d("点击昵称输入按钮");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The focus flag is ignored, so the event is reported both when the field gains focus and
        // when it loses it.
        nickNameEdit.setOnFocusChangeListener((view, b) -> {
            ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_NicknamelB_InNicknamePage.getEventID());
        });
        initInviteTwo();
    }

    private void initInviteTwo() {
        // INVISIBLE keeps the invite row's space in the layout; when the input is allowed but
        // promote mode is off, the layout's own visibility stands.
        if (!InitConfig.showInviteInput()) {
            findViewById(R.id.promoteTwoParent).setVisibility(View.INVISIBLE);
        } else if (InitConfig.isPromote()) {
            findViewById(R.id.promoteTwoParent).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置刚进入页面的提示
     */
    private void initHelloTt() {
        TextView textView = findViewById(R.id.nickHellTt);
        // The greeting follows the same sex flag as the default age: 0 gets the form addressed to
        // a lady, any other value the form for a gentleman.
        textView.setText((CacheData.INSTANCE.getMSex() == 0) ? "女士您好！请完善信息" : "先生您好！请完善信息");
    }

    private void initTtBackView() {
        AppUtil.initBackView(this, "个人信息", 0, false, "", type -> {
            back();
        });
    }

    private void updateNickName() {
        AppUtil.trackEvent(this, "clickRandomUsername");
        requestNickName();
    }

    /**
     * 选择生日
     */
    private void selectBirthDay(TextView tv) {
        DialogAgeView dialog = new DialogAgeView(NickNameActivity.this);
        // The text is set and the dialog dismissed only for a non-empty choice; the server event
        // is reported on every callback, even an empty one.
        dialog.setCallback((type, msg, msgObj) -> {
            if (!TextUtils.isEmpty(msg)) {
                tv.setText(msg);
                tv.setTextColor(Color.parseColor("#333333"));
                AppUtil.trackEvent(this, "clickChooseAgeBT");
                dialog.dismiss();
            }
            ServerReportUtil.getInstance().setReportEvent(EventReportEm.clickChooseAgeBT.getEventID());
        });
        dialog.show();
    }

    private void requestNickName() {
        RequestManager.getRandomNickName(new RequestBack() {
            @Override
            public void onSuccess(Object msg, String from, int code, int page) {
                super.onSuccess(msg, from, code, page);
                // Responses of any other type are ignored. The string from getA() is cached even
                // when empty, but only a non-empty one replaces the field text.
                if (msg instanceof NickNameResp) {
                    NickNameResp nickNameResp = (NickNameResp) msg;
                    String nickname = nickNameResp.getA();
                    DataUtil.cacheNickName(NickNameActivity.this, nickname);
                    if (!TextUtils.isEmpty(nickname)) {
                        EditText et = NickNameActivity.this.findViewById(R.id.nickNameTtTv);
                        et.setText(nickname);
                    }
                }
            }
        });
    }

    /**
     * 上传信息
     */
    private void uploadInfo(boolean cancel) {
        EditText nickNameEdit = findViewById(R.id.nickNameTtTv);
        String nickName = AppUtils.getEditText(nickNameEdit);
        // Checks run in order and stop at the first failure with a toast: empty nickname, nickname
        // shorter than 2 characters, then empty age text. Nothing is cached or sent until all
        // three pass.
        if (TextUtils.isEmpty(nickName)) {
            AppUtil.showToast(this, "请输入你的昵称");
            return;
        }
        if (nickName.length() < 2) {
            AppUtil.showToast(this, "昵称请输入2-10个汉字");
            return;
        }
        String ageStr = AppUtils.getStringByTv((TextView) findViewById(R.id.nickNameBirthTtTv));
        if (TextUtils.isEmpty(ageStr)) {
            AppUtil.showToast(this, "请输入你的年龄");
            return;
        }
        // Both values are cached before the page manager is called, so onResume can restore them
        // if the user returns to this screen.
        CacheData.INSTANCE.setMAge(ageStr);
        CacheData.INSTANCE.setMNick(nickName);
        DataUtil.cacheNickName(this, nickName);
        uploadInfo(nickName, ageStr, cancel);
    }

    private void uploadInfo(String nickname, String age, boolean cancel) {
        if (pageManager != null) {
            pageManager.clickNextPage(this, nickname, age, cancel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the cached nickname each time the screen resumes; with none cached, a random
        // one is requested, and its handler also caches the result.
        String nickName = DataUtil.getNickName(this);
        if (!TextUtils.isEmpty(nickName)) {
            EditText nickNameEdit = findViewById(R.id.nickNameTtTv);
            nickNameEdit.setText(nickName);
        } else {
            requestNickName();
        }
        // A cached age replaces whatever the age text currently shows, including a default
        // computed by initAge.
        String cacheAge = CacheData.INSTANCE.getMAge();
        if (!TextUtils.isEmpty(cacheAge)) {
            TextView viewById = findViewById(R.id.nickNameBirthTtTv);
            viewById.setText(cacheAge);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_ReturnBT_InNicknamePage.getEventID());
        // When the sex is 0, any dialog result leaves the page. For other users, result 0 submits
        // the form with cancel set to true and any other result leaves.
        if (isShowSecondStay()) {
            if (CacheData.INSTANCE.getMSex() == 0) {
                new SecondStayDialog().showRegisterInfoStayDialog(this, type -> {
                    backLastPage();
                });
            } else {
                new SecondStayDialog().showRegisterInfoStayManDialog(this, type -> {
                    if (type == 0) {
                        uploadInfo(true);
                    } else {
                        backLastPage();
                    }
                });
            }
            // isShowSecondStay is called again for the log text, which reads and parses the cached
            // JSON a second time.
            LogUtil.logLogic("完善资料弹二次弹框= " + isShowSecondStay());
        } else {
            LogUtil.logLogic("完善资料不弹二次弹框直接返回= " + isShowSecondStay());
            backLastPage();
        }
    }

    private void backLastPage() {
        // Calls the superclass back handling directly, because this class's onBackPressed would
        // route back into back() again.
        super.onBackPressed();
        AppUtil.trackEvent(this, "click_ReturnBT_InNicknamePage");
        finish();
    }

    private Boolean isShowSecondStay() {
        String msg = "";
        // Settings come from a JSON string cached separately for each sex. An empty string or a
        // null parse result means no dialog; otherwise the Boolean from getA() decides.
        if (CacheData.INSTANCE.getMSex() == 0) {
            msg = CacheData.INSTANCE.getSecondStayInfo();
        } else {
            msg = CacheData.INSTANCE.getSecondStayInfoMan();
        }
        if (TextUtils.isEmpty(msg)) {
            LogUtil.logLogic("完善资料不弹框--msg= 空");
            return false;
        } else {
            KeepPopupData data = new SecondStayDialog().fromJsonKeepData(msg);
            if (data != null) {
                LogUtil.logLogic("完善资料是否弹框= " + data.getA());
                return data.getA();
            }
            LogUtil.logLogic("完善资料不弹框");
            return false;
        }
    }
}
