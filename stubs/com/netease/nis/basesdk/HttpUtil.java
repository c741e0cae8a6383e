// Stand-in for the NetEase Yidun base SDK (com.netease.nis.basesdk): the answer of an HTTP request.
package com.netease.nis.basesdk;

public final class HttpUtil {
    private HttpUtil() {
    }

    public interface ResponseCallBack {
        void onSuccess(String response);

        void onError(int code, String msg);
    }
}
