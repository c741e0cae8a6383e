package zyxd.fish.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import host.AppRunner;
import host.Host;

/** A man's hello texts, from the mine tab's row through the hello page to the text editor. */
@RunWith(AppRunner.class)
@LazyApplication(LazyLoad.ON)
public class EditHelloHiActivityTest {
    private Host host;

    @Before
    public void start() throws Exception {
        host = Host.start();
        host.registerNewUser("13800000031", "Tom", true);
        host.tap("我的");
        host.tap("myHiLl");
        host.tap("helloTxtLl");
        host.tap("addHelloHiBtn");
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aSavedTextIsListed() {
        host.type("editHiTxt", "你好，交个朋友吧");
        host.tap("editHiSave");

        // The page lists what the server keeps once the text is saved.
        assertTrue(host.texts().toString(), host.texts().contains("[helloHiTxt] 你好，交个朋友吧"));
    }

    @Test
    public void anEmptyTextIsRefused() {
        host.tap("editHiSave");

        assertEquals("[tv_prompt] 请输入招呼内容", host.lastToast());
        assertTrue(host.texts().toString(), host.texts().contains("[nullTip] 还没有文字招呼"));
    }
}
