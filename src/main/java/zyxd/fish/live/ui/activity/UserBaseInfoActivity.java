/*
 * Collects a new user's avatar, gender, nickname and birthday, uploads the avatar, and then sends
 * the profile to the server before moving on to the next page. initView wires the click handlers.
 * A gallery pick comes back through onActivityResult and sets the local image path. doSubmit
 * checks every field and starts the upload. uploadSuccess builds the remote avatar URL and calls
 * perfectUserInfo, which hands a Perfect object to the presenter; onSuccess or perfectInfoSuccess
 * then caches the profile and navigates. The showDialog flag is shared by all these callbacks and
 * blocks a second submit until one of them clears it.
 */
package zyxd.fish.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.Perfect;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideCacheEngine;
import com.callenia.baselibrary.utils.GlideEngine;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.callback.EventCallback;
import zyxd.fish.live.callback.EventType;
import zyxd.fish.live.callback.NetCallback;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.mvp.contract.AddInfoContract;
import zyxd.fish.live.mvp.presenter.PerfectInfoPresenter;
import zyxd.fish.live.ui.view.DatePickerView;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DataUtil;
import zyxd.fish.live.utils.MFGT;
import zyxd.fish.live.utils.SettingUtil;
import zyxd.fish.live.utils.UploadListener;
import zyxd.fish.live.utils.UploadUtils;

/**
 * 完善用户信息
 */
public class UserBaseInfoActivity extends BaseActivity implements UploadListener, AddInfoContract.View, NetCallback {
    /**
     * Set only by a successful gallery pick; doSubmit refuses to run while it is empty.
     */
    private String localPicPath;
    /**
     * Built in uploadSuccess; it stays null until an upload has finished, so the avatar cache is
     * updated only after a real upload.
     */
    private String serverPicUrl;
    private Context mContext;
    /**
     * -1 means no gender chosen and blocks submit; 1 is the boy option and 0 the girl option, as
     * set by the two click handlers.
     */
    private int genderFlag = -1;
    /**
     * Guards against a second submit while an upload or save is pending. Every success or failure
     * path resets it to false.
     */
    private boolean showDialog = false;
    private final PerfectInfoPresenter mPresenter = new PerfectInfoPresenter();

    /**
     * Marks outLoginPage false on entry; backLastPage sets it back to true when the user leaves by
     * the header back button or the system back key.
     */
    private void initBackView() {
        Cache.getInstance().save("outLoginPage", false);
        AppUtil.initBackView(this, "完善信息", 0, true, new EventCallback() {
            @Override
            public void callback(EventType type) {
                backLastPage();
            }
        });
    }

    private String picpath = "";

    private void initIcon() {
        findViewById(R.id.baseInfoIcon).setOnClickListener(view -> {
            doUploadPhoto();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initBoy() {
        findViewById(R.id.baseInfoBoyClick).setOnClickListener(view -> {
            doGenderEvent(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initGirl() {
        findViewById(R.id.baseInfoGirlClick).setOnClickListener(view -> {
            doGenderEvent(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initBirthday() {
        findViewById(R.id.baseInfoBirthdayClick).setOnClickListener(view -> {
            showBirthDaySelection(findViewById(R.id.baseInfoBirthday));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initSubmit() {
        findViewById(R.id.baseInfoSubmit).setOnClickListener(view -> {
            doSubmit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 弹出选择生日布局
     */
    private void showBirthDaySelection(final TextView textView) {
        final DatePickerView pickerView = new DatePickerView(this, textView);
        pickerView.setDateCallback(new DatePickerView.DateCallback() {
            @Override
            public void OnCallback(int[] info, int status) {
                // Only status 4 writes the picked date. A null info puts the prompt text back, and
                // getBirthDayInfo then treats that prompt as no birthday because it has no "-".
                if (status == 4) {
                    textView.setText(pickerView.combinationTime(info));
                }
                if (info == null) {
                    textView.setText("请选择您的生日");
                }

                AppUtils.removeView(UserBaseInfoActivity.this, pickerView, null);
            }
        });
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-1, -1);
        addContentView(pickerView, p);
    }

    /**
     * 选择性别
     */
    private void doGenderEvent(int gender) {
        genderFlag = gender;

        TextView baseInfoBoyTv = findViewById(R.id.baseInfoBoyTv);
        ImageView baseInfoBoyIcon = findViewById(R.id.baseInfoBoyIcon);
        ImageView baseInfoBoyPhoto = findViewById(R.id.baseInfoBoyPhoto);

        TextView baseInfoGirlTv = findViewById(R.id.baseInfoGirlTv);
        ImageView baseInfoGirlIcon = findViewById(R.id.baseInfoGirlIcon);
        ImageView baseInfoGirlPhoto = findViewById(R.id.baseInfoGirlPhoto);

        switch (gender) {
            case 0:
                baseInfoBoyTv.setTextColor(Color.parseColor("#666666"));
                baseInfoBoyIcon.setBackgroundResource(R.mipmap.boy_uncheck_icon);
                baseInfoBoyPhoto.setBackgroundResource(R.mipmap.boy_uncheck_photo_icon);

                baseInfoGirlTv.setTextColor(Color.parseColor("#D137AC"));
                baseInfoGirlIcon.setBackgroundResource(R.mipmap.girl_check_icon);
                baseInfoGirlPhoto.setBackgroundResource(R.mipmap.girl_check_photo_icon);
                break;
            case 1:
                baseInfoBoyTv.setTextColor(Color.parseColor("#6E3AF9"));
                baseInfoBoyIcon.setBackgroundResource(R.mipmap.boy_check_icon);
                baseInfoBoyPhoto.setBackgroundResource(R.mipmap.boy_check_photo_icon);

                baseInfoGirlTv.setTextColor(Color.parseColor("#666666"));
                baseInfoGirlIcon.setBackgroundResource(R.mipmap.girl_uncheck_icon);
                baseInfoGirlPhoto.setBackgroundResource(R.mipmap.girl_uncheck_photo_icon);
                break;
        }
    }


    /**
     * 选择照片
     */
    private void doUploadPhoto() {
        PermissionXUtil.check(this, () -> {
            boolean isHwQ = SettingUtil.INSTANCE.isHuaweiQ();
            PictureSelector.create(UserBaseInfoActivity.this)//相册
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(1)
                    .compress(!isHwQ)
                    .enableCrop(true)
                    .withAspectRatio(876, 1000)
                    .loadImageEngine(new GlideEngine())
                    .loadCacheResourcesCallback(new GlideCacheEngine())
                    .forResult(188);
        }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Checks the fields in a fixed order (avatar, gender, nickname, birthday) and shows a toast
     * for the first one that is missing. Only after all checks pass does it set the busy flag and
     * upload, so a rejected submit never leaves the flag stuck.
     */
    private void doSubmit() {
        if (TextUtils.isEmpty(localPicPath)) {
            AppUtil.showToast(this, "请上传头像");
            return;
        }
        if (genderFlag == -1) {
            AppUtil.showToast(this, "请选择性别");
            return;
        }
        if (TextUtils.isEmpty(getNickName())) {
            AppUtil.showToast(this, "请填写昵称");
            return;
        }
        if (TextUtils.isEmpty(getBirthDayInfo())) {
            AppUtil.showToast(this, "请填写生日信息");
            return;
        }
        if (showDialog) return;
        showDialog = true;
        showLoading();

        // Fallback: if no callback arrives within 5000 ms, the loading dialog closes. Submitting
        // stays blocked until the upload or the info request ends, as a late callback still runs
        // perfectUserInfo.
        ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showDialog) {
                    hideLoadingDialog();
                }
            }
        }, 5000);
        // The upload name is the current time in milliseconds plus ".png". uploadSuccess later
        // joins its localPath argument onto "img/" and the user id to form the URL.
        String picName = System.currentTimeMillis() + ".png";
        String msg = "上传头像：" +
                "头像名称:" + picName + " " +
                "图像路径:" + localPicPath + " " +
                "用户id:" + CacheData.INSTANCE.getMUserId();
        LogUtil.d(msg);
        // This activity is passed as both the context and the UploadListener, so the result
        // arrives in uploadSuccess or uploadFail.
        UploadUtils.INSTANCE.upload("img/",
                picName, localPicPath, 1, this, this,
                CacheData.INSTANCE.getMUserId());
    }

    @Override
    public void initView() {
        initIcon();
        initBoy();
        initGirl();
        initBirthday();
        initSubmit();
        initBackView();
        mContext = this;
        // The presenter must be attached before perfectUserInfo calls perfectInfo on it.
        mPresenter.attachView(this);
        setMaxLength((EditText) findViewById(R.id.baseInfoNickNameInput));
    }

    /**
     * Caps the nickname at 10 characters. Typing or pasting 12 characters keeps the first 10 and
     * moves the cursor to the end. The setText call fires onTextChanged again, but the length is
     * then exactly 10, so it does not loop.
     */
    private void setMaxLength(final EditText editText) {
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString();
                int length = value.length();
                int to = 10;
                if (length > to) {
                    String substring = value.substring(0, to);
                    editText.setText(substring);
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for request code 188; an empty path list leaves the
        // earlier avatar in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                ImageView imageView = findViewById(R.id.baseInfoIcon);
                List selectList = PictureSelector.obtainMultipleResult(data);
                List<String> path = SettingUtil.INSTANCE.getPicPath(selectList);
                if (path.size() != 0) {
                    localPicPath = path.get(0);
                    GlideUtilNew.loadCircleIcon(imageView, localPicPath);
                }
            }
        }
    }

    @Override
    public void uploadProgress(long currentBytes, long totalBytes) {

    }

    @Override
    public void uploadSuccess(String localPath, int verifyType) {
        String msg = "上传头像成功:" + localPath + " type:" + verifyType;
        LogUtil.d(msg);
        if (TextUtils.isEmpty(CacheData.INSTANCE.getMOssPath())) {
            serverPicUrl = DataUtil.getSourceDomain(
                    ZyBaseAgent.getApplication())
                    + "img/" + CacheData.INSTANCE.getMUserId() + "_" + localPath;
        } else {
            serverPicUrl = CacheData.INSTANCE.getMOssPath()
                    + "img/" + CacheData.INSTANCE.getMUserId() + "_" + localPath;
        }
        perfectUserInfo();
    }

    /**
     * Registers this activity as the NetCallback so the presenter's answer reaches onSuccess or
     * onFail, then sends user id, avatar URL, nickname, gender and birthday, with an empty last
     * field.
     */
    private void perfectUserInfo() {
        CacheData.INSTANCE.setMSex(genderFlag);
        CacheData.INSTANCE.setMSex(genderFlag);
        String logMsg = "上传基本信息:" + CacheData.INSTANCE.getMUserId()
                + " 头像链接：" + serverPicUrl + " 昵称:" +
                getNickName() + " 性别:"
                + genderFlag + " 生日信息:" + getBirthDayInfo();
        LogUtil.d(logMsg);
        mPresenter.setNetCallback(this);
        mPresenter.perfectInfo(new Perfect(CacheData.INSTANCE.getMUserId(),
                serverPicUrl, getNickName(), genderFlag, getBirthDayInfo(), ""));
    }

    private String getNickName() {
        return AppUtil.getEditText((EditText) findViewById(R.id.baseInfoNickNameInput));
    }

    /**
     * Returns "" when the text is empty and null when it has no "-", such as the prompt text. Both
     * count as empty in doSubmit.
     */
    private String getBirthDayInfo() {
        String time = AppUtils.getStringByTv((TextView) findViewById(R.id.baseInfoBirthday));
        if (TextUtils.isEmpty(time)) return "";

        if (!time.contains("-")) {
            return null;
        }

        return time;
    }

    @Override
    public void uploadFail(String msg) {
        showDialog = false;
        hideLoadingDialog();


    }

    /**
     * 完善用户信息成功
     */
    public void perfectInfoSuccess() {
        showDialog = false;
        hideLoadingDialog();
        if (!TextUtils.isEmpty(serverPicUrl)) {
            CacheData.INSTANCE.setMAvatar(serverPicUrl);
        }
        AppUtils.cacheBaseInfoState(this, 1);
        CacheData.INSTANCE.setMNick(getNickName());

        if (genderFlag == 1) {
            MFGT.INSTANCE.gotoHomeActivity(this);
            finish();
        } else {
            if (CacheData.INSTANCE.getLoginstate() == 1) {
                LoginManger.startActivity(UserBaseInfoActivity.this, 1, true);
            } else {
                AppUtil.goToRealNameVerifyMan(UserBaseInfoActivity.this,
                        "", "用户基本信息", true, "");
            }
        }
    }

    @Override
    public void start() {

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
    public void showError(int errorCode, int subCode, String msg) {
        showDialog = false;
        hideLoadingDialog();
        SettingUtil.INSTANCE.dealWithError(errorCode, subCode, this, msg);
    }


    @Override
    public void onBackPressed() {
        // The default back behaviour runs first, and then backLastPage opens the login manager
        // with code 9.
        super.onBackPressed();
        backLastPage();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_base_info_layout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onFail(int code, String msg) {
        showDialog = false;
        LogUtil.d("新增用户信息失败");
        hideLoadingDialog();
        AppUtil.showToast(this, msg);
    }

    @Override
    public void onSuccess(int code, String msg) {
        showDialog = false;
        LogUtil.d("新增用户信息成功");
        hideLoadingDialog();
        if (!TextUtils.isEmpty(serverPicUrl)) {
            CacheData.INSTANCE.setMAvatar(serverPicUrl);
        }
        AppUtils.cacheBaseInfoState(this, 1);
        CacheData.INSTANCE.setMNick(getNickName());

        if (genderFlag == 1) {
            MFGT.INSTANCE.gotoHomeActivity(this);
            finish();
        } else {
            if (CacheData.INSTANCE.getLoginstate() == 1) {
                LoginManger.startActivity(UserBaseInfoActivity.this, 1, true);
            } else {
                AppUtil.goToRealNameVerifyMan(UserBaseInfoActivity.this,
                        "", "用户基本信息2", true, "");
            }
        }
    }

    /**
     * Sets fromMyVerify and outLoginPage to true before the login manager is started with code 9.
     */
    private void backLastPage() {
        Constants.fromMyVerify = true;
        Cache.getInstance().save("outLoginPage", true);
        LoginManger.startActivity(UserBaseInfoActivity.this, 9, true);
    }
}
