/*
 * Drives the profile edit page reached from the mine tab. start registers a new man, keeps his
 * server account and opens the page. The nickname and the signature both go through the same
 * editor controls, editSignEdit and editSave. After each save the checks read the stored fields
 * from that one account object, without fetching it again.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.List;

import apiserver.Account;
import host.AppRunner;
import host.Host;
import zyxd.garvirio.live.ui.activity.EditNickNameActivity;

/** The edit page of my profile, from the mine tab: the nickname and the true-love vow (my signature). */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class EditMyInfoPageTest {
    private Host host;
    private Account me;

    @Before
    public void start() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000011", "Tom", true);
        List<Account> accounts = host.server.state.accounts();
        // The newest registration is taken to be the last entry of the server's account list.
        me = accounts.get(accounts.size() - 1);
        host.tap("我的");
        host.tap("mine_top_btn2");
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aNewNicknameAndSignatureAreKeptAndShownOnMyPage() {
        assertTrue(host.texts().toString(), host.texts().contains("[editNickName] Tom"));

        host.tap("editNickNameLl");
        host.type("editSignEdit", "Jerry");
        host.tap("editSave");
        // Saving closes the editor, and the edit page is back on top already showing the new name.
        assertTrue(host.top() instanceof EditMyInfoPage);
        assertTrue(host.texts().toString(), host.texts().contains("[editNickName] Jerry"));

        host.tap("editself_lin");
        host.type("editSignEdit", "喜欢旅行和美食");
        host.tap("editSave");
        // Both fields are read after the second save, so the nickname from the first save must
        // still be kept.
        assertEquals("Jerry", me.nick);
        assertEquals("喜欢旅行和美食", me.sign);

        host.back();
        assertTrue(host.texts().toString(), host.texts().contains("[myUserName] Jerry"));
    }

    @Test
    public void savingTheUnchangedNicknameClosesThePage() {
        host.tap("editNickNameLl");
        host.tap("editSave");

        // With nothing typed, the save still returns to the edit page, and the stored nickname
        // stays Tom.
        assertTrue(host.top() instanceof EditMyInfoPage);
        assertEquals("Tom", me.nick);
    }

    @Test
    public void anEmptyNicknameIsRefusedByThePage() {
        host.tap("editNickNameLl");
        host.type("editSignEdit", "");
        host.tap("editSave");

        assertEquals("[tv_prompt] 请填写昵称", host.lastToast());
        // An empty name keeps the editor open; the top page is the nickname editor class from the
        // other package.
        assertTrue(host.top() instanceof EditNickNameActivity);
        assertEquals("Tom", me.nick);
    }
}
