/*
 * Drives the dynamics tab into the first post's detail page on a fixed 360x800 dp screen. It
 * checks likes, comments and comment deletion, and the soft keyboard's state across a pause and
 * resume. Results are checked in the page's texts and also through notices, which read the server
 * as the post's author would. Each test registers a new user on a fresh Host.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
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

/** A post's detail page from the dynamics tab: liking it and commenting on it, then deleting the comment. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp")
public class DynamicDetailPageTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = Host.start();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** The author's notices of one type (1 likes, 2 comments), as the author's app asks for them. */
    private JsonArray notices(Account author, int type) throws Exception {
        JsonObject req = new JsonObject();
        req.addProperty("a", author.id);
        req.addProperty("b", type);
        req.addProperty("c", 1);
        // The notice list sits under key a of the reply.
        return host.callAs(author, "core/dynamicInteractNotify", req).getAsJsonObject().getAsJsonArray("a");
    }

    @Test
    public void aLikeAndACommentShowOnTheDetailPageAndInTheAuthorsNotices() throws Exception {
        host.registerNewUser("13800000005", "Tom", true);
        host.tap("动态");
        // Tapping the first post's click area opens its detail page; the post belongs to Lily.
        host.tap("dynamicTabClickView");
        assertTrue(host.top() instanceof DynamicDetailPage);
        assertTrue(host.texts().toString(), host.texts().contains("[dynamicTabUserName] Lily"));

        host.tap("dynamicTabLikeParent");
        host.tap("dynamicCommentInput");
        // Tapping the input and waiting 500 ms lets the keyboard open before the text is typed.
        host.waitFor(500);
        host.type("dynamicCommentInput", "真好看");
        host.tap("dynamicCommentSend");

        List<String> page = host.texts();
        // After one like and one comment the counts read 3 and 2, so the post started at 2 likes
        // and 1 comment.
        assertTrue(page.toString(), page.contains("[dynamicTabLikeCount] 3"));
        assertTrue(page.toString(), page.contains("[dynamicTabCommentCount] 2"));
        assertTrue(page.toString(), page.contains("[dynamicDetailCommentContent] 真好看"));
        Account lily = host.server.state.account(10000001);
        // Field b of the first like notice holds the liker's nickname, and field c of the first
        // comment notice holds the comment text.
        assertEquals("Tom", notices(lily, 1).get(0).getAsJsonObject().get("b").getAsString());
        assertEquals("真好看", notices(lily, 2).get(0).getAsJsonObject().get("c").getAsString());

        // A long press on the comment opens the menu with the delete item, and deleting brings the
        // comment count back to 1.
        host.hold("真好看");
        host.tap("删除");
        page = host.texts();
        assertFalse(page.toString(), page.contains("[dynamicDetailCommentContent] 真好看"));
        assertTrue(page.toString(), page.contains("[dynamicTabCommentCount] 1"));
    }

    @Test
    public void theKeyboardOpenOnTheCommentInputIsHiddenWhenThePageComesBack() throws Exception {
        host.registerNewUser("13800000005", "Tom", true);
        host.tap("动态");
        host.tap("dynamicTabClickView");
        host.tap("dynamicCommentInput");
        host.waitFor(500);
        InputMethodManager keyboard = (InputMethodManager) host.app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard must be open before the pause, otherwise the final check proves nothing.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // The phone's home key, then back to the app: the page pauses and resumes.
        Activity page = host.top();
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        // Pause and resume are driven directly through Instrumentation, as if the app were left
        // and reopened; settle then lets queued work run.
        phone.callActivityOnPause(page);
        phone.callActivityOnResume(page);
        host.settle();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
