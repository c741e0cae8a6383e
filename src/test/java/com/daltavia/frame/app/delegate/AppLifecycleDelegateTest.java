/*
 * Checks that AppLifecycleDelegate finds a config module named in the manifest meta-data, runs it,
 * and calls everything the module registers, in one fixed order. TestModule and PageFragment write
 * each call into the shared calls list. The test puts the meta-data into Robolectric's package
 * info and drives the delegate through attach, create and trim memory. It then starts an activity,
 * adds the fragment and compares the whole recorded sequence.
 */
package com.daltavia.frame.app.delegate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.daltavia.frame.ability.IConfigModule;
import com.daltavia.frame.ability.lifecycle.IAppLifecycles;
import com.daltavia.frame.ability.page.IFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLifecycleDelegateTest {

    /**
     * Static so the module and the fragment can both write here; it lives across tests, so the
     * test clears it before use.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * The test never builds this class; it is named only by its class name in the meta-data, so
     * the delegate has to create it.
     */
    public static class TestModule implements IConfigModule {
        @Override
        public void applyOptions(@NonNull Application application) {
            calls.add("applyOptions");
        }

        @Override
        public void registerAppLifecycleCallback(@NonNull List<IAppLifecycles> list) {
            // One app lifecycle listener that records each callback; trim memory also records its
            // level, so a call with 5 appears as onAppTrimMemory 5.
            list.add(new IAppLifecycles() {
                @Override public void attachBaseContext(@NonNull Context base) { calls.add("attachBaseContext"); }
                @Override public void onAppCreate(@NonNull Application application) { calls.add("onAppCreate"); }
                @Override public void onAppForegrounded() { calls.add("onAppForegrounded"); }
                @Override public void onAppBackgrounded() { calls.add("onAppBackgrounded"); }
                @Override public void onAppTrimMemory(@NonNull Application application, int level) { calls.add("onAppTrimMemory " + level); }
            });
        }

        @Override
        public void registerActivityLifecycleCallback(@NonNull List<Application.ActivityLifecycleCallbacks> list) {
            // Only creation is recorded; the other activity callbacks stay empty so the expected
            // list stays short.
            list.add(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(@NonNull Activity a, Bundle b) { calls.add("onActivityCreated"); }
                @Override public void onActivityStarted(@NonNull Activity a) {}
                @Override public void onActivityResumed(@NonNull Activity a) {}
                @Override public void onActivityPaused(@NonNull Activity a) {}
                @Override public void onActivityStopped(@NonNull Activity a) {}
                @Override public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle b) {}
                @Override public void onActivityDestroyed(@NonNull Activity a) {}
            });
        }

        @Override
        public void registerFragmentLifecycleCallback(@NonNull List<FragmentManager.FragmentLifecycleCallbacks> list) {
            // Only attach is recorded, and it must fall between initRouter and initView in the
            // sequence.
            list.add(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                    calls.add("onFragmentAttached");
                }
            });
        }
    }

    /**
     * An IFragment whose hooks only record their names; onCreateView returns a bare View so the
     * fragment has a view to hand to initView.
     */
    public static class PageFragment extends Fragment implements IFragment {
        public PageFragment() { super(); }
        @Override public void initRouter() { calls.add("initRouter"); }
        @Override public boolean useEventBus() { return false; }
        @Override public void initView(@NonNull View view, Bundle savedInstanceState) { calls.add("initView"); }
        @Override public void initData() { calls.add("initData"); }
        @Override public void lazyLoad() { calls.add("lazyLoad"); }
        @Override public View onCreateView(@NonNull android.view.LayoutInflater i, android.view.ViewGroup c, Bundle b) {
            return new View(i.getContext());
        }
    }

    @Test
    public void runsTheModuleTheManifestNamesAndWhatItRegisters() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // The key is the module's class name and the value is the IConfigModule marker.
        metaData.putString(TestModule.class.getName(), "IConfigModule");
        // Written straight into Robolectric's package info, so the package manager returns this
        // meta-data for the app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        // Cleared after setup, so only calls from the steps below are compared.
        calls.clear();

        AppLifecycleDelegate delegate = new AppLifecycleDelegate(app);
        delegate.attachBaseContext(app);
        delegate.onAppCreate(app);
        delegate.onAppTrimMemory(app, 5);
        // setup creates, starts and resumes the activity, which the expected order shows as
        // onActivityCreated followed by onAppForegrounded.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PageFragment()).commitNow();

        // Any step missing, doubled or out of place fails the test. For example, applyOptions must
        // come after attachBaseContext and before onAppCreate, and lazyLoad must be the last
        // fragment step.
        assertEquals(Arrays.asList("attachBaseContext", "applyOptions", "onAppCreate", "onAppTrimMemory 5",
                "onActivityCreated", "onAppForegrounded",
                "initRouter", "onFragmentAttached", "initView", "initData", "lazyLoad"), calls);
    }
}
