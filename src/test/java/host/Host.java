package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.imsdk.v2.V2TIMLocalService;
import com.tencent.imsdk.v2.V2TIMManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.Account;
import apiserver.ApiServer;
import apiserver.CallApi;

/**
 * The host's part, under Robolectric: Android's. It starts the API server stand-in, writes its address into
 * the app's cached base URL (the app's own setting, read by AppUtils.getBaseServer), starts the manifest's
 * application and launcher activity, runs the activities the app starts and finishes as Android would, and
 * lets a person (or a test) read the screen and act on it. Needs @LazyApplication(LazyLoad.ON), so that the
 * setting is written before the application starts.
 */
public final class Host {
    private static final String PREFS = "app_preference3";

    public final ApiServer server;
    public final Application app;
    private final List<Entry> stack = new ArrayList<>();
    /** What the WebViews show of the server's pages. */
    private final WebPages web;

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private Host(ApiServer server, Application app) {
        this.server = server;
        this.app = app;
        this.web = new WebPages(server.url());
    }

    /**
     * The server's port: a free one, then the same for every later start in this JVM, as the app's own
     * statics (its HTTP clients among them) outlive one test and keep the address they were given.
     */
    private static int port;

    /** Server, setting, application, launcher; returns once the first screen has settled. */
    public static Host start() throws IOException {
        ApiServer server = ApiServer.start(port);
        port = server.port();
        // Calls are measured by the device's clock, which the host runs (waitFor) apart from the wall clock.
        CallApi.useClock(server.state, android.os.SystemClock::uptimeMillis);
        writeSetting("baseUrl", server.url());
        Host host = new Host(server, RuntimeEnvironment.getApplication());
        host.grantPermissions();
        host.connectivity(true);
        host.startProviders();
        host.launch(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()), -1);
        host.settle();
        return host;
    }

    /** Ends the session: the windows close (their dialogs first), then the server. */
    public void stop() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
        ShadowLooper.idleMainLooper();
        for (int i = stack.size() - 1; i >= 0; i--) close(stack.get(i));
        stack.clear();
        server.stop();
    }

    /** Writes a string into the app's preference file app_preference3 (CacheData3) as the device keeps it. */
    private static void writeSetting(String name, String value) throws IOException {
        // Robolectric makes the data folder of the manifest's package (com.bbk.garvirio) as <package>-dataDir.
        Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.bbk.garvirio-dataDir");
        Path file = dataDir.resolve("shared_prefs").resolve(PREFS + ".xml");
        Files.createDirectories(file.getParent());
        String xml = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n    <string name=\""
                + name + "\">" + value + "</string>\n</map>\n";
        Files.write(file, xml.getBytes(StandardCharsets.UTF_8));
    }

    /** The user has allowed every permission the manifest asks for. */
    private void grantPermissions() {
        try {
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (asked != null) shadowOf(app).grantPermissions(asked);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The manifest's content providers, made at the start as Android makes them (Robolectric makes one only
     * when its authority is asked for): TheRouter's sets up the router. The crash page's stays off: its
     * handler ends the process on any uncaught exception, and the process here is the test JVM.
     */
    private void startProviders() {
        try {
            ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
                if (p.name.startsWith("cat.ereza.customactivityoncrash.")) continue;
                Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the activities, as Android runs them

    /** A picker (PictureSelector, the gallery, the camera) the app opened, waiting for pick. */
    private Entry pickerFor;
    private Intent pickerIntent;
    private int pickerRequest;

    private static boolean isPicker(Intent intent) {
        String action = intent.getAction();
        return intent.getComponent() != null && intent.getComponent().getClassName().startsWith("com.luck.picture.lib.")
                || Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)
                || MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || MediaStore.ACTION_VIDEO_CAPTURE.equals(action);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    private void launch(Intent intent, int requestCode) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            // The user allows what the app asks for.
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(app).grantPermissions(names);
            Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, answer);
            return;
        }
        if (isPicker(intent)) {
            pickerFor = stack.get(stack.size() - 1);
            pickerIntent = intent;
            pickerRequest = requestCode;
            return;
        }
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
            if (intent.getComponent() == null) {
                System.out.println("(an app outside this one would open: " + intent + ")");
                return;
            }
        }
        Class<? extends Activity> type;
        ActivityInfo info;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (Exception e) {
            throw new IllegalStateException("not an activity of the app: " + intent, e);
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) close(stack.get(i));
            stack.clear();
        }
        Entry same = null;
        for (Entry e : stack) if (e.controller.get().getClass() == type) same = e;
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        if (same != null && (clearTop || (singleTop && same == stack.get(stack.size() - 1)))) {
            while (stack.get(stack.size() - 1) != same) close(stack.remove(stack.size() - 1));
            if (same.stopped) {
                same.controller.restart();
                same.stopped = false;
            }
            same.controller.newIntent(intent).resume();
            return;
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.stopped) below.controller.pause();
        Entry entry = new Entry(Robolectric.buildActivity(type, intent), intent, requestCode);
        stack.add(entry);
        entry.controller.create();
        if (!entry.controller.get().isFinishing()) {
            entry.controller.start().postCreate(null).resume().visible();
        }
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    private void close(Entry e) {
        Activity a = e.controller.get();
        if (a.isDestroyed()) return;
        if (!e.stopped) {
            e.controller.pause().stop();
            e.stopped = true;
        }
        e.controller.destroy();
    }

    /** Starts what the app asked to start, ends what it finished; true when something changed. */
    private boolean runActivities() {
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        Activity any = top();
        while (any != null && (next = shadowOf(any).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            launch(next.intent, next.requestCode);
            changed = true;
            any = top();
        }
        // Started from the application's context (a router without an activity at hand).
        Intent started;
        while (any != null && (started = shadowOf(app).getNextStartedActivity()) != null) {
            launch(started, -1);
            changed = true;
            any = top();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            Activity a = e.controller.get();
            if (!a.isFinishing() && !a.isDestroyed()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop && !stack.isEmpty()) {
                Entry below = stack.get(stack.size() - 1);
                if (e.requestCode >= 0) {
                    ShadowActivity finished = shadowOf(a);
                    shadowOf(below.controller.get()).receiveResult(e.intent, finished.getResultCode(), finished.getResultIntent());
                }
                if (!e.stopped) e.controller.pause();
                if (below.stopped) {
                    below.controller.restart();
                    below.stopped = false;
                }
                below.controller.resume();
            }
            close(e);
            changed = true;
        }
        return changed;
    }

    // ---- time

    /** Lets the app run until it and the server have been quiet a while (time passes meanwhile). */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        for (int i = 0; i < 2000; i++) {
            ShadowLooper.idleMainLooper();
            keyboard();
            web.load(windows());
            boolean changed = runActivities();
            long now = System.currentTimeMillis();
            // The app's loading view says it waits for an answer (an upload on the OSS client's own thread).
            if (changed || server.busy(100) || (loading() && i < 1000)) quietSince = now;
            if (now - quietSince > 300) return;
            sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private boolean loading() {
        for (Dialog d : dialogs()) if (d.getClass().getSimpleName().contains("Load")) return true;
        return false;
    }

    /** The display's height while no soft keyboard shows, or 0 while none does. */
    private int heightWithoutKeyboard;

    /**
     * The soft keyboard (a phone's part): while the app has it shown (InputMethodManager.showSoftInput), it
     * covers the lower two fifths of the display, and the display's visible frame tells the app so.
     */
    private void keyboard() {
        boolean shown = shadowOf((android.view.inputmethod.InputMethodManager) app.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
        android.view.Display display = org.robolectric.shadows.ShadowDisplay.getDefaultDisplay();
        if (shown && heightWithoutKeyboard == 0) {
            heightWithoutKeyboard = display.getHeight();
            shadowOf(display).setHeight(heightWithoutKeyboard * 3 / 5);
        } else if (!shown && heightWithoutKeyboard != 0) {
            shadowOf(display).setHeight(heightWithoutKeyboard);
            heightWithoutKeyboard = 0;
        }
    }

    /** Lets the given time pass on the app's clock. */
    public void waitFor(long millis) {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - done)));
            runActivities();
        }
        settle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- the screen

    /** The visible windows, the topmost last: the top activity's, then the dialogs shown over it. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        Activity a = top();
        if (a != null && a.getWindow() != null) roots.add(a.getWindow().getDecorView());
        for (Dialog d : dialogs()) roots.add(d.getWindow().getDecorView());
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) roots.add(popup.getContentView().getRootView());
        return roots;
    }

    /** The dialogs showing over the top activity (or over no activity), in the order shown. */
    public List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) { // a copy: a dialog may show meanwhile
            if (!d.isShowing() || d.getWindow() == null || !d.getWindow().getDecorView().isAttachedToWindow()) continue;
            Activity owner = activityOf(d.getContext());
            if (owner == null || owner == top()) out.add(d);
        }
        return out;
    }

    private static Activity activityOf(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity a = top();
        out.append("== ").append(a == null ? "(no activity: the app has closed)" : a.getClass().getSimpleName()).append('\n');
        for (Dialog d : dialogs()) out.append("-- dialog ").append(d.getClass().getName()).append('\n');
        for (View root : windows()) texts(root, out, true);
        if (pickerFor != null) out.append("-- a picker is open: answer it with pick <path of a picture or video>\n");
        String toast = lastToast();
        if (toast != null) out.append("-- last toast: ").append(toast).append('\n');
        return out.toString();
    }

    /** The text of the last toast shown (a toast of text, or the texts of a toast's own view), or null. */
    public String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        StringBuilder out = new StringBuilder();
        texts(toast.getView(), out);
        return out.toString().trim().replaceAll("\\s*\n\\s*", " ");
    }

    /** The visible texts of one window, in the order drawn: "[id] text". */
    public List<String> texts() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) texts(root, out);
        return lines(out);
    }

    /**
     * The texts of every row of the list (a RecyclerView) with that id name, in order: each row brought on the
     * screen in turn, as a finger's swipe would, where the screen holds fewer rows than the list.
     */
    public List<String> rows(String list) {
        androidx.recyclerview.widget.RecyclerView r = (androidx.recyclerview.widget.RecyclerView) find(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; r.getAdapter() != null && i < r.getAdapter().getItemCount(); i++) {
            r.scrollToPosition(i);
            settle();
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = r.findViewHolderForAdapterPosition(i);
            if (row != null) texts(row.itemView, out);
        }
        return lines(out);
    }

    /** The non-empty lines that texts(view, out) wrote, trimmed. */
    private static List<String> lines(StringBuilder out) {
        List<String> lines = new ArrayList<>();
        for (String line : out.toString().split("\n")) if (!line.isEmpty()) lines.add(line.trim());
        return lines;
    }

    private void texts(View v, StringBuilder out) {
        texts(v, out, false);
    }

    /** onScreenOnly: what a person sees (the start's screen); else every visible view, scrolled away or not. */
    private void texts(View v, StringBuilder out, boolean onScreenOnly) {
        if (v.getVisibility() != View.VISIBLE || onScreenOnly && !onScreen(v)) return;
        if (v instanceof android.webkit.WebView) web.texts((android.webkit.WebView) v, out);
        if (v instanceof android.widget.NumberPicker) {
            android.widget.NumberPicker p = (android.widget.NumberPicker) v;
            out.append("  wheel:");
            for (int k = p.getMinValue(); k <= p.getMaxValue(); k++) {
                out.append(' ').append(k == p.getValue() ? "<" + wheelValue(p, k) + ">" : wheelValue(p, k));
            }
            out.append(" (tap a value)\n");
            return;
        }
        String id = idName(v);
        String label = id == null ? "" : "[" + id + "] ";
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            out.append("  ").append(label).append("edit: ").append(e.getText().length() > 0 ? e.getText() : "<" + e.getHint() + ">").append('\n');
        } else if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            String state = v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " (on)" : " (off)") : "";
            if (text.length() > 0) out.append("  ").append(label).append(text.toString().replace('\n', ' ')).append(state).append('\n');
            else if (id != null && v.hasOnClickListeners()) out.append("  ").append(label).append("(tap)").append(state).append('\n');
        } else if (id != null && v.hasOnClickListeners()) {
            out.append("  ").append(label).append("(tap)").append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out, onScreenOnly);
        }
    }

    /** Visible, and not laid out wholly off the screen (another page of a pager, a scrolled-away part). */
    private static boolean onScreen(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        return v.getWidth() == 0 || v.getHeight() == 0 || v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() <= 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- acting on it

    /** The visible view with that id name or text, in the topmost window that has one. */
    public View find(String target) {
        List<View> roots = windows();
        // What is on the screen first, then what a page holds out of sight.
        for (boolean onScreenOnly : new boolean[] {true, false}) {
            for (int pass = 0; pass < 3; pass++) {
                for (int i = roots.size() - 1; i >= 0; i--) {
                    View v = find(roots.get(i), target, pass, onScreenOnly);
                    if (v != null) return v;
                }
            }
        }
        return null;
    }

    private static View find(View v, String target, int pass, boolean onScreenOnly) {
        if (v.getVisibility() != View.VISIBLE || onScreenOnly && !onScreen(v)) return null;
        boolean hit = pass == 0 ? target.equals(idName(v))
                : v instanceof TextView && (pass == 1 ? target.contentEquals(((TextView) v).getText())
                        : ((TextView) v).getText().toString().contains(target));
        if (hit) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), target, pass, onScreenOnly);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view (or the nearest ancestor that takes taps) with that id name or text. */
    public void tap(String target) {
        if (wheel(target)) {
            settle();
            return;
        }
        View v = find(target);
        if (v == null && web.tap(windows(), target)) {
            settle();
            return;
        }
        if (v == null) throw new IllegalArgumentException("nothing to tap: " + target);
        View clickable = v;
        while (!takesTaps(clickable) && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
        boolean field = v instanceof EditText && !v.hasOnClickListeners();
        if (!field && !takesTaps(clickable)) {
            // A row of a list (an AdapterView's child) that takes no tap itself: the list takes it as an item click.
            for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
                if (!(row.getParent() instanceof android.widget.AdapterView)) continue;
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        if (field || !takesTaps(clickable)) {
            // A finger on the view's middle: the touch goes where it lands (an edit field: focus, the soft
            // keyboard; a pager: the page under the finger).
            long now = android.os.SystemClock.uptimeMillis();
            for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0);
                v.dispatchTouchEvent(e);
                e.recycle();
            }
            settle();
            return;
        }
        clickable.performClick();
        settle();
    }

    /**
     * A finger's tap on the middle of the view with that id name or text, through its window as the phone delivers
     * it, scrolled to first where it lies in a scrolling view. Fails where that view is 0 px, its middle is off the screen or clipped away, or the touch lands on another
     * view than it, its content or the ancestor that takes its taps (a view over it).
     */
    public void touch(String target) {
        View v = find(target);
        if (v == null) throw new AssertionError("not on the screen: " + target);
        android.graphics.Rect seen = new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight());
        v.requestRectangleOnScreen(seen, true); // a finger's swipe first, where a scrolling view holds it below
        settle();
        if (v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError(target + " is " + v.getWidth() + " x " + v.getHeight() + " px");
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        android.util.DisplayMetrics screen = app.getResources().getDisplayMetrics();
        v.getRootView().getLocationOnScreen(at);
        if (!v.getGlobalVisibleRect(seen) || !seen.contains((int) x + at[0], (int) y + at[1])
                || x + at[0] >= screen.widthPixels || y + at[1] >= screen.heightPixels) {
            throw new AssertionError(target + "'s middle (" + (x + at[0]) + ", " + (y + at[1]) + ") is off the screen: shown " + seen);
        }
        View root = v.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        down.recycle();
        View taker = root;
        try { // where the touch went: the chain of the window's touch targets (ViewGroup.mFirstTouchTarget.child)
            java.lang.reflect.Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            for (Object t; taker instanceof ViewGroup && (t = first.get(taker)) != null; ) {
                java.lang.reflect.Field child = t.getClass().getDeclaredField("child");
                child.setAccessible(true);
                taker = (View) child.get(t);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        up.recycle();
        boolean reached = false;
        for (View a = v; a != null && !reached; a = a.getParent() instanceof View ? (View) a.getParent() : null) reached = a == taker && a != root;
        for (View a = taker; a != null && !reached; a = a.getParent() instanceof View ? (View) a.getParent() : null) reached = a == v;
        if (!reached) throw new AssertionError("a touch on " + target + " lands on " + taker.getClass().getName() + " " + idName(taker));
        settle();
    }

    /** A value of a wheel picker (NumberPicker) in the topmost window that has one: turned to, as a finger would. */
    private boolean wheel(String value) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            for (android.widget.NumberPicker p : wheels(windows.get(i), new ArrayList<>())) {
                for (int k = p.getMinValue(); k <= p.getMaxValue(); k++) {
                    if (!wheelValue(p, k).equals(value)) continue;
                    p.setValue(k);
                    return true;
                }
            }
        }
        return false;
    }

    /** What a wheel shows for value k: its displayed name, else the number. */
    private static String wheelValue(android.widget.NumberPicker p, int k) {
        return p.getDisplayedValues() != null ? p.getDisplayedValues()[k - p.getMinValue()] : String.valueOf(k);
    }

    private static List<android.widget.NumberPicker> wheels(View v, List<android.widget.NumberPicker> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof android.widget.NumberPicker) out.add((android.widget.NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** A view that takes a tap itself: a click listener, a check box or switch, a tab of a tab bar. */
    private static boolean takesTaps(View v) {
        return v.hasOnClickListeners() || v instanceof CompoundButton
                || v instanceof com.google.android.material.tabs.TabLayout.TabView;
    }

    /** Holds a finger on the view with that id name or text (a long press). */
    public void hold(String target) {
        View v = find(target);
        while (v != null && !v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        if (v == null || !v.isLongClickable()) throw new IllegalArgumentException("nothing to hold: " + target);
        v.performLongClick();
        settle();
    }

    /** Types the text into the edit field with that id name (what was there is replaced). */
    public void type(String target, String text) {
        View v = find(target);
        if (!(v instanceof EditText)) throw new IllegalArgumentException("no edit field: " + target);
        v.requestFocus();
        ((EditText) v).setText(text);
        settle();
    }

    /** The back key: to the topmost dialog, or else to the top activity. */
    public void back() {
        List<Dialog> dialogs = dialogs();
        Dialog over = dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
        if (over != null) over.onBackPressed();
        else if (top() != null) top().onBackPressed();
        settle();
    }

    /** Answers the open picker with that file, as the phone's gallery (or camera) would. */
    public void pick(String path) {
        if (pickerFor == null) throw new IllegalStateException("no picker is open");
        File file = new File(path).getAbsoluteFile();
        if (!file.isFile()) throw new IllegalArgumentException("no such file: " + path);
        String name = file.getName().toLowerCase(java.util.Locale.ROOT);
        boolean video = name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mov");
        long millis = video ? describeVideo(file) : 0;
        Intent result;
        Uri output = pickerIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // The camera writes its picture where the app asked (a file straight, as a stream through the
            // resolver closes its descriptor by reflection that JDK 17 does not allow).
            try {
                if ("file".equals(output.getScheme())) {
                    Files.copy(file.toPath(), new File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } else {
                    try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
                        out.write(Files.readAllBytes(file.toPath()));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            result = new Intent().setData(output);
        } else if (pickerIntent.getComponent() != null && pickerIntent.getComponent().getClassName().startsWith("com.luck.picture.lib.")) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setRealPath(file.getPath());
            media.setFileName(file.getName());
            media.setSize(file.length());
            media.setMimeType(video ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg");
            media.setChooseModel(video ? PictureMimeType.ofVideo() : PictureMimeType.ofImage());
            media.setDuration(millis);
            result = PictureSelector.putIntentResult(new ArrayList<>(java.util.Collections.singletonList(media)));
        } else {
            result = new Intent().setData(Uri.fromFile(file));
        }
        Entry to = pickerFor;
        pickerFor = null;
        OnResultCallbackListener<LocalMedia> listener = PictureSelectionConfig.listener;
        if (pickerRequest < 0 && listener != null && pickerIntent.getComponent() != null
                && pickerIntent.getComponent().getClassName().startsWith("com.luck.picture.lib.")) {
            // A picker opened in the callback mode (forResult with a listener) answers its listener.
            PictureSelectionConfig.destroy();
            listener.onResult(PictureSelector.obtainMultipleResult(result));
        } else {
            shadowOf(to.controller.get()).receiveResult(pickerIntent, Activity.RESULT_OK, result);
        }
        settle();
    }

    /**
     * The phone's media reader for a picked video (Robolectric's retriever knows no file): its length and
     * size from the file's MPEG-4 header (mvhd, tkhd), and a plain frame of that size; returns the length in ms.
     */
    private static long describeVideo(File file) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(bytes);
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        int mvhd = text.indexOf("mvhd"), tkhd = text.indexOf("tkhd");
        long millis = 1000L * b.getInt(mvhd + 20) / b.getInt(mvhd + 16);
        int width = b.getInt(tkhd + 80) >>> 16, height = b.getInt(tkhd + 84) >>> 16;
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        frame.eraseColor(android.graphics.Color.DKGRAY);
        // getFrameAtTime() asks Robolectric's retriever for the frame at 1 µs.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, frame);
        return millis;
    }

    /** The last login code the server made for the phone number (what its log shows a person). */
    public String loginCode(String phone) {
        return server.state.lastCode(phone);
    }

    /**
     * A new user's way in, from the agreement on the launcher (or the login page) to the home page: agree, log in
     * with the phone number and the code the server made, then the register page (a photo, the nickname, sex, the
     * birthday).
     */
    public void registerNewUser(String phone, String nick, boolean man) {
        if (find("loginAgreementConfirm") != null) { // a later account starts at the login page, agreed
            tap("loginAgreementConfirm");
            tap("loginAgreeCheckClick");
        }
        tap("loginByPhone");
        type("login_phone_input", phone);
        tap("tvSendCode");
        type("login_code_input", loginCode(phone));
        await("UserBaseInfoActivity");
        tap("baseInfoIcon");
        pick(new File("stubs/apiserver/files/" + (man ? "photo_man.png" : "photo_woman.png")).getPath());
        type("baseInfoNickNameInput", nick);
        tap(man ? "baseInfoBoyClick" : "baseInfoGirlClick");
        tap("baseInfoBirthdayClick");
        tap("确定");
        tap("baseInfoSubmit");
        await("HomePage");
    }

    /** A new woman, whom the register page sends on to real-name verification, leaves it and logs in again. */
    public void logInAgain(String phone) {
        back();
        back();
        logIn(phone);
    }

    /** From the login page: the phone number and the code the server made, on to the home page. */
    public void logIn(String phone) {
        tap("loginByPhone");
        type("login_phone_input", phone);
        tap("tvSendCode");
        type("login_code_input", loginCode(phone));
        await("HomePage");
    }

    /** Logs out from the settings of the 我的 tab, back to the login page. */
    public void logOut() {
        tap("我的");
        tap("mySettingLl");
        tap("btn_login_out");
        tap("remindRight");
        await("LoginPageNew");
    }

    /** Lets the app run until the named page is on top (a busy machine may take a while), at most 20 s. */
    private void await(String page) {
        for (int i = 0; i < 40 && (top() == null || !top().getClass().getSimpleName().equals(page)); i++) waitFor(500);
    }

    /** An app's request parameters from name, value pairs (a value a number or a string), for callAs. */
    public static com.google.gson.JsonObject params(Object... pairs) {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Number) o.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            else o.addProperty((String) pairs[i], (String) pairs[i + 1]);
        }
        return o;
    }

    /**
     * A request of another account's app to the server (for arranging what others do): the endpoint's
     * parameters as that app writes them, sent as its interceptors send them with a token of that account;
     * returns the answer's data, or throws with the server's message when it refuses.
     */
    public com.google.gson.JsonElement callAs(Account account, String path, com.google.gson.JsonObject params) throws IOException {
        String key = "YOUR_ENCRYPT_KEY"; // the key the app's interceptors use
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setRequestProperty("token", server.state.newToken(account));
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("a", new String(com.callenia.baselibrary.utils.EncryptUtil.encrypt(params.toString().getBytes(StandardCharsets.UTF_8), key), StandardCharsets.UTF_8));
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        byte[] answer;
        try (java.io.InputStream in = c.getInputStream()) {
            answer = in.readAllBytes();
        }
        com.google.gson.JsonObject result = com.google.gson.JsonParser.parseString(
                new String(com.callenia.baselibrary.utils.EncryptUtil.decrypt(answer, key), StandardCharsets.UTF_8)).getAsJsonObject();
        if (result.get("code").getAsInt() != 0) throw new IllegalStateException(result.get("msg").getAsString());
        return result.get("data");
    }

    /** What the script of the topmost page in a WebView does: window.android.name(args) on the bridge the page offers. */
    public void script(String name, String... args) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<android.webkit.WebView> pages = WebPages.webViews(roots.get(i), new ArrayList<>());
            if (pages.isEmpty()) continue;
            WebPages.call(pages.get(0), name, java.util.Arrays.asList(args));
            settle();
            return;
        }
        throw new IllegalStateException("no web page is open");
    }

    /** The phone loses (false) or regains (true) its network: Android's connectivity broadcast goes out. */
    public void network(boolean connected) {
        connectivity(connected);
        settle();
    }

    /** The network's state as the phone reports it, and its broadcast, which Android keeps (sticky): a receiver registered later hears it at once. */
    private void connectivity(boolean connected) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) : null);
        if (connected && cm.getActiveNetwork() != null) {
            android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        }
        app.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected));
    }

    /** A text message from another user, through the IM service stand-in. */
    public void receive(String fromUserId, String text) {
        Account from = server.state.account(Long.parseLong(fromUserId));
        V2TIMLocalService.get().receive(fromUserId, from == null ? fromUserId : from.nick, from == null ? "" : from.avatar,
                V2TIMManager.getMessageManager().createTextMessage(text));
        settle();
    }

    /**
     * The other user's side of a call with the logged-in user, through the server as that user's app
     * would go: invite (the other user calls in), cancel (that call), accept or reject (the logged-in
     * user's call to them).
     */
    public void call(String fromUserId, String action) {
        String me = V2TIMLocalService.get().getLoginUser();
        if (me == null) throw new IllegalStateException("no user is logged in");
        CallApi.otherUser(server.state, Long.parseLong(fromUserId), Long.parseLong(me), action);
        settle();
    }

    /**
     * Another user's side in a live room, through the server as that user's app would go: in the room of
     * the logged-in user (their own on air, else the one they are in) the user enters, says a text or
     * sends a gift of the catalogue (entering first), or, its host, ends the live.
     */
    public void live(String userId, String action, String arg) {
        String me = V2TIMLocalService.get().getLoginUser();
        long room = me == null ? 0 : apiserver.RoomApi.roomOf(server.state, Long.parseLong(me));
        if (room == 0) throw new IllegalStateException("no live room is open");
        Account user = server.state.account(Long.parseLong(userId));
        if (user == null) throw new IllegalStateException("no user " + userId);
        com.google.gson.JsonObject p = params("a", user.id, "b", room);
        try {
            if (action.equals("end")) {
                if (user.id != room) throw new IllegalStateException(userId + " is not the room's host");
                callAs(user, "core/endLive", p);
            } else if (action.matches("enter|text|gift")) {
                if (user.id != room) {
                    p.addProperty("c", 0);
                    callAs(user, "core/getLiveRoomInfo", p);
                }
                p.addProperty("c", 1);
                p.addProperty("d", arg);
                if (action.equals("text")) callAs(user, "core/sendLiveRoomMessage", p);
                if (action.equals("gift")) {
                    com.google.gson.JsonArray gifts = new com.google.gson.JsonArray();
                    gifts.add(arg + ":1");
                    p.add("b", gifts);
                    p.addProperty("c", room);
                    p.addProperty("d", 2);
                    callAs(user, "core/sendGift", p);
                }
            } else {
                throw new IllegalArgumentException("live <userId> enter|text <text>|gift <giftId>|end");
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        settle();
    }
}
