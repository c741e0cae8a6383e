package zyxd.fish.live.callback;

/**
 * Outcome of a verification request: its result code and message.
 */
public interface NetCallback {
    void onSuccess(int code, String msg);

    void onFail(int code, String msg);
}
