package zyxd.fish.live.callback;

/**
 * Hands back a result code, its message and an optional result object.
 */
public interface CallBackAny {
    void onBack(int code, String msg, Object data);
}
