/*
 * Hosts the story upload form and leaves its setup, keyboard listener and back handling to
 * LoveStoryUploadPageManager, calling it with this activity.
 */
package zyxd.garvirio.live.ui.activity;

import android.os.Bundle;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BasePage;

public class LoveStoryUploadPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_love_layout);
        LoveStoryUploadPageManager.getInstance().initBackOut(this);
        LoveStoryUploadPageManager.getInstance().initUploadPhotoVideo(this);
        LoveStoryUploadPageManager.getInstance().calculateContentCount(this);
        LoveStoryUploadPageManager.getInstance().initMarryPhoto(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard listener is set again on every resume.
        LoveStoryUploadPageManager.getInstance().setKeyBordListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the manager instead of the default finish.
        LoveStoryUploadPageManager.getInstance().startBackOut(this);
    }

}
