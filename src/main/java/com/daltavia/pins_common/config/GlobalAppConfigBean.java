/*
 * Immutable set of app-wide settings for network calls and shared listeners: the constructor takes
 * every value once and the getters only return them. It carries the API success code, three
 * timeouts, the interceptor list, an optional HTTP error listener and required chat-message and
 * account-state handlers.
 */
package com.daltavia.pins_common.config;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GlobalAppConfigBean {
    private final int apiSuccessCode;
    private final long connectTimeout;
    private final long readTimeout;
    private final long writeTimeout;
    private final boolean logOpen;
    /**
     * Raw List, so the element type is not checked; the constructor stores the caller's list
     * itself, so later changes to that list show through getOkHttpInterceptors.
     */
    private final List okHttpInterceptors;
    private final com.daltavia.frame.ability.IHttpStatusErrorListener responseErrorListener;
    private final com.daltavia.pins_common.interf.IChatMessageListener imNewMsgListener;
    private final com.daltavia.pins_common.interf.IAccountState accountStateManager;

    public final int getApiSuccessCode() {
        return this.apiSuccessCode;
    }

    public final long getConnectTimeout() {
        return this.connectTimeout;
    }

    public final long getReadTimeout() {
        return this.readTimeout;
    }

    public final long getWriteTimeout() {
        return this.writeTimeout;
    }

    public final List getOkHttpInterceptors() {
        return this.okHttpInterceptors;
    }

    public final com.daltavia.frame.ability.IHttpStatusErrorListener getResponseErrorListener() {
        return this.responseErrorListener;
    }

    public final com.daltavia.pins_common.interf.IChatMessageListener getImNewMsgListener() {
        return this.imNewMsgListener;
    }

    public final com.daltavia.pins_common.interf.IAccountState getAccountStateManager() {
        return this.accountStateManager;
    }

    public GlobalAppConfigBean(boolean logOpen, int apiSuccessCode, long connectTimeout, long readTimeout, long writeTimeout,
                               @NotNull List okHttpInterceptors,
                               @Nullable com.daltavia.frame.ability.IHttpStatusErrorListener responseErrorListener,
                               @NotNull com.daltavia.pins_common.interf.IChatMessageListener imNewMsgListener,
                               @NotNull com.daltavia.pins_common.interf.IAccountState accountStateManager) {
        this.logOpen = logOpen;
        this.apiSuccessCode = apiSuccessCode;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.okHttpInterceptors = okHttpInterceptors;
        this.responseErrorListener = responseErrorListener;
        this.imNewMsgListener = imNewMsgListener;
        this.accountStateManager = accountStateManager;
    }
}
