/*
 * Contract for the profile-page cache: fetch with cached-then-fresh callbacks, force a refresh,
 * and seed entries from online-user list data.
 */
package zyxd.garvirio.live.ui.activity;

import com.garvirio.baselibrary.bean.OnlineUserInfo;
import com.garvirio.baselibrary.callback.CallBackPersonaRes;

public interface PersonaHomePageDataImpl {

    void getPersonaHomeData(long userId, CallBackPersonaRes callBackPersonaRes);

    void updatePersonaHomeData(long userId, CallBackPersonaRes callBackPersonaRes);

    /**
     * 用在线用户信息预先缓存个人主页数据
     * @param onlineUserInfo
     */
    void cacheOnlineUserInfo(OnlineUserInfo onlineUserInfo);

}
