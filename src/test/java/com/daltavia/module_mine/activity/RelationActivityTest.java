package com.daltavia.module_mine.activity;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;

/** The relation lists of the mine tab: one I followed on her person page is among those I like. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class RelationActivityTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void aUserIFollowedIsListedAmongThoseILike() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000013", "Tom", true);
        host.tap("Lily");
        host.tap("personaLike");
        host.back();
        host.tap("我的");
        assertTrue(host.texts().toString(), host.texts().contains("[myLikeNum] 1"));

        host.tap("myLikeLl");

        assertTrue(host.top() instanceof RelationActivity);
        assertTrue(host.texts().toString(), host.texts().contains("[tvTitle] 我喜欢的"));
        assertTrue(host.texts().contains("[tvName] Lily"));
    }
}
