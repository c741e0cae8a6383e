/*
 * Collects the details a new account must complete (avatar, gender, nickname and birthday),
 * uploads the avatar file and then submits the profile. The click handlers and onActivityResult
 * fill localPicPath, genderFlag and the birthday text. doSubmit validates them and starts
 * FileUploader with this activity as its listener. uploadSuccess then builds serverPicUrl, and
 * perfectUserInfo hands a Perfect object to PerfectInfoPresenter, whose onSuccess or onFail ends
 * the flow. The showDialog flag is shared by all of these steps and keeps one submit in flight at
 * a time.
 */
package zyxd.garvirio.live.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.garvirio.baselibrary.bean.Perfect;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.Cache;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.GlideCacheEngine;
import com.garvirio.baselibrary.utils.GlideEngine;
import com.garvirio.baselibrary.utils.GlideUtilNew;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import java.util.List;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.callback.BackClickListener;
import zyxd.garvirio.live.callback.ResultCallback2;
import zyxd.garvirio.live.callback.UploadView;
import zyxd.garvirio.live.config.UserConfig;
import zyxd.garvirio.live.navigation.PageNavigator;
import zyxd.garvirio.live.mvp.contract.PerfectInfoContract;
import zyxd.garvirio.live.mvp.presenter.PerfectInfoPresenter;
import zyxd.garvirio.live.ui.view.DatePickerView;
import zyxd.garvirio.live.utils.AppConfigUtil;
import zyxd.garvirio.live.utils.ErrorHandler;
import zyxd.garvirio.live.utils.FileUploader;
import zyxd.garvirio.live.utils.Navigator;
import zyxd.garvirio.live.utils.TitleBarUtil;
import zyxd.garvirio.live.utils.UploadCallback;

/**
 * 功能描述：完善基本信息
 */
public class UserBaseInfoActivity extends BaseActivity implements
        UploadView, PerfectInfoContract.PerfectInfoView, UploadCallback {
    /**
     * Public URL of the uploaded avatar, set in uploadSuccess and sent with the profile; it stays
     * null until an upload succeeds, so onSuccess caches it only when set.
     */
    private String serverPicUrl;
    /**
     * Local file path of the picked avatar, filled from the picker result; doSubmit refuses to go
     * on while it is empty.
     */
    private String localPicPath;
    // 0 女生  1 男生
    private int genderFlag = -1;
    private boolean showDialog = false;
    private Context mContext;

    /**
     * Attached to this activity in initView; perfectUserInfo also registers this activity as its
     * callback before each submit.
     */
    private final PerfectInfoPresenter mPresenter = new PerfectInfoPresenter();

    /**
     * Clears the cached outLoginPage flag on entry; backLastPage sets it to true again when the
     * user leaves through the back button or title bar.
     */
    private void initBackView() {
        Cache.getInstance().save("outLoginPage", false);
        TitleBarUtil.initTitleBar(this, "完善信息", 0, true, new ResultCallback2() {
            @Override
            public void callback(BackClickListener backListener) {
                backLastPage();
            }
        });
    }

    private void initIcon() {
        ImageView icon = findViewById(R.id.baseInfoIcon);
        // Tapping the avatar starts doUploadPhoto; the chosen image does not come back here but
        // through onActivityResult.
        icon.setOnClickListener(v -> doUploadPhoto());
        
    }

    /**
     * The boy option maps to 1 and the girl option to 0, the same values doSubmit checks and
     * perfectUserInfo sends.
     */
    private void initBoy() {
        LinearLayout boy = findViewById(R.id.baseInfoBoyClick);
        boy.setOnClickListener(v -> doGenderEvent(1));
    }

    private void initGirl() {
        LinearLayout girl = findViewById(R.id.baseInfoGirlClick);
        girl.setOnClickListener(v -> doGenderEvent(0));
    }

    private void initBirthday() {
        RelativeLayout birthday = findViewById(R.id.baseInfoBirthdayClick);
        // The picker writes the chosen date into baseInfoBirthday, which getBirthDayInfo later
        // reads back.
        birthday.setOnClickListener(v -> showBirthDaySelection(findViewById(R.id.baseInfoBirthday)));
    }

    private void initSubmit() {
        TextView submit = findViewById(R.id.baseInfoSubmit);
        submit.setOnClickListener(v -> doSubmit());
    }

    /**
     * Lays a DatePickerView over the whole screen (the -1, -1 layout params are MATCH_PARENT) and
     * removes it again once its callback fires.
     */
    private void showBirthDaySelection(TextView textView) {
        DatePickerView dateView = new DatePickerView(this, textView);
        dateView.setDateCallback(new DatePickerView.DateCallback() {
            @Override
            public void OnCallback(int[] value, int len) {
                // Only a four-element result is formatted into the text view. A null result
                // restores the placeholder, which has no dash and so fails getBirthDayInfo's
                // check.
                if (len == 4) {
                    textView.setText(dateView.formatDate(value));
                }
                if (value == null) {
                    textView.setText("请选择您的生日");
                }
                // The overlay is removed on every callback, whether or not a date was picked.
                AppUtils.removeView(UserBaseInfoActivity.this, dateView, null);
            }
        });
        addContentView(dateView, new RelativeLayout.LayoutParams(-1, -1));
    }

    /**
     * Stores the choice first, then recolours both options so that only the chosen one shows its
     * checked images. Any value other than 0 or 1 sets the flag but changes no view.
     */
    private void doGenderEvent(int gender) {
        genderFlag = gender;
        TextView boyTitle = findViewById(R.id.baseInfoBoyTv);
        ImageView boyIcon = findViewById(R.id.baseInfoBoyIcon);
        ImageView boyWatermark = findViewById(R.id.baseInfoBoyPhoto);

        TextView girlTitle = findViewById(R.id.baseInfoGirlTv);
        ImageView girlIcon = findViewById(R.id.baseInfoGirlIcon);
        ImageView girlWatermark = findViewById(R.id.baseInfoGirlPhoto);
        switch (gender) {
            case 0:
                boyTitle.setTextColor(Color.parseColor("#666666"));
                boyIcon.setBackgroundResource(R.mipmap.bs_boy_uncheck_icon);
                boyWatermark.setBackgroundResource(R.mipmap.bs_boy_uncheck_photo_icon);

                girlTitle.setTextColor(Color.parseColor("#D137AC"));
                girlIcon.setBackgroundResource(R.mipmap.bs_girl_check_icon);
                girlWatermark.setBackgroundResource(R.mipmap.bs_girl_check_photo_icon);
                break;
            case 1:
                boyTitle.setTextColor(Color.parseColor("#6E3AF9"));
                boyIcon.setBackgroundResource(R.mipmap.bs_boy_check_icon);
                boyWatermark.setBackgroundResource(R.mipmap.bs_boy_check_photo_icon);

                girlTitle.setTextColor(Color.parseColor("#666666"));
                girlIcon.setBackgroundResource(R.mipmap.bs_girl_uncheck_icon);
                girlWatermark.setBackgroundResource(R.mipmap.bs_girl_uncheck_photo_icon);
                break;
            default:
                break;
        }
    }

    /**
     * The request code 188 given to the picker here is the one onActivityResult matches, so both
     * must change together.
     */
    private void doUploadPhoto() {
        com.g.a.a.a.a_2.a(this, () -> {
                            boolean cameraAllowed = ErrorHandler.INSTANCE.isCameraAllowed();
                            PictureSelector.create(this)
                                    .a(com.luck.picture.lib.config.a_2.b())
                                    .c(1)
                                    .g(!cameraAllowed)
                                    .b(true)
                                    .a(876, 1000)
                                    .a(new GlideEngine())
                                    .a(new GlideCacheEngine())
                                    .n(188);
                        }
                ,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Checks run in the order avatar, gender, nickname, birthday, and only the first missing item
     * is reported. For example, with no avatar and no gender chosen, the toast asks only for the
     * avatar.
     */
    private void doSubmit() {
        if (TextUtils.isEmpty(localPicPath)) {
            TitleBarUtil.showToast(this, "请上传头像");
            return;
        }
        if (genderFlag == -1) {
            TitleBarUtil.showToast(this, "请选择性别");
            return;
        }
        if (TextUtils.isEmpty(getNickName())) {
            TitleBarUtil.showToast(this, "请填写昵称");
            return;
        }
        if (TextUtils.isEmpty(getBirthDayInfo())) {
            TitleBarUtil.showToast(this, "请填写生日信息");
            return;
        }
        // showDialog blocks a second submit while one is in flight. It is cleared by
        // uploadFail, showError, hideLoading, onFail and onSuccess, so a tap after any of these
        // starts a new upload.
        if (showDialog) {
            return;
        }
        showDialog = true;
        showLoading();
        // 上传头像和内容
        ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 5000 ms this only hides the loading dialog. The flag stays set while the
                // upload goes on, so a later uploadSuccess still submits the info only once.
                if (showDialog) {
                    hideLoadingDialog();
                }
            }
        }, 5 * 1000L);
        // The file name is the current time in milliseconds plus .png, so uploads made in
        // different milliseconds get different names.
        String name = System.currentTimeMillis() + ".png";
        LogUtil.d("上传头像：头像名称:" + name + " 图像路径:" + localPicPath + " 用户id:" + UserConfig.UserManagerHolder.getUserId());
        // This activity is passed twice as the listener; the flow continues in uploadSuccess or
        // stops in uploadFail.
        FileUploader.INSTANCE.upload("img/", name, localPicPath, 1,
                this, this, UserConfig.UserManagerHolder.getUserId());
    }

    /**
     * Wires every click handler before attaching the presenter, then caps the nickname field at 10
     * characters.
     */
    @Override
    public void initView() {
        initIcon();
        initBoy();
        initGirl();
        initBirthday();
        initSubmit();
        initBackView();
        mContext = this;
        mPresenter.attachView(this);
        EditText editText = findViewById(R.id.baseInfoNickNameInput);
        setMaxLength(editText);
    }

    private void setMaxLength(EditText editText) {
        if (editText == null)
            return;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the text back inside onTextChanged. Pasting 12 characters keeps the first
                // 10 and moves the cursor to the end. The setText call fires this watcher again,
                // but at length 10 nothing changes, so it does not loop.
                String editable = s.toString();
                int len = editable.length();
                int MAX_VALUE = 10;
                if (len > MAX_VALUE) {
                    editable = editable.substring(0, MAX_VALUE);
                    editText.setText(editable);
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 188 is handled, so a cancelled pick keeps any
        // earlier avatar.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    ImageView imageView = findViewById(R.id.baseInfoIcon);
                    List<LocalMedia> data1 = PictureSelector.obtainMultipleResult(data);
                    List<String> pathsFromMedia = ErrorHandler.INSTANCE.getPathsFromMedia(data1);
                    // An empty path list leaves localPicPath as it was, so an earlier choice still
                    // counts for doSubmit.
                    if (pathsFromMedia.size() == 0)
                        return;
                    // Only the first path is used, and the preview is drawn as a circle from the
                    // local file before any upload.
                    localPicPath = pathsFromMedia.get(0);
                    GlideUtilNew.loadCircleIcon(imageView, localPicPath);
                    break;
            }
        }

    }

    @Override
    public void start() {

    }

    @Override
    public void uploadProgress(long currentBytes, long totalBytes) {

    }

    @Override
    public void uploadSuccess(final String fileName, int failLen) {
        LogUtil.d("上传头像成功:" + fileName + " type:" + failLen);
        // The base is the user's server URL when one is set, else the app's base URL. With base B,
        // user id 42 and fileName 123.png, the result is B + img/42_123.png.
        if (TextUtils.isEmpty(UserConfig.UserManagerHolder.getServerUrl())) {
            serverPicUrl = AppConfigUtil.getBaseUrl(ZyBaseAgent.getApplication()) +
                    "img/" + UserConfig.UserManagerHolder.getUserId() + "_" + fileName;
        } else {
            serverPicUrl = UserConfig.UserManagerHolder.getServerUrl() +
                    "img/" + UserConfig.UserManagerHolder.getUserId() + "_" + fileName;
        }
        perfectUserInfo();
    }

    /**
     * Caches the gender locally before the request. It then sends the user id, avatar URL,
     * nickname, gender and birthday, with an empty final field.
     */
    private void perfectUserInfo() {
        // 接口上传头像以及用户信息
        UserConfig.UserManagerHolder.setGender(genderFlag);
        UserConfig.UserManagerHolder.setGender(genderFlag);
        LogUtil.d("上传基本信息:" + UserConfig.UserManagerHolder.getUserId() + " 头像链接：" + serverPicUrl +
                " 昵称:" + getNickName() + " 性别:" + genderFlag + " 生日信息:" + getBirthDayInfo());
        mPresenter.setCallback(this);
        Perfect perfect = new Perfect(UserConfig.UserManagerHolder.getUserId(), serverPicUrl, getNickName(), genderFlag, getBirthDayInfo(), "");
        mPresenter.submitPerfectInfo(perfect);
    }

    private String getNickName() {
       return TitleBarUtil.getTrimmedText(findViewById(R.id.baseInfoNickNameInput));
    }

    /**
     * Returns the birthday text only when it contains a dash, and an empty string when the view is
     * empty. Any other text, such as the placeholder 请选择您的生日, gives null. doSubmit rejects both
     * the empty and the null result through TextUtils.isEmpty.
     */
    private String getBirthDayInfo() {
        String s = AppUtils.getStringByTv(findViewById(R.id.baseInfoBirthday));
        if (!TextUtils.isEmpty(s)) {
            if (s.contains("-")) {
                return s;
            }
        } else {
            return "";
        }
        return null;
    }

    /**
     * Clears the flag and the dialog without showing a message, so the user can tap submit again.
     */
    @Override
    public void uploadFail(String msg) {
        showDialog = false;
        hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        showDialog = false;
        hideLoadingDialog();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_base_info_layout;
    }

    @Override
    public void initData() {

    }

    /**
     * Clears the flag and the dialog before passing the error type, code and message to
     * ErrorHandler along with this activity.
     */
    @Override
    public void showError(int errorType, int errorCode, String msg) {
        showDialog = false;
        hideLoadingDialog();
        ErrorHandler.INSTANCE.handleError(errorType, errorCode, this, msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs the default back handling first, then backLastPage, which navigates to page 9.
        backLastPage();
    }

    @Override
    public void onFail(int flag, String msg) {
        showDialog = false;
        LogUtil.d("新增用户信息失败");
        hideLoadingDialog();
        TitleBarUtil.showToast(this, msg);
    }

    /**
     * Caches the avatar, completed-info state 1 and nickname, then routes by gender. Gender 1
     * opens home and finishes this activity. Any other value goes to page 1 when the identity type
     * is 1, else to page 2, and finish is not called on that path.
     */
    @Override
    public void onSuccess(int flag, String msg) {
        showDialog = false;
        LogUtil.d("新增用户信息成功");
        hideLoadingDialog();
        // 存储头像链接到用户信息中
        if (!TextUtils.isEmpty(serverPicUrl)) {
            UserConfig.UserManagerHolder.setAvatar(serverPicUrl);
        }
        // 存储完善信息中
        AppUtils.cacheBaseInfoState(UserBaseInfoActivity.this, 1);
        UserConfig.UserManagerHolder.setNickName(getNickName());
        if (genderFlag == 1) {
            // 男性用户
            Navigator.INSTANCE.openHome((Context) this);
            finish();
        } else {
            // 女性用户
            if (UserConfig.UserManagerHolder.getIdentityType() == 1) {
                PageNavigator.navigate(this, 1, true);
            } else {
                PageNavigator.navigate(this, 2, true);
            }
        }
    }

    /**
     * Repeats the state caching and gender routing of onSuccess step for step, without logging.
     */
    public void perfectInfoSuccess() {
        showDialog = false;
        hideLoadingDialog();
        // 存储头像链接到用户信息中
        if (!TextUtils.isEmpty(serverPicUrl)) {
            UserConfig.UserManagerHolder.setAvatar(serverPicUrl);
        }

        AppUtils.cacheBaseInfoState(UserBaseInfoActivity.this, 1);
        // 缓存用户名称
        UserConfig.UserManagerHolder.setNickName(getNickName());
        // 0:女生   1:男生
        if (genderFlag == 1) {
            // 男性用户
            Navigator.INSTANCE.openHome((Context) this);
            finish();
        } else {
            // 女性用户
            if (UserConfig.UserManagerHolder.getIdentityType() == 1) {
                PageNavigator.navigate(this, 1, true);
            } else {
                PageNavigator.navigate(this, 2, true);
            }
        }
    }

    /**
     * Both flags are set before the navigation call, so they are already stored when page 9 is
     * requested.
     */
    private void backLastPage() {
        Constants.fromMyVerify = true;
        Cache.getInstance().save("outLoginPage", true);
        PageNavigator.navigate(UserBaseInfoActivity.this, 9, true);
    }
}
