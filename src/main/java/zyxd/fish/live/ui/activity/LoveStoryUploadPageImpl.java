/*
 * Declares the operations of a page that composes and publishes a love story post. These cover
 * counting the content text and picking, previewing and removing photos, a video and a marriage
 * photo. They also cover compressing and uploading those files, reporting progress and failure,
 * and handling back-out. Most methods take the hosting Activity, and the load and listener methods
 * also receive the widgets and photo slot layouts they work on.
 */
package zyxd.fish.live.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenia.baselibrary.callback.CallbackBoolean;

import java.util.List;

/**
 *描述：发布爱情动态页面方法
 *
 */
public interface LoveStoryUploadPageImpl {
    void calculateContentCount(Activity activity);

    void commitLoveInfo(Activity activity);

    /**
     * The compression outcome is reported through the boolean callback, since the method itself
     * returns nothing.
     */
    void compressVideo(Activity activity, CallbackBoolean callback);

    void initBackOut(Activity activity);

    void initMarryPhoto(Activity activity);

    void initUploadPhotoVideo(Activity activity);

    void loadNotPassInfoContent(EditText contentEdit, TextView countText);

    void loadNotPassInfoMarryPhoto(Activity activity, FrameLayout marryContainer, ImageView marryImage, LinearLayout marryLayout);

    void loadNotPassInfoPhotoVideo(Activity activity, LinearLayout parentLayout, List<LinearLayout> photoLayouts);

    void loadSelectPhoto(Activity activity, List<LinearLayout> photoLayouts);

    void publishLoveStory(Activity activity);

    void setKeyBordListener(Activity activity);

    void setOpenMarryPhotoListener(ImageView marryImage);

    void setOpenSelectPhotoListener(ImageView photoImage, int index);

    void setRemoveMarryPhotoListener(Activity activity, FrameLayout marryContainer, ImageView marryImage, LinearLayout marryLayout);

    void setRemoveSelectPhotoListener(Activity activity, View removeView, List<LinearLayout> photoLayouts);

    void setSelectMarryPhotoListener(Activity activity, FrameLayout marryContainer, ImageView marryImage, LinearLayout marryLayout);

    void setSelectMediaListener(Activity activity, LinearLayout parentLayout, List<LinearLayout> photoLayouts);

    void startBackOut(Activity activity);

    void updateCommitView(Activity activity);

    /**
     * Progress is passed as a double, not as an int percentage.
     */
    void updateUploadProgress(double progress);

    /**
     * An upload failure is described only by an int code.
     */
    void uploadFailCallback(int code);

    void uploadLovePhoto(Activity activity);

    void uploadLoveVideo(Activity activity, String videoPath);

    void uploadMarryPhoto(Activity activity);
}
