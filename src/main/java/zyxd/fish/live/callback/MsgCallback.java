package zyxd.fish.live.callback;

/**
 * Hands a single int state back to the caller.
 */
public interface MsgCallback {
    void onUpdate(int type);
}
