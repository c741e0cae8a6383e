package zyxd.fish.live.request;

/**
 * The app's request callback: the library's RequestBack with an untyped result, so callers
 * override onSuccess(Object, String, int, int) and onFail(String, int, int) without a type
 * argument.
 */
public class RequestBack extends com.callenia.baselibrary.utils.http.RequestBack<Object> {
}
