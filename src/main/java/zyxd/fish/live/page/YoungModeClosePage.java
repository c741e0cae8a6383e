/*
 * Keeps the user on a youth mode screen that has no back arrow and ignores the back key, so the
 * one way forward is the button that opens YoungModeInputKeyPage to enter the key.
 */
package zyxd.fish.live.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.utils.AppUtil;

public class YoungModeClosePage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.young_model_close_page_layout);
        // Builds the shared title bar with this title; its back image is hidden right after.
        AppUtil.initBackView(this, "青少年模式", 0, false, null);
        View topViewBackImg = findViewById(R.id.topViewBackImg);
        topViewBackImg.setVisibility(View.GONE);//不显示返回按钮
        final YoungModeClosePage page = this;
        findViewById(R.id.youngModelButton).setOnClickListener(v -> page.openInputKey(v));
    }

    private void openInputKey(View view) {
        startActivity(new Intent(this, YoungModeInputKeyPage.class));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming the back key here, before normal dispatch, means onBackPressed never runs for
        // it, so the back key cannot close this page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 禁用返回键 不销毁当前界面
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
