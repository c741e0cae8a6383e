/*
 * Shows a profile-completion screen where the user sets a nickname and an age before the profile
 * is handed to ProfileUploadPresenter for upload. The age view is filled by initAge, from the
 * birth year in the stored birthday or from a fixed default by sex. onResume then fills the
 * nickname from the saved value or from a random-name request, and shows any saved birthday. The
 * next button checks both fields, saves them to UserConfig and AppConfigUtil, and uploads. Back
 * and the title-bar back go through back(), which may show a retention dialog chosen by sex and a
 * per-sex config message.
 */
package zyxd.garvirio.live.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvirio.baselibrary.bean.KeepPopupData;
import com.garvirio.baselibrary.bean.NickNameResp;
import com.garvirio.baselibrary.trakerpoint.EventReportEm;
import com.garvirio.baselibrary.trakerpoint.ServerReportUtil;
import com.garvirio.baselibrary.trakerpoint.TrackerPoint;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.SystemUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.data.UserConfig;
import zyxd.garvirio.live.helper.ActivityHelper;
import zyxd.garvirio.live.net.AccostApi;
import zyxd.garvirio.live.net.RequestCallback2;
import zyxd.garvirio.live.page.ProfileUploadPresenter;
import zyxd.garvirio.live.ui.view.BirthdayPickerDialog;
import zyxd.garvirio.live.ui.view.BackConfirmDialog;
import zyxd.garvirio.live.utils.AppConfig;
import zyxd.garvirio.live.utils.TitleBarUtil;
import zyxd.garvirio.live.utils.AppConfigUtil;

public class NickNameActivity extends BaseActivity {
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_nick_name_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZyBaseAgent.cacheRegisterPage(this, NickNameActivity.class.getSimpleName());
    }

    @Override
    public void initView() {
        initTt();
    }

    /**
     * Starts from a default of 27 when getSex() is 0 and 33 otherwise. When the stored birthday
     * splits on "/" into exactly three parts, the first part is taken as the birth year and
     * subtracted from the current year. For example, a birth year 30 below the current year gives
     * 30. A zero from either parse, or a birth year not below the current one, keeps the default.
     */
    private void initAge() {
        long age;
        if (UserConfig.Companion.getSex() == 0) {
            age = 27;
        } else {
            age = 33;
        }
        String birthStr = AppConfig.getInstance().getBirthday();
        if (!TextUtils.isEmpty(birthStr)) {
            String[] strList = birthStr.split("/");

            if (strList.length == 3) {
                String yearStr = strList[0];
                long yearLong = AppUtils.toLong(SystemUtil.getDate(System.currentTimeMillis(), "yyyy"));
                long yearE = AppUtils.toLong(yearStr);

                if (yearLong != 0 && yearE != 0) {
                    if (yearLong > yearE) {
                        age = yearLong - yearE;
                    }
                }
                LogUtil.logLogic("获取默认的生日信息,年龄：" + age);
            }

        }
        // The view gets a plain age number, not a date, and uploadInfo later reads this same text
        // back as the age.
        TextView bt = findViewById(R.id.nickNameBirthTtTv);
        bt.setText(String.valueOf(age));
        bt.setTextColor(Color.parseColor("#333333"));
    }

    private void initTt() {
        initAge();
        initHelloTt();
        initTtBackView();
        // The presenter is attached here, before any click can reach uploadProfile.
        ProfileUploadPresenter.getInstance().attachView(NickNameActivity.this);
        findViewById(R.id.nickNameContainerTwo).setVisibility(View.VISIBLE);
        ImageView refreshLy = findViewById(R.id.nickNameRefresh);
        RelativeLayout rlBirthday = findViewById(R.id.nickNameTtBirthClick);
        TextView tvBirthday = findViewById(R.id.nickNameBirthTtTv);
        TextView nextTt = findViewById(R.id.nickNameNextTt);
        TextView nameTt = findViewById(R.id.nickGenName);
        EditText nickNameTv = findViewById(R.id.nickNameTtTv);
        refreshLy.setOnClickListener(v -> {
            // updateNickName runs only when AppUtils.updateViewTime(1000) returns true; the
            // generated-name label below uses the same gate.
            if (AppUtils.updateViewTime(1000)) {
                updateNickName();
            }
        });
        rlBirthday.setOnClickListener(v -> {
            // Hides the name cursor and closes the keyboard so the picker dialog opens over a
            // settled screen; tapping the name field shows the cursor again.
            nickNameTv.setCursorVisible(false);
            TitleBarUtil.report(this, "clickAgeBT");
            AppUtils.closeKeyBord(this, rlBirthday);
            selectBirthDay(tvBirthday);
            ServerReportUtil.getInstance().setReportEvent(EventReportEm.clickAgeBT.getEventID());
        });
        nextTt.setOnClickListener(v -> {
            TrackerPoint.Singleton.INSTANCE.getInstance().track("FILL_NICKNAME_AND_AGE", "填写昵称和生日点位", false);
            TitleBarUtil.report(this, "click_NextStepBT_InNicknamePage");
            // A promo code is stored only when the user is eligible and the input is non-empty, so
            // a blank box keeps any code stored before.
            if (ActivityHelper.isPromoteEligible()){
                String promoteCodeStr = TitleBarUtil.getInputText((EditText)findViewById(R.id.promoteInputTwo));
                if (!TextUtils.isEmpty(promoteCodeStr)) {
                    UserConfig.Companion.setPromoteCode(promoteCodeStr);
                }
            }

            // false marks a normal submit, not one started from the back dialog.
            uploadInfo(false);
            ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_NextstepBT_InNicknamePage.getEventID());
        });

        nameTt.setOnClickListener(v -> {
            if (AppUtils.updateViewTime(1000)) {
                updateNickName();
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.clickRandomUsername.getEventID());
            }

        });


        nickNameTv.setOnClickListener(v -> {
            nickNameTv.setCursorVisible(true);
            TitleBarUtil.report(this, "clickUsernameInputBox");
            LogUtil.d("点击昵称输入按钮");
        });
        nickNameTv.setOnFocusChangeListener((v, hasFocus) -> {
            ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_NicknamelB_InNicknamePage.getEventID());
        });
        initInviteTwo();
    }

    private void initInviteTwo() {
        // With promotion off the row becomes INVISIBLE, which keeps its layout space. With
        // promotion on but the user not eligible, the visibility is left as the layout sets it.
        if (!ActivityHelper.isPromoteOn()){
            findViewById(R.id.promoteTwoParent).setVisibility(View.INVISIBLE);
        }else {
            if (ActivityHelper.isPromoteEligible()){
                findViewById(R.id.promoteTwoParent).setVisibility(View.VISIBLE);
            }
        }
    }

    private void initHelloTt() {
        TextView tips = findViewById(R.id.nickHellTt);
        // Sex 0 gets the greeting for women and any other value gets the one for men, matching the
        // sex split used for the age default.
        tips.setText(UserConfig.Companion.getSex() == 0 ? "女士您好！请完善信息" : "先生您好！请完善信息");
    }

    private void initTtBackView() {
        TitleBarUtil.initTitleBar(this, "个人信息", 0, false, "", v -> NickNameActivity.this.back());
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }

    private void updateNickName() {
        TitleBarUtil.report(this, "clickRandomUsername");
        requestNickName();
    }

    private void selectBirthDay(TextView view) {
        BirthdayPickerDialog dialog = new BirthdayPickerDialog(this);
        // A non-empty info replaces the age text and closes the dialog, while empty info leaves
        // the dialog open. The choose-age event is reported in both cases.
        dialog.setCallback((code, info, data) -> {
            if (!TextUtils.isEmpty(info)) {
                view.setText(info);
                view.setTextColor(Color.parseColor("#333333"));
                TitleBarUtil.report(this, "clickChooseAgeBT");
                dialog.dismiss();
            }
            ServerReportUtil.getInstance().setReportEvent(EventReportEm.clickChooseAgeBT.getEventID());
        });
        dialog.show();
    }

    // 请求缺省的名字
    private void requestNickName() {
        AccostApi.getRandomNickName(new RequestCallback2() {
            @Override
            public void onSuccess(Object obj, String msg, int successCode, int failureCode) {
                super.onSuccess(obj, msg, successCode, failureCode);
                // saveNickName is called before the emptiness check, so it also receives an empty
                // name; the input field changes only for a non-empty one.
                if (obj instanceof NickNameResp) {
                    String resp = ((NickNameResp) obj).getNickName();
                    AppConfigUtil.saveNickName(NickNameActivity.this, resp);
                    if (!TextUtils.isEmpty(resp)) {
                        EditText view = findViewById(R.id.nickNameTtTv);
                        view.setText(resp);
                    }

                }
            }
        });
    }

    // 上传用户信息
    private void uploadInfo(boolean isBack) {
        // Checks run in a fixed order: an empty name, then a name under 2 characters (for example
        // "A"), then an empty age. Each failure shows a toast and returns before anything is
        // saved.
        String satStr = AppUtils.getEditText(findViewById(R.id.nickNameTtTv));
        if (TextUtils.isEmpty(satStr)) {
            TitleBarUtil.showToast(this, "请输入你的昵称");
            return;
        } else if (satStr.length() < 2) {
            TitleBarUtil.showToast(this, "昵称请输入2-10个汉字");
            return;
        }
        String birthDayStr = AppUtils.getStringByTv(findViewById(R.id.nickNameBirthTtTv));
        if (TextUtils.isEmpty(birthDayStr)) {
            TitleBarUtil.showToast(this, "请输入你的年龄");
            return;
        } else {
            // The age is stored first, but only after the name checks pass. A failed age check
            // therefore saves neither the age nor the name.
            UserConfig.Companion.setAge(birthDayStr);
        }
        UserConfig.Companion.setNickName(satStr);
        AppConfigUtil.saveNickName(this, satStr);
        uploadInfo(satStr, birthDayStr, isBack);
    }

    private void uploadInfo(String nickNameStr, String birthDayStr, boolean isBack) {
        // isBack is passed through to the presenter unchanged: true when the submit comes from the
        // back dialog, false from the next button.
        ProfileUploadPresenter.getInstance().uploadProfile(this, nickNameStr, birthDayStr, isBack);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume and calls setText, so whatever is in the name field is
        // replaced by the saved name. If nothing is saved, a new random name is requested instead.
        String nameTtStr = AppConfigUtil.getNickName(this);
        if (!TextUtils.isEmpty(nameTtStr)) {
            EditText view = findViewById(R.id.nickNameTtTv);
            view.setText(nameTtStr);
        } else {
            requestNickName();
        }
        // A saved birthday, when present, replaces the age text that initAge put in the same view.
        String birth = UserConfig.Companion.getSavedBirthday();
        if(!TextUtils.isEmpty(birth)){
            TextView view = findViewById(R.id.nickNameBirthTtTv);
            view.setText(birth);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_ReturnBT_InNicknamePage.getEventID());
        // isShowSecondStay is called again in each log line, and each call parses the message with
        // a new BackConfirmDialog.
        if (isShowSecondStay()) {
            if (UserConfig.Companion.getSex() == 0) {
                // For sex 0 every choice leaves the page.
                new BackConfirmDialog().show(this, choice -> backLastPage());
            } else {
                // 0 继续提交资料，其他直接返回
                new BackConfirmDialog().showWithChoice(this, choice -> {
                    // Choice 0 tries to submit with isBack true; if a check fails, a toast shows
                    // and the page stays.
                    if (choice == 0) {
                        uploadInfo(true);
                    } else {
                        backLastPage();
                    }
                });
            }
            LogUtil.logLogic("完善资料弹二次弹框= " + isShowSecondStay());
        } else {
            LogUtil.logLogic("完善资料不弹二次弹框直接返回= " + isShowSecondStay());
            backLastPage();
        }
    }

    private void backLastPage() {
        // The page is left through super.onBackPressed() and then finish(), skipping this class's
        // own onBackPressed override so the dialog does not open again.
        super.onBackPressed();
        TitleBarUtil.report(this, "click_ReturnBT_InNicknamePage");
        finish();
    }
    /**
     * Returns false when the message for the user's sex is empty or getPopupData gives null;
     * otherwise it returns the parsed showPopup flag.
     */
    private Boolean isShowSecondStay() {
        String msg;
        if (UserConfig.Companion.getSex() == 0) {
            msg = UserConfig.Companion.getSecondStayMsgFemale();
        } else {
            msg = UserConfig.Companion.getSecondStayMsgMale();
        }

        if (TextUtils.isEmpty(msg)) {
            LogUtil.logLogic("完善资料不弹框--msg= 空");
            return false;
        } else {
            KeepPopupData data = new BackConfirmDialog().getPopupData(msg);
            if(data != null) {
                LogUtil.logLogic("完善资料是否弹框= " + data.getShowPopup());
                return data.getShowPopup();
            } else {
                LogUtil.logLogic("完善资料不弹框");
                return false;
            }
        }
    }
}
