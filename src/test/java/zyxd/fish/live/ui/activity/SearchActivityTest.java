/*
 * Each test starts with a registered user on the search page, opened in start() from the home
 * page's search icon. Two tests type into the search field and read the shown texts for a match or
 * for the empty hint. The third closes the page and reaches its lazily created presenter by
 * reflection, to check that the view reference was cleared.
 */
package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;
import kotlin.Lazy;
import zyxd.fish.live.base.BasePresenter;

/** The home page's search: users by nickname or id, the page's hint when nobody matches. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class SearchActivityTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000002", "Tom", true);
        host.tap("homeSearch");
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aUserIsFoundByNicknameAndById() {
        host.type("et_search_content", "lil");
        host.tap("searchIcon");
        assertTrue(host.texts().toString(), host.texts().contains("[searchUserId] ID：10000001"));

        // An id as long as the user's own is searched by itself after a pause.
        host.type("et_search_content", "10000004");
        // No search icon is tapped here, so the 1.5 s wait is what lets the page run the search;
        // the earlier nickname result must be gone, so the list was replaced, not appended to.
        host.waitFor(1500);
        assertTrue(host.texts().toString(), host.texts().contains("[searchUserId] ID：10000004"));
        assertFalse(host.texts().contains("[searchUserId] ID：10000001"));
    }

    @Test
    public void aSearchForNobodyShowsThePagesEmptyHint() {
        host.type("et_search_content", "nobody");
        host.tap("searchIcon");

        assertTrue(host.texts().toString(), host.texts().contains("[tv_hint] 没有找到相关用户，去热门看看吧"));
        assertFalse(host.texts().toString().contains("searchUserId"));
    }

    @Test
    public void aClosedPageIsLetGoByItsPresenter() throws Exception {
        Activity page = host.top();
        host.back();

        // mPresenter$delegate is the backing field Kotlin generates for a property declared with
        // by lazy, so getValue() returns the presenter the page held, or creates one if it was
        // never used.
        Field presenter = page.getClass().getDeclaredField("mPresenter$delegate");
        presenter.setAccessible(true);
        assertNull(((BasePresenter<?>) ((Lazy<?>) presenter.get(page)).getValue()).getMView());
    }
}
