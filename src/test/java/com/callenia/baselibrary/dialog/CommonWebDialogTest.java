/*
 * A Robolectric check that a web dialog fragment rebuilt by the system loads its page again. The
 * test shows the dialog, recreates the activity and finds the rebuilt fragment by tag. It casts
 * the fragment's root view to WebView and reads, through the Robolectric shadow, the last URL
 * loaded into it.
 */
package com.callenia.baselibrary.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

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
public class CommonWebDialogTest {

    @Test
    public void aDialogRebuiltByTheSystemLoadsItsPageAgain() {
        ZyBaseAgent.cacheApplication(RuntimeEnvironment.getApplication());
        ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The tag given to show here is the one looked up after recreation.
        CommonWebDialog.Companion.newInstance("https://example.com/rich.html", "test")
                .show(controller.get().getSupportFragmentManager(), "CommonWebDialog");
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // The cast needs a fragment to be restored under this tag, and the next line needs the
        // fragment's root view to be the WebView itself.
        DialogFragment dialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("CommonWebDialog");
        // The rebuilt fragment has a new view, so this URL shows only if the rebuilt fragment
        // itself calls loadUrl.
        assertEquals("https://example.com/rich.html", shadowOf((WebView) dialog.getView()).getLastLoadedUrl());
    }
}
