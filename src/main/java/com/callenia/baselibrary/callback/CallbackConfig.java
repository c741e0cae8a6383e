/*
 * Single-method interface that hands a switchConfigRes object back to the caller.
 */
package com.callenia.baselibrary.callback;

import com.callenia.baselibrary.bean.switchConfigRes;

/**
 * 开关配置回调，失败时为null
 */
public interface CallbackConfig {
    void callback(switchConfigRes config);
}
