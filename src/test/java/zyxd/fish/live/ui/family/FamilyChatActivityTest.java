/*
 * Before each test, starts a Host, registers a man, waits for home and joins the seeded 星光家族 found
 * through the plaza search, landing in its chat. The joined account is kept in me, so tests can
 * set and read its coins directly in the server state. The tests then send text, send a gift to
 * Lily, and send a red pack that the same account grabs back.
 */
package zyxd.fish.live.ui.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import apiserver.Account;
import host.AppRunner;
import host.Host;
import zyxd.fish.live.ui.activity.HomePage;

/** A seed user's family (families.json) found in the plaza search and joined; its chat takes text and gifts. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class FamilyChatActivityTest {
    private Host host;
    private Account me;

    @Before
    public void start() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000012", "Tom", true);
        for (int i = 0; i < 50 && !(host.top() instanceof HomePage); i++) host.waitFor(200);
        // The new account is taken as the last one in the server's account list, which relies on
        // registration appending to that list.
        me = host.server.state.accounts().get(host.server.state.accounts().size() - 1);
        host.tap("娱乐");
        host.tap("ivFamilyMenuSearch");
        host.type("familyPlazaSearchEt", "星光");
        host.tap("familyPlazaSearchTv");
        host.tap("familyPlazaJoin");
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aJoinedMemberSendsTextInTheFamilyChat() {
        assertTrue(host.top() instanceof FamilyChatActivity);
        assertTrue(host.texts().contains("[family_chat_title] 星光家族"));
        assertTrue(host.texts().contains("[family_tips_text] 你加入了家族"));

        host.type("chat_message_input", "大家好，我是Tom");
        host.tap("chat_send_btn");

        assertTrue(host.texts().contains("大家好，我是Tom"));
        host.tap("family_chat_more");
        host.tap("family_chat_undisturb");
        host.tap("familyHomeSetting");
        // Four members: the three seeded members plus this new one.
        assertTrue(host.texts().contains("[familySettingMembers] 家族成员（4）"));
    }

    @Test
    public void aGiftToAMemberComesOffTheBalanceAndShowsInTheChat() {
        me.coins = 100;
        host.tap("chat_media_gift");
        host.tap("家族奶茶");
        host.tap("familyGiftSend");
        assertTrue(host.top() instanceof FamilyMemberListAt);
        host.tap("Lily");
        host.tap("familyGiftSend");

        // One 家族奶茶 costs 30 here: 100 coins less 30 leaves 70, and the gift panel's balance shows
        // the same 70.
        assertEquals(70, me.coins);
        assertTrue(host.texts().contains("[familyGiftAllNum] 70"));
        assertTrue(host.texts().contains("[family_gift_name] Lily"));
        assertTrue(host.texts().contains("[family_gift_text] 家族奶茶x1"));
    }

    @Test
    public void aRedPackSentInTheChatIsGrabbedFromTheChatsRedPackEntry() {
        me.coins = 1000;
        host.tap("chat_media_red");
        host.type("familyRedAmountEt", "200");
        host.type("familyRedCountEt", "2");
        host.tap("familyRedSend");
        // The whole 200 is taken when the pack is sent: 1000 − 200 = 800.
        assertEquals(800, me.coins);
        assertTrue(host.texts().contains("[family_tips_text] 你发了一个红包，点击领取"));

        host.back();
        host.back();
        host.tap("familyPlazaChat");
        host.tap("family_redpackge_Lin");
        assertTrue(host.texts().contains("[open_red_text] 恭喜发财，大吉大利（已领取0/2个，共0/200金币）"));
        host.tap("open_red_btn");

        // This grab yields 100 of the 200: 800 + 100 = 900.
        assertEquals(900, me.coins);
        assertTrue(host.texts().contains("Tom领取了红包"));
    }
}
