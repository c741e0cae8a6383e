// Stand-in for the Tencent IM SDK's internal core manager (com.tencent.imsdk.manager), whose served
// package needs native code and Tencent's servers: tells whether the SDK has been initialized.
package com.tencent.imsdk.manager;

import com.tencent.imsdk.v2.V2TIMLocalService;

public class BaseManager {
    private static final BaseManager INSTANCE = new BaseManager();

    private BaseManager() {
    }

    public static BaseManager getInstance() {
        return INSTANCE;
    }

    public boolean isInited() {
        return V2TIMLocalService.get().isInitialized();
    }
}
