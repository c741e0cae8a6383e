package zyxd.fish.live.callback;

/**
 * Clicks on a page's top bar.
 */
public enum EventType {
    TOP_VIEW_BACK,
    TOP_VIEW_RIGHT_ICON
}
