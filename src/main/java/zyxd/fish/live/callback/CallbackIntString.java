package zyxd.fish.live.callback;

/**
 * Hands a code and its text back to the caller.
 */
public interface CallbackIntString {
    void onCallback(int code, String msg);
}
