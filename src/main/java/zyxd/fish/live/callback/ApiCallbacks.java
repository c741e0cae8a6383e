/*
 * It has a single abstract method, so it can be passed as a lambda.
 */
package zyxd.fish.live.callback;

/**
 * 动态列表的点赞回调：列表项点赞后交给页面发送点赞请求
 */
public interface ApiCallbacks {
    void onUpdate(Long userId, String dynamicId, int blogStatus);
}
