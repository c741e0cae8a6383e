/*
 * Shows the verification-centre screen and hands view setup, data loading and back handling to the
 * VerifyCentrePageManager singleton, passing itself as the Activity each time.
 */
package zyxd.garvirio.live.ui.activity;

import android.os.Bundle;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.callback.BackClickListener;
import zyxd.garvirio.live.callback.ResultCallback2;
import zyxd.garvirio.live.config.UserConfig;
import zyxd.garvirio.live.utils.TitleBarUtil;

public class VerifyCentrePage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_centre_layout);
        TitleBarUtil.initTitleBar(this, "我要认证", 0, false, new ResultCallback2() {
            @Override
            public void callback(BackClickListener backListener) {
                VerifyCentrePageManager.getInstance().backOut(VerifyCentrePage.this);
            }
        });
        VerifyCentrePageManager.getInstance().initView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the data each time the page returns to
        // the foreground; verify type 1 picks the new loader and any other value the old one.
        if (UserConfig.UserManagerHolder.getVerifyType() == 1) {
            // 使用新认证方式
            VerifyCentrePageManager.getInstance().loadVerifyInfoNew(this);
        } else {
            // 使用老的认证方式
            VerifyCentrePageManager.getInstance().loadVerifyInfoOld(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        VerifyCentrePageManager.getInstance().backOut(this);
    }
}
