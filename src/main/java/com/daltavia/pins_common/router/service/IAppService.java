package com.daltavia.pins_common.router.service;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

/**
 * Service for opening app-level screens and actions.
 */
public interface IAppService {

    void handleBannerJumpPage(int type, String target, int targetId);

    /**
     * Returns void, so any result is delivered through callback.
     */
    void sayHello(long userId, String userName, String userAvatar, Function1<Object, kotlin.Unit> callback);

    /**
     * The user id is passed as a string here, unlike the numeric userId in sayHello.
     */
    void startChatActivity(Activity context, String userId,
            String userName, String userAvatar, String source);

    void startCustomerWebActivity();

    void startMyWebPageActivity(Activity activity, String url,
            String title);

    void startPersonaHomeActivity(Activity activity, String userId,
            String source);

    void startWebAgentActivity(Activity activity, int type);
}
