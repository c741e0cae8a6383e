package zyxd.garvirio.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.List;

import apiserver.Account;
import host.AppRunner;
import host.Host;

/** The interaction notices: another user's like and comment on my post, with the unread counts the app reads. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp")
public class DynamicNotifyActivityTest {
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
    public void anotherUsersLikeAndCommentOnMyPostShowInMyNotices() throws Exception {
        host.registerNewUser("13800000004", "Tom", true);
        List<Account> accounts = host.server.state.accounts();
        Account me = accounts.get(accounts.size() - 1);
        Account lily = host.server.state.account(10000001);
        host.callAs(me, "core/sendDynamicImg", Host.params("a", me.id, "b", 2, "c", "周末去爬山", "d", "photo_man.png"));
        String post = host.callAs(me, "core/requestDynamicMine", Host.params("a", me.id, "b", 1))
                .getAsJsonObject().getAsJsonArray("a").get(0).getAsJsonObject().get("a").getAsString();
        host.callAs(lily, "core/getlikeDynamic", Host.params("a", lily.id, "b", post, "c", 1));
        host.callAs(lily, "core/commitComment", Host.params("a", lily.id, "b", post, "d", "风景真好"));

        JsonObject unread = host.callAs(me, "core/getUserPackage", Host.params("a", me.id, "b", 0)).getAsJsonObject();
        assertEquals(1, unread.get("m").getAsInt());
        assertEquals(1, unread.get("n").getAsInt());

        // No page of the app opens the notices: they are opened over the home page as the app's own pages would.
        Activity home = host.top();
        home.startActivity(new Intent(home, DynamicNotifyActivity.class));
        host.settle();
        List<String> likes = host.texts();
        assertTrue(likes.toString(), likes.contains("[notifyName] Lily"));
        assertTrue(likes.toString(), likes.contains("[notifyContent] 赞了你的动态"));
        host.tap("notifyCommentTab");
        assertTrue(host.texts().toString(), host.texts().contains("[notifyContent] 风景真好"));

        unread = host.callAs(me, "core/getUserPackage", Host.params("a", me.id, "b", 0)).getAsJsonObject();
        assertEquals(0, unread.get("m").getAsInt() + unread.get("n").getAsInt());
    }
}
