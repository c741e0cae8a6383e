package zyxd.garvirio.live.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.utils.TitleBarUtil;

/**
 * Entry page for turning on young mode. Its button starts the key flow at YoungModelSetKeyPage,
 * which then leads to YoungModelConfirmKeyPage.
 */
public class YoungModelPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.young_model_page_layout);
        TitleBarUtil.initTitle(this,"青少年模式开启",0,false,null);

        findViewById(R.id.youngModelButton).setOnClickListener(v -> openSetKeyPage(v));
    }

    private void openSetKeyPage(View v) {
        Intent intent = new Intent(this,YoungModelSetKeyPage.class);
        startActivity(intent);
    }
}
