/*
 * Holds the state of one love-story upload in static fields shared by every caller in the process:
 * the chosen photo/video and wedding-photo paths, text, ids, upload state and progress counters.
 * isWriteInfoComplete checks the inputs before sending. calculateUploadFileTotalSize must run
 * before calculateProgress, because progress divides the accumulated uploaded bytes by that total.
 * recycle resets the per-upload fields between uploads but leaves type, friendId, userId and title
 * untouched.
 */
package zyxd.fish.live.ui.activity;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.LoveStoryNotPassInfo;
import com.callenia.baselibrary.manager.UploadState;
import com.callenia.baselibrary.utils.LogUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import com.callenia.baselibrary.utils.FileUtil;

/**
 * 保存上传爱情故事信息内容
 */
public class LoveStoryUploadPageData
{
    /**
     * Prefix for every LogUtil message written by this class.
     */
    private static final String TAG = "ShareLovePageData_";
    // 上传的图片视频本地路径
    private static List<String> photoVideoLocalPath;
    // 上传的图片视频地址
    private static List<LocalMedia> photoVideoMediaPath;
    // 上传的婚礼照片
    private static List<String> marryLocalPath;
    /**
     * LocalMedia counterpart of marryLocalPath; recycle clears and nulls both.
     */
    private static List<LocalMedia> marryMediaPath;
    // 上传的照片名
    private static String marryPhotoName;
    /**
     * Names matching the photo/video items; recycle clears and nulls this list together with the
     * path lists.
     */
    private static List<String> photoVideoNameList;
    /**
     * Reset to an empty string, not null, by recycle.
     */
    private static String videoName;
    // 已上传文件的大小
    private static double uploadFileSize;
    // 上次已上传的文件总大小
    private static double lastUploadFileSize;
    // 需要上传的文件总大小
    private static double uploadFileTotalSize;
    // 上传进度
    private static int uploadPercent;
    // 爱情故事ID
    private static long storyId;
    // 文本内容
    private static String content;
    // 爱情故事类型，4为结婚
    private static int type;
    // 故事中的另一位用户ID
    private static long friendId;
    // 创建故事用户ID
    private static long userId;
    // 爱情故事标题
    private static String title;
    // 当前上传状态
    private static UploadState uploadState = UploadState.NONE;
    // 是否压缩成功了
    private static boolean compressVideoOk;
    // 原视频文件地址
    private static String originVideoPath;
    // 压缩后的视频文件地址
    private static String compressVideoPath;
    // 是否刷新onResume页面
    private static boolean isRefreshOnResume;
    // 上传的是否有视频
    private static boolean isUploadVideo;
    // 故事审核，不通过返回的消息内容
    private static LoveStoryNotPassInfo notPassInfo;

    /**
     * 回收内存
     */
    public static void recycle()
    {
        // Text fields go back to empty strings, but the two video paths go to null;
        // TextUtils.isEmpty treats both as unset, so the checks in calculateUploadFileTotalSize
        // behave the same either way.
        storyId = 0;
        content = "";
        videoName = "";
        marryPhotoName = "";

        compressVideoPath = null;
        originVideoPath = null;

        lastUploadFileSize = 0.0;
        uploadFileTotalSize = 0.0;
        uploadFileSize = 0.0;

        compressVideoOk = false;
        notPassInfo = null;
        isUploadVideo = false;

        uploadPercent = 0;
        isRefreshOnResume = false;
        // NONE is also the field's initial value, so after recycle the state matches a fresh
        // start.
        uploadState = UploadState.NONE;

        // Each list is cleared before its reference is dropped. The setters store the caller's
        // list object itself, so clear() also empties that list for any other code still holding
        // it.
        if (marryLocalPath != null)
        {
            marryLocalPath.clear();
            marryLocalPath = null;
        }

        if (marryMediaPath != null)
        {
            marryMediaPath.clear();
            marryMediaPath = null;
        }

        if (photoVideoLocalPath != null)
        {
            photoVideoLocalPath.clear();
            photoVideoLocalPath = null;
        }

        if (photoVideoNameList != null)
        {
            photoVideoNameList.clear();
            photoVideoNameList = null;
        }

        if (photoVideoMediaPath != null)
        {
            photoVideoMediaPath.clear();
            photoVideoMediaPath = null;
        }
    }

    public static boolean isRefreshOnResume()
    {
        return isRefreshOnResume;
    }

    public static void setRefreshOnResume(boolean refreshOnResume)
    {
        isRefreshOnResume = refreshOnResume;
    }

    public static List<String> getPhotoVideoLocalPath()
    {
        return photoVideoLocalPath;
    }

    /**
     * Keeps the given list by reference, so later changes the caller makes to it are seen here
     * too.
     */
    public static void setPhotoVideoLocalPath(List<String> photoVideoLocalPath)
    {
        LoveStoryUploadPageData.photoVideoLocalPath = photoVideoLocalPath;
    }

    public static List<LocalMedia> getPhotoVideoMediaPath()
    {
        return photoVideoMediaPath;
    }

    public static void setPhotoVideoMediaPath(List<LocalMedia> photoVideoMediaPath)
    {
        LoveStoryUploadPageData.photoVideoMediaPath = photoVideoMediaPath;
    }

    public static List<String> getMarryLocalPath()
    {
        return marryLocalPath;
    }

    public static void setMarryLocalPath(List<String> marryLocalPath)
    {
        LoveStoryUploadPageData.marryLocalPath = marryLocalPath;
    }

    public static List<LocalMedia> getMarryMediaPath()
    {
        return marryMediaPath;
    }

    public static void setMarryMediaPath(List<LocalMedia> marryMediaPath)
    {
        LoveStoryUploadPageData.marryMediaPath = marryMediaPath;
    }

    public static String getMarryPhotoName()
    {
        return marryPhotoName;
    }

    public static void setMarryPhotoName(String marryPhotoName)
    {
        LoveStoryUploadPageData.marryPhotoName = marryPhotoName;
    }

    public static List<String> getPhotoVideoNameList()
    {
        return photoVideoNameList;
    }

    public static void setPhotoVideoNameList(List<String> photoVideoNameList)
    {
        LoveStoryUploadPageData.photoVideoNameList = photoVideoNameList;
    }

    public static String getVideoName()
    {
        return videoName;
    }

    public static void setVideoName(String videoName)
    {
        LoveStoryUploadPageData.videoName = videoName;
    }

    public static String getContent()
    {
        return content;
    }

    public static void setContent(String content)
    {
        LoveStoryUploadPageData.content = content;
    }

    public static int getType()
    {
        return type;
    }

    public static void setType(int type)
    {
        LoveStoryUploadPageData.type = type;
    }

    public static long getFriendId()
    {
        return friendId;
    }

    public static void setFriendId(long friendId)
    {
        LoveStoryUploadPageData.friendId = friendId;
    }

    public static long getUserId()
    {
        return userId;
    }

    public static void setUserId(long userId)
    {
        LoveStoryUploadPageData.userId = userId;
    }

    public static String getTitle()
    {
        return title;
    }

    public static void setTitle(String title)
    {
        LoveStoryUploadPageData.title = title;
    }

    public static boolean isCompressVideoOk()
    {
        return compressVideoOk;
    }

    public static void setCompressVideoOk(boolean compressVideoOk)
    {
        LoveStoryUploadPageData.compressVideoOk = compressVideoOk;
    }

    public static String getCompressVideoPath()
    {
        return compressVideoPath;
    }

    public static void setCompressVideoPath(String compressVideoPath)
    {
        LoveStoryUploadPageData.compressVideoPath = compressVideoPath;
    }

    public static String getOriginVideoPath()
    {
        return originVideoPath;
    }

    public static void setOriginVideoPath(String originVideoPath)
    {
        LoveStoryUploadPageData.originVideoPath = originVideoPath;
    }

    public static UploadState getUploadState()
    {
        return uploadState;
    }

    public static void setUploadState(UploadState uploadState)
    {
        LoveStoryUploadPageData.uploadState = uploadState;
    }

    public static int getUploadPercent()
    {
        return uploadPercent;
    }

    public static void setUploadPercent(int uploadPercent)
    {
        LoveStoryUploadPageData.uploadPercent = uploadPercent;
    }

    /**
     * Resets only the baseline that calculateProgress compares against and keeps uploadFileSize.
     * Calling it between files lets the next file's byte readings add on top of what earlier files
     * already counted.
     */
    public static void resetLastUploadFileSize()
    {
        lastUploadFileSize = 0.0;
    }

    /**
     * Zeroes the accumulated byte count, so the next progress value starts again from 0.
     */
    public static void resetUploadSize()
    {
        uploadFileSize = 0.0;
    }

    public static LoveStoryNotPassInfo getNotPassInfo()
    {
        return notPassInfo;
    }

    public static void setNotPassInfo(LoveStoryNotPassInfo notPassInfo)
    {
        LoveStoryUploadPageData.notPassInfo = notPassInfo;
    }

    public static boolean isUploadVideo()
    {
        return isUploadVideo;
    }

    public static void setUploadVideo(boolean uploadVideo)
    {
        isUploadVideo = uploadVideo;
    }

    public static long getStoryId()
    {
        return storyId;
    }

    public static void setStoryId(long storyId)
    {
        LoveStoryUploadPageData.storyId = storyId;
    }

    /**
     * 判断是否输入了完整信息
     */
    public static boolean isWriteInfoComplete()
    {
        // Type 4 also needs at least one wedding photo. For example, type 4 with 250 characters of
        // text and one personal photo but no wedding photo returns false here. Length counts Java
        // chars, so exactly 200 passes.
        if (type == 4)
        {
            // 结婚类型需要上传婚礼照片，否则返回false
            if (marryLocalPath == null || marryLocalPath.size() == 0) return false;
        }
        // 判断文本内容字数是否 >= 200个字，否则返回false
        if (TextUtils.isEmpty(content) || content.length() < 200) return false;
        // 判断是否选取个人照片或视频；无返回false
        return (photoVideoLocalPath != null && photoVideoLocalPath.size() != 0);
    }

    /**
     * 根据已上传的大小计算上传进度
     */
    public static double calculateProgress(double lastFileSize)
    {
        // A negative reading resets the baseline to 0 and reports 0, leaving uploadFileSize
        // unchanged.
        if (lastFileSize < 0)
        {
            lastUploadFileSize = 0.0;
            return 0.0;
        }
        // lastFileSize is treated as a growing byte count for the current file, so only growth
        // past the previous reading is added; equal or smaller readings add nothing. For example,
        // readings 100, 100, 250 add 100, 0 and 150, giving uploadFileSize 250.
        double previousFileSize = lastUploadFileSize;
        if (lastFileSize > previousFileSize)
        {
            lastUploadFileSize = lastFileSize;
            uploadFileSize += (lastFileSize - previousFileSize);
        }

        // 保留两位小数
        double data = uploadFileSize / uploadFileTotalSize;
        // Locale.ROOT keeps the decimal separator a dot, so parseDouble can read the text back.
        // The pattern "#.00" drops the leading zero (0.98 prints as ".98"), which parseDouble
        // still accepts. For example, 250 / 1020 = 0.245 rounds to 0.25.
        String decimal = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(data);
        double progress = Double.parseDouble(decimal);
        LogUtil.logLogic(TAG + "当前的计算进度：" + progress);
        return progress;
    }

    /**
     * 计算上传文件的总大小
     */
    public static void calculateUploadFileTotalSize()
    {
        // If either personal list is empty, the method returns early and the total from any
        // earlier call stays in place.
        if (photoVideoMediaPath == null || photoVideoMediaPath.size() == 0) return;
        if (photoVideoLocalPath == null || photoVideoLocalPath.size() == 0) return;
        LogUtil.logLogic(TAG + "压缩视频路径：" + compressVideoPath);
        // Video size is counted only when a compressed video path is set.
        double currentVideoSize = 0.0;
        // 需要压缩的视频情况下，记录视频文件大小
        if (!TextUtils.isEmpty(compressVideoPath))
        {
            // 统计这一次要上传的视频大小
            currentVideoSize = FileUtil.getFileOrFilesSize(compressVideoPath, FileUtil.SIZETYPE_B);
            LogUtil.logLogic(TAG + "当前视频大小：" + currentVideoSize);
        }
        // 单独处理亲密照片大小
        double currentPersonalPhotoSize = 0.0;
        // Personal files are summed only when no compressed video path exists. When one exists,
        // the video size replaces the whole personal list, so the two are never added together.
        if (TextUtils.isEmpty(compressVideoPath))
        {
            // 统计这一次要上传的图片大小
            for (String localPath : photoVideoLocalPath)
            {
                if (TextUtils.isEmpty(localPath)) continue;
                currentPersonalPhotoSize += FileUtil.getFileOrFilesSize(localPath, FileUtil.SIZETYPE_B);
            }
            LogUtil.logLogic(TAG + "亲密合照大小：" + currentPersonalPhotoSize);
        }
        // 单独处理结婚照片大小
        double currentMarryPhotoSize = 0.0;
        // Only the first wedding path is measured, and only for type 4.
        if (type == 4)
        {
            if (marryLocalPath != null && marryLocalPath.size() > 0)
            {
                // 统计这一次要上传的图片大小
                currentMarryPhotoSize = FileUtil.getFileOrFilesSize(marryLocalPath.get(0), FileUtil.SIZETYPE_B);
                LogUtil.logLogic(TAG + "结婚照大小：" + currentMarryPhotoSize);
            }
        }
        // 当前真实需要上传的文件总大小
        uploadFileTotalSize = currentVideoSize + currentPersonalPhotoSize + currentMarryPhotoSize;
        LogUtil.logLogic(TAG + "当前真实文件大小：" + uploadFileTotalSize);
        // 总大小额外增加2%
        uploadFileTotalSize = uploadFileTotalSize + (uploadFileTotalSize / 100 * 2);
        LogUtil.logLogic(TAG + "当前真实文件总大小：" + uploadFileTotalSize);
    }
}
