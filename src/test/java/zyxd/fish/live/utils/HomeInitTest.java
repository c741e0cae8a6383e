/*
 * Calls HomeInit.initData directly with a switchConfigRes parsed from JSON and checks the
 * float-screen video cache. The setup stores version v1, puts a different version v2 in the config
 * and places an old file in the floatScreenFullVideo folder. After the call the old file must be
 * gone and v2 must be stored.
 */
package zyxd.fish.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.callenia.baselibrary.bean.switchConfigRes;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import host.AppRunner;

@RunWith(AppRunner.class)
public class HomeInitTest {

    @Test
    public void aChangedFloatScreenHashDropsTheOldFilesAndIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils2.INSTANCE.putString(SpKey.KEY_FULL_FLOAT_SCREEN_VER, "v1");
        File dir = new File(app.getExternalFilesDir(null), "floatScreenFullVideo");
        File old = new File(dir, "old.mp4");
        // Both calls must succeed so the later deletion check means something; mkdirs returns
        // false if the folder already exists.
        assertTrue(dir.mkdirs() && old.createNewFile());
        switchConfigRes config = new Gson().fromJson(
                "{\"g1\":[\"http://127.0.0.1:9/new.mp4\"],\"h1\":\"v2\"}", switchConfigRes.class);

        HomeInit.initData(config, null);

        assertFalse(old.exists());
        assertEquals("v2", SpUtils2.INSTANCE.getString(SpKey.KEY_FULL_FLOAT_SCREEN_VER, ""));
    }
}
