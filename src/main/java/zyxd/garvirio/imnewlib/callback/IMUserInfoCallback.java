package zyxd.garvirio.imnewlib.callback;

import com.garvirio.baselibrary.bean.impageinfo;

public interface IMUserInfoCallback {

    /**
     * Receives the chat partner's page info once it has loaded.
     */
    void onCallback(impageinfo info);

}
