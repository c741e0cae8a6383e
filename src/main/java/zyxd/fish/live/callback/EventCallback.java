package zyxd.fish.live.callback;

/**
 * Reports a click on a page's top bar.
 */
public interface EventCallback {
    void callback(EventType type);
}
