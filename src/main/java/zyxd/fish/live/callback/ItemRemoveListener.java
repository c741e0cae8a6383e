package zyxd.fish.live.callback;

/**
 * Reports the list position of an item that was removed.
 */
public interface ItemRemoveListener {
    void onRemove(int position);
}
