/*
 * Each test opens the publish page from my posts page in start(), then picks media, types text and
 * taps send. The two successful posts check the return to DynamicSelfPage and the dynamics tab.
 * They then fetch the post through the server API, as the poster or as another user, and download
 * the stored file from the app's OSS path to compare it byte for byte with the picked file. The
 * other two tests check the page's toasts for a post without media and for a third topic.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import com.callenia.baselibrary.utils.CacheData;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import apiserver.Account;
import host.AppRunner;
import host.Host;

/** Publishing a post (dynamic) from my posts page: a picture or a video and a text, then my posts and the dynamics tab show it. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class SendActivityTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000002", "Tom", true);
        host.tap("我的");
        host.tap("myDynamicLl");
        host.tap("dynamicSelfPublishIv");
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aPostWithATextAndAPictureShowsInMyPostsAndTheDynamicsList() throws Exception {
        host.pick("stubs/apiserver/files/photo_woman.png");
        host.type("send_edtext", "今天天气真好");
        host.tap("send_btn");

        assertTrue(host.top() instanceof DynamicSelfPage);
        List<String> mine = host.texts();
        assertTrue(mine.toString(), mine.contains("[dynamicTabContent] 今天天气真好"));
        assertTrue(mine.toString(), mine.contains("[dynamicTabUserName] Tom"));

        // The picture the list loads (the app's OSS path and the post's key) is the server's copy of the upload.
        List<Account> accounts = host.server.state.accounts();
        // The newest account is taken as the one registered in start(), which relies on the server
        // keeping accounts in creation order.
        Account me = accounts.get(accounts.size() - 1);
        JsonObject page = new JsonObject();
        page.addProperty("a", me.id);
        page.addProperty("b", 1);
        String key = host.callAs(me, "core/requestDynamicMine", page).getAsJsonObject().getAsJsonArray("a")
                .get(0).getAsJsonObject().getAsJsonArray("d").get(0).getAsString();
        // The key is appended to the OSS path exactly as the list does, so a mismatch in either
        // the stored bytes or the key's form fails this comparison.
        try (InputStream in = new URL(CacheData.INSTANCE.getMOssPath() + key).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/apiserver/files/photo_woman.png")), in.readAllBytes());
        }

        host.back();
        host.tap("动态");
        assertTrue(host.texts().toString(), host.texts().contains("[dynamicTabContent] 今天天气真好"));
    }

    @Test
    public void aVideoPostListsWithItsVideoAndCover() throws Exception {
        host.pick("stubs/apiserver/files/video.mp4");
        host.type("send_edtext", "周末的海边");
        host.tap("send_btn");

        assertTrue(host.top() instanceof DynamicSelfPage);
        assertTrue(host.texts().toString(), host.texts().contains("[dynamicTabContent] 周末的海边"));
        assertNotNull(host.find("dynamicTabVideoContainer"));

        // Another user's view of my person page's posts: the video (the server's copy of the upload) and its cover.
        List<Account> accounts = host.server.state.accounts();
        Account me = accounts.get(accounts.size() - 1);
        JsonObject page = new JsonObject();
        // The request is made as account 10000001, so it reads my posts from another user's side,
        // with my id in "b" and 1 in "c".
        page.addProperty("a", 10000001);
        page.addProperty("b", me.id);
        page.addProperty("c", 1);
        JsonObject post = host.callAs(host.server.state.account(10000001), "core/requestPersonaDynamic", page)
                .getAsJsonObject().getAsJsonArray("a").get(0).getAsJsonObject();
        assertEquals(3, post.get("b").getAsInt());
        try (InputStream in = new URL(CacheData.INSTANCE.getMOssPath() + post.getAsJsonArray("d").get(0).getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/apiserver/files/video.mp4")), in.readAllBytes());
        }
        // The cover key is checked only up to the user id and an underscore, so any suffix after
        // that passes.
        assertTrue(post.toString(), post.getAsJsonArray("g").get(0).getAsString().startsWith("dynamic/video/" + me.id + "_"));

        host.back();
        host.tap("动态");
        assertTrue(host.texts().toString(), host.texts().contains("[dynamicTabContent] 周末的海边"));
        assertNotNull(host.find("dynamicTabVideoContainer"));
    }

    @Test
    public void aPostWithoutAPictureIsRefused() {
        host.type("send_edtext", "只有文字");
        host.tap("send_btn");

        // With no picture or video picked, the page refuses the post with this toast and stays on
        // SendActivity.
        assertEquals("[tv_prompt] 请上传图片/视频", host.lastToast());
        assertTrue(host.top() instanceof SendActivity);
    }

    @Test
    public void aThirdTopicIsRefusedAndTheTwoChosenStay() {
        // Two topics chosen, a third (above them in the list) refused: the page shows the two chosen.
        host.tap("send_item_lin1");
        host.tap("#周末去哪儿");
        host.waitFor(600);
        host.tap("#美食日记");
        host.waitFor(600);
        host.tap("#今日穿搭");
        assertEquals("[tv_prompt] 最多只能选择两个话题哦~", host.lastToast());
        // After the refusal, confirming the topic sheet writes the two accepted topics to the row,
        // joined by "、" in the order they were tapped.
        host.tap("topic_sure");

        assertTrue(host.texts().toString(), host.texts().contains("[send_item_text1] 周末去哪儿、美食日记"));
    }
}
