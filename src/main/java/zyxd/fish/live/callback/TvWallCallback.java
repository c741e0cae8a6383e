package zyxd.fish.live.callback;

import com.callenia.baselibrary.bean.TvResInfoItem;

/**
 * Hands the TV wall item now shown to its listener.
 */
public interface TvWallCallback {
    void onCallback(TvResInfoItem data);
}
