// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose served package needs native code
// and Tencent's servers.
// Hands a result to a callback on the main thread; code 0 means success.
package com.tencent.imsdk.v2;

final class Callbacks {
    private Callbacks() {
    }

    static void done(V2TIMCallback callback, int code, String what) {
        if (callback == null) return;
        V2TIMLocalService.get().post(() -> {
            if (code == 0) callback.onSuccess();
            else callback.onError(code, what + " failed: " + code);
        });
    }

    static <T> void value(V2TIMValueCallback<T> callback, int code, T value, String what) {
        if (callback == null) return;
        V2TIMLocalService.get().post(() -> {
            if (code == 0) callback.onSuccess(value);
            else callback.onError(code, what + " failed: " + code);
        });
    }
}
