/*
 * Runs a love-story submission page. It wires up the photo/video grid, the marriage-photo slot,
 * the text field and the commit button, and keeps every selection in LoveStoryUploadPageData, from
 * which the views are redrawn. Picks and removals write paths there, then updateCommitView and
 * loadSelectPhoto refresh the page. Publishing runs off the main thread as a chain in which each
 * success callback starts the next step: compressVideo, uploadMarryPhoto, uploadLovePhoto or
 * uploadLoveVideo, then commitLoveInfo. Paths containing "http" come from the not-pass info and
 * are reused rather than uploaded again, and progress reaches progressCallback as an int percent,
 * with -1 on failure.
 */
package zyxd.fish.live.ui.activity;

import android.annotation.SuppressLint;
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

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.LoveStoryNotPassInfo;
import com.callenia.baselibrary.bean.LoveStoryRequest;
import com.callenia.baselibrary.callback.CallbackBoolean;
import com.callenia.baselibrary.callback.CallbackFloat;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.callback.CallbackListStringMedia;
import com.callenia.baselibrary.dialog.AlertDialog;
import com.callenia.baselibrary.manager.UploadState;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideEnum;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.KeyBordManager;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.UploadMediaManager;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zyxd.fish.live.callback.CallBackObj;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.AppUtil;
import com.callenia.baselibrary.utils.FileUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import zyxd.fish.live.utils.UploadListener;
import zyxd.fish.live.utils.UploadUtils;
import zyxd.fish.live.utils.VideoUtil;

public class LoveStoryUploadPageManager implements LoveStoryUploadPageImpl {
    private final String TAG = "ShareLovePageManager_";

    /**
     * Receives what startUpdateUploadProgress posts: 0 to 100 while uploading, 100 on success and
     * -1 on failure. While it is null, nothing is posted at all.
     */
    private CallbackInt progressCallback;

    public LoveStoryUploadPageManager() {

    }

    /**
     * Set this before publishLoveStory runs; the upload chain reads the field every time it
     * reports progress.
     */
    public void setProgressCallback(CallbackInt callback) {
        progressCallback = callback;
    }

    @Override
    public void initBackOut(Activity activity) {
        // The back button does not finish the page directly; it opens the confirmation sheet from
        // startBackOut.
        AppUtil.initBackView(activity, LoveStoryUploadPageData.getTitle(), 0, false, type -> {
            LogUtil.logLogic("点击返回退出");
            startBackOut(activity);
        });
    }

    @Override
    public void startBackOut(Activity activity) {
        // The bottom sheet can't be cancelled by back or by an outside tap, so the user must
        // choose cancel or confirm.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.dialog_title_button_red)
                .setCancelable(false)
                .fullWidth()
                .fromBottom(true)
                .create();

        // Cancel only closes the sheet and leaves the page open; exceptions from dismiss are
        // caught and printed so they don't crash the page.
        final TextView cancel = (TextView) dialog.findViewById(R.id.dialogCancel);
        cancel.setOnClickListener(v -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        final TextView confirm = (TextView) dialog.findViewById(R.id.dialogSure);
        // Confirm closes the sheet before finishing the activity, which discards whatever was
        // entered.
        confirm.setOnClickListener(v -> {
            try {
                dialog.dismiss();
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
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
        // Slots are gathered row by row from the three containers, so index i in itemParent is the
        // slot that shows path i of the stored list.
        final List<LinearLayout> itemParent = new ArrayList<>();
        final List<LinearLayout> tmpList = new ArrayList<>();

        final LinearLayout layout1 = activity.findViewById(R.id.shareLovePhotoContainer1);
        final LinearLayout layout2 = activity.findViewById(R.id.shareLovePhotoContainer2);
        final LinearLayout layout3 = activity.findViewById(R.id.shareLovePhotoContainer3);
        tmpList.add(layout1);
        tmpList.add(layout2);
        tmpList.add(layout3);
        for (LinearLayout tmp : tmpList) {
            for (int i = 0; i < tmp.getChildCount(); i++) {
                LinearLayout layout = tmp.getChildAt(i).findViewById(R.id.shareLovePhotoItemParent);
                if (layout != null) {
                    itemParent.add(layout);
                }
            }
        }

        // The add button of the first slot opens the picker, so at least one slot must exist,
        // because get(0) throws on an empty list. loadNotPassInfoPhotoVideo may already redraw the
        // grid and set listeners through loadSelectPhoto.
        LinearLayout layoutUpload = itemParent.get(0).findViewById(R.id.shareLoveUploadView);
        loadNotPassInfoPhotoVideo(activity, layoutUpload, itemParent);
        setSelectMediaListener(activity, layoutUpload, itemParent);

    }

    @Override
    public void loadNotPassInfoPhotoVideo(Activity activity, LinearLayout layout, List<LinearLayout> itemLayout) {
        // Restores media from the not-pass info. When it holds both a photo list and a video, the
        // second call replaces the stored paths, so the video wins and the grid is drawn twice.
        // When it holds neither, nothing is stored and the grid is not drawn here.
        final LoveStoryNotPassInfo info = LoveStoryUploadPageData.getNotPassInfo();
        if (info == null) {
            return;
        }
        final List<String> photo = info.getE();
        if (photo != null && photo.size() > 0) {
            LoveStoryUploadPageData.setPhotoVideoLocalPath(photo);
            loadSelectPhoto(activity, itemLayout);
        }
        final String video = info.getD();
        if (!TextUtils.isEmpty(video)) {
            List<String> videoList = new ArrayList<>();
            videoList.add(video);
            LoveStoryUploadPageData.setPhotoVideoLocalPath(videoList);
            loadSelectPhoto(activity, itemLayout);
        }

    }

    @Override
    public void setSelectMediaListener(Activity activity, LinearLayout uploadLayout, List<LinearLayout> itemLayout) {
        // Chooses the picker on each tap. The stored media decide video mode, unless there are
        // none, in which case the stored upload-video flag decides.
        uploadLayout.setOnClickListener(v -> {
            final List<LocalMedia> mediaList = LoveStoryUploadPageData.getPhotoVideoMediaPath();
            final UploadMediaManager uploadMediaManager = new UploadMediaManager();
            //                只有在 mediaList 没有缓存数据的时候，才使用已上传的值。
            boolean isUploadVideo = uploadMediaManager.isVideoMedia(mediaList);
            if (mediaList == null || mediaList.size() == 0) {
                isUploadVideo = LoveStoryUploadPageData.isUploadVideo();
            }

            // Starts at nine selectable items and subtracts one for each network path already
            // kept. For example, two http photos give itemSize 7, isUpload true and isUploadVideo
            // false, so the photo-only picker allows 7 more.
            int itemSize = 9;
            boolean isUpload = false;
            final List<String> photoList = LoveStoryUploadPageData.getPhotoVideoLocalPath();
            // Network paths are counted for every story, so an uploaded video is also detected.
            if (photoList != null && photoList.size() > 0) {
                //                已上传的网络资源占用可选数量
                for (String path : photoList) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    // Any path containing "http" counts as already uploaded. One that also
                    // contains ".mp4" switches to video mode even if the media said otherwise.
                    if (path.contains("http")) {
                        itemSize--;
                        isUpload = true;
                        if (path.contains(".mp4")) {
                            isUploadVideo = true;
                        }
                    }
                }
            }
            // An uploaded video is replaced, not added to. The stored paths are cleared first, so
            // loadSelectVideoPhoto finds no network path to put in front of the new pick. The 15
            // and 5 are passed through unchanged, as in the mixed picker below.
            if (isUploadVideo && isUpload) {
                LoveStoryUploadPageData.setPhotoVideoLocalPath(null);
                uploadMediaManager.getVideoLocalPath(activity, mediaList, 15, 5, (pathList, mediaList1) -> {
                    loadSelectVideoPhoto(activity, itemLayout, pathList, mediaList1);
                });
            } else if (!isUploadVideo && isUpload) {
                // Network photos already exist, so only photos may be added, up to the remaining
                // itemSize.
                uploadMediaManager.getPhotoLocalPath(activity, mediaList, itemSize, 0, (pathList, mediaList1) -> {
                    loadSelectVideoPhoto(activity, itemLayout, pathList, mediaList1);
                });
            } else {
                // Nothing has been uploaded yet, so the mixed picker gets the full count, with the
                // same 15 and 5 arguments as the video picker.
                uploadMediaManager.getPhotoVideoLocalPath(activity, mediaList, itemSize, 0, 15, 5, (path, media) -> {
                    LogUtil.logLogic(TAG + "选中操作--相册回调内容--pathList.size= " + path.size() + "--mediaList.size= " + media.size());
                    loadSelectVideoPhoto(activity, itemLayout, path, media);
                });
            }
        });
    }

    /**
     * An empty or null pick leaves the stored data and the grid untouched.
     */
    private void loadSelectVideoPhoto(Activity activity, List<LinearLayout> itemLayout, List<String> path, List<LocalMedia> media) {
        if (path == null || path.size() == 0) {
            return;
        }
        //                已有的网络图片放在新选中内容的前面
        final List<String> photoList = LoveStoryUploadPageData.getPhotoVideoLocalPath();
        List<String> netList = null;
        if (photoList != null && photoList.size() > 0) {
            for (String tmp : photoList) {
                if (tmp.contains("http")) {
                    if (netList == null) {
                        netList = new ArrayList<>();
                    }
                    netList.add(tmp);
                }
            }
        }
        if (netList != null && netList.size() > 0) {
            // Network paths go first, in their old order, followed by the picker's paths; the
            // picker's list is changed in place. For example, stored [http/a, http/b, local1] with
            // a pick of [local2] gives [http/a, http/b, local2]. Old local paths remain only if
            // the picker returns them, and media holds entries for local paths only.
            path.addAll(0, netList);
        }
        LoveStoryUploadPageData.setPhotoVideoLocalPath(path);
        LoveStoryUploadPageData.setPhotoVideoMediaPath(media);
        // The commit button is rechecked before the grid is redrawn from the new lists.
        updateCommitView(activity);
        loadSelectPhoto(activity, itemLayout);
    }

    @Override
    public void setRemoveSelectPhotoListener(Activity activity, View removeView, List<LinearLayout> itemLayout) {
        // The tag is the path index set by loadSelectPhoto. A non-Integer tag or an out-of-range
        // index makes the tap do nothing.
        removeView.setOnClickListener(v -> {
            final Object object = removeView.getTag();
            if (object == null) {
                return;
            }
            if (object instanceof Integer) {
                int position = (int) object;
                final List<String> photo = LoveStoryUploadPageData.getPhotoVideoLocalPath();
                final List<LocalMedia> media = LoveStoryUploadPageData.getPhotoVideoMediaPath();
                if (photo == null) {
                    return;
                }
                if (position >= photo.size()) {
                    return;
                }
                final String removedPath = photo.get(position);
                // Network paths sit in front of local picks and have no LocalMedia.
                int mediaIndex = position;
                // Media has entries only for local paths, which follow the network ones. So each
                // network path before the position shifts the media index down by one. For
                // example, paths [http/a, local1, local2] with position 2 give mediaIndex 1, which
                // removes the media for local2.
                for (int j = 0; j < position; j++) {
                    if (photo.get(j).contains("http")) {
                        mediaIndex--;
                    }
                }
                // Removing a network path leaves the media list alone, since such a path has no
                // media entry.
                if (media != null && media.size() > 0 && mediaIndex < media.size() && !removedPath.contains("http")) {
                    media.remove(mediaIndex);
                    LoveStoryUploadPageData.setPhotoVideoMediaPath(media);
                }
                LogUtil.logLogic("点击移除的照片：" + position);
                // After the path is removed the grid is redrawn, which re-tags every remove button
                // so each tag matches its new index.
                photo.remove(position);
                LoveStoryUploadPageData.setPhotoVideoLocalPath(photo);
                //                更新提交按钮
                updateCommitView(activity);
                loadSelectPhoto(activity, itemLayout);
            }
        });

    }

    @Override
    public void setOpenSelectPhotoListener(ImageView iv, int index) {
        // Reads the current list on every tap, so an index that is out of range after a removal
        // does nothing instead of opening the viewer.
        iv.setOnClickListener(v -> {
            //            从缓存中，每次都查询
            final List<String> photo = LoveStoryUploadPageData.getPhotoVideoLocalPath();
            if (index >= photo.size()) {
                return;
            }
            AppUtil.openPhoto(photo, index);
        });
    }

    /**
     * Redraws every slot from the stored paths. Slots below the path count show content, the slot
     * at the count becomes the add button, and later slots are hidden. The stored path list must
     * not be null, since its size is read directly.
     */
    @Override
    public void loadSelectPhoto(Activity activity, List<LinearLayout> itemLayout) {
        //        此时获取相册选中的图片
        final List<String> photo = LoveStoryUploadPageData.getPhotoVideoLocalPath();
        final List<LocalMedia> videoPhotoMediaPath = LoveStoryUploadPageData.getPhotoVideoMediaPath();
        final UploadMediaManager mediaManager = new UploadMediaManager();
        boolean isVideo = mediaManager.isVideoMedia(videoPhotoMediaPath);
        // Unlike compressVideo and uploadLovePhoto, this falls back to the stored upload-video
        // flag only when the media list is null, not when it is empty.
        if (videoPhotoMediaPath == null) {
            isVideo = LoveStoryUploadPageData.isUploadVideo();
        }
        final int num = photo.size();
        LogUtil.logLogic(TAG + "更新选中图UI--Item.size= " + itemLayout.size() + "--photo.size= " + num + "_isVideo:" + isVideo);
        for (int i = 0; i < itemLayout.size(); i++) {
            LinearLayout layout = itemLayout.get(i);
            // Every slot's handlers and badges are reset first, because in the previous pass a
            // slot may have shown a video, a photo or the add button.
            layout.setOnClickListener(null);
//            判断是否显示
            final ImageView iv = layout.findViewById(R.id.shareLoveSelectPhoto);
            final LinearLayout uploadView = layout.findViewById(R.id.shareLoveUploadView);
            uploadView.setVisibility(View.GONE);
            final View removeView = layout.findViewById(R.id.shareLoveRemove);
            removeView.setVisibility(View.GONE);
            final View videoIcon = layout.findViewById(R.id.shareLoveVideoIcon);
            videoIcon.setVisibility(View.GONE);
            // A video occupies only the first slot and every later slot is hidden, so no add
            // button appears beside a video.
            if (isVideo && i > 0) {
                layout.setVisibility(View.GONE);
                continue;
            }
            // With two photos, for example, slots 0 and 1 show images, slot 2 becomes the add
            // button and the rest are hidden. If the paths fill every slot, no add button is
            // shown. In video mode with no path, slot 0 is the add button.
            if (i == num) {
                layout.setVisibility(View.VISIBLE);
                uploadView.setVisibility(View.VISIBLE);
                iv.setImageDrawable(null);
                LogUtil.logLogic(TAG + "更新选中图UI--设置上传监听 position:" + i);
                setSelectMediaListener(activity, uploadView, itemLayout);
            } else if (i < num) {
                if (isVideo) {
                    LogUtil.logLogic(TAG + "更新选中图UI--显示视频--i= " + i);
                    videoIcon.setVisibility(View.VISIBLE);
                    GlideUtilNew.loadRound(iv, photo.get(i), GlideEnum.ALL, 4);
                    layout.setVisibility(View.VISIBLE);
                    // Tapping a video slot reopens the picker instead of a viewer, and its remove
                    // button always targets index 0.
                    setSelectMediaListener(activity, layout, itemLayout);
                    iv.setOnClickListener(null);
                    //                移除视频
                    removeView.setTag(0);
                    removeView.setVisibility(View.VISIBLE);
                    setRemoveSelectPhotoListener(activity, removeView, itemLayout);

                } else {
                    LogUtil.logLogic(TAG + "更新选中图UI--显示照片--i= " + i);
                    // Each photo opens the viewer at its own index, and its remove button carries
                    // that index as its tag.
                    setOpenSelectPhotoListener(iv, i);
                    layout.setVisibility(View.VISIBLE);
                    removeView.setTag(i);
                    removeView.setVisibility(View.VISIBLE);
                    setRemoveSelectPhotoListener(activity, removeView, itemLayout);
                    GlideUtilNew.loadRound(iv, photo.get(i), GlideEnum.ALL, 4);
                }
            } else {
                LogUtil.logLogic(TAG + "更新选中图UI--不显示照片--i= " + i);
                layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initMarryPhoto(Activity activity) {
        // The marriage-photo area is shown only for type 4, matching the type-4 check in
        // uploadMarryPhoto, but the listeners are set for every type.
        final int type = LoveStoryUploadPageData.getType();
        if (type == 4) {
            activity.findViewById(R.id.shareLoveMarryPhotoContainer).setVisibility(View.VISIBLE);
        }
        final FrameLayout openAlbum = activity.findViewById(R.id.shareLoveMarryUpload);
        final ImageView marryPhotoIv = activity.findViewById(R.id.shareLoveMarryPhoto);
        final LinearLayout removeView = activity.findViewById(R.id.shareLoveMarryRemove);
        setSelectMarryPhotoListener(activity, openAlbum, marryPhotoIv, removeView);
        loadNotPassInfoMarryPhoto(activity, openAlbum, marryPhotoIv, removeView);
    }

    /**
     * Shows the not-pass marriage photo URL, if there is one, as a selected photo with viewer and
     * remove handlers. Storing the URL as the marriage path lets uploadMarryPhoto reuse it later
     * instead of uploading.
     */
    @Override
    public void loadNotPassInfoMarryPhoto(Activity activity, FrameLayout openAlbumView, ImageView marryPhotoIv, LinearLayout removeView) {
        final LoveStoryNotPassInfo info = LoveStoryUploadPageData.getNotPassInfo();
        if (info == null) {
            return;
        }
        final String url = info.getH();
        if (!TextUtils.isEmpty(url)) {
            List<String> list = new ArrayList<>();
            list.add(url);
            LoveStoryUploadPageData.setMarryLocalPath(list);
            removeView.setVisibility(View.VISIBLE);
            openAlbumView.setVisibility(View.GONE);
            GlideUtilNew.loadRound(marryPhotoIv, url, GlideEnum.ALL, 4);
            setOpenMarryPhotoListener(marryPhotoIv);
            setRemoveMarryPhotoListener(activity, openAlbumView, marryPhotoIv, removeView);
        }
    }

    @Override
    public void setSelectMarryPhotoListener(Activity activity, FrameLayout openAlbumView, ImageView marryPhotoIv, LinearLayout removeView) {
        openAlbumView.setOnClickListener(v -> {
            final List<LocalMedia> mediaList = LoveStoryUploadPageData.getMarryMediaPath();
            final UploadMediaManager mediaManager = new UploadMediaManager();
            // The limit is one photo. An empty or null result leaves the old selection in place; a
            // pick swaps the add view for the remove view and shows the photo.
            mediaManager.getPhotoLocalPath(activity, mediaList, 1, 0, new CallbackListStringMedia() {
                @Override
                public void onCallback(List<String> pathList, List<LocalMedia> mediaList) {
                    if (pathList == null || pathList.size() == 0) {
                        return;
                    }
                    LoveStoryUploadPageData.setMarryLocalPath(pathList);
                    LoveStoryUploadPageData.setMarryMediaPath(mediaList);
                    LoveStoryUploadPageManager.this.updateCommitView(activity);
                    removeView.setVisibility(View.VISIBLE);
                    openAlbumView.setVisibility(View.GONE);
                    final String url = pathList.get(0);
                    GlideUtilNew.loadRound(marryPhotoIv, url, GlideEnum.ALL, 4);
                    LoveStoryUploadPageManager.this.setOpenMarryPhotoListener(marryPhotoIv);
                    LoveStoryUploadPageManager.this.setRemoveMarryPhotoListener(activity, openAlbumView, marryPhotoIv, removeView);
                }
            });
            // Sent on every tap of the add area, whether or not a photo is picked afterwards.
            AppUtils.trackEvent(ZyBaseAgent.getApplication(), "click_MarryBT_InContributePage");
        });
    }

    @Override
    public void setOpenMarryPhotoListener(ImageView iv) {
        // Reads the stored marriage path at tap time, so after a removal a tap opens nothing.
        iv.setOnClickListener(v -> {
            //            从缓存中，每次都查询
            final List<String> photo = LoveStoryUploadPageData.getMarryLocalPath();

            if (photo != null && photo.size() > 0) {
                AppUtils.openPhoto(photo, 0);
            }
        });
    }

    @Override
    public void setRemoveMarryPhotoListener(Activity activity, FrameLayout openAlbumView, ImageView marryPhotoIv, LinearLayout removeView) {
        // Clears both the path and the media so isWriteInfoComplete sees no marriage photo, then
        // restores the add view.
        removeView.setOnClickListener(v -> {
            LoveStoryUploadPageData.setMarryLocalPath(null);
            LoveStoryUploadPageData.setMarryMediaPath(null);
            updateCommitView(activity);
            marryPhotoIv.setImageDrawable(null);
            removeView.setVisibility(View.GONE);
            openAlbumView.setVisibility(View.VISIBLE);
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setKeyBordListener(Activity activity) {
        final ScrollView scrollView = activity.findViewById(R.id.shareLoveScroll);
        final EditText editText = activity.findViewById(R.id.shareLoveContentEt);
        KeyBordManager.addListener(activity, scrollView, editText);
        // The Scroller lets the text field scroll its own content.
        editText.setScroller(new Scroller(activity));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void calculateContentCount(Activity activity) {
        final EditText editText = activity.findViewById(R.id.shareLoveContentEt);
        final TextView textView = activity.findViewById(R.id.shareLoveContentSize);
        // Rejected text is loaded before the watcher is added, so the setText there fires neither
        // the watcher nor its tracking event.
        loadNotPassInfoContent(editText, textView);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the text and rechecks the commit button. The counter shows the
                // String length against 1000; for example, "hello" gives （5/1000）.
                String content = AppUtils.getEditText(editText);
                LoveStoryUploadPageData.setContent(content);
                //                更新提交按钮
                updateCommitView(activity);
                if (TextUtils.isEmpty(content)) {
                    textView.setText("（0/1000）");
                } else {
                    textView.setText("（" + content.length() + "/1000）");
                }
                // Sent on every text change, not once per page.
                AppUtils.trackEvent(ZyBaseAgent.getApplication(), "click_WordBT_InContributePage");
            }
        });

    }

    /**
     * Runs before the text watcher is attached. When the not-pass text is non-empty, it sets the
     * stored content, the field text and the counter from it.
     */
    @Override
    public void loadNotPassInfoContent(EditText editText, TextView countTv) {
        final LoveStoryNotPassInfo info = LoveStoryUploadPageData.getNotPassInfo();
        if (info == null) {
            return;
        }
        final String text = info.getC();
        if (!TextUtils.isEmpty(text)) {
            LoveStoryUploadPageData.setContent(text);
            editText.setText(text);
            countTv.setText("（" + text.length() + "/1000）");
        }

    }

    @Override
    public void updateCommitView(Activity activity) {
        final TextView commitTv = activity.findViewById(R.id.shareLoveCommit);
        // While the info is incomplete, the button is greyed and its click handler removed, so a
        // handler left from an earlier complete state cannot publish.
        if (!LoveStoryUploadPageData.isWriteInfoComplete()) {
            commitTv.setClickable(false);
            commitTv.setOnClickListener(null);
            commitTv.setBackgroundResource(R.mipmap.share_love_button_2);
            return;
        }
        commitTv.setClickable(true);
        commitTv.setBackgroundResource(R.mipmap.share_love_button);
        // The page is finished first, then publishing starts on its own thread and reports only
        // through progressCallback. The finished activity is still passed down to the upload
        // calls.
        commitTv.setOnClickListener(v -> {
            activity.finish();
            publishLoveStory(activity);
            AppUtils.trackEvent(ZyBaseAgent.getApplication(), "click_ContributeBT_InLoveStoryPage");
        });
    }

    @Override
    public void publishLoveStory(Activity activity) {
        // State and counters are reset on the caller's thread before the worker starts, so
        // progress posted during this run starts from the reset values.
        LoveStoryUploadPageData.setUploadState(UploadState.PUBLISH);
        LogUtil.logLogic(TAG + "点击上传");
        LoveStoryUploadPageData.resetUploadSize();
        new Thread(() -> {
            LogUtil.logLogic(TAG + "开启上传任务");
            // Clears the guard that startCommitLoveStory uses to start the upload chain only once
            // per publish.
            LoveStoryUploadPageData.setCompressVideoOk(false);
            startCommitLoveStory(activity);
        }).start();
    }

    private void startCommitLoveStory(Activity activity) {
        compressVideo(activity, status -> {
            LogUtil.logLogic(TAG + "视频压缩状态：" + status);
            // Stage code 1 marks a compression failure.
            if (!status) {
                LogUtil.logLogic(TAG + "视频压缩失败");
                uploadFailCallback(1);
                return;
            }
            // Guards against a second success callback from compressVideo, so only the first one
            // starts the upload chain.
            if (LoveStoryUploadPageData.isCompressVideoOk()) {
                LogUtil.logLogic(TAG + "投稿上传中");
                return;
            }
            LoveStoryUploadPageData.setCompressVideoOk(true);
            // Totals are computed here, after compressVideo has stored the path used for the
            // video. The chain then starts with the marriage photo.
            LoveStoryUploadPageData.calculateUploadFileTotalSize();
            uploadMarryPhoto(activity);
        });
    }

    @Override
    public void compressVideo(Activity activity, CallbackBoolean callback) {
        final List<LocalMedia> mediaList = LoveStoryUploadPageData.getPhotoVideoMediaPath();
        final UploadMediaManager uploadMediaManager = new UploadMediaManager();
        final boolean isVideo = uploadMediaManager.isVideoMedia(mediaList);
        // Video mode follows the media list when it has entries, and the stored upload-video flag
        // otherwise. uploadLovePhoto decides the same way, so both agree on which branch runs.
        boolean isUploadVideo = false;
        if (mediaList == null || mediaList.size() == 0) {
            isUploadVideo = LoveStoryUploadPageData.isUploadVideo();
        } else {
            isUploadVideo = isVideo;
        }
        // Photos need no compression, so the chain continues at once with a true result.
        if (!isUploadVideo) {
            if (callback != null) {
                callback.onBack(true);
            }
            return;
        }
//        获取视频路径
        final List<String> list = LoveStoryUploadPageData.getPhotoVideoLocalPath();
        if (list == null || list.size() == 0) {
            if (callback != null) {
                callback.onBack(false);
            }
            return;
        }
        final String path = list.get(0);
        // A network video from the not-pass info is not compressed. Its URL becomes the compressed
        // path, and uploadLoveVideo later reuses the stored video name for it.
        if (path.contains("http")) {
            if (callback != null) {
                LoveStoryUploadPageData.setCompressVideoPath(path);
                callback.onBack(true);
            }
            return;
        }
        CallBackObj compressCallback = arg -> {
            // A null result reports failure, which startCommitLoveStory turns into stage code 1.
            if (arg == null) {
                if (callback != null) {
                    callback.onBack(false);
                }
                return;
            }
            String videoNativePath = arg.toString();
            LogUtil.logLogic(TAG + "视频压缩成功,size:" + FileUtil.getFileOrFilesSize(videoNativePath, FileUtil.SIZETYPE_B));
            LogUtil.logLogic(TAG + "视频压缩成功,path:" + videoNativePath);
            LoveStoryUploadPageData.setCompressVideoPath(videoNativePath);
            if (callback != null) {
                callback.onBack(true);
            }
        };
        CallbackFloat progressCallback = arg -> {
            // Divides the raw progress by 1000 and rounds it to two decimals. Locale.US keeps a
            // dot as the separator so parseDouble can read it. For example, 357 gives 0.357,
            // formatted as ".36", parsed as 0.36 and shown as 36.
            double temp = arg / 1000F;
            DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            startUpdateUploadProgress(Double.parseDouble(df.format(temp)));
        };
        // The source path is stored before compression starts.
        LoveStoryUploadPageData.setOriginVideoPath(path);
        VideoUtil.compressVideo(KBaseAgent.Companion.getApplication(), "compressVideo", path, compressCallback, progressCallback);
    }

    @Override
    public void uploadMarryPhoto(Activity activity) {
        final int type = LoveStoryUploadPageData.getType();
        final List<String> list = LoveStoryUploadPageData.getMarryLocalPath();
        // Type 4 requires a marriage photo; without one, the chain ends here with only a log
        // entry. Other types skip straight to the photos.
        String marryPhotoPath = "";
        if (list != null && list.size() > 0) {
            marryPhotoPath = list.get(0);
        }
        if (type == 4) {
            if (TextUtils.isEmpty(marryPhotoPath)) {
                LogUtil.logLogic(TAG + "请上传结婚照");
                return;
            }
            // Cleared first so that a name from an earlier run is not submitted.
            LoveStoryUploadPageData.setMarryPhotoName("");
            // A network marriage photo reuses the name from the not-pass info's getI value. If
            // that info is null, the chain ends here.
            if (marryPhotoPath.contains("http")) {
                final LoveStoryNotPassInfo info = LoveStoryUploadPageData.getNotPassInfo();
                if (info != null) {
                    final String name = info.getI();
                    LoveStoryUploadPageData.setMarryPhotoName(name);
                    uploadLovePhoto(activity);
                }
                return;
            }
            startUploadMarryPhoto(activity, marryPhotoPath);
        } else {
            uploadLovePhoto(activity);
        }
    }

    private void startUploadMarryPhoto(Activity activity, String path) {
        long userId = CacheData.INSTANCE.getMUserId();
        // The file name is the current time in milliseconds. On success, the stored name is the
        // upload directory, the user id, an underscore and the path the listener receives.
        String name = System.currentTimeMillis() + ".png";
        UploadListener marryCallback = new UploadListener() {
            @Override
            public void uploadSuccess(String path, int fileType) {
                LogUtil.logLogic("提交投稿, marry 成功：" + path + "");
                LoveStoryUploadPageData.setMarryPhotoName("client/loveStory/upload/" + LoveStoryUploadPageData.getUserId() + "_" + path);
                LoveStoryUploadPageManager.this.uploadLovePhoto(activity);
            }

            @Override
            public void uploadFail(String errorInfo) {
                LogUtil.logLogic("提交投稿, marry 失败");
                // Stage code 2 marks a failed marriage-photo upload.
                LoveStoryUploadPageManager.this.uploadFailCallback(2);
            }

            @Override
            public void uploadProgress(long size, long total_size) {
                LogUtil.logLogic("提交投稿, marry：" + size);
                // Byte counts go to updateUploadProgress, which turns them into an overall share
                // through calculateProgress.
                LoveStoryUploadPageManager.this.updateUploadProgress(size);
            }
        };
        LogUtil.logLogic("提交投稿 marry photo size:" + FileUtil.getFileOrFilesSize(path, FileUtil.SIZETYPE_B));
        LogUtil.logLogic("提交投稿 marry photo uploadPath:" + path);
        // Reset before each upload; the marriage photo, every local photo and the video all do
        // this.
        LoveStoryUploadPageData.resetLastUploadFileSize();
        UploadUtils.INSTANCE.upload(
                "client/loveStory/upload/", name, path, 1, marryCallback, activity, userId
        );
    }

    @Override
    public void uploadLovePhoto(Activity activity) {
        List<String> tmpList = LoveStoryUploadPageData.getPhotoVideoLocalPath();
        if (tmpList == null || tmpList.size() == 0) {
            // An empty list ends the chain with only a toast.
            ToastUtil.showToast("请上传照片或视频");
            return;
        }
        final List<LocalMedia> mediaList = LoveStoryUploadPageData.getPhotoVideoMediaPath();
        final UploadMediaManager uploadMediaManager = new UploadMediaManager();
        final boolean isVideo = uploadMediaManager.isVideoMedia(mediaList);
        boolean isUploadVideo;
        if (mediaList == null || mediaList.size() == 0) {
            isUploadVideo = LoveStoryUploadPageData.isUploadVideo();
        } else {
            isUploadVideo = isVideo;
        }
        // Video mode uploads the compressed path from compressVideo, not the original pick. The
        // video name is cleared first so a name from an earlier run is not reused.
        if (isUploadVideo) {
            LogUtil.logLogic(TAG + "开始上传视频");
            LoveStoryUploadPageData.setVideoName("");
            uploadLoveVideo(activity, LoveStoryUploadPageData.getCompressVideoPath());
            return;
        }
        // Names are rebuilt from scratch so that each path adds its name in list order.
        LoveStoryUploadPageData.setPhotoVideoNameList(null);
        //            逐张上传图片，网络图片沿用已有的文件名
        startUploadLovePhoto(activity, tmpList, 0);
    }

    private void startUploadLovePhoto(Activity activity, List<String> tmpList, int index) {
        // Recursion ends once the index passes the last path. At that point the name list follows
        // the order of the paths, and commitLoveInfo submits it.
        if (index >= tmpList.size()) {
            commitLoveInfo(activity);
            return;
        }
        String path = tmpList.get(index);
        long userId = CacheData.INSTANCE.getMUserId();
        // A network path is not uploaded. Instead, every name from the not-pass info's getG list
        // that the URL contains is appended, so a URL matching no name adds nothing and one
        // matching several adds each of them.
        if (path.contains("http")) {
            final LoveStoryNotPassInfo info = LoveStoryUploadPageData.getNotPassInfo();
            if (info != null) {
                final List<String> nameList = info.getG();
                if (nameList != null && nameList.size() > 0) {
                    for (String name : nameList) {
                        if (path.contains(name)) {
                            List<String> photoVideoName = LoveStoryUploadPageData.getPhotoVideoNameList();
                            if (photoVideoName == null) {
                                photoVideoName = new ArrayList<>();
                            }
                            photoVideoName.add(name);
                            LoveStoryUploadPageData.setPhotoVideoNameList(photoVideoName);
                        }
                    }
                }
            }
            startUploadLovePhoto(activity, tmpList, index + 1);
            return;
        }
        String name = System.currentTimeMillis() + ".png";
        UploadListener loveCallback = new UploadListener() {
            @Override
            public void uploadSuccess(String path, int fileType) {
                LogUtil.logLogic("提交投稿, 合照 成功：" + path + "");
                List<String> photoVideoName = LoveStoryUploadPageData.getPhotoVideoNameList();
                if (photoVideoName == null) {
                    photoVideoName = new ArrayList<>();
                }
                photoVideoName.add("client/loveStory/upload/" + LoveStoryUploadPageData.getUserId() + "_" + path);
                LoveStoryUploadPageData.setPhotoVideoNameList(photoVideoName);
                int tmpIndex = index;
                tmpIndex += 1;
                // The next photo starts only from this success callback, so uploads run one at a
                // time and in order.
                startUploadLovePhoto(activity, tmpList, tmpIndex);
            }

            @Override
            public void uploadFail(String errorInfo) {
                LogUtil.logLogic("提交投稿, 合照 失败");
                // Stage code 3. A failed photo stops the chain, and the later photos are not
                // tried.
                LoveStoryUploadPageManager.this.uploadFailCallback(3);
            }

            @Override
            public void uploadProgress(long size, long total_size) {
                LogUtil.logLogic("提交投稿, 合照：" + size);
                LoveStoryUploadPageManager.this.updateUploadProgress(size);
            }
        };
        LogUtil.logLogic("提交投稿 合照 photo uploadPath:" + path);
        LoveStoryUploadPageData.resetLastUploadFileSize();
        UploadUtils.INSTANCE.upload(
                "client/loveStory/upload/", name, path, 1, loveCallback, activity, userId
        );
    }

    @Override
    public void uploadLoveVideo(Activity activity, String path) {
        if (path.contains("http")) {
            // A network video reuses the name from the not-pass info's getF value and goes
            // straight to the commit.
            LoveStoryUploadPageData.setVideoName(LoveStoryUploadPageData.getNotPassInfo().getF());
            commitLoveInfo(activity);
        } else {
            long userId = CacheData.INSTANCE.getMUserId();
            // The video uses upload type 2 where photos use 1, and its stored name is built the
            // same way as a photo's.
            String name = System.currentTimeMillis() + ".mp4";
            UploadListener videoCallback = new UploadListener() {
                @Override
                public void uploadSuccess(String path, int fileType) {
                    LogUtil.logLogic(TAG + "上传视频成功：" + path + "");
                    LoveStoryUploadPageData.setVideoName("client/loveStory/upload/" + LoveStoryUploadPageData.getUserId() + "_" + path);
                    LoveStoryUploadPageManager.this.commitLoveInfo(activity);
                }

                @Override
                public void uploadFail(String errorInfo) {
                    LogUtil.logLogic(TAG + "上传视频失败：" + errorInfo);
                    // Stage code 4 marks a failed video upload.
                    LoveStoryUploadPageManager.this.uploadFailCallback(4);
                }

                @Override
                public void uploadProgress(long size, long total_size) {
                    LogUtil.logLogic(TAG + "上传视频进度：" + size + "_" + total_size);
                    LoveStoryUploadPageManager.this.updateUploadProgress(size);
                }
            };
            LogUtil.logLogic(TAG + "执行上传视频任务:" + path);
            LoveStoryUploadPageData.resetLastUploadFileSize();
            UploadUtils.INSTANCE.upload(
                    "client/loveStory/upload/", name, path, 2, videoCallback, activity, userId
            );
        }
    }

    @Override
    public void commitLoveInfo(Activity activity) {
        LogUtil.logLogic(TAG + "上传投稿");
        long userId = CacheData.INSTANCE.getMUserId();
        long friendId = LoveStoryUploadPageData.getFriendId();
        int type = LoveStoryUploadPageData.getType();
        List<String> photoList = LoveStoryUploadPageData.getPhotoVideoNameList();
        String videoName = LoveStoryUploadPageData.getVideoName();
        String marryName = LoveStoryUploadPageData.getMarryPhotoName();
        String content = LoveStoryUploadPageData.getContent();
        long storyId = LoveStoryUploadPageData.getStoryId();
        // Builds the request from the names the upload steps stored, plus the friend id, type,
        // text and story id.
        LoveStoryRequest loveStory = new LoveStoryRequest(userId, friendId, type, photoList, videoName, content, marryName, storyId);
        LogUtil.logLogic(TAG + "上传投稿5：" + loveStory);
        RequestBack listener = new RequestBack() {
            @Override
            public void onFail(String errMsg, int actionId, int errorCode) {
                super.onFail(errMsg, actionId, errorCode);
                LogUtil.logLogic(TAG + "上传投稿 失败:" + actionId + "_" + errMsg);
                ToastUtil.showToast(errMsg);
                // Stage code 5: the submit request failed after the files were handled.
                LoveStoryUploadPageManager.this.uploadFailCallback(5);
            }

            @Override
            public void onSuccess(Object obj, String successInfo, int actionId, int errorCode) {
                super.onSuccess(obj, successInfo, actionId, errorCode);
                ToastUtil.showToast(successInfo);
                LogUtil.logLogic(TAG + "上传投稿 成功");
                // SUCCESS is set before the post, so the runnable sends 100 whatever value is
                // passed in.
                LoveStoryUploadPageData.setUploadState(UploadState.SUCCESS);
                LoveStoryUploadPageManager.this.startUpdateUploadProgress(100.0);
            }
        };
        RequestManager.uploadLoveStoryInfo(loveStory, listener);
    }

    /**
     * Stage codes are 1 for compression, 2 for the marriage photo, 3 for a photo, 4 for the video
     * and 5 for the commit request. FAIL is set before posting, so the runnable sends -1 and the
     * percent passed here is not shown.
     */
    @Override
    public void uploadFailCallback(int fail) {
        LogUtil.logLogic(TAG + "投稿失败：" + fail);
        LoveStoryUploadPageData.setUploadState(UploadState.FAIL);
        startUpdateUploadProgress(LoveStoryUploadPageData.getUploadPercent());
    }

    @Override
    public void updateUploadProgress(double progress) {
        LogUtil.logLogic(TAG + "上传进度：" + progress);
        // The result is treated as a fraction, since startUpdateUploadProgress multiplies it by
        // 100.
        double percent = LoveStoryUploadPageData.calculateProgress(progress);
        LogUtil.logLogic(TAG + "上传进度百分比：" + percent);
        startUpdateUploadProgress(percent);
    }

    private void startUpdateUploadProgress(double percent) {
        // Without a listener, nothing is posted.
        if (progressCallback == null) {
            return;
        }
        // Posted through ZyBaseAgent.HANDLER, because calls arrive from the publish thread, the
        // compressor and the upload listeners. The state is read when the runnable runs, so a FAIL
        // or SUCCESS set in the meantime overrides the percent.
        ZyBaseAgent.HANDLER.post(() -> {
            LogUtil.logLogic(TAG + "上传进度：刷新:" + percent);
            if (LoveStoryUploadPageData.getUploadState() == UploadState.FAIL) {
                // The field is checked again because it may change between posting and running.
                if (progressCallback != null) {
                    progressCallback.onBack(-1);
                }
                return;
            }
            if (LoveStoryUploadPageData.getUploadState() == UploadState.SUCCESS) {
                if (progressCallback != null) {
                    progressCallback.onBack(100);
                }
                return;
            }

            if (progressCallback != null) {
                // The fraction becomes a truncated int percent; for example, 0.357 gives 35. It is
                // stored so that uploadFailCallback can pass the last value.
                double tmp = percent * 100;
                int last = (int) (tmp);
                LoveStoryUploadPageData.setUploadPercent(last);
                progressCallback.onBack(last);
            }
        });
    }
}
