// Stand-in for the Alibaba Cloud face verification SDK (com.alipay.face.api): makes a ZIMFacade.
package com.alipay.face.api;

import android.content.Context;

public final class ZIMFacadeBuilder {
    private ZIMFacadeBuilder() {
    }

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
