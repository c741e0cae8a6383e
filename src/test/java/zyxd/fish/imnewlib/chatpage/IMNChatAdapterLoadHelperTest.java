/*
 * Checks the chat's question cards between Tom and Lily, both when a question comes from the +
 * panel's 真心话 and when it comes from the smile button. Lily's side is played through the server's
 * endpoints with callAs, and Host.settle lets the app receive the results. A second test has one
 * user ask while the other is logged out, then checks that the answer reaches both of them.
 */
package zyxd.fish.imnewlib.chatpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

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

/** The chat's question cards: the + panel's 真心话 and the smile button ask, the other side picks an answer. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp") // the start's screen: the list keeps a height under the closed + panel's margin
public class IMNChatAdapterLoadHelperTest {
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
    public void aQuestionFromThePanelIsAnsweredByTheOtherSideAndHersByMe() throws Exception {
        host.registerNewUser("13800000026", "Tom", true);
        // Tom's account is taken as the last one in the server's list, right after his
        // registration.
        List<Account> accounts = host.server.state.accounts();
        Account me = accounts.get(accounts.size() - 1);
        Account lily = host.server.state.account(10000001);
        host.tap("聊天");
        host.receive("10000001", "hello Tom");
        host.tap("hello Tom");
        host.tap("chatMediaMore");
        host.tap("真心话");
        // The + button is tapped again after sending, so the chat list shows the card.
        host.tap("chatMediaMore");
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("[item_question] 你谈过几次恋爱？", "[item_answer_text] 一两次")));

        // Her app's pick on the card (c the index, f the kind 3): none is refused; hers comes to both of us.
        JsonObject pick = Host.params("a", lily.id, "b", me.id, "c", 0, "d", "你谈过几次恋爱？", "e", "", "f", 3);
        // A pick with an empty answer e is refused with the server's message, which callAs throws
        // as an IllegalStateException.
        assertEquals("请选择答案", assertThrows(IllegalStateException.class, () -> host.callAs(lily, "im/requestQuestion", pick)).getMessage());
        pick.addProperty("e", "一两次");
        host.callAs(lily, "im/requestQuestion", pick);
        // Lets the app take in the message that the accepted pick produced.
        host.settle();
        assertTrue(host.texts().toString(), host.texts().contains("[chatPageContent] 你谈过几次恋爱？ 一两次"));

        // Her 话匣子 question: I pick an answer on its card.
        host.callAs(lily, "im/sendQuestionAnswerIm", Host.params("a", lily.id, "b", me.id, "c", 4, "d", 1));
        host.settle();
        // Tom answers Lily's card by tapping the answer's text.
        host.tap("火锅");
        assertTrue(host.texts().toString(), host.texts().contains("[chatPageContent] 你最喜欢吃什么？ 火锅"));

        // The smile button asks the page's question (j1).
        host.tap("chatPageSmile2");
        assertTrue(host.texts().toString(), host.texts().contains("[item_question] 你更喜欢哪个季节？"));
    }

    @Test
    public void aQuestionAskedWhileHeWasLoggedOutIsAnsweredAfterHisLogin() {
        host.registerNewUser("13800000053", "Carl", true);
        // Carl logs out so that Bea can register, log in and ask him while he is away.
        host.logOut();
        host.registerNewUser("13800000054", "Bea", false);
        host.logInAgain("13800000054");
        host.tap("homeSearch");
        // The lower-case "carl" still finds him.
        host.type("et_search_content", "carl");
        host.tap("searchIcon");
        host.tap("searchUserItem");
        host.tap("personaChat");
        host.tap("chatMediaMore");
        host.tap("真心话");
        // Three backs return to the home page before Bea logs out.
        host.back();
        host.back();
        host.back();
        host.logOut();

        host.logIn("13800000053");
        host.tap("聊天");
        // Her conversation is opened by her nickname in Carl's list, and his pick is made on the
        // card that waited there.
        host.tap("Bea");
        host.tap("一两次");
        assertTrue(host.texts().toString(), host.texts().contains("[chatPageContent] 你谈过几次恋爱？ 一两次"));
        host.back();
        host.logOut();

        host.logIn("13800000054");
        host.tap("聊天");
        host.tap("Carl");
        // Back in Bea's account, the answered card shows in her chat too.
        assertTrue(host.texts().toString(), host.texts().contains("[chatPageContent] 你谈过几次恋爱？ 一两次"));
    }
}
