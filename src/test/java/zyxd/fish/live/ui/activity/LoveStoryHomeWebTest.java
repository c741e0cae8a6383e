/*
 * Follows the love-story flow from the dynamics tab into the server's story page and on to the
 * upload page for a chosen partner. The new user is set to follow Lily on the server before the
 * tabs open. A long text without a picture leaves the upload page on top. Adding a picture lets
 * the commit return to the story page, which then shows the couple's story.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import apiserver.Account;
import host.AppRunner;
import host.Host;

/** From the dynamics tab's love-story card through the server's story pages to the upload page, and the story told. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoveStoryHomeWebTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void aStoryWithoutAPictureWaitsForOneAndIsThenShown() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000403", "Tom", true);
        Account me = host.server.state.accountOfPhone("13800000403");
        me.follows.add(10000001L);
        host.tap("动态");
        host.tap("bannerLoveStory");
        assertTrue(host.screen(), host.top() instanceof LoveStoryHomeWeb);
        host.tap("我要投稿");
        host.tap("Lily 恋爱了");
        assertTrue(host.screen(), host.top() instanceof LoveStoryUploadPage);

        // new char[40] is 40 NUL characters, each replaced by the eight-character sentence, so the
        // text is 320 characters long.
        host.type("shareLoveContentEt", new String(new char[40]).replace("\0", "我们在这里相识。"));
        host.tap("shareLoveCommit");
        // The text alone does not submit: without a picture the upload page stays on top.
        assertTrue(host.screen(), host.top() instanceof LoveStoryUploadPage);

        host.tap("shareLoveUploadView");
        host.pick("stubs/apiserver/files/photo_woman.png");
        host.tap("shareLoveCommit");
        // One second for the upload and the return to the story page before the screen is checked.
        host.waitFor(1000);
        assertTrue(host.screen(), host.top() instanceof LoveStoryHomeWeb);
        assertTrue(host.texts().toString(), host.texts().contains("[web] Tom ❤ Lily · 我们恋爱了"));
    }
}
