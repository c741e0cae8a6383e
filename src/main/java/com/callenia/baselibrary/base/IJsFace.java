/*
 * setWebUiActionProxy hands the implementer a CallbackWebAction for screen actions.
 */
package com.callenia.baselibrary.base;

import com.callenia.baselibrary.callback.CallbackWebAction;

/**
 * 网页公共js接口，由网页界面交给它操作界面的代理
 */
public interface IJsFace {
    void setWebUiActionProxy(CallbackWebAction uiProxy);
}
