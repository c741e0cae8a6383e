/*
 * Passes a list of OnlineUserInfo beans back through a single callback method.
 */
package com.garvirio.baselibrary.callback;

import com.garvirio.baselibrary.bean.OnlineUserInfo;

import java.util.List;

/**
 * 用户信息列表
 */
public interface CallbackUserResult {
    void onBack(List<OnlineUserInfo> data);
}
