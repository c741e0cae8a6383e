package zyxd.fish.live.callback;

import com.callenia.baselibrary.bean.HomeTabObjectList;

/**
 * Hands the home page's top tabs back to the caller.
 */
public interface CallbackHomeTab {
    void onCallback(HomeTabObjectList list);
}
