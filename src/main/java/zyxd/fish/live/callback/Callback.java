/*
 * Signals an event with no data, as HomeBannerAdapter does before posting a banner's jump.
 */
package zyxd.fish.live.callback;

public interface Callback {
    void onCallback();
}
