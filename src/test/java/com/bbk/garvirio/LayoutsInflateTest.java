package com.bbk.garvirio;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every layout of the app (src/main/res/layout; the libraries' own layouts are theirs) inflates
 * with the app theme, so each view class a layout names is on the class path and reads its
 * attributes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    /**
     * Layouts left out for now, each with the reason: the view class they name is a first-commit
     * file that does not compile yet (not-compiling.txt).
     */
    private static final Map<String, String> NOT_YET = Collections.emptyMap();

    @Test
    public void everyLayoutInflates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What App does first: views that size themselves by the screen read the context here.
        ZyBaseAgent.cacheApplication(app);
        ContextThemeWrapper context = new ContextThemeWrapper(app, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        String[] files = new File("src/main/res/layout").list();
        Arrays.sort(files);
        List<String> failed = new ArrayList<>();
        for (String file : files) {
            String name = file.substring(0, file.length() - ".xml".length());
            if (NOT_YET.containsKey(name)) continue;
            try {
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), true);
            } catch (RuntimeException e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(name + ": " + cause);
            }
        }
        assertTrue(failed.size() + " layouts fail:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
