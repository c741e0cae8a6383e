// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.yidun): no NOS storage is reachable
// here, so an upload fails at once (onFailure) with the file named in the result.
package com.netease.cloud.nos.yidun.core;

import android.content.Context;

import com.netease.cloud.nos.yidun.exception.InvalidParameterException;

import java.io.File;

public final class WanAccelerator {
    private static AcceleratorConf conf = new AcceleratorConf();

    private WanAccelerator() {
    }

    public static void setConf(AcceleratorConf acceleratorConf) {
        conf = acceleratorConf;
    }

    public static AcceleratorConf getConf() {
        return conf;
    }

    public static UploadTaskExecutor putFileByHttps(Context context, File file, Object fileParam, String uploadContext,
                                                    WanNOSObject nosObject, Callback callback) throws InvalidParameterException {
        if (context == null || file == null || nosObject == null || callback == null) {
            throw new InvalidParameterException("context, file, object and callback are required");
        }
        CallRet ret = new CallRet(fileParam, 0, null, new java.io.IOException("NOS upload service not available"));
        callback.onFailure(ret);
        return new UploadTaskExecutor(ret);
    }
}
