package zyxd.fish.live.callback;

import com.callenia.baselibrary.bean.OnlineUserInfo;

import java.util.List;

/**
 * Hands back one page of online users and its page number.
 */
public interface CallbackOnlineUsersList {
    void onCallBack(List<OnlineUserInfo> list, int page);
}
