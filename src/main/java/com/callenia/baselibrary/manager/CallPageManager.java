package com.callenia.baselibrary.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the page a call was made from, so the floating call can send the user back to it.
 */
public class CallPageManager {
    /**
     * The page resumed before the current one.
     */
    private static WeakReference<Activity> lastPage;
    private static WeakReference<Activity> currentPage;
    /**
     * The page an outgoing call was started from; null for an incoming call.
     */
    private static WeakReference<Activity> callPage;

    /**
     * Called from every page's onResume.
     */
    public static void cachePage(Activity page) {
        if (page == null) return;
        if (get(callPage) == page) {
            // Back on the page the call started from: the call is over.
            callPage = null;
        }
        if (get(currentPage) != page) {
            lastPage = currentPage;
            currentPage = new WeakReference<>(page);
        }
    }

    /**
     * Called when an outgoing call starts from this page.
     */
    public static void init(Activity page) {
        callPage = page == null ? null : new WeakReference<>(page);
    }

    /**
     * The page the outgoing call was started from, else the page that was in front before the
     * call page; null when none is known.
     */
    public static Activity getCallLatPage() {
        Activity page = get(callPage);
        if (page == null) {
            page = get(lastPage);
        }
        return page;
    }

    private static Activity get(WeakReference<Activity> ref) {
        return ref == null ? null : ref.get();
    }
}
