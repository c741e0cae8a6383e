package zyxd.fish.live.manager;

import com.callenia.baselibrary.event.BottomTabEvent;
import com.callenia.baselibrary.utils.HomePageIndex;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页底部按钮跳转：0 首页，1 动态，2 聊天，3 我的（首页收到 BottomTabEvent 后切页）。
 */
public class HomePageManager {
    private static final HomePageIndex[] BOTTOM = {
            HomePageIndex.FOUND, HomePageIndex.DYNAMIC, HomePageIndex.CHAT, HomePageIndex.MINE
    };

    public void jumpToPage(int index) {
        if (index < 0 || index >= BOTTOM.length) {
            return;
        }
        EventBus.getDefault().post(new BottomTabEvent(BOTTOM[index]));
    }
}
