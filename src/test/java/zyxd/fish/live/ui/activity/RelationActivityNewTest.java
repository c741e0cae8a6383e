package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;

/** The settings page's blacklist: a user blocked from their person page is listed, and unblocked from there again. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class RelationActivityNewTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = Host.start();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aBlockedUserIsOnTheBlacklistUntilUnblocked() {
        host.registerNewUser("13800000013", "Tom", true);
        host.tap("Lily");
        host.tap("personaMore");
        host.tap("加入黑名单");
        host.tap("确定");
        host.back();
        host.tap("我的");
        host.tap("mySettingLl");
        host.tap("layout_black_list");
        assertTrue(host.texts().toString(), host.texts().contains("[relationName] ID:10000001"));

        host.tap("layout_item");
        host.tap("personaMore");
        host.tap("移出黑名单");
        host.back();
        host.back();
        host.tap("layout_black_list");
        assertTrue(host.texts().toString(), host.texts().contains("[nullTip] 暂无内容"));
    }
}
