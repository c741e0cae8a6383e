/*
 * Holds, as one shared instance, the state of a love story post being composed and uploaded. This
 * covers the photo or video and marriage photo paths with their media entries and names, the text,
 * the friend and user ids, the type, the compressed video path, the upload state and the running
 * progress counters. isWriteInfoComplete checks that the required parts are present.
 * calculateProgress divides by the total that calculateUploadFileTotalSize sets, so sizing must
 * run before progress is reported. recycle clears the per-post fields so the next post starts
 * empty.
 */
package zyxd.garvirio.live.ui.activity;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.garvirio.baselibrary.bean.LoveStoryNotPassInfo;
import com.garvirio.baselibrary.manager.UploadState;
import com.garvirio.baselibrary.utils.LogUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import zyxd.garvirio.live.utils.FileSizeUtil;

public class LoveStoryUploadPageData {
    private final String TAG = "ShareLovePageData_";
    private static LoveStoryUploadPageData ourInstance;

    private LoveStoryUploadPageData() {
    }

    /**
     * Creates the instance on the first call that finds none, and returns the stored one on later
     * calls.
     */
    public static LoveStoryUploadPageData getInstance() {
        if (ourInstance == null) {
            synchronized (LoveStoryUploadPageData.class) {
                ourInstance = new LoveStoryUploadPageData();
            }
        }
        return ourInstance;
    }

    /**
     * Resets the per-post fields and the upload counters, but leaves friendId, userId, type and
     * title as they were, so those carry into the next post unless set again. Each list is emptied
     * before its field is nulled, which also empties that list for any caller still holding it
     * from a getter.
     */
    public void recycle() {
        storyId = 0;
        content = "";
        videoName = "";
        marryPhotoName = "";
        uploadPercent = 0;
        compressVideoPath = null;
        originVideoPath = null;
        lastUploadFileSize = 0;
        uploadFileTotalSize = 0;
        uploadFileSize = 0;
        compressVideoOk = false;
        notPassInfo = null;
        isUploadVideo = false;
        uploadPercent = 0;
        isRefreshOnResume = false;
        uploadState = UploadState.NONE;

        if (marryLocalPath != null) {
            marryLocalPath.clear();
            marryLocalPath = null;
        }

        if (marryMediaPath != null) {
            marryMediaPath.clear();
            marryMediaPath = null;
        }

        if (photoVideoLocalPath != null) {
            photoVideoLocalPath.clear();
            photoVideoLocalPath = null;
        }

        if (photoVideoNameList != null) {
            photoVideoNameList.clear();
            photoVideoNameList = null;
        }

        if (photoVideoMediaPath != null) {
            photoVideoMediaPath.clear();
            photoVideoMediaPath = null;
        }
    }

    /**
     * Flag the page can read back on resume; recycle sets it to false.
     */
    private boolean isRefreshOnResume;

    public boolean isRefreshOnResume() {
        return isRefreshOnResume;
    }

    public void setRefreshOnResume(boolean refreshOnResume) {
        isRefreshOnResume = refreshOnResume;
    }

    //亲密照相关信息
    private List<String> photoVideoLocalPath;
    /**
     * isWriteInfoComplete and calculateUploadFileTotalSize both need photoVideoLocalPath to be
     * non-empty, and calculateUploadFileTotalSize also needs photoVideoMediaPath to be non-empty.
     */
    private List<LocalMedia> photoVideoMediaPath;

    public List<String> getPhotoVideoLocalPath() {
        return photoVideoLocalPath;
    }

    public void setPhotoVideoLocalPath(List<String> photoVideoLocalPath) {
        this.photoVideoLocalPath = photoVideoLocalPath;
    }

    public List<LocalMedia> getPhotoVideoMediaPath() {
        return photoVideoMediaPath;
    }

    public void setPhotoVideoMediaPath(List<LocalMedia> photoVideoMediaPath) {
        this.photoVideoMediaPath = photoVideoMediaPath;
    }

    //结婚照相关信息
    private List<String> marryLocalPath;
    /**
     * The marriage photo is required and sized only when type is 4, and only the first entry of
     * marryLocalPath is sized.
     */
    private List<LocalMedia> marryMediaPath;
    private String marryPhotoName;

    public List<String> getMarryLocalPath() {
        return marryLocalPath;
    }

    public void setMarryLocalPath(List<String> marryLocalPath) {
        this.marryLocalPath = marryLocalPath;
    }

    public List<LocalMedia> getMarryMediaPath() {
        return marryMediaPath;
    }

    public void setMarryMediaPath(List<LocalMedia> marryMediaPath) {
        this.marryMediaPath = marryMediaPath;
    }

    public String getMarryPhotoName() {
        return marryPhotoName;
    }

    public void setMarryPhotoName(String marryPhotoName) {
        this.marryPhotoName = marryPhotoName;
    }

    private List<String> photoVideoNameList;

    public List<String> getPhotoVideoNameList() {
        return photoVideoNameList;
    }

    public void setPhotoVideoNameList(List<String> photoVideoNameList) {
        this.photoVideoNameList = photoVideoNameList;
    }

    private String videoName;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private long friendId;

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Value 4 adds the marriage photo to both the completeness check and the size total.
     */
    private int type;//分享的动态类型

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String title;//动态标签，可空

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    //是否压缩成功
    private boolean compressVideoOk;

    public boolean isCompressVideoOk() {
        return compressVideoOk;
    }

    public void setCompressVideoOk(boolean compressVideoOk) {
        this.compressVideoOk = compressVideoOk;
    }

    //压缩视频路径
    private String compressVideoPath;

    public String getCompressVideoPath() {
        return compressVideoPath;
    }

    public void setCompressVideoPath(String compressVideoPath) {
        this.compressVideoPath = compressVideoPath;
    }

    //原始视频路径
    private String originVideoPath;

    public String getOriginVideoPath() {
        return originVideoPath;
    }

    public void setOriginVideoPath(String originVideoPath) {
        this.originVideoPath = originVideoPath;
    }

    //当前的上传状态
    private UploadState uploadState = UploadState.NONE;

    public UploadState getUploadState() {
        return uploadState;
    }

    public void setUploadState(UploadState uploadState) {
        this.uploadState = uploadState;
    }

    //上传进度
    private int uploadPercent;

    public int getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(int uploadPercent) {
        this.uploadPercent = uploadPercent;
    }


    //用于计算出当次文件上传大小
    private double lastUploadFileSize;

    /**
     * Resets the per-file baseline. calculateProgress adds only when a report exceeds
     * lastUploadFileSize, so without this reset the early, smaller reports of the next file would
     * add nothing until they passed the previous file's final size.
     */
    public void resetLastUploadFileSize() {
        lastUploadFileSize = 0;
    }

    //用于累计文件上传的大小
    private double uploadFileSize;

    /**
     * Clears the total that calculateProgress accumulates across files; recycle does the same.
     */
    public void resetUploadSize() {
        uploadFileSize = 0;
    }

    //待提交的动态文件总大小
    private double uploadFileTotalSize;

    //被拒绝的爱情动态详细信息
    private LoveStoryNotPassInfo notPassInfo;

    public LoveStoryNotPassInfo getNotPassInfo() {
        return notPassInfo;
    }

    public void setNotPassInfo(LoveStoryNotPassInfo notPassInfo) {
        this.notPassInfo = notPassInfo;
    }

    private boolean isUploadVideo;

    public boolean isUploadVideo() {
        return isUploadVideo;
    }

    public void setUploadVideo(boolean uploadVideo) {
        isUploadVideo = uploadVideo;
    }

    private long storyId;

    public long getStoryId() {
        return storyId;
    }

    public void setStoryId(long storyId) {
        this.storyId = storyId;
    }

    /**
     * 信息是否填写完整
     */
    public boolean isWriteInfoComplete() {

        // A type 4 post also needs at least one marriage photo path.
        if (type == 4) {
            if (marryLocalPath == null || marryLocalPath.size() == 0) {
                return false;
            }
        }

        // The text must hold at least 200 characters, so 199 fails and 200 passes;
        // TextUtils.isEmpty treats null and empty alike.
        if (TextUtils.isEmpty(content) || content.length() < 200) {
            return false;
        }

        // At least one photo or video path is required.
        if (photoVideoLocalPath == null || photoVideoLocalPath.size() == 0) {
            return false;
        }

        return true;
    }

    /**
     * 计算出当前上传的进度
     *
     * @param uploadFileSize 当前已上传的文件大小
     * @return double
     */
    public double calculateProgress(double uploadFileSize) {
        //这里又有可能出现负数的情况
        if (uploadFileSize < 0) {
            // A negative report resets the per-file baseline and returns 0 without changing the
            // accumulated total.
            this.lastUploadFileSize = 0;
            return 0;
        }

        //新的上传大小大于上一次的才会累加
        if (uploadFileSize > this.lastUploadFileSize) {
            // Only growth since the last report is added, so repeated or smaller reports for the
            // same file are not counted twice. For example, reports of 300 then 500 add 300 and
            // then 200, giving 500.
            double changeSize = uploadFileSize - this.lastUploadFileSize;
            this.lastUploadFileSize = uploadFileSize;
            this.uploadFileSize += changeSize;
        }
        // The result is a fraction of the padded total, not a percentage. With 500 done of a 1020
        // total it is about 0.49, and a fully sent 1000 of 1000 real units reaches only 1000/1020,
        // about 0.98.
        double percent = this.uploadFileSize / this.uploadFileTotalSize;
        // The pattern #.00 rounds to two decimals with DecimalFormat's default half-even mode and
        // omits the leading zero (.49), which parseDouble still reads. Locale.ROOT keeps '.' as
        // the separator, so parsing does not depend on the device locale.
        DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        String format = decimalFormat.format(percent);
        percent = Double.parseDouble(format);
        LogUtil.logLogic(TAG + "当前的计算进度：" + percent);
        return percent;
    }

    /**
     * 计算当前上传文件的总大小
     */
    public void calculateUploadFileTotalSize() {
        //包括视频、亲密合照和结婚证
        if (photoVideoMediaPath == null || photoVideoMediaPath.size() == 0) return;

        // If either list is empty the method returns early and leaves uploadFileTotalSize at its
        // previous value, which is 0 after recycle.
        if (photoVideoLocalPath == null || photoVideoLocalPath.size() == 0) return;

        //计算视频的大小
        double videoSize = 0;
        LogUtil.logLogic(TAG + "压缩视频路径：" + compressVideoPath);
        // The video is counted only when a compressed path exists; the original video path is
        // never sized.
        if (!TextUtils.isEmpty(compressVideoPath)) {
            videoSize = FileSizeUtil.getFileSize(compressVideoPath, 1);
            LogUtil.logLogic(TAG + "当前视频大小：" + videoSize);
        }

        //计算亲密合照的大小
        double photoSize = 0;
        // Photos are summed only when there is no compressed video, so the total counts either the
        // video or the photos, never both; blank paths are skipped.
        if (TextUtils.isEmpty(compressVideoPath)) {
            for (String photoVideoPath : photoVideoLocalPath) {
                if (TextUtils.isEmpty(photoVideoPath)) continue;
                photoSize = photoSize + FileSizeUtil.getFileSize(photoVideoPath, 1);
            }
            LogUtil.logLogic(TAG + "亲密合照大小：" + photoSize);
        }

        //计算结婚照的大小
        double marrySize = 0;
        if (type == 4) {
            if (marryLocalPath != null && marryLocalPath.size() > 0) {
                marrySize = FileSizeUtil.getFileSize(marryLocalPath.get(0), 1);
                LogUtil.logLogic(TAG + "结婚照大小：" + marrySize);
            }
        }

        //计算出所有上传文件的总大小
        uploadFileTotalSize = videoSize + photoSize + marrySize;
        // Next the total is raised by 2%, so 1000 becomes 1000 + 1000/100*2 = 1020, and
        // calculateProgress stays a little under 1 even when every unit has been reported.
        LogUtil.logLogic(TAG + "当前真实文件大小：" + uploadFileTotalSize);
        //真实总大小追加2%
        uploadFileTotalSize = uploadFileTotalSize + uploadFileTotalSize / 100 * 2;
        LogUtil.logLogic(TAG + "当前真实文件总大小：" + uploadFileTotalSize);
    }
}
