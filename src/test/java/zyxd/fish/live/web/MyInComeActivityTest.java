/*
 * Each test starts a Host, registers a man and taps rows of the mine tab, checking which web page
 * class comes up and the address its WebView last loaded. The first test walks through income,
 * wealth level and the account-cancel link in the settings. The second checks that the charm level
 * row builds its address with type=2 only.
 */
package zyxd.fish.live.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;

/** The web menu: the rows of the mine tab and the account page open the server's pages (income, level, account cancel). */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class MyInComeActivityTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void theRowsOpenTheServersPages() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000404", "Tom", true);
        host.tap("我的");
        host.tap("myGoldLlMan");
        // host.screen() is the failure message, so a wrong page reports what was on screen.
        assertTrue(host.screen(), host.top() instanceof MyInComeActivity);
        assertTrue(host.texts().toString(), host.texts().contains("[web] 我的收益"));
        host.tap("提现到微信");
        // Only the end of the toast is checked, since lastToast carries a leading view tag.
        assertTrue(host.lastToast(), host.lastToast().endsWith("暂不支持微信提现"));
        host.back();

        host.tap("myRichesLvF");
        assertTrue(host.screen(), host.top() instanceof MyWebPage);
        // The wealth row loads the level page with type=1.
        assertTrue(shadowOf(((MyWebPage) host.top()).getWebView()).getLastLoadedUrl().endsWith("files/web_level.html?page=level&type=1&u=5"));
        assertTrue(host.texts().toString(), host.texts().contains("[web] 等级说明"));
        host.back();

        host.tap("mySettingLl");
        host.tap("bind_phone_ll");
        // 注销 on the phone binding screen opens the account cancel web page.
        host.tap("注销");
        assertTrue(host.screen(), host.top() instanceof MyWebPage);
        assertTrue(host.texts().toString(), host.texts().contains("[web] 注销账号"));
    }

    @Test
    public void theCharmLevelRowOpensTheLevelPageOfTypeTwoOnly() throws Exception {
        // The charm level link names type=2 once, without the wealth page's type=1 after it.
        host = Host.start();
        host.registerNewUser("13800000405", "Tom", true);
        host.tap("我的");
        host.tap("myCharmLvF");
        assertTrue(host.screen(), host.top() instanceof MyWebPage);
        String url = shadowOf(((MyWebPage) host.top()).getWebView()).getLastLoadedUrl();
        assertTrue(url, url.endsWith("files/web_level.html?page=level&type=2&u=5"));
        assertTrue(url, !url.contains("type=1"));
    }
}
