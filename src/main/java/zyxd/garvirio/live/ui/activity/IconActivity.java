/*
 * Runs the avatar step of profile setup. The user picks a local image through UploadIconManager,
 * and it is shown as a circle. Next uploads the file through FileUploader, then ImageUploader
 * supplies a base URL from which the full icon URL is built. The profile is then submitted as a
 * Perfect through PerfectInfoManager, and a reply of 0 updates UserManager and moves to the next
 * page based on gender and verification state. Gender 0 must choose an image, while gender 1 may
 * skip and submit without one. A loading dialog covers the upload and is closed on the success,
 * failure and empty-URL paths.
 */
package zyxd.garvirio.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvirio.baselibrary.bean.AppInitResult;
import com.garvirio.baselibrary.bean.Perfect;
import com.garvirio.baselibrary.callback.CallbackString;
import com.garvirio.baselibrary.loading.MyLoadView;
import com.garvirio.baselibrary.trakerpoint.EventReportEm;
import com.garvirio.baselibrary.trakerpoint.ServerReportUtil;
import com.garvirio.baselibrary.trakerpoint.TrackerPoint;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.Cache;
import com.garvirio.baselibrary.utils.CacheData3;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.GlideUtilNew;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.UploadIconManager;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.callback.BackClickListener;
import zyxd.garvirio.live.callback.ResultCallback2;
import zyxd.garvirio.live.callback.StringCallback;
import zyxd.garvirio.live.callback.UploadView;
import zyxd.garvirio.live.helper.Analytics;
import zyxd.garvirio.live.helper.PageNavigator;
import zyxd.garvirio.live.manager.UserManager;
import zyxd.garvirio.live.mvp.contract.PerfectInfoContract;
import zyxd.garvirio.live.mvp.presenter.PerfectInfoPresenter;
import zyxd.garvirio.live.request.ImageUploader;
import zyxd.garvirio.live.request.PerfectInfoManager;
import zyxd.garvirio.live.utils.AppConfig;
import zyxd.garvirio.live.utils.AppConfigUtil;
import zyxd.garvirio.live.utils.FileUploader;
import zyxd.garvirio.live.utils.Navigator;
import zyxd.garvirio.live.utils.TitleBarUtil;
import zyxd.garvirio.live.utils.UploadCallback;

/**
 * 用户头像上传页面
 */
public class IconActivity extends BaseActivity
        implements View.OnClickListener, UploadView, PerfectInfoContract.PerfectInfoView, UploadCallback {

    /**
     * Attached to this view in initView, so its showError and hideLoading callbacks land here.
     */
    private final PerfectInfoPresenter mPresenter = new PerfectInfoPresenter();

    private TextView next; //下一步
    private ImageView iconIv; //头像
    private LinearLayout uploadIcon; //上传图片
    /**
     * Set only by the album callback. Whether it is empty decides in submit between uploading a
     * file and sending the profile directly.
     */
    private String iconLocalPath; //本地头像路径
    /**
     * At most one dialog is held, because showDialog closes any earlier one before creating a new
     * one.
     */
    private MyLoadView loadDialog;
    /**
     * Stays null until an upload gets a non-empty base URL; uploadUserInfo then sends an empty
     * string instead of null.
     */
    private String iconUrlPath; //网络地址

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_icon_page_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZyBaseAgent.cacheRegisterPage(this,"IconActivity");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mPresenter.attachView(this);
        initBaseView();
        initBackView();
        Analytics.getInstance().trackPage("icon");
    }

    @Override
    public void start() {
    }

    @Override
    public void showError(int what, int arg1, String msg) {
        hideLoadingDialog();
    }

    @Override
    public void onSuccess(int requestCode, String msg) {
    }

    @Override
    public void hideLoading() {
         hideLoadingDialog();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void uploadProgress(long progress, long total) {
    }


    @Override
    public void uploadSuccess(String fileName, int type) {
        // Called after the file upload finishes, this asks ImageUploader for a base URL. An empty
        // result shows a toast, closes the dialog and leaves iconUrlPath unchanged, so no profile
        // is submitted.
        ImageUploader.getInstance().upload(this, UserManager.INSTANCE.getUserId(),
                new StringCallback() {
                    @Override
                    public void onCallback(String multiUrl) {
                        if (TextUtils.isEmpty(multiUrl)) {
                            TitleBarUtil.showToast(IconActivity.this, "上传头像失败，请重试");
                            closeDialog();
                            return;
                        }
                        // 全路径
                        iconUrlPath = multiUrl + "img/" + UserManager.INSTANCE.getUserId() + "_" + fileName;
                        LogUtil.d("头像上传成功:" + iconUrlPath);
                        uploadUserInfo();
                    }
                });
    }

    @Override
    public void uploadFail(String msg) {
        hideLoadingDialog();
        // Unlike onFail, this closes both loading indicators without showing a message.
        closeDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 女号标记当前处于头像页
        int gender = UserManager.INSTANCE.getGender();
        // Only gender 0 sets this flag. Back, the top-bar back action and onDestroy clear it for
        // every gender.
        if (gender == 0) {
            CacheData3.INSTANCE.setIconGirlPage(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    // 初始化基本组件
    private void initBaseView() {
        next = (TextView) findViewById(R.id.icon_page_next);
        iconIv = (ImageView) findViewById(R.id.icon_page_icon);
        // Gender 1 loads the image from the app init result, and when that result is null the
        // layout's image stays. Any other gender gets the bundled round default icon.
        if (UserManager.INSTANCE.getGender() == 1) {
            AppInitResult appInitResult = AppConfig.getInstance().getInitResult();
            if (appInitResult != null) {
                // 男号加载后台配置的默认头像
                LogUtil.logLogic("加载后端男号默认图= " + appInitResult.getE());
                loadIcon(appInitResult.getE());
            }
        } else {
            iconIv.setImageResource(R.mipmap.bs_default_girl_round_icon);
        }
        uploadIcon = (LinearLayout) findViewById(R.id.icon_page_upload);

        next.setOnClickListener(this);
        uploadIcon.setOnClickListener(this);
        TextView remind = (TextView) findViewById(R.id.icon_remind);
        // Html.fromHtml renders the second half of the sentence in red.
        remind.setText(Html.fromHtml("上传清晰露脸头像，<font color='#FF2828'>交友成功率提高200%</font>"));
    }

    // 初始化返回
    private void initBackView() {
        // Reset to false on entry. Any click on gender 1's top bar sets it back to true.
        Cache.getInstance().save("outLoginPage", false);
        int gender = UserManager.INSTANCE.getGender();
        // Genders other than 0 and 1 get no title bar callback set up here.
        switch (gender) {
            case 0:
                initGirlBackView();
                break;

            case 1:
                initBoyBackView();
                break;

        }
    }

    private void initBoyBackView() {
        TitleBarUtil.initTopView(this, "本人头像", 0, false, "跳过", new ResultCallback2() {
            @Override
            public void callback(BackClickListener clickListener) {
                // These two flags are set for every top-bar click, whether the user skips or goes
                // back.
                Constants.fromMyVerify = true;
                Cache.getInstance().save("outLoginPage", true);
                // Skipping submits the profile right away. If no file was uploaded, iconUrlPath is
                // null and an empty icon URL is sent.
                if (clickListener == BackClickListener.TOP_VIEW_RIGHT_ICON) {
                    // 跳过时同样提交基础信息
                    uploadUserInfo();
                    TitleBarUtil.reportEvent((Context) IconActivity.this, "click_JumpOverBT_InAvatarPage");
                    TrackerPoint.Singleton.INSTANCE.getInstance().track("UPLOAD_AVATAR_AND_JUMP", "上传头像处点击跳过点位", false);
                    ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_JumpOverBT_InAvatarPage.getEventID());
                    return;
                }
                back();
            }
        });
    }

    private void initGirlBackView() {
        // With verify state 1, the top bar gets no callback and the verify flag is set; otherwise
        // its back action finishes the page.
        if (UserManager.INSTANCE.getVerifyState() == 1) {
            UserManager.INSTANCE.setVerifyFlag(true);
            TitleBarUtil.initTopView(this, "本人头像", 0, false, true, "", "", null);
        } else {
            TitleBarUtil.initTopView(this, "本人头像", 0, false, true, "", "", new ResultCallback2() {
                @Override
                public void callback(BackClickListener clickListener) {
                    back();
                }
            });
        }
    }

    // 提交信息
    private void submit() {
        // Gender 0 cannot go on without a chosen image. With an image, the dialog is shown and the
        // file is uploaded first; without one, which only gender 1 reaches, the profile is sent
        // directly.
        if (UserManager.INSTANCE.getGender() == 0 && TextUtils.isEmpty(iconLocalPath)) {
            TitleBarUtil.showToast(this, "请上传你的头像");
            return;
        }
        if (!TextUtils.isEmpty(iconLocalPath)) {
            showDialog();
            uploadIcon();
        } else {
            uploadUserInfo();
        }
    }

    private void showDialog() {
        try {
            // Closing first means a repeated submit replaces the old dialog instead of stacking a
            // second one.
            closeDialog();
            loadDialog = new MyLoadView(this);
            loadDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeDialog() {
        try {
            if (loadDialog != null) {
                loadDialog.dismiss();
                loadDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 上传头像文件
    private void uploadIcon() {
        // The file is named after the current milliseconds, for example 1234.png, and stored under
        // the "img/" folder.
        String icon = System.currentTimeMillis() + ".png";
        FileUploader.INSTANCE.upload("img/", icon, iconLocalPath, 1, this, this, UserManager.INSTANCE.getUserId());
    }

    // 上传个人基础信息
    private void uploadUserInfo() {
        // The icon is saved locally only when an uploaded URL exists.
        if (!TextUtils.isEmpty(iconUrlPath)) {
            AppConfigUtil.saveIcon(this, iconUrlPath);
        }
        // The birthday is derived from the stored age through AppUtils. The nickname, gender and
        // extra info are taken from UserManager.
        Perfect perfect = new Perfect(UserManager.INSTANCE.getUserId(), iconUrlPath == null ? "" : iconUrlPath, UserManager.INSTANCE.getNickName(), UserManager.INSTANCE.getGender(), AppUtils.getBirthDay(UserManager.INSTANCE.getAge()), UserManager.INSTANCE.getExtraInfo());
        PerfectInfoManager.getInstance().submit(perfect, (result, msg, reply, retCode) -> {
            closeDialog();
            // A reply of 0 moves on. Replies 2 and 7 only close the dialog, and any other reply
            // also shows the server message.
            if (reply == 0) {
                doUploadBaseInfoLogic();
            } else if (reply != 2 && reply != 7) {
                TitleBarUtil.showToast(this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_page_next:
                // submit runs only when AppUtils.updateViewTime(3000) returns true, while the
                // three tracking calls below run on every click.
                if (AppUtils.updateViewTime(3000)) {
                    submit();
                }
                TitleBarUtil.reportEvent((Context) this, "click_NextStepBT_InAvatarPage");
                TrackerPoint.Singleton.INSTANCE.getInstance().track("UPLOAD_AVATAR_AND_JUMP", "上传头像处点击下一步点位", false);
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_NextStepBT_InAvatarPage.getEventID());
                break;

            case R.id.icon_page_upload:
                openAlbum();
                TitleBarUtil.reportEvent((Context) this, "click_UploadAvatar_InAvatarPage");
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_UploadAvatar_InAvatarPage.getEventID());
                break;
        }
    }

    // 打开相册
    private void openAlbum() {
        // The lambda parameter shadows the field, so it is stored through this before being shown
        // as a preview.
        CallbackString callback = iconLocalPath -> {
            this.iconLocalPath = iconLocalPath;
            loadIcon(iconLocalPath);
        };

        new UploadIconManager().getIconLocalPath(this, callback);
    }

    @Override
    public void onFail(int what, String msg) {
        // Unlike uploadFail, this failure shows its message to the user.
        hideLoadingDialog();
        closeDialog();
        TitleBarUtil.showToast(this, msg);
    }

    /**
     * 头像上传成功 或 无需上传头像 执行业务状态控制
     */
    private void doUploadBaseInfoLogic() {
        LogUtil.d("上报用户基础信息成功");
        hideLoadingDialog();
        // Gender 0 gets the configured default girl icon as avatar rather than the uploaded URL.
        // Gender 1 gets the uploaded URL only when it is non-empty.
        if (UserManager.INSTANCE.getGender() == 0) {
            UserManager.INSTANCE.setAvatar(AppConfig.getInstance().getDefaultGirlIcon());
        } else {
            if (!TextUtils.isEmpty(iconUrlPath)) {
                UserManager.INSTANCE.setAvatar(iconUrlPath);
            }
        }
        // Stored even when null, which is the case when the step was skipped without an upload.
        UserManager.INSTANCE.setIconUrl(iconUrlPath);
        AppUtils.cacheBaseInfoState(this, 1);
        int gender = UserManager.INSTANCE.getGender();
        LogUtil.logLogic("本人头像-" + "-认证状态= " + UserManager.INSTANCE.getVerifyState() + "--登录认证状态--" + UserManager.INSTANCE.getLoginVerifyState());
        // Gender 1 always opens the main page and closes this one.
        if (gender == 1) { // 男号
            Navigator.INSTANCE.openMain((Context) this);
            finish();
        } else {
            // Non-empty audit info turns a login verify state of 0 or 1 into 6. For example, state
            // 1 with audit info opens TitleBarUtil's page, state 0 without it navigates to target
            // 1, and state 3 navigates to target 6.
            if (UserManager.INSTANCE.getVerifyState() == 1) {
                int type = UserManager.INSTANCE.getLoginVerifyState();
                if (!TextUtils.isEmpty(UserManager.INSTANCE.getAuditInfo()) && (type == 1 || type == 0)) {
                    type = 6;
                }
                if (type == 1 || type == 0) {
                    PageNavigator.navigate(this, 1, false, false, "IconActivity");
                } else if(type == 6){
                    TitleBarUtil.openPage(this, "");
                } else {
                    PageNavigator.navigate(this,6, true,1);
                }
            } else {
                // Without verify state 1, a say-hello state of 1 navigates to target 1 and any
                // other value to target 2.
                int sayHello = UserManager.INSTANCE.getSayHelloState();
                if (sayHello == 1) {
                    PageNavigator.navigate(this, 1, true);
                } else {
                    PageNavigator.navigate(this, 2, true);
                }
            }
        }
    }


    // 加载头像
    private void loadIcon(String url) {
        int defaultHead;
        // Gender 0 uses the girl round icon as the placeholder and all others the generic circle
        // avatar, shown while the image loads or when it fails.
        if (UserManager.INSTANCE.getGender() == 0) {
            defaultHead = R.mipmap.bs_default_girl_round_icon;
        } else {
            defaultHead = R.mipmap.bs_default_circle_avatar;
        }
        GlideUtilNew.loadCircle(iconIv, url, defaultHead);
    }

    @Override
    public void onBackPressed() {
        int gender = UserManager.INSTANCE.getGender();
        LogUtil.logLogic("头像返回 1,gender:" + gender);
        // Only gender 1 leaves on the system back press; for other genders it does nothing.
        if (gender == 1) {
            super.onBackPressed();
            CacheData3.INSTANCE.setIconGirlPage(false);
            LogUtil.logLogic("头像返回 2");
            back();
        }
    }

    // 返回
    private void back() {
        // Shared exit path: it clears the page flag, reports the back click and finishes the
        // activity.
        CacheData3.INSTANCE.setIconGirlPage(false);
        TitleBarUtil.reportEvent((Context) this, "click_ReturnBT_InAvatarPage");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared again here so the flag cannot outlive the page, even when it closes by
        // navigation.
        CacheData3.INSTANCE.setIconGirlPage(false);
        LogUtil.logLogic("当前上传页面销毁");
    }

    public void perfectInfoSuccess() {

    }
}
