/*
 * Shows the current user's own album using the same album_layout as AlbumActivity. It does not
 * make its own request. On every resume it registers with ZyBaseAgent and calls
 * AlbumOwnManager.updatePhoto(this), so the album is redrawn each time the screen comes back into
 * view.
 */
package zyxd.garvirio.live.ui.activity;

import android.os.Bundle;

import com.garvirio.baselibrary.utils.ZyBaseAgent;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.constant.TopViewType;
import zyxd.garvirio.live.utils.TitleBarUtil;

/**
 * 相册 自己
 */
public class AlbumOwnActivity extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_layout);
        ZyBaseAgent.cacheActivity(this);
        initBackView();
    }

    protected void onResume() {
        super.onResume();
        ZyBaseAgent.cacheActivity(this);
        // The call is made on each resume rather than in onCreate, so the first draw also happens
        // here.
        AlbumOwnManager.getInstance().updatePhoto(this);
    }

    private void initBackView() {
        TitleBarUtil.initTopView(this, "相册", 0, false, type -> {
            if (type == TopViewType.TOP_VIEW_BACK) {
                finish();
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
