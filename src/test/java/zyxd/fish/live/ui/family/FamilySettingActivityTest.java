/*
 * Before the test, a new man creates 月光家族 as its owner and walks from the chat's more menu to the
 * family settings. The test renames the family and checks the settings page shows the new name. It
 * then dissolves the family and confirms a plaza search for the new name finds no row.
 */
package zyxd.fish.live.ui.family;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;
import zyxd.fish.live.ui.activity.HomePage;

/** The owner's family settings, reached from the chat's family home: renaming, then dissolving. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class FamilySettingActivityTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000013", "Tom", true);
        // Waits up to 50 × 200 ms for HomePage, as registration may still be finishing.
        for (int i = 0; i < 50 && !(host.top() instanceof HomePage); i++) host.waitFor(200);
        host.tap("娱乐");
        host.tap("tvFamilyMenuCreate");
        host.type("pageInput", "月光家族");
        host.tap("pageConfirm");
        host.tap("family_chat_more");
        host.tap("family_chat_undisturb");
        host.tap("familyHomeSetting");
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void theOwnerRenamesTheFamilyThenDissolvesIt() {
        host.tap("familySettingName");
        host.type("editNameEt", "明月家族");
        host.tap("topViewRight");
        assertTrue(host.top() instanceof FamilySettingActivity);
        assertTrue(host.texts().contains("[familySettingName] 家族名称：明月家族"));

        host.tap("familySettingExit");
        host.tap("dialogSure");
        // Dissolving leaves the family pages and lands on HomePage.
        assertTrue(host.top() instanceof HomePage);
        host.tap("娱乐");
        host.tap("ivFamilyMenuSearch");
        host.type("familyPlazaSearchEt", "明月");
        host.tap("familyPlazaSearchTv");
        // Checks that no row exists at all, rather than that one name is missing, so a leftover
        // row under any name also fails.
        assertTrue(host.texts().stream().noneMatch(t -> t.startsWith("[familyPlazaNameTv]")));
    }
}
