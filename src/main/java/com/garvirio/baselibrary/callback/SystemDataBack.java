/*
 * Delivers a list of SystemMsg beans back to the caller in one callback.
 */
package com.garvirio.baselibrary.callback;

import com.garvirio.baselibrary.bean.SystemMsg;

import java.util.List;

public interface SystemDataBack {
    void onBack(List<SystemMsg> msgs);
}
