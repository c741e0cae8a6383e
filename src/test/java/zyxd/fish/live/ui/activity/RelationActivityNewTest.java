/*
 * Covers the blacklist in two ways. The first test goes through the UI, blocking a user from their
 * person page and finding them on the settings list until they are unblocked. The second seeds two
 * blocks with server calls, opens RelationActivity directly and removes both rows, with the second
 * tap made while the first request's loading dialog is up. Each test gets its own Host from
 * start(), and stop() ends it.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import apiserver.Account;
import host.AppRunner;
import host.Host;

/** The settings page's blacklist: a user blocked from their person page is listed, and unblocked from there again; the relation page's remove. */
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

        // Tapping the row reopens that user's person page, where the same menu now offers
        // unblocking; two backs return to settings, and the list is opened again so the empty hint
        // reflects the server's state.
        host.tap("layout_item");
        host.tap("personaMore");
        host.tap("移出黑名单");
        host.back();
        host.back();
        host.tap("layout_black_list");
        assertTrue(host.texts().toString(), host.texts().contains("[nullTip] 暂无内容"));
    }

    @Test
    public void twoUnblocksBeforeTheFirstAnswerRemoveBothUsers() throws Exception {
        host.registerNewUser("13800000013", "Tom", true);
        Account me = host.server.state.accountOfPhone("13800000013");
        // Seeds both blocks through the API, with "a" as the caller's id and "b" as the other
        // user, so the page starts with exactly two rows without walking the UI twice.
        for (long other : new long[] {10000001, 10000002}) host.callAs(me, "core/addBlackList", Host.params("a", me.id, "b", other));
        // NEW_TASK is required by Android when an activity is started from a non-activity context
        // such as the application; the user_relation extra of 4 selects the list this test checks.
        host.app.startActivity(new Intent(host.app, RelationActivity.class).putExtra("user_relation", 4).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        RecyclerView list = (RecyclerView) host.find("rcl_user");
        assertEquals(2, list.getAdapter().getItemCount());

        // The first row's remove; its answer is in when the back key closes the loading view and the second row's remove
        // is tapped; then the answers are taken.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.bbk.garvirio.R.id.iv_remove_blacklist).performClick();
        while (host.server.busy(300)) Thread.sleep(10);
        // Pressing back on each open dialog closes the loading view left by the first remove, so
        // the second row can be clicked before the first answer is handled; a final count of 0
        // shows neither removal was lost.
        for (Dialog d : host.dialogs()) d.onBackPressed();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.bbk.garvirio.R.id.iv_remove_blacklist).performClick();
        host.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
