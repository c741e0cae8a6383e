/*
 * Shows the user's stored phone number and WeChat ID, and tapping either one opens its own edit
 * page. Below them, tips change in text and visibility by gender and by the simplified contact
 * mode. initView runs initPhone, the title bar setup and the two view builders. onResume calls
 * initView again, so any values changed on the edit pages are read from UserConfig on return. The
 * phone row is hidden only when phone contact is both limited and hidden for this user.
 */
package zyxd.garvirio.live.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.text.StringsKt;

import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.data.UserConfig;
import zyxd.garvirio.live.helper.ActivityHelper;
import zyxd.garvirio.live.utils.TitleBarUtil;

/**
 * 功能：设置联系方式页面
 */
public class SetContactInformationActivity extends BaseActivity {

    /**
     * Log tag used by every LogUtil call on this screen.
     */
    private final String TAG = "设置联系方式页";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_set_contact_information;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initPhone();// 初始化电话
        initBackView();
        initSetContactInformationView();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    /**
     * 初始化返回按钮
     */
    private void initBackView() {
        TitleBarUtil.initTitleBar(SetContactInformationActivity.this, "设置联系方式", 0, true, null);

    }

    private void initSetContactInformationView() {// 初始化设置联系方式页面
        setContactInformationTopView();
        setContactInformationBottomView();
    }

    private void setContactInformationTopView() {// 设置联系方式页面的顶部view
        // Read from UserConfig on each pass rather than cached in the activity, so a resume shows
        // the latest values.
        String phoneNumber = UserConfig.INSTANCE.getPhoneNumber();
        String weChatID = UserConfig.INSTANCE.getWeChatId();
        LogUtil.d(TAG, "初始化设置联系方式：手机号-" + phoneNumber +
                "-微信号-" + weChatID);
        // Null is checked first because Kotlin's isBlank expects a non-null string; null, empty or
        // whitespace-only values all show the 未设置 placeholder.
        if (phoneNumber == null || StringsKt.isBlank(phoneNumber)) {
            ((TextView) findViewById(R.id.tv_set_phone_number)).setText("未设置");
        } else {
            ((TextView) findViewById(R.id.tv_set_phone_number)).setText(phoneNumber);
        }
        if (weChatID == null || StringsKt.isBlank(weChatID)) {
            ((TextView) findViewById(R.id.tv_set_wechat_id)).setText("未设置");
        } else {
            ((TextView) findViewById(R.id.tv_set_wechat_id)).setText(weChatID);
        }
        ((TextView) findViewById(R.id.tv_set_phone_number)).setOnClickListener(v -> {
            // These listeners are set again on each resume, but setOnClickListener replaces the
            // previous one, so one tap opens one page.
            jumpToSetPhoneNumberPage();
        });
        ((TextView) findViewById(R.id.tv_set_wechat_id)).setOnClickListener(v -> {
            jumpToSetWeChatIDPage();
        });
    }

    private void setContactInformationBottomView() {// 设置联系方式页面的底部部view
        if (UserConfig.INSTANCE.getGender() == 0) { // 女生
            // In simplified mode tip1 and tip2 are hidden and tip3 gets its own text; otherwise
            // both show and tip3 reuses the woman_tip2 string. Visibility is set both ways on each
            // pass, so a mode change shows on resume.
            if (ActivityHelper.isSimplifiedContactMode()) {
                ((TextView) findViewById(R.id.set_contact_tip1)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.set_contact_tip2)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.set_contact_tip3)).setText((CharSequence) getString(R.string.set_contact_woman_tip3));
            } else {
                ((TextView) findViewById(R.id.set_contact_tip1)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.set_contact_tip2)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.set_contact_tip3)).setText((CharSequence) getString(R.string.set_contact_woman_tip2));
            }

            ((TextView) findViewById(R.id.set_contact_tip3)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.set_contact_tip1)).setText((CharSequence) getString(R.string.set_contact_woman_tip1));
            ((TextView) findViewById(R.id.set_contact_tip2)).setOnClickListener(v -> {
                // Only reachable while tip2 is visible, which is outside simplified mode.
                jumpToHighQualityPrivilegeWomanPage();// 跳转开通优质女嘉宾页面
            });
        } else {// 男生
            ((TextView) findViewById(R.id.set_contact_tip2)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.set_contact_tip3)).setVisibility(View.GONE);
            // Only tip1 remains in this branch, and its text switches to the simplified variant
            // when that mode is on.
            if (ActivityHelper.isSimplifiedContactMode()) {
                ((TextView) findViewById(R.id.set_contact_tip1)).setText((CharSequence) getString(R.string.set_contact_man_tip_2));
            } else {
                ((TextView) findViewById(R.id.set_contact_tip1)).setText((CharSequence) getString(R.string.set_contact_man_tip));
            }
        }
    }

    private void jumpToSetPhoneNumberPage() {// 跳转设置手机号页面
        LogUtil.d(TAG, "跳转设置手机号页面");
        AppUtils.startActivity(this, SetPhoneNumberActivity.class, false);
    }

    private void jumpToSetWeChatIDPage() {// 跳转设置微信号页面
        LogUtil.d(TAG, "跳转设置微信号页面");
        AppUtils.startActivity(this, SetWeChatIDActivity.class, false);
    }

    private void jumpToHighQualityPrivilegeWomanPage() {// 跳转优质女嘉宾特权页面
        LogUtil.d(TAG, "跳转优质女嘉宾特权页面");
        TitleBarUtil.openHighQualityWomanPage(SetContactInformationActivity.this);

    }

    @Override
    public void onBackPressed() {// 返回键。监听
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds every view whenever the screen returns to the foreground, picking up contact
        // values changed while the edit pages were open.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initPhone() {
        // Both conditions must hold. Nothing here makes the row visible again, so once hidden it
        // stays hidden for this activity instance even if the flags change.
        if (ActivityHelper.isPhoneContactLimited() && UserConfig.INSTANCE.isPhoneContactHidden()) {
            ((FrameLayout) findViewById(R.id.connectPhoneParent)).setVisibility(View.GONE);
        }
    }

    @Override
    public void start() {
    }
}
