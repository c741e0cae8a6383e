package com.callenia.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.callback.CallbackInt;
import com.permissionx.guolindev.PermissionX;

import java.util.List;

/**
 * Permission entry points. Every callback gets 1 when all permissions are granted, else 0.
 * The request* and checkRequest calls go through PermissionHelper, which explains the permissions
 * while the system asks and offers the settings page after a permanent denial; check and
 * checkRequest2 only ask the system.
 */
public class PermissionAgent {

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(KBaseAgent.Companion.getApplication(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks nothing: reports whether every permission is already granted.
     */
    public static void checkPermission(Activity activity, CallbackInt callback, List<String> permissions) {
        if (callback == null) return;
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                callback.onBack(0);
                return;
            }
        }
        callback.onBack(1);
    }

    public static void check(FragmentActivity activity, CallbackInt callback, String... permissions) {
        if (activity == null) return;
        if (allGranted(permissions)) {
            if (callback != null) callback.onBack(1);
            return;
        }
        PermissionX.init(activity).permissions(permissions).request((allGranted, grantedList, deniedList) -> {
            if (callback != null) callback.onBack(allGranted ? 1 : 0);
        });
    }

    public static void checkRequest2(FragmentActivity activity, CallbackInt callback, String... permissions) {
        check(activity, callback, permissions);
    }

    public static void request(FragmentActivity activity, CallbackInt callback, String... permissions) {
        if (activity == null) return;
        new PermissionHelper().request(activity, callback, permissions);
    }

    public static void checkRequest(FragmentActivity activity, CallbackInt callback, String... permissions) {
        request(activity, callback, permissions);
    }

    public static void checkRequest(Fragment fragment, CallbackInt callback, String[] permissions) {
        if (fragment == null) return;
        new PermissionHelper().request(fragment, callback, permissions);
    }

    /**
     * Requests with the given explanation text; an empty one is built from the permissions.
     */
    public static void requestPermissionDesc(FragmentActivity activity, String desc, String... permissions) {
        if (activity == null) return;
        new PermissionHelper().request(activity, desc, null, permissions);
    }

    /**
     * Whether the GPS or the network location provider is switched on.
     */
    public static boolean locationIsOpen(Context context) {
        if (context == null) return false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return false;
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private static boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(permission)) return false;
        }
        return true;
    }
}
