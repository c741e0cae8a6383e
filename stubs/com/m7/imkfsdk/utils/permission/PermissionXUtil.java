// Stand-in for the 7moor customer-service SDK's permission helper (com.m7.imkfsdk): asks for the
// permissions through PermissionX (served by Maven) and runs the task once all are granted; a
// refusal is shown as a toast.
package com.m7.imkfsdk.utils.permission;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

public final class PermissionXUtil {
    public interface OnRequestCallback {
        void requestSuccess();
    }

    private PermissionXUtil() {
    }

    public static void check(FragmentActivity activity, OnRequestCallback callback, String... permissions) {
        if (activity == null) return;
        PermissionX.init(activity).permissions(permissions).request((allGranted, grantedList, deniedList) -> {
            if (allGranted) {
                if (callback != null) callback.requestSuccess();
            } else {
                Toast.makeText(activity, "Permission denied: " + deniedList, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
