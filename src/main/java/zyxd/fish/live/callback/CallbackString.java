/*
 * Hands a single string result back to the caller.
 */
package zyxd.fish.live.callback;

public interface CallbackString {
    void onCallback(String s);
}
