/*
 * Dress-show screen: it inflates its layout and passes itself to a new MyDressShowManager, which
 * registers the back handler and three tab handlers before loadContent runs.
 */
package zyxd.fish.live.ui.activity;

import android.os.Bundle;

import com.bbk.garvirio.R;

import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.page.MyDressShowManager;

/**
 * 穿戴展示页面
 */
public class MyDressShowPage extends BasePage
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dress_show_layout);
        MyDressShowManager manager = new MyDressShowManager();
        manager.clickBack(this);
        manager.clickIconTab(this);
        manager.clickMessageTab(this);
        manager.clickZuoJiaTab(this);
        manager.loadContent(this);
    }
}
