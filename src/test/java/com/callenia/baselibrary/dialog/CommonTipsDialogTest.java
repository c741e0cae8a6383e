/*
 * A Robolectric check that a tips dialog fragment shown in an activity is gone once the activity
 * is recreated. The test shows the dialog with a result callback and idles the main looper so the
 * show commits. It then recreates the activity and looks the fragment up again by the same tag in
 * the new activity's fragment manager.
 */
package com.callenia.baselibrary.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.utils.ZyBaseAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonTipsDialogTest {

    @Test
    public void aDialogRebuiltWithoutItsListenerClosesOnRecreation() {
        ZyBaseAgent.cacheApplication(RuntimeEnvironment.getApplication());
        ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class).setup();
        CommonTipsDialog.Companion.newInstance(new CommonTipsDialogConfig("退出房间", "确定退出吗？", "取消", "确定", false, 0, true, true, null), "test",
                isSure -> { }).show(controller.get().getSupportFragmentManager(), "tips");
        // show commits asynchronously; idling the main looper runs the commit so the lookup by tag
        // can find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("tips"));

        // The test expects the rebuilt dialog, which comes back without the callback given to
        // newInstance, to close itself, so no fragment is left under the tag.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // controller.get() now returns the new activity instance, so this searches the rebuilt
        // fragment manager.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("tips"));
    }
}
