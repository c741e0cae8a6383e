/*
 * Drives the whole app through Host to check the mine tab's relation lists. One test follows Lily
 * from the home page, then expects the 我的 tab's like count to read 1 and the relation page to list
 * her under 我喜欢的. The other puts two ids on Tom's blacklist through the server, opens the relation
 * page straight from the router, taps 移除 on both rows close together, and expects the list to
 * empty. Each test starts its own Host, and stop() ends it after the test.
 */
package com.daltavia.module_mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltavia.module_mine.router.MineRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLooper;

import apiserver.Account;
import host.AppRunner;
import host.Host;

/** The relation lists of the mine tab: one I followed on her person page is among those I like; the blacklist's 移除. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class RelationActivityTest {
    /**
     * Set by each test; it stays null when Host.start throws, which is why stop() checks it.
     */
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void aUserIFollowedIsListedAmongThoseILike() throws Exception {
        host = Host.start();
        // Runs the whole register flow and returns on the home page, so the taps that follow start
        // there.
        host.registerNewUser("13800000013", "Tom", true);
        host.tap("Lily");
        host.tap("personaLike");
        host.back();
        host.tap("我的");
        // Texts come as "[id] text"; the message prints the whole screen when the count is not
        // found.
        assertTrue(host.texts().toString(), host.texts().contains("[myLikeNum] 1"));

        host.tap("myLikeLl");

        assertTrue(host.top() instanceof RelationActivity);
        assertTrue(host.texts().toString(), host.texts().contains("[tvTitle] 我喜欢的"));
        assertTrue(host.texts().contains("[tvName] Lily"));
    }

    @Test
    public void twoQuickRemovesFromTheBlacklistRemoveBothUsers() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000013", "Tom", true);
        Account me = host.server.state.accountOfPhone("13800000013");
        // Each blacklist entry is made on the server as Tom's app would send it, through callAs
        // with a token for his account.
        for (long other : new long[] {10000001, 10000002}) host.callAs(me, "core/addBlackList", Host.params("a", me.id, "b", other));
        // Started outside any activity, so the host's next settle picks it up from the
        // application's started activities.
        MineRouter.INSTANCE.launchMineRelationActivity(4, true, "我的");
        host.settle();
        RecyclerView list = (RecyclerView) host.find("recyclerView");
        assertEquals(2, list.getAdapter().getItemCount());

        // 移除 on the first row; its answer is in when 移除 on the second row is tapped; then each answer is taken as it comes.
        View first = list.findViewHolderForAdapterPosition(0).itemView, second = list.findViewHolderForAdapterPosition(1).itemView;
        first.findViewById(com.daltavia.pins_mine.R.id.llOperationParent).performClick();
        while (host.server.busy(300)) Thread.sleep(10);
        // Uses the second row's view captured before any removal, not a lookup after the first row
        // is gone.
        second.findViewById(com.daltavia.pins_mine.R.id.llOperationParent).performClick();
        // Idles only the main looper, for at most 5 s of wall clock, so each answer is handled as
        // it arrives; it stops early once the list is empty.
        for (long end = System.currentTimeMillis() + 5000; list.getAdapter().getItemCount() > 0 && System.currentTimeMillis() < end; ) ShadowLooper.idleMainLooper();
        host.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
