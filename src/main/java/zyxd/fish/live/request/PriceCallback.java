package zyxd.fish.live.request;

/**
 * 相册与价格设置请求的回调：onSuccess(Object, String, int, int) / onFail(String, int, int)。
 */
public class PriceCallback extends RequestBack {
}
