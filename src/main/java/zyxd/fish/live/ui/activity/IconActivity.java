/*
 * Runs the avatar step of sign-up: the user may pick a local picture, which is uploaded to
 * storage, turned into a public URL and then sent with the cached nickname, gender, birthday and
 * inviter id as the base-info request. submit picks the path: with a picked image it shows the
 * loading dialog and calls uploadIcon, whose uploadSuccess callback builds iconUrlPath and calls
 * uploadUserInfo; without one it calls uploadUserInfo directly with an empty avatar. The gender
 * cached in CacheData drives most branches: gender 0 must pick a picture and cannot leave with the
 * back key, while gender 1 may skip. Once the server accepts the info, doUploadBaseInfoLogic
 * stores the avatar and routes to home, login or real-name verification.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.AppInitResult;
import com.callenia.baselibrary.bean.Perfect;
import com.callenia.baselibrary.loading.MyLoadView;
import com.callenia.baselibrary.trakerpoint.EventReportEm;
import com.callenia.baselibrary.trakerpoint.ServerReportUtil;
import com.callenia.baselibrary.trakerpoint.TrackerPoint;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.UploadIconManager;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.CallbackString;
import zyxd.fish.live.callback.EventCallback;
import zyxd.fish.live.callback.EventType;
import zyxd.fish.live.callback.NetCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.manager.StartAppManager;
import zyxd.fish.live.mvp.contract.AddInfoContract;
import zyxd.fish.live.mvp.presenter.PerfectInfoPresenter;
import zyxd.fish.live.request.RequestOss;
import zyxd.fish.live.request.RequestUserBaseInfo;
import zyxd.fish.live.utils.AppInit;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.MFGT;
import zyxd.fish.live.utils.UploadListener;
import zyxd.fish.live.utils.UploadUtils;

/**
 * 头像上传及配置信息上传
 *
 */
public class IconActivity extends BaseActivity implements UploadListener, AddInfoContract.View, View.OnClickListener, NetCallback {

    /**
     * Presenter bound to this page in initView through attachView.
     */
    private final PerfectInfoPresenter mPresenter = new PerfectInfoPresenter();

    private LinearLayout uploadIcon;

    private TextView next;

    private ImageView iconIv;

    /**
     * 第一步：上传头像
     * 第二步：上传（昵称、生日、头像）
     */
    private String iconLocalPath;

    /**
     * Public URL of the uploaded picture, set only in uploadSuccess; it stays null when the user
     * skips or never picks one, and uploadUserInfo then sends "" as the avatar.
     */
    private String iconUrlPath;
    /**
     * Loading dialog created by showDialog and dismissed and nulled by closeDialog, so at most one
     * is referenced at a time.
     */
    private MyLoadView loadDialog;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_icon_page_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZyBaseAgent.cacheRegisterPage(this, "IconActivity");
    }

    @Override
    public void initView() {
        // Attached before the views are built so presenter callbacks already reach this page.
        mPresenter.attachView(this);
        initBaseView();
        initBackView();
        StartAppManager.getInstance().init("icon");
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }

    @Override
    public void onSuccess(int flag, String msg) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Only the base loading dialog is hidden here; loadDialog is closed by closeDialog in the
        // upload and request callbacks.
        hideLoadingDialog();
    }

    @Override
    public void showError(int code, int flag, String msg) {
        hideLoadingDialog();
    }

    public void perfectInfoSuccess() {

    }

    @Override
    public void uploadProgress(long currentSize, long totalSize) {
    }

    @Override
    public void uploadSuccess(String fileName, int checkState) {
        // The upload counts as complete only after a non-empty storage domain comes back for the
        // current user; an empty one shows a retry toast and closes the dialog.
        RequestOss.getSourceDomain(this, CacheData.INSTANCE.getMUserId(), new CallbackString() {
            @Override
            public void onCallback(String s) {
                if (TextUtils.isEmpty(s)) {
                    AppUtil.showToast(IconActivity.this, "上传头像失败，请重试");
                    closeDialog();
                    return;
                }
                // Joins domain, the same "img/" folder passed in uploadIcon, user id and file
                // name, e.g. domain "D/", user 42, file "17.png" gives "D/img/42_17.png".
                iconUrlPath = s + "img/" + CacheData.INSTANCE.getMUserId() + "_" + fileName;
                LogUtil.d("头像上传成功:" + iconUrlPath);
                uploadUserInfo();
            }
        });

    }

    @Override
    public void uploadFail(String s) {
        // Closes both dialogs without a toast, so the user can tap Next again.
        hideLoadingDialog();
        closeDialog();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // For gender 0 marks the girl's icon page as shown; back, onBackPressed and onDestroy
        // clear the mark.
        if (CacheData.INSTANCE.getMSex() == 0) {
            CacheData3.INSTANCE.setIconGirlPage(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void initBaseView() {
        next = findViewById(R.id.icon_page_next);
        iconIv = findViewById(R.id.icon_page_icon);
        // Gender 1 previews the server-provided default image from init info, and nothing is
        // loaded if init info is absent; other genders get the bundled girl icon.
        if (CacheData.INSTANCE.getMSex() == 1) {
            AppInitResult appInit = AppInit.getInitInfo();
            if (appInit != null) {
                LogUtil.logLogic("加载后端男号默认图= " + appInit.getE());
                loadIcon(appInit.getE());
            }
        } else {
            iconIv.setImageResource(R.mipmap.default_girl_round_icon);
        }
        uploadIcon = findViewById(R.id.icon_page_upload);
        next.setOnClickListener(this);
        uploadIcon.setOnClickListener(this);
        TextView remindTv = findViewById(R.id.icon_remind);
        // Html.fromHtml renders the font tag, so the second phrase shows in red.
        remindTv.setText(Html.fromHtml("上传清晰露脸头像，<font color='#FF2828'>交友成功率提高200%</font>"));
    }

    /**
     * 初始化返回键
     */
    private void initBackView() {
        // Reset on entry; the boy top-bar callback sets it true again before acting.
        Cache.getInstance().save("outLoginPage", false);
        int sex = CacheData.INSTANCE.getMSex();
        // A gender other than 0 or 1 gets no top-bar setup.
        switch (sex) {
            case 1:
                initBoyBackView();
                break;
            case 0:
                initGirlBackView();
                break;
        }
    }

    /**
     * 男号初始化
     */
    private void initBoyBackView() {
        // Both flags are set on any top-bar event; the right-hand skip action sends the base info
        // with whatever iconUrlPath holds (normally null, so ""), and any other event returns via
        // back.
        AppUtil.initBackView(this, "本人头像", 0, false, "跳过", new EventCallback() {
            @Override
            public void callback(EventType eventType) {
                Constants.fromMyVerify = true;
                Cache.getInstance().save("outLoginPage", true);
                if (eventType == EventType.TOP_VIEW_RIGHT_ICON) {
                    uploadUserInfo();
                    AppUtil.trackEvent(IconActivity.this, "click_JumpOverBT_InAvatarPage");
                    TrackerPoint.INSTANCE.track("UPLOAD_AVATAR_AND_JUMP", "上传头像处点击跳过点位", false);
                    ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_JumpOverBT_InAvatarPage.getEventID());
                } else {
                    back();
                }
            }
        });
    }

    /**
     * 女号初始化
     */
    private void initGirlBackView() {
        final CacheData s = CacheData.INSTANCE;
        // Verify type 1 passes no callback, so the top bar triggers nothing here.
        if (s.getVerifyType() == 1) {
            s.setNewVerifyGirlHeadLocal(true);
            AppUtil.initBackView(this, "本人头像", 0, false, true, "", "", null);
        } else {
            AppUtil.initBackView(this, "本人头像", 0, false, true, "", "", new EventCallback() {
                @Override
                public void callback(EventType eventType) {
                    back();
                }
            });
        }

    }

    private void submit() {
        if (CacheData.INSTANCE.getMSex() == 0) {
            // Gender 0 may not continue without a picture.
            if (TextUtils.isEmpty(iconLocalPath)) {
                AppUtil.showToast(IconActivity.this, "请上传你的头像");
                return;
            }
        }
        // With a picture the upload runs first and uploadSuccess continues the chain; without one
        // the info goes out at once with an empty avatar.
        if (!TextUtils.isEmpty(iconLocalPath)) {
            showDialog();
            uploadIcon();
        } else {
            uploadUserInfo();
        }
    }

    private void showDialog() {
        try {
            // Closes any earlier dialog first so repeated submits leave no orphan; failures while
            // showing are only printed.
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

    private void uploadIcon() {

        // Time-stamped name such as 1700000000000.png under "img/"; the file name reported back in
        // uploadSuccess is the one used to build the URL.
        String fileName = System.currentTimeMillis() + ".png";
        UploadUtils.INSTANCE.upload("img/", fileName, iconLocalPath,1,this,this,CacheData.INSTANCE.getMUserId());
    }

    private void uploadUserInfo() {

        // The icon is cached locally only when an upload produced a URL.
        if (!TextUtils.isEmpty(iconUrlPath)) {
            DataUtil.cacheIcon(iconUrlPath);
        }
        CacheData d = CacheData.INSTANCE;
        // Birthday is derived from the cached age; eCode 0 continues to doUploadBaseInfoLogic, 2
        // and 7 end silently, any other code toasts the server message, and the loading dialog is
        // closed in every case.
        RequestUserBaseInfo.request(new Perfect(d.getMUserId(), iconUrlPath == null ? "" : iconUrlPath, d.getMNick(), d.getMSex(), AppUtils.getBirthDay(d.getMAge()), d.getMInviteUserId()), (aBoolean, s, eCode, iCode) -> {
            closeDialog();
            if (eCode == 0) {
                doUploadBaseInfoLogic();
            } else if (eCode != 2 && eCode != 7) {
                AppUtil.showToast(this, s);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // 下一步
            case R.id.icon_page_next:
                // submit runs only when updateViewTime(3000) returns true, while the tracking
                // calls below fire on every tap.
                if (AppUtils.updateViewTime(3000))
                    submit();
                AppUtil.trackEvent(this, "click_NextStepBT_InAvatarPage");
                TrackerPoint.INSTANCE.track("UPLOAD_AVATAR_AND_JUMP", "上传头像处点击下一步点位", false);
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_NextStepBT_InAvatarPage.getEventID());
                break;
            // 请上传你的头像
            case R.id.icon_page_upload:
                openAlbum();
                AppUtil.trackEvent(this, "click_UploadAvatar_InAvatarPage");
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_UploadAvatar_InAvatarPage.getEventID());
                break;
        }
        // Reports each click to Sensors auto-track, whichever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // The picker result only stores the local path and previews it; nothing is uploaded until
        // Next.
        com.callenia.baselibrary.callback.CallbackString callback = value -> {
            iconLocalPath = value;
            loadIcon(value);

        };
        new UploadIconManager().getIconLocalPath(this, callback);

    }

    @Override
    public void onFail(int code, String msg) {
        // Network failure closes both dialogs and toasts the message.
        hideLoadingDialog();
        closeDialog();
        AppUtil.showToast(this, msg);
    }

    private void doUploadBaseInfoLogic() {
        LogUtil.d("上报用户基础信息成功");
        hideLoadingDialog();
        final CacheData s = CacheData.INSTANCE;
        int gender = s.getMSex();
        switch (gender) {
            // Gender 0 always gets the app's default girl icon as avatar even after an upload,
            // while other genders keep the uploaded URL when there is one.
            case 0:
                s.setMAvatar(AppInit.defaultIconGirl());
                break;
            default:
                if (!TextUtils.isEmpty(iconUrlPath)) {
                    s.setMAvatar(iconUrlPath);
                }
                break;
        }
        // The review avatar is set to iconUrlPath, which can be null after a skip.
        s.setMAvatarReview(iconUrlPath);
        AppUtils.cacheBaseInfoState(this, 1);

        gender = s.getMSex();
        LogUtil.logLogic("本人头像--认证状态= " + s.getVerifyType() + "--登录认证状态--" + s.getLoginVerifyState());
        switch (gender) {
            case 1:
                // Gender 1 goes home and closes this page; the other branches leave it open.
                MFGT.INSTANCE.gotoHomeActivity(this);
                finish();
                break;
            default:
                // Example for verify type 1: a stored phone number with state 0 becomes 6 and
                // opens female real-name verification; no phone with state 0 opens login; any
                // other state goes home. Without verify type 1, login state 1 opens login and
                // anything else opens male real-name verification.
                if (s.getVerifyType() == 1) {
                    int loginVerifyState = s.getLoginVerifyState();
                    // 有手机号且状态为 0 或 1 时按状态 6 处理
                    if (!TextUtils.isEmpty(s.getUserPhoneNumber()) && (loginVerifyState == 1 || loginVerifyState == 0)) {
                        loginVerifyState = 6;
                    }

                    switch (loginVerifyState) {
                        case 0:
                        case 1:
                            LoginManger.startActivity(IconActivity.this, 1, false, false, "IconActivity");

                            break;
                        case 6:
                            AppUtil.goToRealNameVerifyWoman(IconActivity.this, "", "注册上传头像");
                            break;
                        default:
                            LoginManger.startHomeActivity(IconActivity.this, 6, true, 1);
                            break;
                    }
                } else if (s.getLoginstate() == 1) {
                    LoginManger.startActivity(IconActivity.this, 1, true);
                } else {
                    AppUtil.goToRealNameVerifyMan(IconActivity.this, "", "注册上传头像", true, "");
                }
                break;
        }
    }

    private void loadIcon(String icon) {
        int defaultIcon;
        // The gender-specific placeholder is passed to Glide along with the circle-cropped image.
        if (CacheData.INSTANCE.getMSex() == 0) {
            defaultIcon = R.mipmap.default_girl_round_icon;
        } else {
            defaultIcon = R.mipmap.default_circle_avatar;
        }

        GlideUtilNew.loadCircle(iconIv, icon,defaultIcon);
    }

    @Override
    public void onBackPressed() {
        // Only gender 1 leaves; for other genders the back key does nothing, since super is not
        // called.
        int gender = CacheData.INSTANCE.getMSex();
        LogUtil.logLogic("头像返回 1,gender:" + gender);
        switch (gender) {
            case 1:
                super.onBackPressed();
                CacheData3.INSTANCE.setIconGirlPage(false);
                LogUtil.logLogic("头像返回 2");
                // back clears the girl-page mark again, reports the return click and finishes.
                back();
                break;
        }
    }

    private void back() {
        CacheData3.INSTANCE.setIconGirlPage(false);
        AppUtil.trackEvent(this, "click_ReturnBT_InAvatarPage");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the mark on destroy so it never outlives the page.
        CacheData3.INSTANCE.setIconGirlPage(false);
        LogUtil.logLogic("当前上传页面销毁");
    }
}
