/*
 * Registers a new woman, logs her in again, and checks the home page's one-yuan task entry, its
 * task dialog and the reward of one task by comparing her server-side coin balance before and
 * after.
 */
package zyxd.fish.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import apiserver.Account;
import host.AppRunner;
import host.Host;

/** The home page's new-user task entry (a woman's home page) opens the dialog of her newbie tasks; a done one's reward is taken there. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class OneYuanNewbieTasksDialogTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void theHomeEntryListsTheTasksAndADoneOnesRewardIsTaken() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000901", "Amy", false);
        host.logInAgain("13800000901");
        Account me = host.server.state.accountOfPhone("13800000901");
        // The balance is read only after login, so the check below measures the task reward alone.
        long coins = me.coins;
        assertTrue(host.texts().toString(), host.texts().contains("[oneYuanTasksAmount] 160"));
        host.tap("oneYuanTasksItem");
        assertTrue(host.texts().toString(), host.texts().contains("[newTaskTitle] 新人任务"));
        assertTrue(host.texts().toString(), host.texts().contains("[newTaskItemTitle] 上传相册"));
        host.tap("上传头像");
        // Tapping the avatar-upload task takes its reward, expected to add exactly 20 coins to the
        // balance held by the server.
        assertEquals(coins + 20, me.coins);
    }
}
