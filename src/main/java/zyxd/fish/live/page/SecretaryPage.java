/*
 * Shows a system info screen: on create it starts SystemInfoManager loading and registers and
 * binds the page with SecretaryManager, and on destroy it unregisters the page so the manager
 * stops holding a finished screen.
 */
package zyxd.fish.live.page;

import android.os.Bundle;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BasePage;

public class SecretaryPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info_layout);
        SystemInfoManager.getInstance().load();
        SecretaryManager.getInstance().register(this);
        SecretaryManager.getInstance().bindPage(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SecretaryManager.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after the superclass back handling; the page ends through finish().
        closePage();
    }

    private void closePage() {
        finish();
    }
}
