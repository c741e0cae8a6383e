/*
 * Shows the entry screen for the mode and opens YoungModelSetKeyPage when its button is tapped.
 */
package zyxd.fish.live.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.utils.AppUtil;

public class YoungModelPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.young_model_page_layout);
        AppUtil.initBackView(this, "青少年模式开启",0,false,null);

        // The tap only starts the key-setting page and does not finish this one, so it stays
        // beneath it.
        findViewById(R.id.youngModelButton).setOnClickListener(v -> openSetKeyPage(v));
    }

    private void openSetKeyPage(View v) {
        Intent intent = new Intent(this,YoungModelSetKeyPage.class);
        startActivity(intent);
    }
}
