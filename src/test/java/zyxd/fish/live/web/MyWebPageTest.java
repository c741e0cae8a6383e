package zyxd.fish.live.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.bean.JumpInfo;
import com.callenia.baselibrary.event.SystemJumpToPageEvent;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;

import host.AppRunner;
import host.Host;
import host.WebPages;
import zyxd.fish.imnewlib.chatpage.IMNChatActivity;
import zyxd.fish.live.ui.activity.PersonaHomePage2;
import zyxd.fish.live.utils.AppUtil;

/** The web pages (the mine tab's invite page, the common web dialog) and the script bridges they register as "android". */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class MyWebPageTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    /** From the start to the mine tab's invite row: the web page, its WebView. */
    private WebView openInvitePage(String phone) throws Exception {
        host = Host.start();
        host.registerNewUser(phone, "Tom", true);
        host.tap("我的");
        host.tap("myInviteLl");
        assertTrue(host.top() instanceof MyWebPage);
        return ((MyWebPage) host.top()).getWebView();
    }

    /** What the page's script does: window.android.name(args), on a method the bridge offers to scripts. */
    private void script(WebView webView, String name, Object... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        assertNotNull(bridge);
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.invoke(bridge, args);
                host.settle();
                return;
            }
        }
        throw new AssertionError("the bridge offers no " + name);
    }

    /** A web page class opened at that address, as the app starts it; its WebView. */
    private WebView openPage(Class<? extends Activity> page, String url) {
        host.top().startActivity(new Intent(host.top(), page).putExtra(CommonWeb.WEB_URL, url));
        host.settle();
        assertTrue(host.screen(), page.isInstance(host.top()));
        return WebPages.webViews(host.top().getWindow().getDecorView(), new ArrayList<>()).get(0);
    }

    @Test
    public void theInviteRowOpensTheWebPageAtMyAddressAndItsScriptOpensAChat() throws Exception {
        WebView webView = openInvitePage("13800000301");
        long me = host.server.state.accountOfPhone("13800000301").id;
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("?userId=" + me + "&sex=1"));

        script(webView, "openChatPage", "10000001");

        assertTrue(host.top() instanceof IMNChatActivity);
        assertTrue(String.join("\n", host.texts()).contains("Lily"));
    }

    /** A system message's link (page 27) opens in the common web dialog, whose script reaches the app's CommonWebJsFace. */
    @Test
    public void aSystemMessageLinkOpensTheCommonWebDialogWhoseScriptOpensAPersonPageAndCloses() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000302", "Tom", true);
        long me = host.server.state.accountOfPhone("13800000302").id;

        EventBus.getDefault().post(new SystemJumpToPageEvent(new JumpInfo("", 27, "https://h5.example/task?userId=", "", 0, null)));
        host.settle();
        FragmentActivity home = (FragmentActivity) host.top();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("CommonWebDialog");
        WebView webView = (WebView) dialog.getView();
        assertEquals("https://h5.example/task?userId=" + me, shadowOf(webView).getLastLoadedUrl());

        script(webView, "toUserInfoPage", 10000001, 0);
        assertTrue(host.top() instanceof PersonaHomePage2);
        host.back();
        script(webView, "closePage");
        assertNull(home.getSupportFragmentManager().findFragmentByTag("CommonWebDialog"));
    }

    /** The invite page's script asks for another host's page in its place: the page stays, as that page would get the bridge. */
    @Test
    public void theInvitePageLoadsNoOtherHostsPageInItsPlace() throws Exception {
        WebView webView = openInvitePage("13800000307");
        String invite = shadowOf(webView).getLastLoadedUrl();

        script(webView, "jumpToH5Page", "https://other.example/page.html");
        host.waitFor(1000);

        assertEquals(invite, shadowOf(webView).getLastLoadedUrl());
    }

    /** A link to another host's page opens in the web page, without the app's script bridge. */
    @Test
    public void anotherHostsPageOpensWithoutTheBridge() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000308", "Tom", true);

        AppUtil.jumpToMyWebPage(host.top(), "https://other.example/page.html", "", false);
        host.settle();

        assertTrue(host.top() instanceof MyWebPage);
        assertNull(shadowOf(((MyWebPage) host.top()).getWebView()).getJavascriptInterface("android"));
    }

    @Test
    public void theInviteFriendPageGivesAnotherHostsPageNoBridge() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000309", "Tom", true);

        WebView webView = openPage(InviteFriendWeb.class, "https://other.example/page.html");

        assertNull(shadowOf(webView).getJavascriptInterface("android"));
    }

    @Test
    public void theTransparentPageGivesAnotherHostsPageNoBridge() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000310", "Tom", true);

        WebView webView = openPage(MyWebPageTransparent.class, "https://other.example/page.html");

        assertNull(shadowOf(webView).getJavascriptInterface("android"));
    }

    /** The transparent page's download link on a phone with no app to open it: the page stays open. */
    @Test
    public void aDownloadLinkNoAppOpensLeavesTheTransparentPageOpen() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000311", "Tom", true);
        WebView webView = openPage(MyWebPageTransparent.class, host.server.state.files.url("web_invite.html"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        script(webView, "DownloadLink", "https://other.example/app.apk");

        assertTrue(host.top() instanceof MyWebPageTransparent);
    }

    @Test
    public void aCloseAccountCallWithoutAUserIsRefused() throws Exception {
        WebView webView = openInvitePage("13800000303");

        script(webView, "sureToResetAccount", 0, "不想用了");

        assertTrue(host.top() instanceof MyWebPage);
        assertEquals("用户失效，请重新注销", host.lastToast().replaceAll("^\\[\\w+\\] ", ""));
        assertNotNull(host.server.state.accountOfPhone("13800000303"));
    }

    /** The account cancel page's links: apply (then take it back), and cancel at once: a login afterwards makes a new account. */
    @Test
    public void theCancelPageAppliesTakesBackAndCancelsAtOnce() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000304", "Tom", true);
        long me = host.server.state.accountOfPhone("13800000304").id;
        host.tap("我的");
        host.tap("mySettingLl");
        host.tap("bind_phone_ll");
        host.tap("注销");
        host.tap("申请注销（不想用了）");
        assertTrue(host.texts().toString(), host.texts().contains("[web] 撤回注销 (tap)"));
        host.tap("撤回注销");
        assertEquals("已撤销成功", host.lastToast().replaceAll("^\\[\\w+\\] ", ""));

        host.tap("注销");
        host.tap("立即注销");
        assertTrue(host.screen(), host.top() instanceof zyxd.fish.live.ui.activity.LoginPageNew);
        assertNull(host.server.state.account(me));
        host.tap("loginByPhone");
        host.type("login_phone_input", "13800000304");
        host.tap("tvSendCode");
        host.type("login_code_input", host.loginCode("13800000304"));
        assertTrue(host.screen(), host.top() instanceof zyxd.fish.live.ui.activity.UserBaseInfoActivity);
        assertTrue(host.server.state.accountOfPhone("13800000304").id != me);
    }

    /** The goddess page's links set her video price through the bridge's setVisualConfig; her calls then cost it. */
    @Test
    public void theGoddessPageSetsTheVideoPrice() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000305", "Amy", false);
        host.logInAgain("13800000305");
        host.tap("我的");
        host.tap("myGoddessLl");
        host.tap("设为80金币/分钟");
        assertTrue(host.lastToast(), host.lastToast().endsWith("设置成功"));
        assertTrue(host.texts().toString(), host.texts().contains("[web] 视频价格：80金币/分钟"));
    }

    /** The intimacy page over her chat with Leo opens the chat's price picker; the picked text price is what Leo's messages then cost her partner. */
    @Test
    public void theIntimacyPagesPricePickerSetsWhatHisMessagesCost() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000306", "Amy", false);
        host.logInAgain("13800000306");
        host.tap("聊天");
        host.receive("10000004", "hi Amy");
        host.tap("hi Amy");
        host.tap("chatPageIntimacyParent");
        // The dialog shows once its page has loaded; a WebView in no window loads nothing here, so the app's own
        // check shows it at its second round (4 s).
        host.waitFor(5000);
        host.tap("调整私聊价格");
        assertTrue(host.texts().toString(), host.texts().contains("wheel: <0> 2 5 10 (tap a value)"));
        host.tap("5");
        host.tap("OK");

        apiserver.Account leo = host.server.state.account(10000004);
        long me = host.server.state.accountOfPhone("13800000306").id;
        long coins = leo.coins;
        com.google.gson.JsonObject text = new com.google.gson.JsonObject();
        text.addProperty("a", leo.id);
        text.addProperty("b", me);
        text.addProperty("c", "price-1");
        text.addProperty("d", "hi again");
        text.addProperty("e", 1);
        host.callAs(leo, "im/sendImMessageV2", text);
        assertEquals(coins - 5, leo.coins);
    }
}
