/*
 * Opens the entertainment tab as a new man and checks the family plaza list. The first test checks
 * the labels of the seeded 星光家族 row. The second checks that a pull-down refresh, after both seeded
 * owners dissolve their families, leaves the adapter empty. Each test starts its own Host, and
 * stop() skips a Host that was never started.
 */
package zyxd.fish.live.ui.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;

/** The family plaza on the entertainment page: its rows. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class FamilyPlazaFragmentTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void aRowWithOneTagShowsItsTagAndItsMemberCount() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000012", "Tom", true);
        host.tap("娱乐");

        // 星光家族: its owner Lily, Mia and Sam; the server sends one tag, the men and the women.
        assertTrue(host.texts().contains("[familyPlazaNameTv] 星光家族"));
        assertTrue(host.texts().contains("[familyPlazaManProportion] 男1 女2"));
        // 3人 counts all three members, matching 男1 女2.
        assertTrue(host.texts().contains("[familyPlazaActiveTv] 3人"));
    }

    @Test
    public void aRefreshThatFindsNoFamiliesEmptiesTheList() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000012", "Tom", true);
        host.tap("娱乐");
        SmartRefreshLayout plaza = (SmartRefreshLayout) host.find("mSmartRefresh");
        RecyclerView rows = plaza.findViewById(com.bbk.garvirio.R.id.mRecyclerView);
        // Checked first, so the final zero shows the refresh cleared rows that were there, rather
        // than a list that never loaded.
        assertTrue(rows.getAdapter().getItemCount() > 0);

        // Both owners dissolve their families; then the plaza is pulled down.
        host.callAs(host.server.state.account(10000001), "core/dissolveFamily", Host.params("b", "100001"));
        host.callAs(host.server.state.account(10000004), "core/dissolveFamily", Host.params("b", "100002"));
        plaza.autoRefresh();
        // autoRefresh only starts the refresh; settle lets the request and the adapter update
        // finish before the count.
        host.settle();
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
