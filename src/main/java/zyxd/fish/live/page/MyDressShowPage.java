package zyxd.fish.live.page;

import android.os.Bundle;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BasePage;

/**
 * 我的装扮展示页面
 */
public class MyDressShowPage extends BasePage {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the dress showcase layout through MyDressShowManager: back, the three tabs (avatar
        // frame, chat bubble, entry vehicle), then the worn dress content.
        setContentView(R.layout.dress_show_layout);
        MyDressShowManager manager = new MyDressShowManager();
        manager.clickBack(MyDressShowPage.this);
        manager.clickIconTab(MyDressShowPage.this);
        manager.clickMessageTab(MyDressShowPage.this);
        manager.clickZuoJiaTab(MyDressShowPage.this);
        manager.loadContent(MyDressShowPage.this);
    }
}
