package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import androidx.recyclerview.widget.RecyclerView;

import host.AppRunner;
import host.Host;

/** My album, from the edit page: a picture uploaded, then deleted. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class AlbumMyActivityTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    @Test
    public void aPictureIsUploadedToTheAlbumAndDeleted() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000012", "Tom", true);
        host.tap("我的");
        host.tap("mine_top_btn2");
        host.tap("editUserAlbumAdd");
        assertTrue(host.top() instanceof AlbumMyActivity);

        // The add tile opens the picker; the picture goes to the file store, then to the album on the server,
        // whose list the grid shows again (the picture and the add tile).
        host.tap("albumMyImg");
        host.pick("stubs/apiserver/files/photo_woman.png");
        RecyclerView grid = (RecyclerView) host.find("albumMyRv");
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(host.texts().toString(), host.texts().contains("[topViewBackRightNullBtn] 编辑"));

        // The edit button marks the pictures for deleting; the mark and the dialog's yes delete it.
        host.tap("topViewRight");
        host.tap("albumMyDelImg");
        host.tap("确定");
        assertEquals(1, grid.getAdapter().getItemCount());
        assertNull(host.find("albumMyDelImg"));
    }
}
