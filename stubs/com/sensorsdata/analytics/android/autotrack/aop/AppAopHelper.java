// Stand-in for the one SensorsData auto-track hook (com.sensorsdata.analytics.android.autotrack.aop)
// that the SDK version on Maven (6.6.1, which serves the rest) lacks: marks the app's exit. Tracking
// is a remote analytics service, so this records nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

public final class AppAopHelper {
    private AppAopHelper() {
    }

    public static void onAppExit() {
    }
}
