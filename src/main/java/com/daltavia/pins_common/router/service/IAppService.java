package com.daltavia.pins_common.router.service;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

/**
 * Service for opening app-level screens and actions.
 */
public interface IAppService {

    void handleBannerJumpPage(int type, String target, int targetId);

    /**
     * Returns void, so any result is delivered through function1.
     */
    void sayHello(long targetId, String targetIdentity, String message, Function1<Object, kotlin.Unit> function1);

    /**
     * All ids are passed as strings here, unlike the numeric targetId in sayHello.
     */
    void startChatActivity(Activity context, String targetId,
            String targetPin, String roomId, String source);

    void startCustomerWebActivity();

    void startMyWebPageActivity(Activity activity, String title,
            String link);

    void startPersonaHomeActivity(Activity activity, String targetId,
            String targetPin);

    void startWebAgentActivity(Activity activity, int agentId);
}
