package zyxd.fish.live.callback;

/**
 * Hands a check or choice result (an int code) back to the caller.
 */
public interface CodeCheckCallback {
    void onUpdate(int result);
}
