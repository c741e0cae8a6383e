/*
 * Hands one int code back to the caller, with nothing else.
 */
package zyxd.fish.live.callback;

public interface CallbackInt {
    void onCallback(int code);
}
