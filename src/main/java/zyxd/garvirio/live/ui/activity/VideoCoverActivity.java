/*
 * Shows the user's video covers in a two-column grid whose first tile is an "add" entry, and
 * uploads new ones. A pick from openAlbum or from the picture selector result follows the same
 * path: saveBitmap stores a frame of the video as a JPEG and records it in videopath_img, then
 * compressorVideo writes a compressed copy, points videopath at it and uploads it. The video
 * upload's uploadSuccess then uploads the thumbnail and passes both returned names to the
 * presenter, whose success callback reloads the list through getmyVideoCoverListSuccess. The error
 * callbacks and the final upload success dismiss the loading dialog opened at the start of the
 * pick.
 */
package zyxd.garvirio.live.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.f_2;
import c.g_2;
import c.f.a.a_2;
import c.f.b.i;
import c.f.b.j;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.garvirio.baselibrary.bean.QuickMatchCfg;
import com.garvirio.baselibrary.bean.Test;
import com.garvirio.baselibrary.bean.myVideoCoverList;
import com.garvirio.baselibrary.bean.myVideoCoverListdate;
import com.garvirio.baselibrary.bean.refreshHello;
import com.garvirio.baselibrary.bean.startmatch;
import com.garvirio.baselibrary.bean.uploadVideoCoverRequest;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.GlideUtilNew;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.UploadVideoCoverHelper;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.videocompressor.VideoCompress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.config.UserConfig;
import zyxd.garvirio.live.dialog.LoadingDialogUtil;
import zyxd.garvirio.live.mvp.contract.MatchContract;
import zyxd.garvirio.live.mvp.presenter.matchPresenter;
import zyxd.garvirio.live.utils.AppConfigUtil;
import zyxd.garvirio.live.utils.ErrorHandler;
import zyxd.garvirio.live.utils.FileSizeUtil;
import zyxd.garvirio.live.utils.FileUploader;
import zyxd.garvirio.live.utils.TitleBarUtil;
import zyxd.garvirio.live.utils.ToastUtil3;
import zyxd.garvirio.live.utils.UploadCallback;

/**
 * Serves as the presenter's view and as the upload callback for the video file; the thumbnail
 * upload uses its own anonymous callback instead.
 */
public final class VideoCoverActivity extends BaseActivity implements MatchContract.View2, UploadCallback {
    private final f_2 matchPresenter$delegate;
    /**
     * The grid adapter is built on this list. After a load, index 0 holds the "add" sentinel and
     * the server entries follow, so adapter positions index straight into it.
     */
    private List<myVideoCoverListdate> myVideoCover_List = new ArrayList<>();
    private final f_2 madapter$delegate;
    /**
     * Both start empty: initView adds "add" to anchors, and each successful pick appends its local
     * path to both lists.
     */
    private List<String> anchors = new ArrayList<>();
    private List<String> realpath = new ArrayList<>();

    public VideoCoverActivity() {
        final class AdapterFactory extends j<coverAdapter> implements a_2<coverAdapter> {
            @Override
            public final coverAdapter invoke() {
                // The adapter is given myVideoCover_List, the same list that
                // getmyVideoCoverListSuccess edits before calling notifyDataSetChanged.
                return new coverAdapter(myVideoCover_List);
            }

            AdapterFactory() {
                super(0);
            }
        }
        madapter$delegate = g_2.a((a_2) new AdapterFactory());
        // Both paths start empty. videopath_img changes only on a successful saveBitmap; videopath
        // is set by a pick and then replaced by the compression output.
        videopath_img = "";
        videopath = "";
        matchPresenter$delegate = g_2.a((a_2) () -> {
            return new matchPresenter();
        });
    }

    private final coverAdapter getMadapter() {
        return (coverAdapter) madapter$delegate.a();
    }

    private final matchPresenter getMatchPresenter() {
        return (matchPresenter) matchPresenter$delegate.a();
    }


    /**
     * Layout holding the title bar views and the cover_list grid used below.
     */
    protected int attachLayoutRes() {
        return zyxd.garvirio.live.R.layout.activity_video_cover;
    }

    public void initData() {
        // Registers this activity as the view that receives the presenter's success and error
        // callbacks.
        getMatchPresenter().attachView(this);
        TextView topViewTitle = (TextView) findViewById(zyxd.garvirio.live.R.id.topViewTitle);
        final TextView textView = topViewTitle;
        textView.setText("上传视频秀");
        TextView topViewBackRightText = (TextView) findViewById(zyxd.garvirio.live.R.id.topViewBackRightText);
        final TextView textView2 = topViewBackRightText;
        // 0 is View.VISIBLE; the right-hand text becomes the description link set up in initView.
        textView2.setVisibility(0);

        RelativeLayout topViewRight = (RelativeLayout) findViewById(zyxd.garvirio.live.R.id.topViewRight);
        final RelativeLayout relativeLayout = topViewRight;
        relativeLayout.setVisibility(0);

        ((TextView) findViewById(zyxd.garvirio.live.R.id.topViewBackRightText)).setText("说明");
        ((TextView) findViewById(zyxd.garvirio.live.R.id.topViewBackRightText)).setTextColor(Color.parseColor("#333333"));

    }

    public void initView() {
        anchors.add("add");
        RecyclerView recyclerView = (RecyclerView) findViewById(zyxd.garvirio.live.R.id.cover_list);
        recyclerView.setAdapter(getMadapter());
        recyclerView.setNestedScrollingEnabled(true);
        // Two columns, so the sentinel and the entries fill the grid two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        recyclerView.setHasFixedSize(true);
        ((RelativeLayout) findViewById(zyxd.garvirio.live.R.id.topViewBack)).setOnClickListener(view -> {
            VideoCoverActivity.this.finish();
        });
        ((TextView) findViewById(zyxd.garvirio.live.R.id.topViewBackRightText)).setOnClickListener(view -> {
            TitleBarUtil.onEvent(VideoCoverActivity.this, "click_VideoCoverPageDescription");
            // Opens the page whose URL the caller passed as the "coverurl" extra; without an
            // intent, null is passed.
            TitleBarUtil.openWebPage(VideoCoverActivity.this, VideoCoverActivity.this.getIntent() == null ? null : VideoCoverActivity.this.getIntent().getStringExtra("coverurl"), "视频秀说明", false);
        });
    }

    public void start() {
        // Requests the current user's cover list; the response arrives in
        // getmyVideoCoverListSuccess.
        getMatchPresenter().getMyVideoCoverList(new Test(UserConfig.UserManagerHolder.getUserId()));
    }


    /**
     * Match callbacks that this screen does not use are left empty.
     */
    public void getQuickMatchCfgSuccess(QuickMatchCfg userInfo) {
    }


    public void getstartQuickMatchSuccess(startmatch userInfo) {
    }


    public void getcancelQuickMatchSuccess(refreshHello userInfo) {
    }


    public void getdelVideoCoverSuccess(refreshHello userInfo) {
    }

    private final void playVideo(String videoPath, long videoId, int coverType) {
        // The play screen receives the values the play listener reads from the tapped entry, under
        // the keys videoId, videoType and videoPath.
        Intent intent = new Intent(this, VideoPlayActivity2.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoType", coverType);
        intent.putExtra("videoPath", videoPath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    private final void openAlbum() {
        new UploadVideoCoverHelper()
                .getVideoLocalPath(this, null, (pathList, mediaList) -> {
                    // Nothing is shown or changed when the picker returns no list, an empty list
                    // or an empty first path. Only the first path is ever used.
                    if (pathList == null) {
                        return;
                    }
                    if (pathList.size() == 0) {
                        return;
                    }
                    String localVideoPath = (String) pathList.get(0);
                    if (TextUtils.isEmpty(localVideoPath)) {
                        return;
                    }
                    // The dialog is opened before the frame extraction, which runs right here in
                    // the callback.
                    LoadingDialogUtil.showLoading(VideoCoverActivity.this);
                    Bitmap bp = VideoCoverActivity.this.getVideoThumb(localVideoPath);
                    if (bp != null) {
                        // Saving the frame first sets videopath_img, which uploadSuccess needs
                        // once the video upload ends. Every save uses the name "1010", so each
                        // pick replaces the previous thumbnail file.
                        VideoCoverActivity.this.saveBitmap("1010", bp, VideoCoverActivity.this);
                        videopath = localVideoPath;
                    } else {
                        ToastUtil3.showToast(VideoCoverActivity.this, VideoCoverActivity.this, "发布失败,请重新发布");
                        LoadingDialogUtil.dismissLoading(VideoCoverActivity.this);
                        return;
                    }
                    // The upload starts from the compression listener's onSuccess, not from here.
                    VideoCoverActivity.this.compressorVideo("daltavia_userVideoCover", videopath);
                    List<String> list = anchors;
                    list.add(localVideoPath);
                    List<String> list2 = realpath;
                    list2.add(localVideoPath);
                });
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the picture selector
        if (requestCode == 188) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            try {
                if (localMedia.size() > 0) {
                    LoadingDialogUtil.showLoading(this);
                    Bitmap bp;
                    // Same steps as openAlbum, but the media's real path is preferred, with
                    // getPath used when it is null.
                    if (localMedia.get(0).getRealPath() == null) {
                        bp = VideoCoverActivity.this.getVideoThumb(localMedia.get(0).getPath());
                        if (bp != null) {
                            VideoCoverActivity.this.saveBitmap("1010", bp, VideoCoverActivity.this);
                            String path = localMedia.get(0).getPath();
                            videopath = path;

                        }
                    } else {
                        bp = VideoCoverActivity.this.getVideoThumb(localMedia.get(0).getRealPath());
                        if (bp != null) {
                            VideoCoverActivity.this.saveBitmap("1010", bp, VideoCoverActivity.this);
                            String realPath = localMedia.get(0).getRealPath();
                            videopath = realPath;
                        }
                    }
                    // bp is null when extraction from the chosen path failed. Then nothing was
                    // saved and videopath still holds its earlier value, so the pick stops here.
                    if (bp == null) {
                        ToastUtil3.showToast(this, this, "发布失败,请重新发布");
                        LoadingDialogUtil.dismissLoading(this);
                        return;
                    }

                    VideoCoverActivity.this.compressorVideo("daltavia_userVideoCover", videopath);
                    List messages = ErrorHandler.INSTANCE.getPathList(localMedia);
                    Log.e("sendlog", i.a("", messages));
                    ((List) anchors).add(messages.get(0));
                    // realpath records the same choice between real path and path that was made
                    // above.
                    if (localMedia.get(0).getRealPath() == null) {
                        List<String> list2 = realpath;
                        String path = localMedia.get(0).getPath();
                        list2.add(path);
                    } else {
                        List<String> list3 = realpath;
                        String realPath = localMedia.get(0).getRealPath();
                        list3.add(realPath);
                    }


                }
            } catch (Exception e) {
                // only I/O failures are swallowed, anything else is passed on
                if (!(e instanceof IOException)) {
                    throw e;
                }
                e.printStackTrace();

            }
        }

    }


    public void getuploadVideoCoverSuccess(refreshHello userInfo) {
        // Last step of the upload chain: closes the dialog opened for the pick, shows the server
        // message and reloads the list so the new cover appears.
        LoadingDialogUtil.dismissLoading(this);
        ToastUtil3.showToast(this, this, userInfo.getMsg());
        getMatchPresenter().getMyVideoCoverList(new Test(UserConfig.UserManagerHolder.getUserId()));

    }

    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back after being stopped, so status changes made
        // elsewhere show up.
        getMatchPresenter().getMyVideoCoverList(new Test(UserConfig.UserManagerHolder.getUserId()));

    }


    public void getmyVideoCoverListSuccess(myVideoCoverList userInfo) {
        // The list is rebuilt, not merged. The sentinel goes in at index 0 after the server
        // entries, so with three entries the grid shows add first and the entries at positions 1
        // to 3. Its "add" value is what convert compares with getB.
        myVideoCover_List.clear();
        myVideoCover_List.addAll(userInfo.getA());
        myVideoCover_List.add(0, new myVideoCoverListdate(0L, "add", "", 0));
        getMadapter().notifyDataSetChanged();
    }


    public void getuseVideoCoverSuccess(refreshHello userInfo) {
    }


    public void showError(int errCode, int moduleCode, String msg) {
        // Closes any dialog left open by a failed request and shows the message passed in.
        LoadingDialogUtil.dismissLoading(this);
        ToastUtil3.showToast(this, this, msg);

    }

    public void showError2(int errCode, String msg) {
        LoadingDialogUtil.dismissLoading(this);
        ToastUtil3.showToast(this, this, msg);

    }


    /**
     * Left empty; this screen drives its loading dialog directly through LoadingDialogUtil.
     */
    public void hideLoading() {
    }

    public void showLoading() {
    }


    public void sureExitRoom() {
    }


    public void followOther(long uid) {
    }

    /**
     * Returns null when no frame can be extracted, and both callers check for that. An unreadable
     * path also gives null.
     */
    public Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            // No time is given, so the retriever chooses which frame to return.
            return media.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Runs on both success and failure. Errors from release are ignored so they cannot
                // replace the frame or the null already chosen.
                media.release();
            } catch (Exception ignored) {
            }
        }
    }

    private String videopath_img;//封面路径

    public void saveBitmap(String bitName, Bitmap bm, Context mContext) {
        Log.d("Save Bitmap", "Ready to save picture");
        // The target is an images directory under the app's internal files directory, created by
        // fileIsExist if missing.
        String path = i.a(mContext.getFilesDir().toString(), (Object) "/images/");

        Log.d("Save Bitmap", i.a("Save Path=", (Object) path));
        // When the directory neither exists nor can be created, nothing is written and
        // videopath_img keeps its previous value.
        if (!fileIsExist(path)) {
            Log.d("Save Bitmap", "TargetPath isn't exist");
            return;
        } else {
            File f = new File(path, bitName);
            FileOutputStream fOut;
            try {
                fOut = new FileOutputStream(f);
                // JPEG at quality 80, written to a file named exactly bitName with no extension.
                bm.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                fOut.flush();
                fOut.close();
                // Set only after the stream is flushed and closed, so a failed write leaves the
                // old path in place.
                videopath_img = f.getAbsolutePath();
                Log.d("Save Bitmap", i.a("The picture is save to your phone!", (Object) f.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();

            }

        }


    }


    /**
     * Returns true when the path already exists or mkdirs manages to create it, missing parents
     * included.
     */
    public boolean fileIsExist(String strFile) {
        File f = new File(strFile);
        if (!f.exists()) {
            return f.mkdirs();
        }
        return true;
    }

    private void upload(String videopath) {
        if (FileSizeUtil.getFileSize(videopath, 3) > 0) {
            FileUploader.INSTANCE.uploadFile("userVideoCover/", System.currentTimeMillis() + ".mp4", VideoCoverActivity.this.videopath, 2, VideoCoverActivity.this, this, UserConfig.UserManagerHolder.getUserId());
        } else {
            LoadingDialogUtil.dismissLoading(this);
        }
    }


    private String videopath;

    private void compressorVideo(String filename, final String videopath) {
        // Every compression writes to the same file, video/daltavia_userVideoCover.mp4, in the cache
        // directory, so one pick's output replaces the last.
        final String outputPath = "" + getPublickDiskCacheDir(this, "video") + File.separator + "" + filename + ".mp4";
        LogUtil.d("compressVideo", i.a("未压缩前大小 = ", (Object) videopath));
        LogUtil.d("compressVideo", i.a("未压缩前大小 = ", Double.valueOf(FileSizeUtil.getFileSize(videopath, 3))));

        VideoCompress.compressVideoLow(videopath, outputPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                LoadingDialogUtil.showLoading(VideoCoverActivity.this);
            }

            @Override
            public void onSuccess() {
                // Pointing videopath at the compressed file makes the upload and later steps use
                // that copy instead of the original pick.
                VideoCoverActivity.this.videopath = outputPath;
                // An empty or missing output, one whose reported size is not positive, ends the
                // flow with the failure toast instead of uploading.
                if (FileSizeUtil.getFileSize(outputPath, 3) > 0) {
                    // Uploads as type 2 with this activity as the callback, so uploadSuccess or
                    // uploadFail below continues the chain; the thumbnail later goes as type 1.
                    FileUploader.INSTANCE.uploadFile("userVideoCover/", System.currentTimeMillis() + ".mp4", VideoCoverActivity.this.videopath, 2, VideoCoverActivity.this, VideoCoverActivity.this, UserConfig.UserManagerHolder.getUserId());
                } else {
                    ToastUtil3.showToast(VideoCoverActivity.this, VideoCoverActivity.this, "发布失败,请重新发布");
                    LoadingDialogUtil.dismissLoading(VideoCoverActivity.this);
                }
                LogUtil.d("压缩进度", "onSuccess()");
                LogUtil.d("compressVideo", "压缩后大小 = " + FileSizeUtil.getFileSize(outputPath, 3) + " " + outputPath);
            }

            @Override
            public void onFail() {
                // A compression failure only closes the dialog, without a toast.
                LoadingDialogUtil.dismissLoading(VideoCoverActivity.this);
            }

            @Override
            public void onProgress(float percent) {
                LogUtil.d("压缩进度", i.a("percent = ", Float.valueOf(percent)));
            }
        });
    }


    /**
     * Returns the absolute path of a subdirectory named fileName inside a cache directory,
     * creating it when absent.
     */
    public String getPublickDiskCacheDir(Context context, String fileName) {
        String path;

        // Worked cases: state "mounted" picks the external cache. Unmounted but non-removable
        // storage still picks the external cache. Only removable, unmounted storage falls back to
        // the internal cache.
        if (i.a((Object) "mounted", (Object) Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            StringBuilder externalCacheDir = new StringBuilder();
            File externalDir = context.getExternalCacheDir();
            externalCacheDir.append(externalDir == null ? null : externalDir.getPath());
            externalCacheDir.append('/');
            externalCacheDir.append(fileName);
            path = externalCacheDir.toString();

        } else {
            path = context.getCacheDir().getPath() + "/" + fileName;
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        LogUtil.d("sendactivity", i.a("path=", (Object) file.getAbsolutePath()));
        return file.getAbsolutePath();
    }


    public void uploadSuccess(String fileName, int uploadState) {
        // the video is uploaded, now upload its thumbnail and then register both
        FileUploader.INSTANCE.uploadFile("userVideoCover/", System.currentTimeMillis() + "_thumb.jpg", videopath_img, 1, new UploadCallback() {
            @Override
            public void uploadProgress(long totalSize, long uploadSize) {
            }

            @Override
            public void uploadSuccess(String fileName2, int uploadState2) {
                // The request carries the user id and two names, each built from
                // "userVideoCover/", the user id and "_" together with a returned file name.
                // fileName comes from the video upload and is captured by this inner class;
                // fileName2 comes from the thumbnail upload.
                VideoCoverActivity.this.getMatchPresenter().uploadVideoCover(new uploadVideoCoverRequest(UserConfig.UserManagerHolder.getUserId(), i.a("userVideoCover/" + UserConfig.UserManagerHolder.getUserId() + "_", (Object) fileName), i.a("userVideoCover/" + UserConfig.UserManagerHolder.getUserId() + "_", (Object) fileName2)));

            }

            @Override
            public void uploadFail(String errMsg) {
                // Here the video is already uploaded, but no registration request is sent for it.
                ToastUtil3.showToast(VideoCoverActivity.this, VideoCoverActivity.this, errMsg);
                LoadingDialogUtil.dismissLoading(VideoCoverActivity.this);

            }
        }, this, UserConfig.UserManagerHolder.getUserId());
    }


    /**
     * Failure of the video upload itself; the thumbnail upload is never started.
     */
    public void uploadFail(String errMsg) {
        ToastUtil3.showToast(this, this, errMsg);
        LoadingDialogUtil.dismissLoading(this);

    }


    public void uploadProgress(long totalSize, long uploadSize) {
    }

    public final class coverAdapter extends BaseQuickAdapter<myVideoCoverListdate, BaseViewHolder> {
        public coverAdapter(List<myVideoCoverListdate> data) {
            super(zyxd.garvirio.live.R.layout.item_cover_video, data);

        }

        @Override
        protected void convert(final BaseViewHolder holder, myVideoCoverListdate item) {
            RelativeLayout relativeLayout;
            // The sentinel shows only the add icon and hides the cover layout.
            if (i.a((Object) item.getB(), (Object) "add")) {
                ((ImageView) holder.getView(zyxd.garvirio.live.R.id.cover_add)).setVisibility(View.VISIBLE);
                RelativeLayout cover_re = (RelativeLayout) holder.getView(zyxd.garvirio.live.R.id.cover_re);
                relativeLayout = cover_re;
                relativeLayout.setVisibility(View.GONE);

            } else {
                // Views are recycled, so each getD case sets the label explicitly. 0 shows the
                // under-review text in red, 2 shows the in-use text in dark grey, and any other
                // value hides the label.
                if (item.getD() == 0) {
                    TextView match_text = (TextView) holder.getView(zyxd.garvirio.live.R.id.match_text);
                    final TextView textView = match_text;
                    textView.setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(zyxd.garvirio.live.R.id.match_text)).setText("审核中");
                    ((TextView) holder.getView(zyxd.garvirio.live.R.id.match_text)).setTextColor(Color.parseColor("#FF0000"));
                } else if (item.getD() == 2) {
                    TextView match_text2 = (TextView) holder.getView(zyxd.garvirio.live.R.id.match_text);
                    final TextView textView2 = match_text2;
                    textView2.setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(zyxd.garvirio.live.R.id.match_text)).setText("使用中");
                    ((TextView) holder.getView(zyxd.garvirio.live.R.id.match_text)).setTextColor(Color.parseColor("#333333"));
                } else {
                    TextView match_text3 = (TextView) holder.getView(zyxd.garvirio.live.R.id.match_text);
                    final TextView textView3 = match_text3;
                    textView3.setVisibility(View.GONE);
                }
                ((ImageView) holder.getView(zyxd.garvirio.live.R.id.cover_add)).setVisibility(View.GONE);
                RelativeLayout cover_re2 = (RelativeLayout) holder.getView(zyxd.garvirio.live.R.id.cover_re);
                final RelativeLayout relativeLayout2 = cover_re2;
                relativeLayout2.setVisibility(View.VISIBLE);

                // The image URL is built from the configured file base URL and the getC value of
                // the entry at this holder's position in myVideoCover_List.
                String path = i.a(AppConfigUtil.getFileBaseUrl(getContext()), (Object) ((myVideoCoverListdate) VideoCoverActivity.this.myVideoCover_List.get(holder.getPosition())).getC());
                LogUtil.logLogic(i.a("当前测试的最新的path:", (Object) path));
                // Gender 0 loads with GlideUtilNew.load; any other value uses loadIcon.
                if (AppUtils.getMyGender() == 0) {
                    GlideUtilNew.load((ImageView) holder.getView(zyxd.garvirio.live.R.id.item_coverimg), path);
                } else {
                    GlideUtilNew.loadIcon((ImageView) holder.getView(zyxd.garvirio.live.R.id.item_coverimg), path);
                }

            }
            ((ImageView) holder.getView(zyxd.garvirio.live.R.id.cover_add)).setOnClickListener(view -> {
                // the list also holds the "add" entry
                if (VideoCoverActivity.this.myVideoCover_List.size() > 5) {
                    ToastUtil3.showToast(VideoCoverActivity.this, VideoCoverActivity.this, "最多只能上传5段视频哦");
                    return;
                }
                TitleBarUtil.onEvent(VideoCoverActivity.this, "click_AddVideoCover");
                VideoCoverActivity.this.openAlbum();
            });
            ((ImageView) holder.getView(zyxd.garvirio.live.R.id.cover_play)).setOnClickListener(view -> {
                TitleBarUtil.onEvent(VideoCoverActivity.this, "click_VideoCoverList");
                // The play URL is built from the file base URL and the entry's getB value. getA
                // and getD are passed along as the id and the type.
                VideoCoverActivity.this.playVideo(i.a(AppConfigUtil.getFileBaseUrl((Context) ZyBaseAgent.getApplication()), (Object) ((myVideoCoverListdate) VideoCoverActivity.this.myVideoCover_List.get(holder.getPosition())).getB()), ((myVideoCoverListdate) VideoCoverActivity.this.myVideoCover_List.get(holder.getPosition())).getA(), ((myVideoCoverListdate) VideoCoverActivity.this.myVideoCover_List.get(holder.getPosition())).getD());
            });
        }
    }


    public void _$_clearFindViewByIdCache() {
    }
}
