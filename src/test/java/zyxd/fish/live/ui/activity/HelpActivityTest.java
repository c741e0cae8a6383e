/*
 * Walks one feedback through the help page in settings. A first, short reason must be refused with
 * a prompt while the page stays open. A reason with an uploaded picture is then accepted and the
 * app returns to settings. The server's report list is taken once before any submit, and the same
 * reference shows first that nothing was stored and then the single stored report with its sender,
 * text and picture path.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.List;

import apiserver.Account;
import apiserver.ReportApi;
import host.AppRunner;
import host.Host;

/** Help and feedback from the settings: a too short reason is refused by the page; a reason with a picture is sent and kept. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class HelpActivityTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void aShortReasonIsRefusedAndAFeedbackWithAPictureIsKept() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000241", "Tom", true);
        Account me = host.server.state.accountOfPhone("13800000241");
        host.tap("我的");
        host.tap("mySettingLl");
        host.tap("layout_help_and_feedback");
        // From here on, the checks after each submit read this same reference without asking the
        // server again.
        List<JsonObject> reports = host.server.state.area(ReportApi.Data.class).reports;

        // A three-character reason is too short: the page shows a prompt, stays on top, and the
        // report list stays empty.
        host.type("et_reason", "太卡了");
        host.tap("btn_commit");
        assertEquals("[tv_prompt] 请描述你遇到的问题", host.lastToast());
        assertTrue(host.top() instanceof HelpActivity);
        assertTrue(reports.isEmpty());

        host.tap("btn_upload_img_one");
        host.pick("stubs/apiserver/files/photo_man.png");
        host.type("et_reason", "视频通话时画面经常卡住不动");
        host.tap("btn_commit");

        assertEquals("[tv_prompt] 反馈成功", host.lastToast());
        assertTrue(host.top() instanceof SettingActivity);
        assertEquals(1, reports.size());
        JsonObject report = reports.get(0);
        assertEquals(me.id, report.get("user").getAsLong());
        assertEquals(0, report.get("about").getAsLong());
        assertEquals("视频通话时画面经常卡住不动", report.get("text").getAsString());
        String picture = report.getAsJsonArray("pictures").get(0).getAsString();
        // Only the prefix is fixed: feedback/, then the sender's id, then an underscore, followed
        // by whatever name the server gives the file.
        assertTrue(picture, picture.startsWith("feedback/" + me.id + "_"));
    }
}
