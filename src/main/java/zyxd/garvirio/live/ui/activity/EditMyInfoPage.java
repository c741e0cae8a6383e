/*
 * Drives the profile-editing screen: onCreate fetches the edit info, then chains a second request
 * for the user info, and only when both yield data are they bound to the views through the
 * ProfessionSaver singleton, which also keeps the album list and the dirty flag. Flags in
 * Constants that other screens set make onResume clear the EditInfoManager cache and load again;
 * the loveSignUpdate case waits one second first. Picking a new avatar uploads the file, saves
 * field "c" with the resulting URL, redraws the icon and reloads. Leaving goes through
 * backShowNoGetDialog, which asks for confirmation only while ProfessionSaver.dirty is set.
 */
package zyxd.garvirio.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.garvirio.baselibrary.bean.EditUserDetailInfo;
import com.garvirio.baselibrary.bean.PersonaRespond;
import com.garvirio.baselibrary.callback.CallbackString;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.GlideUtilNew;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.UploadIconManager;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import java.util.List;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.MyBaseActivity;
import zyxd.garvirio.live.callback.ApiCallback;
import zyxd.garvirio.live.data.UserConfig;
import zyxd.garvirio.live.manager.EditInfoManager;
import zyxd.garvirio.live.manager.VoicePlayer;
import zyxd.garvirio.live.manager.ProfessionSaver;
import zyxd.garvirio.live.utils.ErrorHandler;
import zyxd.garvirio.live.utils.ToastUtil2;
import zyxd.garvirio.live.utils.UploadCallback;
import zyxd.garvirio.live.utils.FileUploader;
import zyxd.garvirio.live.utils.AppConfigUtil;
import zyxd.garvirio.live.utils.ConfirmDialog;
import zyxd.garvirio.live.utils.TitleBarUtil;

/**
 * 用户编辑资料页面
 */
public class EditMyInfoPage extends MyBaseActivity {
    /**
     * Read from UserConfig in onCreate, sent with both load requests, built into the saved avatar
     * URL, and reset to 0 in onDestroy.
     */
    private long myId;
    /**
     * Request code that onActivityResult matches to route a picked image to loadIcon.
     */
    private final int ICON_CODE = 10000;
    /**
     * Taken from the loaded user info; onPause stops playback only while this is above 0.
     */
    private int voiceTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eidt_user_base_info_layout);
        ZyBaseAgent.cacheActivity(this);
        initTopView();
        // myId has to be set before requestEditInfo runs, because both chained requests send it.
        myId = UserConfig.INSTANCE.getUserId();
        requestEditInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZyBaseAgent.cacheActivity(this);
        ProfessionSaver.getInstance().refresh();
        // Any one of the three flags triggers a reload. Only loveSignUpdate adds the one-second
        // delay; voiceSignUpdate or updateEditInfo on its own reloads at once. updateEditInfo is
        // never cleared here, so while it stays true every resume reloads.
        if (Constants.voiceSignUpdate
                || Constants.loveSignUpdate
                || Constants.updateEditInfo) {
            if (Constants.voiceSignUpdate) {
                Constants.voiceSignUpdate = false;
            }
            if (Constants.loveSignUpdate) {
                Constants.loveSignUpdate = false;
                // The flag is cleared before the delayed task is posted, so when the task runs one
                // second later on ZyBaseAgent.HANDLER its log always prints false.
                ZyBaseAgent.HANDLER.postDelayed(() -> {
                    LogUtil.d("任务奖励--编辑用户成功后更新资料--" + Constants.loveSignUpdate);
                    EditInfoManager.getInstance().clearCache();
                    requestEditInfo();
                }, 1000);
            } else {
                LogUtil.d("任务奖励--编辑用户成功后更新资料--进入2--" + Constants.updateEditInfo);
                EditInfoManager.getInstance().clearCache();
                requestEditInfo();
            }
        }
        // The album is re-read on every resume whatever the flags are, so changes made in
        // AlbumOwnActivity, which this page opens, appear on return.
        initAlbum();
    }

    /**
     * 初始化顶部标题
     */
    private void initTopView() {
        AppUtils.setTransBg(this);
        LinearLayout view = findViewById(R.id.topStatuesBar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The spacer view takes the status bar's height so the title bar below it starts under the
        // status bar.
        params.height = AppUtils.getStatusBarHeight(this);
        view.setLayoutParams(params);

        // The title bar's back arrow uses the same confirmation path as the system back key.
        TitleBarUtil.init(this, "编辑资料", 0,
                false, v -> backShowNoGetDialog());
    }

    /**
     * 请求用户编辑资料
     */
    private void requestEditInfo() {
        LogUtil.d("请求用户编辑信息 requestEditInfo");
        // First of two chained requests: its EditUserDetailInfo result is not bound here but
        // passed to requestUserInfo, so nothing is shown until both calls succeed.
        EditInfoManager.getInstance().loadEditInfo(this, myId, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int errCode) {
                // The numeral in each tip shows which step failed: 1 and 2 come from the edit-info
                // request, 3 and 4 from the user-info request.
                TitleBarUtil.showTip(EditMyInfoPage.this, "网络异常，请重试1！");
            }

            @Override
            public void onSuccess(Object result, String hitTagStr, int retCode, int errCode) {
                LogUtil.d("请求用户编辑信息成功 onSuccess--" + retCode + "---" + result);
                EditUserDetailInfo data = null;
                if (result != null) {
                    data = (EditUserDetailInfo) result;
                }
                // 结果为空时读取缓存
                if (retCode == 1 && data == null) {
                    data = EditInfoManager.getInstance().getCachedEditInfo(EditMyInfoPage.this, null);
                }
                // The cache is tried only when retCode is 1 and the result is null; for example,
                // retCode 0 with a null result goes straight to tip 2.
                if (data != null) {
                    requestUserInfo(data);
                } else {
                    TitleBarUtil.showTip(EditMyInfoPage.this, "网络异常，请重试2！");
                }
            }
        });
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo(EditUserDetailInfo editUserInfo) {
        LogUtil.d("请求用户信息");
        // editUserInfo is captured by this callback so the first request's result can be bound
        // together with the second's.
        EditInfoManager.getInstance().loadUserInfo(this, myId, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int errCode) {
                TitleBarUtil.showTip(EditMyInfoPage.this, "网络异常，请重试3！");
            }

            @Override
            public void onSuccess(Object result, String hitTagStr, int retCode, int errCode) {
                PersonaRespond data = null;
                if (result != null) {
                    data = (PersonaRespond) result;
                }
                // 结果为空时读取缓存
                if (retCode == 1 && data == null) {
                    data = EditInfoManager.getInstance().getCachedUserInfo(EditMyInfoPage.this, null);
                }
                if (data == null) {
                    TitleBarUtil.showTip(EditMyInfoPage.this, "网络异常，请重试4！");
                    return;
                }
                LogUtil.d("请求用户信息成功赋值---" + data);
                // 头像点击
                iconClick(data);

                // 展示头像
                initIcon(data);

                // 展示相册
                initAlbum();

                // 绑定各项数据到UI
                ProfessionSaver.getInstance().bindEditInfo(EditMyInfoPage.this, data, editUserInfo);
                // Each bind call receives this activity and reads from the fresh responses;
                // bindSettings and bindPersona receive only the user info.
                ProfessionSaver.getInstance().bindUserInfo(EditMyInfoPage.this, data, editUserInfo);
                ProfessionSaver.getInstance().bindSettings(EditMyInfoPage.this, data);
                ProfessionSaver.getInstance().bindPersona(EditMyInfoPage.this, data);

                // 语音时长
                voiceTime = data.getVoiceTime();

                // 绑定数据到保存工具
                ProfessionSaver.getInstance().bindEditDetail(EditMyInfoPage.this, editUserInfo);
                // This runs after all binding. voiceTime was taken from the same response just
                // above and is later read by onPause.
                ProfessionSaver.getInstance().setEditInfo(editUserInfo);
            }
        });
    }

    /**
     * 修改头像
     */
    private void loadIcon(Intent data) {
        ImageView iconView = findViewById(R.id.editIcon);
        // The picked media are reduced to a list of paths and only the first one is uploaded; an
        // empty selection does nothing.
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        List paths = ErrorHandler.INSTANCE.extractPaths(result);
        if (paths.size() != 0) {
            iconView.setAdjustViewBounds(true);

            // 上传头像文件
            UploadCallback uploadCallback = new UploadCallback() {
                @Override
                public void uploadSuccess(String filePath, int code) {
                    LogUtil.d("头像上传成功:" + filePath);
                    // The saved URL is built locally from the cache directory, "img/", myId, an
                    // underscore and the value uploadSuccess returns; for example, myId 42 and
                    // "a.png" give cacheDir + "img/42_a.png".
                    String newIconUrl = AppConfigUtil.getCacheDir(EditMyInfoPage.this)
                            + "img/" + myId + "_" + filePath;
                    // The icon is redrawn and the data reloaded only inside saveField's completion
                    // callback, not straight after the upload.
                    ProfessionSaver.getInstance().saveField(EditMyInfoPage.this,
                            "c", newIconUrl, -1, () -> {
                        LogUtil.d("请求用户信息--头像上传服务器成功--更新信息--");
                        ImageView iconView1 = findViewById(R.id.editIcon);
                        AppConfigUtil.saveIcon(EditMyInfoPage.this, newIconUrl);
                        // Sex 0 selects the girl placeholder; any other value selects the boy
                        // placeholder.
                        if (UserConfig.INSTANCE.getSex() == 0) {
                            GlideUtilNew.loadCircle(iconView1, newIconUrl,
                                    R.mipmap.bs_iv_bg_circle_girl);
                        } else {
                            GlideUtilNew.loadCircle(iconView1, newIconUrl,
                                    R.mipmap.bs_iv_bg_circle_boy);
                        }
                        // Both chained requests then run again, starting from a cleared cache.
                        EditInfoManager.getInstance().clearCache();
                        requestEditInfo();
                    });
                }

                @Override
                public void uploadFail(String error) {
                }

                @Override
                public void uploadProgress(long bytesPreWritten, long bytesTotal) {
                }
            };
            // The upload name is the current time in milliseconds plus ".png", whatever format the
            // source file has.
            String fileName = System.currentTimeMillis() + ".png";
            FileUploader.INSTANCE.upload("img/", fileName, (String) paths.get(0),
                    1, uploadCallback, this, myId);
        }
    }

    /**
     * Same upload-and-save flow as loadIcon, but for a single path delivered through
     * UploadIconManager's callback. An empty path returns before the upload starts.
     */
    private void loadIcon2(String path) {
        ImageView iconView = findViewById(R.id.editIcon);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        iconView.setAdjustViewBounds(true);

        // 上传头像文件
        UploadCallback uploadCallback = new UploadCallback() {
            @Override
            public void uploadSuccess(String filePath, int code) {
                LogUtil.d("头像上传成功:" + filePath);
                String newIconUrl = AppConfigUtil.getCacheDir(EditMyInfoPage.this)
                        + "img/" + myId + "_" + filePath;
                ProfessionSaver.getInstance().saveField(EditMyInfoPage.this,
                        "c", newIconUrl, -1, () -> {
                    LogUtil.d("请求用户信息--头像上传服务器成功--更新信息--");
                    ImageView iconView2 = findViewById(R.id.editIcon);
                    AppConfigUtil.saveIcon(EditMyInfoPage.this, newIconUrl);
                    if (UserConfig.INSTANCE.getSex() == 0) {
                        GlideUtilNew.loadCircle(iconView2, newIconUrl,
                                R.mipmap.bs_iv_bg_circle_girl);
                    } else {
                        GlideUtilNew.loadCircle(iconView2, newIconUrl,
                                R.mipmap.bs_iv_bg_circle_boy);
                    }
                    EditInfoManager.getInstance().clearCache();
                    requestEditInfo();
                });
            }

            @Override
            public void uploadFail(String error) {
            }

            @Override
            public void uploadProgress(long bytesPreWritten, long bytesTotal) {
            }
        };
        String fileName = System.currentTimeMillis() + ".png";
        FileUploader.INSTANCE.upload("img/", fileName, path,
                1, uploadCallback, this, myId);
    }

    /**
     * 头像点击
     */
    private void iconClick(PersonaRespond bean) {
        LogUtil.d("编辑资料--性别--" + bean.getB() + "--审核中头像--" + bean.getX() +
                "--当前头像--" + bean.getL());
        LinearLayout editIconLayout = findViewById(R.id.editIconLayout);
        editIconLayout.setOnClickListener(v -> {
            // A new avatar can be picked only while bean.getX() is empty; otherwise the click only
            // shows the under-review toast.
            if (TextUtils.isEmpty(bean.getX())) {
                CallbackString iconCallback = result -> {
                    if (!TextUtils.isEmpty(result)) {
                        loadIcon2(result);
                    }
                };
                UploadIconManager uploadIconManager = new UploadIconManager();
                // UploadIconManager reports a local path through iconCallback, and empty results
                // are dropped before loadIcon2 is called.
                uploadIconManager.getIconLocalPath(this, iconCallback);
            } else {
                ToastUtil2.show(this, "当前头像正在审核中，请耐心等待");
            }
        });
    }

    /**
     * 展示头像
     */
    private void initIcon(PersonaRespond personaBean) {
        if (personaBean == null) {
            return;
        }
        // 当前头像保存
        AppConfigUtil.saveIcon(this, personaBean.getL());

        ImageView showView = findViewById(R.id.editReviewImg);
        // The getL() value has already been saved by this point, so an early return here still
        // leaves AppConfigUtil updated.
        if (showView == null) {
            return;
        }
        // When getX() is non-empty, that value is shown and editReviewImg is made visible;
        // otherwise getL() is shown and the marker is hidden.
        if (!TextUtils.isEmpty(personaBean.getX())) {
            // 显示审核中图片
            ProfessionSaver.getInstance().showIcon(this, personaBean.getX());
            showView.setVisibility(View.VISIBLE);
        } else {
            // 显示当前头像
            ProfessionSaver.getInstance().showIcon(this, personaBean.getL());
            showView.setVisibility(View.GONE);
        }
    }

    /**
     * 创建相册列表
     */
    private void initAlbum() {
        // 请求相册列表信息
        ProfessionSaver.getInstance().loadAlbum(this, status -> {
            LogUtil.d("我的相册数据回调--" + status);
            // Only status 1 touches the views; any other status leaves the album section as it was
            // and attaches no click handlers.
            if (status == 1) {
                List result = ProfessionSaver.getInstance().getAlbumList();
                LogUtil.d("我的相册数据赋值--" + result);
                ImageView albumAddBtn = findViewById(R.id.editUserAlbumAdd);
                LinearLayout albumContainer = findViewById(R.id.editUserAlbumContainer);
                // A null or empty list shows the add button instead of the container.
                if (result != null && result.size() > 0) {
                    LogUtil.d("相册图片：" + result.size());
                    albumAddBtn.setVisibility(View.GONE);
                    albumContainer.setVisibility(View.VISIBLE);
                    ProfessionSaver.getInstance().showAlbum(this, result);
                } else {
                    albumAddBtn.setVisibility(View.VISIBLE);
                    albumContainer.setVisibility(View.GONE);
                }
                // setOnClickListener replaces any earlier listener, so attaching handlers on every
                // load does not stack them.
                albumClick();
            }
        });
    }

    /**
     * 相册点击跳转
     */
    private void albumClick() {
        findViewById(R.id.editAlbumTitle).setOnClickListener(v -> jumpToAlbumOwnPage());
        findViewById(R.id.editUserAlbumAdd).setOnClickListener(v -> jumpToAlbumOwnPage());
        findViewById(R.id.editUserAlbumContainer).setOnClickListener(v -> jumpToAlbumOwnPage());
    }

    /**
     * 跳转到相册页面
     */
    private void jumpToAlbumOwnPage() {
        LogUtil.d("编辑页面跳转编辑相册页面--");
        AppUtils.startActivity(this, AlbumOwnActivity.class, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with ICON_CODE is handled; cancelled picks and other request
        // codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == ICON_CODE) {
                loadIcon(data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fields are reset, and then the two shared singletons obtained through getInstance are
        // released together with this page.
        myId = 0L;
        voiceTime = 0;
        // 释放编辑信息管理器资源
        EditInfoManager.getInstance().release();
        // 释放语音播放
        VoicePlayer.getInstance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops here when voiceTime is above 0 and Constants.playVoice is set; the
        // play button is hidden and the pause view shown.
        if (voiceTime > 0 && Constants.playVoice) {
            ImageView playBtn = findViewById(R.id.editVoidPlay);
            RelativeLayout stopBtn = findViewById(R.id.editVoidPause);
            playBtn.setVisibility(View.GONE);
            stopBtn.setVisibility(View.VISIBLE);
            VoicePlayer.getInstance().stop();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same path as the title bar's back arrow.
        backShowNoGetDialog();
    }

    /**
     * 清除残留数据弹窗提醒
     */
    private void backShowNoGetDialog() {
        // With ProfessionSaver.dirty set, leaving waits for the ConfirmDialog callback; otherwise
        // the page leaves at once.
        if (ProfessionSaver.getInstance().dirty) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.show(this, result -> backClearData());
        } else {
            backClearData();
        }
    }

    /**
     * 销毁前需要做的事
     */
    private void backClearData() {
        // updateEditInfo is left true for the next onResume that checks it, and ProfessionSaver's
        // state is cleared before the page finishes.
        super.onBackPressed();
        Constants.updateEditInfo = true;
        ProfessionSaver.getInstance().clear();
        finish();
    }
}
