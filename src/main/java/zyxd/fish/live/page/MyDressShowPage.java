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
        // Fills the dress showcase layout with its four sections, in this order: nameplate, chat
        // bubble, chat box and entry effect.
        setContentView(R.layout.dress_show_layout);
        //聊天对象铭牌
        DressShowHelper.getInstance().showNameplate(MyDressShowPage.this);
        //聊天气泡
        DressShowHelper.getInstance().showChatBubble(MyDressShowPage.this);
        //聊天框
        DressShowHelper.getInstance().showChatBox(MyDressShowPage.this);
        //进场特权
        DressShowHelper.getInstance().showEntryEffect(MyDressShowPage.this);
    }
}
