package zyxd.fish.live.callback;

/**
 * Hands a single untyped result back to the caller.
 */
public interface CallBackObj {
    void back(Object o);
}
