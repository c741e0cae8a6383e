/*
 * Asks for several runtime permissions together through `RxPermissions`. The `CallBackObj`
 * receives one Boolean that is true only if every requested permission was granted.
 */
package com.callenia.baselibrary.manager;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.callback.CallBackObj;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 申请权限
 */
public abstract class PermissionManager {

    public static void request(AppCompatActivity activity, CallBackObj callBackObj, String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .requestEachCombined(permissions)
                .subscribe((Permission permission) -> {
                    // The callback is optional. When it is null, the request still runs but its
                    // result is dropped.
                    if (callBackObj != null)
                        callBackObj.onBack(permission.granted);
                });
    }
}
