/*
 * Runs a love-story submission page: it binds a photo/video grid, an optional marriage-photo slot
 * and a text box to shared state in the LoveStoryUploadPageData singleton, and first fills them
 * from the not-passed info of an earlier submission when there is one. Each pick, removal or text
 * change writes that state and then calls updateCommitView, which turns the commit button on only
 * when the state reports the form complete. Commit starts a background chain of compressVideo,
 * uploadMarryPhoto, uploadLovePhoto (photos one at a time, or a single video) and commitLoveInfo,
 * in which each step starts the next only on success and a failure goes to uploadFailCallback.
 * Paths containing "http" count as already uploaded: they are not sent again, and their names come
 * from the not-passed info. Progress is posted to the main thread through progressCallback as -1
 * on failure, 100 on success, or a whole-number percent otherwise.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.garvirio.baselibrary.bean.LoveStoryNotPassInfo;
import com.garvirio.baselibrary.bean.LoveStoryRequest;
import com.garvirio.baselibrary.callback.CallbackBoolean;
import com.garvirio.baselibrary.callback.CallbackFloat;
import com.garvirio.baselibrary.callback.CallbackInt;
import com.garvirio.baselibrary.callback.CallbackListStringMedia;
import com.garvirio.baselibrary.dialog.AlertDialog;
import com.garvirio.baselibrary.manager.UploadState;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.GlideEnum;
import com.garvirio.baselibrary.utils.GlideUtilNew;
import com.garvirio.baselibrary.utils.KBaseAgent;
import com.garvirio.baselibrary.utils.KeyBordManager;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.UploadMediaManager;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.callback.BackClickListener;
import zyxd.garvirio.live.callback.DataCallback;
import zyxd.garvirio.live.config.UserConfig;
import zyxd.garvirio.live.request.AccostApi;
import zyxd.garvirio.live.request.RequestCallback2;
import zyxd.garvirio.live.utils.FileCopier;
import zyxd.garvirio.live.utils.FileSizeUtil;
import zyxd.garvirio.live.utils.FileUploader;
import zyxd.garvirio.live.utils.TitleBarUtil;
import zyxd.garvirio.live.utils.ToastUtil2;
import zyxd.garvirio.live.utils.UploadCallback;

/**
 * 分享爱情页面
 */
public class LoveStoryUploadPageManager implements LoveStoryUploadPageImpl {
    /**
     * Prefix added to the log lines written by the grid and upload code.
     */
    private final String TAG = "ShareLovePageManager_";
    /**
     * Single shared instance, so the progress receiver set on it stays in place while the upload
     * chain runs after the page has finished.
     */
    private static LoveStoryUploadPageManager ourInstance;
    /**
     * Read only inside startUpdateUploadProgress; while it is null, progress updates are dropped
     * without being posted.
     */
    private CallbackInt progressCallback;//上传进度回调

    private LoveStoryUploadPageManager() {
    }

    /**
     * Created on the first call and reused by every later call.
     */
    public static LoveStoryUploadPageManager getInstance() {
        if (ourInstance == null) {
            synchronized (LoveStoryUploadPageManager.class) {
                ourInstance = new LoveStoryUploadPageManager();
            }
        }
        return ourInstance;
    }

    /**
     * Replaces any earlier receiver. The posted runnable checks for null again, so a receiver
     * cleared after a post is skipped.
     */
    public void setProgressCallback(CallbackInt progressCallback) {
        this.progressCallback = progressCallback;
    }

    @Override
    public void initBackOut(Activity activity) {
        // The title-bar back action opens a confirmation dialog instead of closing the page
        // directly.
        TitleBarUtil.showBackConfirm(activity, LoveStoryUploadPageData.getInstance().getTitle(), 0, false, back -> {
            LogUtil.logLogic("点击返回退出");
            startBackOut(activity);
        });
    }

    @Override
    public void startBackOut(Activity activity) {
        // Not cancelable, so only the two buttons below can close it.
        AlertDialog dialog = new AlertDialog.Builder(activity).setContentView(R.layout.dialog_title_button_red)
                .setCancelable(false)
                .fullWidth()
                .fromBottom(true)
                .create();
        TextView cancel = dialog.findViewById(R.id.dialogCancel);
        cancel.setOnClickListener(v -> {
            try {
                dialog.dismiss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });

        TextView sure = dialog.findViewById(R.id.dialogSure);
        sure.setOnClickListener(v -> {
            try {
                dialog.dismiss();
                // Leaving is confirmed: the dialog closes and then the page finishes.
                activity.finish();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initUploadPhotoVideo(Activity activity) {
        // Cells from the three row containers are collected in row order, so index i in
        // itemParentList lines up with index i in the saved path list that loadSelectPhoto draws.
        List<LinearLayout> subLayoutList = new ArrayList<>();
        List<LinearLayout> itemParentList = new ArrayList<>();

        LinearLayout container1 = activity.findViewById(R.id.shareLovePhotoContainer1);
        LinearLayout container2 = activity.findViewById(R.id.shareLovePhotoContainer2);
        LinearLayout container3 = activity.findViewById(R.id.shareLovePhotoContainer3);

        subLayoutList.add(container1);
        subLayoutList.add(container2);
        subLayoutList.add(container3);

        for (LinearLayout subLayout : subLayoutList) {
            for (int i = 0; i < subLayout.getChildCount(); i++) {
                View child = subLayout.getChildAt(i);
                // Children without the item id are skipped, so only real cells get an index.
                LinearLayout itemParent = child.findViewById(R.id.shareLovePhotoItemParent);
                if (itemParent != null) itemParentList.add(itemParent);
            }
        }

        // The first cell's upload view is the initial add button. This needs at least one cell,
        // because get(0) throws on an empty list.
        LinearLayout uploadView = itemParentList.get(0).findViewById(R.id.shareLoveUploadView);

        // Pre-fill runs before binding; loadSelectPhoto binds listeners again on every redraw
        // anyway.
        loadNotPassInfoPhotoVideo(activity, uploadView, itemParentList);
        setSelectMediaListener(activity, uploadView, itemParentList);
    }

    /**
     * 加载未通过的照片视频
     */
    @Override
    public void loadNotPassInfoPhotoVideo(Activity activity, LinearLayout uploadView, List<LinearLayout> itemParentList) {
        // A fresh submission has no not-passed info, and then nothing is pre-filled.
        LoveStoryNotPassInfo notPassInfo = LoveStoryUploadPageData.getInstance().getNotPassInfo();
        if (notPassInfo == null) return;

        //加载照片
        List<String> listPhoto = notPassInfo.getE();
        if (listPhoto != null && listPhoto.size() > 0) {
            // Remote photo URLs from the rejected submission become the saved path list.
            LoveStoryUploadPageData.getInstance().setPhotoVideoLocalPath(listPhoto);
            loadSelectPhoto(activity, itemParentList);
        }

        //加载视频
        String videoName = notPassInfo.getD();
        if (!TextUtils.isEmpty(videoName)) {
            List<String> listVideo = new ArrayList<>();
            listVideo.add(videoName);
            // Each call replaces the list, so when both photos and a video are present the video
            // call overwrites the photos and leaves only the video.
            LoveStoryUploadPageData.getInstance().setPhotoVideoLocalPath(listVideo);
            loadSelectPhoto(activity, itemParentList);
        }
    }

    @Override
    public void setSelectMediaListener(Activity activity, LinearLayout uploadView, List<LinearLayout> itemParentList) {
        uploadView.setOnClickListener(v -> {
            // Picker mode comes from the locally picked media. When there are none, the
            // isUploadVideo flag decides. The limit starts at 9 items.
            List<LocalMedia> mediaList = LoveStoryUploadPageData.getInstance().getPhotoVideoMediaPath();
            UploadMediaManager manager = new UploadMediaManager();
            boolean isMediaVideo = manager.isVideoMedia(mediaList);
            int maxSelectNumber = 9;

            //纠正是否为视频
            if (mediaList == null || mediaList.size() == 0) {
                isMediaVideo = LoveStoryUploadPageData.getInstance().isUploadVideo();
            }

            boolean isRemoteMedia = false;

            //纠正是否为视频,每条远程数据占用一个可选额度
            List<String> localPathList = LoveStoryUploadPageData.getInstance().getPhotoVideoLocalPath();
            if (localPathList != null && localPathList.size() > 0) {
                for (String path : localPathList) {
                    if (!TextUtils.isEmpty(path) && path.contains("http")) {
                        isRemoteMedia = true;
                        maxSelectNumber--;
                        if (path.contains(".mp4")) {
                            isMediaVideo = true;
                        }
                    }
                }
            }

            //含有远程数据，仅支持本地视频还是本地照片
            if (isMediaVideo && isRemoteMedia) {
                //打开本地视频
                LoveStoryUploadPageData.getInstance().setPhotoVideoLocalPath(null);
                // In video mode the remote video is dropped from the path list before the picker
                // opens, so a new local video replaces it. The picker gets the same 15 and 5
                // arguments as the mixed picker below.
                manager.getVideoLocalPath(activity, mediaList, 15, 5, (pathList, mediaListResult) -> {
                    loadSelectVideoPhoto(activity, itemParentList, pathList, mediaListResult);
                });
            } else if (!isMediaVideo && isRemoteMedia) {
                //打开本地照片
                manager.getPhotoLocalPath(activity, mediaList, maxSelectNumber, 0, (pathList, mediaListResult) -> {
                    loadSelectVideoPhoto(activity, itemParentList, pathList, mediaListResult);
                });
            } else {
                // With no remote data, the picker allows either photos or a video, up to 9 items.
                manager.getPhotoVideoLocalPath(activity, mediaList, maxSelectNumber, 0, 15, 5, (pathList, mediaListResult) -> {
                    LogUtil.logLogic(TAG + "选中操作--相册回调内容--pathList.size= " + pathList.size() + "--mediaList.size= " + mediaListResult.size());
                    loadSelectVideoPhoto(activity, itemParentList, pathList, mediaListResult);
                });
            }
        });
    }

    /**
     * 加载选中的图片或视频
     */
    private void loadSelectVideoPhoto(Activity activity, List<LinearLayout> itemParentList, List<String> pathList, List<LocalMedia> mediaList) {
        // An empty result, such as a cancelled picker, leaves the saved state unchanged.
        if (pathList == null || pathList.size() == 0) return;

        List<String> remoteList = null;
        List<String> listLocalPath = LoveStoryUploadPageData.getInstance().getPhotoVideoLocalPath();
        if (listLocalPath != null && listLocalPath.size() > 0) {
            for (String path : listLocalPath) {
                if (path.contains("http")) {
                    if (remoteList == null) remoteList = new ArrayList<>();
                    remoteList.add(path);
                }
            }
        }

        if (remoteList != null && remoteList.size() > 0) pathList.addAll(0, remoteList);

        //保存上传数据
        LoveStoryUploadPageData.getInstance().setPhotoVideoLocalPath(pathList);
        // mediaList holds LocalMedia only for local entries, so it is shorter than the path list
        // by the number of remote entries; removal relies on this.
        LoveStoryUploadPageData.getInstance().setPhotoVideoMediaPath(mediaList);

        updateCommitView(activity);//更新提交按钮
        loadSelectPhoto(activity, itemParentList);
    }

    /**
     * 设置移除选中
     */
    @Override
    public void setRemoveSelectPhotoListener(Activity activity, View remove, List<LinearLayout> itemParentList) {
        remove.setOnClickListener(v -> {
            // The tag is the path index set by loadSelectPhoto. A missing tag or a tag that is not
            // an Integer is ignored.
            Object obj = v.getTag();
            if (obj == null) return;
            if (obj instanceof Integer) {
                int i = (int) obj;
                List<String> data = LoveStoryUploadPageData.getInstance().getPhotoVideoLocalPath();//获取保存数据
                List<LocalMedia> mediaList = LoveStoryUploadPageData.getInstance().getPhotoVideoMediaPath();
                if (data == null) return;
                // An index past the end of the current list is ignored.
                if (i >= data.size()) return;
                String info = data.get(i);
                // Remote paths sit in front of local picks and have no LocalMedia.
                int mediaIndex = i;
                for (int j = 0; j < i; j++) {
                    if (data.get(j).contains("http")) mediaIndex--;
                }

                //移除相应的位置
                if (mediaList != null && mediaList.size() > 0 && mediaIndex < mediaList.size() && !info.contains("http")) {
                    mediaList.remove(mediaIndex);
                    LoveStoryUploadPageData.getInstance().setPhotoVideoMediaPath(mediaList);
                }

                LogUtil.logLogic("点击移除的照片：" + i);
                data.remove(i);
                LoveStoryUploadPageData.getInstance().setPhotoVideoLocalPath(data);

                //删除完毕刷新UI
                updateCommitView(activity);//更新提交按钮
                // The redraw sets new tags, so the remaining items shift left and keep indices
                // that match the list.
                loadSelectPhoto(activity, itemParentList);
            }
        });
    }

    /**
     * 设置图片预览事件
     */
    @Override
    public void setOpenSelectPhotoListener(ImageView selectPhoto, int i) {
        // i is captured when the listener is bound, and the list is read again at click time, so a
        // removal without a redraw is caught by the size check.
        selectPhoto.setOnClickListener(v -> {
            List<String> listLocalPath = LoveStoryUploadPageData.getInstance().getPhotoVideoLocalPath();
            if (i >= listLocalPath.size()) return;
            TitleBarUtil.openPhoto(listLocalPath, i);
        });
    }

    @Override
    public void loadSelectPhoto(Activity activity, List<LinearLayout> itemParentList) {
        // Rebuilds every cell from the saved state, so it can run after any change to the path
        // list.
        List<String> listLocalPath = LoveStoryUploadPageData.getInstance().getPhotoVideoLocalPath();
        List<LocalMedia> mediaList = LoveStoryUploadPageData.getInstance().getPhotoVideoMediaPath();
        UploadMediaManager manager = new UploadMediaManager();
        boolean isVideo = manager.isVideoMedia(mediaList);

        //纠正是否为视频
        if (mediaList == null) {
            isVideo = LoveStoryUploadPageData.getInstance().isUploadVideo();
        }

        // The saved path list must be non-null when this runs.
        int photoListSize = listLocalPath.size();

        LogUtil.logLogic(TAG + "更新选中图UI--Item.size= " + itemParentList.size() + "--photo.size= " + photoListSize + "_isVideo:" + isVideo);

        for (int i = 0; i < itemParentList.size(); i++) {
            LinearLayout itemParentLayout = itemParentList.get(i);//父控件
            // Old click handlers are cleared, because only video cells get one again below.
            itemParentLayout.setOnClickListener(null);

            ImageView selectPhoto = itemParentLayout.findViewById(R.id.shareLoveSelectPhoto);
            LinearLayout uploadView = itemParentLayout.findViewById(R.id.shareLoveUploadView);
            // Every overlay is hidden first, and then only the overlays the cell's case needs are
            // shown.
            uploadView.setVisibility(View.GONE);
            View remove = itemParentLayout.findViewById(R.id.shareLoveRemove);
            remove.setVisibility(View.GONE);
            View videoIcon = itemParentLayout.findViewById(R.id.shareLoveVideoIcon);
            videoIcon.setVisibility(View.GONE);

            // In video mode only cell 0 is shown.
            if (isVideo) {
                //如果是视频,保留第一个显示
                if (i > 0) {
                    itemParentLayout.setVisibility(View.GONE);
                    continue;
                }
            }

            // The cell whose index equals the count becomes the add button. For example, 2 photos
            // give photo cells 0 and 1, the add button in cell 2, and cells 3 and up hidden; with
            // every cell filled, no add button appears.
            if (i == photoListSize) {
                //i == photoListSize 代表显示 上传按钮 UI

                itemParentLayout.setVisibility(View.VISIBLE);
                uploadView.setVisibility(View.VISIBLE);

                selectPhoto.setImageDrawable(null);
                LogUtil.logLogic(TAG + "更新选中图UI--设置上传监听 position:" + i);
                setSelectMediaListener(activity, uploadView, itemParentList);
            } else if (i < photoListSize) {
                //i < photoListSize 代表显示 已加载的照片
                if (isVideo) {
                    LogUtil.logLogic(TAG + "更新选中图UI--显示视频--i= " + i);
                    videoIcon.setVisibility(View.VISIBLE);
                    GlideUtilNew.loadRound(selectPhoto, listLocalPath.get(i), GlideEnum.ALL, 4);
                    itemParentLayout.setVisibility(View.VISIBLE);
                    // Tapping the video cell opens the picker again to replace the video, and
                    // preview is turned off.
                    setSelectMediaListener(activity, itemParentLayout, itemParentList);
                    selectPhoto.setOnClickListener(null);

                    // The tag is 0 because a video is always at index 0 of the path list.
                    remove.setTag(0);
                    remove.setVisibility(View.VISIBLE);
                    setRemoveSelectPhotoListener(activity, remove, itemParentList);
                } else {
                    LogUtil.logLogic(TAG + "更新选中图UI--显示照片--i= " + i);
                    setOpenSelectPhotoListener(selectPhoto, i);
                    itemParentLayout.setVisibility(View.VISIBLE);

                    // The tag matches the path index that the removal listener uses.
                    remove.setTag(i);
                    remove.setVisibility(View.VISIBLE);
                    setRemoveSelectPhotoListener(activity, remove, itemParentList);

                    GlideUtilNew.loadRound(selectPhoto, listLocalPath.get(i), GlideEnum.ALL, 4);
                }
            } else {
                //else 代表不显示
                LogUtil.logLogic(TAG + "更新选中图UI--不显示照片--i= " + i);
                itemParentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化结婚照
     */
    @Override
    public void initMarryPhoto(Activity activity) {
        // Type 4 shows the marriage section; the listeners below are bound for every type.
        int type = LoveStoryUploadPageData.getInstance().getType();
        if (type == 4) {//如果是结婚照
            View marryPhotoContainer = activity.findViewById(R.id.shareLoveMarryPhotoContainer);
            marryPhotoContainer.setVisibility(View.VISIBLE);
        }

        FrameLayout uploadView = activity.findViewById(R.id.shareLoveMarryUpload);
        ImageView selectPhoto = activity.findViewById(R.id.shareLoveMarryPhoto);
        LinearLayout remove = activity.findViewById(R.id.shareLoveMarryRemove);

        setSelectMarryPhotoListener(activity, uploadView, selectPhoto, remove);
        // Pre-fill runs after binding and shows the rejected marriage-photo URL as the current
        // pick.
        loadNotPassInfoMarryPhoto(activity, uploadView, selectPhoto, remove);
    }

    /**
     * 加载未通过的结婚照
     */
    @Override
    public void loadNotPassInfoMarryPhoto(Activity activity, FrameLayout uploadView, ImageView selectPhoto, LinearLayout remove) {
        LoveStoryNotPassInfo notPassInfo = LoveStoryUploadPageData.getInstance().getNotPassInfo();
        if (notPassInfo == null) return;

        //加载结婚照
        String marryPhotoUrl = notPassInfo.getH();
        if (!TextUtils.isEmpty(marryPhotoUrl)) {
            List<String> listMarryPhoto = new ArrayList<>();
            listMarryPhoto.add(marryPhotoUrl);
            // The URL is saved as the marriage path; uploadMarryPhoto later sees "http" and reuses
            // the old name instead of uploading.
            LoveStoryUploadPageData.getInstance().setMarryLocalPath(listMarryPhoto);

            remove.setVisibility(View.VISIBLE);
            uploadView.setVisibility(View.GONE);

            GlideUtilNew.loadRound(selectPhoto, marryPhotoUrl, GlideEnum.ALL, 4);

            setOpenMarryPhotoListener(selectPhoto);
            setRemoveMarryPhotoListener(activity, uploadView, selectPhoto, remove);
        }
    }

    /**
     * 设置结婚照上传事件
     */
    @Override
    public void setSelectMarryPhotoListener(Activity activity, FrameLayout uploadView, ImageView selectPhoto, LinearLayout remove) {
        uploadView.setOnClickListener(v -> {
            List<LocalMedia> list = LoveStoryUploadPageData.getInstance().getMarryMediaPath();
            UploadMediaManager manager = new UploadMediaManager();
            // Limits the pick to one photo; the earlier picks are passed in as the starting
            // selection.
            manager.getPhotoLocalPath(activity, list, 1, 0, new CallbackListStringMedia() {
                @Override
                public void onCallback(List<String> pathList, List<LocalMedia> mediaList) {
                    // A cancelled or empty pick keeps the current marriage photo.
                    if (pathList == null || pathList.size() == 0) return;
                    LoveStoryUploadPageData.getInstance().setMarryLocalPath(pathList);
                    LoveStoryUploadPageData.getInstance().setMarryMediaPath(mediaList);

                    updateCommitView(activity);//更新提交按钮

                    remove.setVisibility(View.VISIBLE);
                    uploadView.setVisibility(View.GONE);

                    String path = pathList.get(0);
                    GlideUtilNew.loadRound(selectPhoto, path, GlideEnum.ALL, 4);

                    setOpenMarryPhotoListener(selectPhoto);
                    setRemoveMarryPhotoListener(activity, uploadView, selectPhoto, remove);
                }
            });

            // The event is tracked on each tap, whatever the picker returns.
            AppUtils.trackEvent(ZyBaseAgent.getApplication(),"click_MarryBT_InContributePage");
        });
    }

    /**
     * 设置结婚照查看事件
     */
    @Override
    public void setOpenMarryPhotoListener(ImageView marryPhoto) {
        marryPhoto.setOnClickListener(v -> {
            List<String> listLocalPath = LoveStoryUploadPageData.getInstance().getMarryLocalPath();
            // After a removal the list is null, and then the tap does nothing.
            if (listLocalPath == null || listLocalPath.size() <= 0) return;
            AppUtils.openPhoto(listLocalPath, 0);
        });
    }

    @Override
    public void setRemoveMarryPhotoListener(Activity activity, FrameLayout uploadView, ImageView selectPhoto, LinearLayout remove) {
        remove.setOnClickListener(v -> {
            // Both the path and the media are cleared, so a later upload finds no marriage photo.
            LoveStoryUploadPageData.getInstance().setMarryLocalPath(null);
            LoveStoryUploadPageData.getInstance().setMarryMediaPath(null);

            updateCommitView(activity);//更新提交按钮

            selectPhoto.setImageDrawable(null);
            remove.setVisibility(View.GONE);
            uploadView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void setKeyBordListener(Activity activity) {
        ScrollView scrollView = activity.findViewById(R.id.shareLoveScroll);
        EditText contentEt = activity.findViewById(R.id.shareLoveContentEt);

        // The scroll view and the text box are handed to KeyBordManager; the Scroller lets the
        // text box scroll its own content.
        KeyBordManager.addListener(activity, scrollView, contentEt);
        contentEt.setScroller(new Scroller(activity));
    }

    @Override
    public void calculateContentCount(Activity activity) {
        //显示界面数据
        EditText contentEt = activity.findViewById(R.id.shareLoveContentEt);
        TextView contentSize = activity.findViewById(R.id.shareLoveContentSize);
        // Pre-fill runs before the watcher is added, so the pre-filled text fires no tracking
        // event; loadNotPassInfoContent saves the text itself.
        loadNotPassInfoContent(contentEt, contentSize);

        //监听输入
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit saves the text, refreshes the commit button and updates the counter.
                // For example, "hello" shows "（5/1000）". The 1000 is only shown here and is not
                // checked.
                String content = AppUtils.getEditText(contentEt);
                LoveStoryUploadPageData.getInstance().setContent(content);

                updateCommitView(activity);//更新提交按钮

                if (TextUtils.isEmpty(content)) {
                    contentSize.setText("（0/1000）");
                } else {
                    contentSize.setText("（" + content.length() + "/1000）");
                }

                // The event is tracked on every text change.
                AppUtils.trackEvent(ZyBaseAgent.getApplication(),"click_WordBT_InContributePage");
            }
        });
    }

    /**
     * 加载未通过的文本内容
     */
    @Override
    public void loadNotPassInfoContent(EditText contentEt, TextView contentSize) {
        LoveStoryNotPassInfo notPassInfo = LoveStoryUploadPageData.getInstance().getNotPassInfo();
        if (notPassInfo == null) return;

        String content = notPassInfo.getC();
        if (!TextUtils.isEmpty(content)) {
            // Saved directly because setText here runs before any watcher is attached.
            LoveStoryUploadPageData.getInstance().setContent(content);
            contentEt.setText(content);
            contentSize.setText("（" + content.length() + "/1000）");
        }
    }

    /**
     * 更新提交按钮 UI
     */
    @Override
    public void updateCommitView(Activity activity) {
        TextView commit = activity.findViewById(R.id.shareLoveCommit);
        // The completeness rule lives in LoveStoryUploadPageData.
        boolean isOk = LoveStoryUploadPageData.getInstance().isWriteInfoComplete();
        if (isOk) {
            commit.setClickable(true);
            commit.setBackgroundResource(R.mipmap.bs_share_love_button);
            // A click finishes the page first and then starts publishing. Progress from then on
            // reaches only progressCallback.
            commit.setOnClickListener(v -> {
                activity.finish();
                publishLoveStory(activity);

                AppUtils.trackEvent(ZyBaseAgent.getApplication(), "click_ContributeBT_InLoveStoryPage");
            });
        } else {
            // The disabled state also removes the listener, so the button can't fire even if it
            // becomes clickable again.
            commit.setClickable(false);
            commit.setOnClickListener(null);
            commit.setBackgroundResource(R.mipmap.bs_share_love_button_2);
        }
    }

    /**
     * 提交投稿
     */
    @Override
    public void publishLoveStory(Activity activity) {
        // The state and size bookkeeping are set on the calling thread before the upload thread
        // starts.
        LoveStoryUploadPageData.getInstance().setUploadState(UploadState.PUBLISH);
        LogUtil.logLogic(TAG + "点击上传");
        LoveStoryUploadPageData.getInstance().resetUploadSize();

        new Thread(() -> {
            LogUtil.logLogic(TAG + "开启上传任务");
            // Cleared at the start of each run; startCommitLoveStory uses it so that only the
            // first successful compression callback starts the upload chain.
            LoveStoryUploadPageData.getInstance().setCompressVideoOk(false);
            startCommitLoveStory(activity);
        }).start();
    }

    /**
     * 开始上传投稿
     */
    private void startCommitLoveStory(Activity activity) {
        //步骤1 压缩视频
        compressVideo(activity, ok -> {
            LogUtil.logLogic(TAG + "视频压缩状态：" + ok);
            // A compression failure reports code 1 and stops the chain.
            if (!ok) {
                LogUtil.logLogic(TAG + "视频压缩失败");
                uploadFailCallback(1);
                return;
            }

            // A second success callback in the same run returns here without starting a second
            // chain.
            if (LoveStoryUploadPageData.getInstance().isCompressVideoOk()) {
                LogUtil.logLogic(TAG + "投稿上传中");
                return;
            } else {
                LoveStoryUploadPageData.getInstance().setCompressVideoOk(true);
            }

            //计算上传总大小
            LoveStoryUploadPageData.getInstance().calculateUploadFileTotalSize();

            //步骤2 上传结婚照
            uploadMarryPhoto(activity);
        });
    }

    /**
     * 压缩视频
     */
    @Override
    public void compressVideo(Activity activity, CallbackBoolean cb) {
        List<LocalMedia> mediaList = LoveStoryUploadPageData.getInstance().getPhotoVideoMediaPath();
        UploadMediaManager manager = new UploadMediaManager();
        boolean isVideo = manager.isVideoMedia(mediaList);

        // The same video test as the picker: with no local media, the isUploadVideo flag decides.
        if (mediaList == null || mediaList.size() == 0) {
            isVideo = LoveStoryUploadPageData.getInstance().isUploadVideo();
        }

        //如果没有视频
        if (!isVideo) {
            // Photo submissions need no compression and report success at once.
            if (cb != null) cb.onBack(true);
            return;
        }

        List<String> listLocalPath = LoveStoryUploadPageData.getInstance().getPhotoVideoLocalPath();
        if (listLocalPath == null || listLocalPath.size() == 0) {
            // Video mode with no saved path reports failure.
            if (cb != null) cb.onBack(false);
            return;
        }
        String videoPath = listLocalPath.get(0);
        // A remote video is passed on unchanged as the compressed path, so uploadLoveVideo sees
        // "http" and skips the upload. The path is saved only when cb is non-null.
        if (videoPath.contains("http")) {
            if (cb != null) {
                LoveStoryUploadPageData.getInstance().setCompressVideoPath(videoPath);
                cb.onBack(true);
            }
            return;
        }

        //开始压缩视频
        DataCallback dataCallback = result -> {
            // A null result means failure. Otherwise result.toString() becomes the path that
            // uploadLoveVideo sends.
            if (result == null) {
                if (cb != null) cb.onBack(false);
                return;
            } else {
                String path = result.toString();
                String videoSize = FileSizeUtil.formatSize(path, 1);
                LogUtil.logLogic(TAG + "视频压缩成功,size:" + videoSize);
                LogUtil.logLogic(TAG + "视频压缩成功,path:" + path);
                LoveStoryUploadPageData.getInstance().setCompressVideoPath(path);
            }

            if (cb != null) cb.onBack(true);
        };

        CallbackFloat callbackFloat = progress -> {
            // The value is divided by 1000 and rounded to two decimals. US symbols keep "." as the
            // separator so parseDouble accepts it. For example, 456 becomes 0.456, then ".46",
            // then 0.46, which startUpdateUploadProgress shows as 46. This path skips
            // calculateProgress.
            String progressStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(progress / 1000f);
            double finalProgress = Double.parseDouble(progressStr);
            startUpdateUploadProgress(finalProgress);
        };

        // The source path is saved before the copy starts.
        LoveStoryUploadPageData.getInstance().setOriginVideoPath(videoPath);
        FileCopier.copy(KBaseAgent.Companion.getApplication(), "compressVideo", videoPath, dataCallback, callbackFloat);
    }

    /**
     * 上传结婚照
     */
    @Override
    public void uploadMarryPhoto(Activity activity) {
        // Only type 4 has a marriage step; the other types go straight to the photos or video.
        int type = LoveStoryUploadPageData.getInstance().getType();

        List<String> listMarryLocalPath = LoveStoryUploadPageData.getInstance().getMarryLocalPath();
        String marryPhotoPath = "";
        if (listMarryLocalPath != null && listMarryLocalPath.size() > 0) {
            marryPhotoPath = listMarryLocalPath.get(0);
        }

        //如果是结婚照必须设置
        if (type == 4) {
            // If type 4 has no marriage photo, the method logs and returns without
            // uploadFailCallback, and the state stays PUBLISH.
            if (TextUtils.isEmpty(marryPhotoPath)) {
                LogUtil.logLogic(TAG + "请上传结婚照");
                return;
            }

            // Cleared so that a name from an earlier run can't be sent.
            LoveStoryUploadPageData.getInstance().setMarryPhotoName("");

            //判断是否是本地图片
            if (marryPhotoPath.contains("http")) {//结婚照是否是远程图片
                LoveStoryNotPassInfo notPassInfo = LoveStoryUploadPageData.getInstance().getNotPassInfo();
                if (notPassInfo != null) {
                    String marryPhotoName = notPassInfo.getI();//获取未通过的结婚照名称
                    LoveStoryUploadPageData.getInstance().setMarryPhotoName(marryPhotoName);
                    uploadLovePhoto(activity);//跳过结婚照上传
                }
                return;
            }

            //如果是本地图片，开始上传
            startUploadMarryPhoto(activity, marryPhotoPath);
            return;
        }

        uploadLovePhoto(activity);
    }

    /**
     * 上传结婚照-原图
     */
    private void startUploadMarryPhoto(Activity activity, String uploadPath) {
        long userId = UserConfig.INSTANCE.getUserId();
        // The file is named by the current time in milliseconds. On success the saved name is the
        // prefix plus userId, "_" and that name; for example, user 123 and 1234.png give
        // "client/loveStory/upload/123_1234.png".
        String fileName = System.currentTimeMillis() + ".png";

        UploadCallback callback = new UploadCallback() {
            @Override
            public void uploadSuccess(String fileName, int fileType) {
                LogUtil.logLogic("提交投稿, marry 成功：" + fileName);

                String marryPhotoName = "client/loveStory/upload/" + LoveStoryUploadPageData.getInstance().getUserId() + "_" + fileName;
                LoveStoryUploadPageData.getInstance().setMarryPhotoName(marryPhotoName);

                uploadLovePhoto(activity);//继续上传
            }

            @Override
            public void uploadFail(String msg) {
                LogUtil.logLogic("提交投稿, marry 失败");
                // A marriage-photo upload failure reports code 2.
                uploadFailCallback(2);
            }

            @Override
            public void uploadProgress(long currentSize, long totalSize) {
                LogUtil.logLogic("提交投稿, marry：" + currentSize);
                updateUploadProgress(currentSize);
            }
        };

        String filSize = FileSizeUtil.formatSize(uploadPath, 1);
        LogUtil.logLogic("提交投稿 marry photo size:" + filSize);
        LogUtil.logLogic("提交投稿 marry photo uploadPath:" + uploadPath);
        // The per-file size marker is reset before each upload, so progress from this file is
        // measured on its own.
        LoveStoryUploadPageData.getInstance().resetLastUploadFileSize();
        // Type 1 is used for images here and for photos; videos use 2.
        FileUploader.INSTANCE.upload("client/loveStory/upload/", fileName, uploadPath, 1, callback, activity, userId);
    }

    /**
     * 上传合照
     */
    @Override
    public void uploadLovePhoto(Activity activity) {
        List<String> listLocalPath = LoveStoryUploadPageData.getInstance().getPhotoVideoLocalPath();
        //是否有照片或视频
        if (listLocalPath == null || listLocalPath.size() == 0) {
            ToastUtil2.show("请上传照片或视频");
            return;
        }

        //视频或照片
        List<LocalMedia> mediaList = LoveStoryUploadPageData.getInstance().getPhotoVideoMediaPath();
        UploadMediaManager manager = new UploadMediaManager();
        boolean isVideo = manager.isVideoMedia(mediaList);
        if (mediaList == null || mediaList.size() == 0) {
            isVideo = LoveStoryUploadPageData.getInstance().isUploadVideo();
        }

        if (isVideo) {
            LogUtil.logLogic(TAG + "开始上传视频");

            // Cleared before the video step, and set again on success or from the not-passed info.
            LoveStoryUploadPageData.getInstance().setVideoName("");
            String videoPath = LoveStoryUploadPageData.getInstance().getCompressVideoPath();

            // 上传视频
            uploadLoveVideo(activity, videoPath);
        } else {
            // Reset so the name list is built fresh in path order during this run.
            LoveStoryUploadPageData.getInstance().setPhotoVideoNameList(null);
            // 上传照片
            startUploadLovePhoto(activity, listLocalPath, 0);
        }
    }

    /**
     * 上传合照-原图
     *
     * @param picturePathList 照片原图路径集合
     * @param position        当前上传的索引
     */
    private void startUploadLovePhoto(Activity activity, List<String> picturePathList, int position) {
        //图片上传结束 开始提交投稿信息
        if (position >= picturePathList.size()) {
            // Each success calls this method again with the next index, and once the index passes
            // the end, the submission is committed. A failure at any index stops the chain.
            commitLoveInfo(activity);
            return;
        }

        String picturePath = picturePathList.get(position);
        long userId = UserConfig.INSTANCE.getUserId();

        //如果是远程图片
        if (picturePath.contains("http")) {
            // A remote photo is not uploaded. Every not-passed name from getG that the URL
            // contains is appended, and the chain moves to the next index.
            LoveStoryNotPassInfo notPassInfo = LoveStoryUploadPageData.getInstance().getNotPassInfo();
            if (notPassInfo != null) {
                List<String> photoVideoNameList = notPassInfo.getG();//获取未通过的照片名称
                if (photoVideoNameList != null && photoVideoNameList.size() > 0) {
                    //判断远程图片的名称是否在未通过的集合里
                    for (String photoVideoName : photoVideoNameList) {
                        if (picturePath.contains(photoVideoName)) {
                            //保存照片名称
                            List<String> list = LoveStoryUploadPageData
                                    .getInstance().getPhotoVideoNameList();
                            if (list == null) list = new ArrayList<>();
                            list.add(photoVideoName);

                            LoveStoryUploadPageData.getInstance().setPhotoVideoNameList(list);
                        }
                    }
                }
            }

            //继续上传下一张照片
            startUploadLovePhoto(activity, picturePathList, position + 1);
            return;
        }

        // The file name comes from the current time, as for the marriage photo.
        String fileName = System.currentTimeMillis() + ".png";

        UploadCallback callback = new UploadCallback() {
            @Override
            public void uploadSuccess(String fileName, int fileType) {
                LogUtil.logLogic("提交投稿, 合照 成功：" + fileName);

                // Names are appended in upload order, so the list follows the order of the paths.
                List<String> list = LoveStoryUploadPageData.getInstance().getPhotoVideoNameList();
                if (list == null) list = new ArrayList<>();
                list.add("client/loveStory/upload/" + LoveStoryUploadPageData.getInstance().getUserId() + "_" + fileName);
                LoveStoryUploadPageData.getInstance().setPhotoVideoNameList(list);

                //继续上传下一张照片
                startUploadLovePhoto(activity, picturePathList, position + 1);
            }

            @Override
            public void uploadFail(String msg) {
                LogUtil.logLogic("提交投稿, 合照 失败");
                // A photo upload failure reports code 3.
                uploadFailCallback(3);
            }

            @Override
            public void uploadProgress(long currentSize, long totalSize) {
                LogUtil.logLogic("提交投稿, 合照：" + currentSize);
                updateUploadProgress(currentSize);
            }
        };

        LogUtil.logLogic("提交投稿 合照 photo uploadPath:" + picturePath);
        LoveStoryUploadPageData.getInstance().resetLastUploadFileSize();
        FileUploader.INSTANCE.upload("client/loveStory/upload/", fileName, picturePath, 1, callback, activity, userId);
    }

    /**
     * 上传视频
     */
    @Override
    public void uploadLoveVideo(Activity activity, String videoPath) {
        //如果是远程视频路径，直接提交投稿
        if (videoPath.contains("http")) {
            // Remote video paths come only from the not-passed info loaded earlier; its getF name
            // is reused and the file is not uploaded again.
            LoveStoryNotPassInfo notPassInfo = LoveStoryUploadPageData.getInstance().getNotPassInfo();
            String videoName = notPassInfo.getF();
            LoveStoryUploadPageData.getInstance().setVideoName(videoName);
            //提交投稿
            commitLoveInfo(activity);
            return;
        }

        long userId = UserConfig.INSTANCE.getUserId();
        // The ".mp4" name gets the same prefix and userId treatment on success.
        String fileName = System.currentTimeMillis() + ".mp4";

        UploadCallback callback = new UploadCallback() {
            @Override
            public void uploadSuccess(String fileName, int fileType) {
                LogUtil.logLogic(TAG + "上传视频成功：" + fileName);

                String videoName = "client/loveStory/upload/" + LoveStoryUploadPageData.getInstance().getUserId() + "_" + fileName;
                LoveStoryUploadPageData.getInstance().setVideoName(videoName);

                //提交投稿
                commitLoveInfo(activity);
            }

            @Override
            public void uploadFail(String msg) {
                LogUtil.logLogic(TAG + "上传视频失败：" + msg);
                // A video upload failure reports code 4.
                uploadFailCallback(4);
            }

            @Override
            public void uploadProgress(long currentSize, long totalSize) {
                LogUtil.logLogic(TAG + "上传视频进度：" + currentSize + "_" + totalSize);
                updateUploadProgress(currentSize);
            }
        };

        LogUtil.logLogic(TAG + "执行上传视频任务:" + videoPath);
        LoveStoryUploadPageData.getInstance().resetLastUploadFileSize();
        // Type 2 marks the upload as a video.
        FileUploader.INSTANCE.upload("client/loveStory/upload/", fileName, videoPath, 2, callback, activity, userId);
    }

    /**
     * 上传投稿
     */
    @Override
    public void commitLoveInfo(Activity activity) {
        LogUtil.logLogic(TAG + "上传投稿");

        long userId = UserConfig.INSTANCE.getUserId();
        long targetUserId = LoveStoryUploadPageData.getInstance().getFriendId();//对方id
        int type = LoveStoryUploadPageData.getInstance().getType();//分享类型
        // Every name is read from the state. The photo name list is null for a video submission,
        // and the video name is empty for a photo submission.
        List<String> photoVideoNameList = LoveStoryUploadPageData.getInstance().getPhotoVideoNameList();//照片
        String videoName = LoveStoryUploadPageData.getInstance().getVideoName();//视频
        String marryPhotoName = LoveStoryUploadPageData.getInstance().getMarryPhotoName();//结婚照
        String content = LoveStoryUploadPageData.getInstance().getContent();//描述文字
        long storyId = LoveStoryUploadPageData.getInstance().getStoryId();

        LoveStoryRequest request = new LoveStoryRequest(userId, targetUserId, type,
                photoVideoNameList, videoName, content, marryPhotoName, storyId);

        LogUtil.logLogic(TAG + "上传投稿5：" + request);

        AccostApi.commitLoveStory(request, new RequestCallback2() {
            @Override
            public void onFail(String msg, int code, int metaCode) {
                super.onFail(msg, code, metaCode);
                LogUtil.logLogic(TAG + "上传投稿 失败:" + code + "_" + msg);
                ToastUtil2.show(msg);
                // Failure codes are 1 compression, 2 marriage photo, 3 photo, 4 video, 5 commit;
                // they are only logged.
                uploadFailCallback(5);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int metaCode) {
                super.onSuccess(data, msg, code, metaCode);
                ToastUtil2.show(msg);
                LogUtil.logLogic(TAG + "上传投稿 成功");

                // SUCCESS is set before the post, so the runnable sends 100 whatever value is
                // passed.
                LoveStoryUploadPageData.getInstance().setUploadState(UploadState.SUCCESS);
                startUpdateUploadProgress(100);
            }
        });
    }

    @Override
    public void uploadFailCallback(int errorCode) {
        LogUtil.logLogic(TAG + "投稿失败：" + errorCode);
        // FAIL is set first, so the posted runnable sends -1. The last percent is passed only for
        // the log line.
        LoveStoryUploadPageData.getInstance().setUploadState(UploadState.FAIL);
        startUpdateUploadProgress(LoveStoryUploadPageData.getInstance().getUploadPercent());
    }

    /**
     * 更新上传进度
     */
    @Override
    public void updateUploadProgress(double progress) {
        LogUtil.logLogic(TAG + "上传进度：" + progress);
        // calculateProgress turns the byte count into a value that startUpdateUploadProgress
        // multiplies by 100 and truncates. For example, 0.375 shows as 37.
        double percent = LoveStoryUploadPageData.getInstance().calculateProgress(progress);
        LogUtil.logLogic(TAG + "上传进度百分比：" + percent);
        startUpdateUploadProgress(percent);
    }

    /**
     * 在主线程刷新上传进度
     */
    private void startUpdateUploadProgress(double percent) {
        // With no receiver, nothing is posted.
        if (progressCallback == null) return;

        // Upload and copy callbacks can arrive off the main thread, so the update is posted to the
        // main handler.
        ZyBaseAgent.HANDLER.post(() -> {
            LogUtil.logLogic(TAG + "上传进度：刷新:" + percent);
            // The state is read when the runnable runs, not when it was posted, so a FAIL or
            // SUCCESS set in between takes effect.
            if (LoveStoryUploadPageData.getInstance().getUploadState() == UploadState.FAIL) {
                if (progressCallback != null) progressCallback.onBack(-1);
            } else if (LoveStoryUploadPageData.getInstance().getUploadState() == UploadState.SUCCESS) {
                if (progressCallback != null) progressCallback.onBack(100);
            } else {
                if (progressCallback != null) {
                    // The cast truncates. The stored percent is what uploadFailCallback passes
                    // back later.
                    int progress = (int) (percent * 100);
                    LoveStoryUploadPageData.getInstance().setUploadPercent(progress);
                    progressCallback.onBack(progress);
                }
            }
        });
    }
}
