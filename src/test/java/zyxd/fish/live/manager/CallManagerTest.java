package zyxd.fish.live.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;

/** A man's video call to a woman who has not passed the real-person check: the verify invitation instead. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class CallManagerTest {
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
    public void aCallToAnUnverifiedWomanSendsHerTheVerifyInvitation() {
        host.registerNewUser("13800000021", "Tom", true);
        host.server.state.accountOfPhone("13800000021").coins = 500;
        // Nina (not verified in the seed data) is on air: her person page is reached through the search.
        host.tap("homeSearch");
        host.type("et_search_content", "10000007");
        host.waitFor(1500);
        host.tap("searchUserItem");
        host.tap("personaVideo");
        host.tap("btn_sure");

        assertEquals("[tv_prompt] 已成功邀请ta去真人认证", host.lastToast());
        host.back();
        host.back();
        host.tap("聊天");
        assertTrue(host.texts().toString(), host.texts().contains("[tv_content] 邀请你完成真人认证，认证后就能和我视频通话啦"));
    }
}
