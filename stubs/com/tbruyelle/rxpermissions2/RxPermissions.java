// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): runtime permission requests as RxJava
// Observables. The request itself goes through PermissionX, which this build takes from Maven.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** Emits true once, when every permission is granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    /** Emits one Permission that stands for all of them: granted only when each one is. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        final String name = String.join(", ", permissions);
        return Observable.create(emitter -> builder(permissions).request((allGranted, grantedList, deniedList) -> {
            Activity host = activity != null ? activity : fragment.getActivity();
            boolean rationale = false;
            if (!allGranted && host != null) {
                for (String denied : deniedList) {
                    rationale |= ActivityCompat.shouldShowRequestPermissionRationale(host, denied);
                }
            }
            emitter.onNext(new Permission(name, allGranted, rationale));
            emitter.onComplete();
        }));
    }

    private PermissionBuilder builder(String... permissions) {
        List<String> list = Arrays.asList(permissions);
        return activity != null ? PermissionX.init(activity).permissions(list) : PermissionX.init(fragment).permissions(list);
    }
}
