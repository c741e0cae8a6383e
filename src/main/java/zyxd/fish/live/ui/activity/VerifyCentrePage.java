/*
 * Hosts the verification centre screen and hands its loading and exit handling to a
 * VerifyCentrePageManager created in onCreate. The header is white with a title under the UI11
 * style and transparent with no title otherwise. Verification data is reloaded in onResume, so it
 * refreshes each time the page comes back to the foreground. The header back button and the system
 * back key both end in the manager's backOut.
 */
package zyxd.fish.live.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.em.AppUiType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.InitConfig;

public class VerifyCentrePage extends BasePage {

    private VerifyCentrePageManager pageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_centre_layout);

        pageManager = new VerifyCentrePageManager();

        View topViewContainer = findViewById(R.id.topViewContainer);
        TextView topViewTitle = findViewById(R.id.topViewTitle);
        if (InitConfig.UI_TYPE == AppUiType.UI11) {
            topViewContainer.setBackgroundColor(Color.WHITE);
            topViewTitle.setText("我要认证");
        } else {
            topViewContainer.setBackgroundColor(Color.TRANSPARENT);
            topViewTitle.setText("");
        }
        findViewById(R.id.topViewBack).setOnClickListener(view -> {
            if (pageManager != null) {
                pageManager.backOut(this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        if (pageManager != null) {
            pageManager.initView(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageManager != null) {
            // A cached verify type of 1 uses the new loader; any other value falls back to the old
            // one.
            if (CacheData.INSTANCE.getVerifyType() == 1) {
                // 新版本
                pageManager.loadVerifyInfoNew(this);
            } else {
                // 旧版本
                pageManager.loadVerifyInfoOld(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (pageManager != null) {
            pageManager.backOut(this);
        }
    }
}
