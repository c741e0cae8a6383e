/*
 * Screen for uploading a love story: it inflates the share-love layout and creates one
 * LoveStoryUploadPageManager in onCreate, which onResume and the back key then reuse.
 */
package zyxd.fish.live.ui.activity;

import android.os.Bundle;

import com.bbk.garvirio.R;

import zyxd.fish.live.base.BasePage;

/**
 * 爱情故事上传内容，包括结婚照片，个人照片，视频，信息
 */
public class LoveStoryUploadPage extends BasePage
{
    private LoveStoryUploadPageManager pageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_love_layout);
        pageManager = new LoveStoryUploadPageManager();
        pageManager.initBackOut(this);
        pageManager.initUploadPhotoVideo(this);
        pageManager.calculateContentCount(this);
        pageManager.initMarryPhoto(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (pageManager != null) pageManager.setKeyBordListener(this);
    }

    @Override
    public void onBackPressed()
    {
        // Back press goes only to the manager's startBackOut and super.onBackPressed is never
        // called, so this screen closes only if that method closes it.
        if (pageManager != null) pageManager.startBackOut(this);
    }
}
