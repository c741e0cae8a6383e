/*
 * Process-wide cache of profile-page responses keyed by user ID, filled either by network requests
 * or by placeholder entries built from online-user list data. getPersonaHomeData hands any cached
 * entry to the callback at once, then starts a background refresh through updatePersonaHomeData
 * and requestData, so the callback may run twice: cached data first, fresh data after. loginOut
 * clears the map and bumps a generation counter that requestData checks, so replies to requests
 * started before logout are still delivered but not cached. The instance also holds a video-click
 * flag and a home callback, and onDestroy resets both.
 */
package zyxd.garvirio.live.ui.activity;

import com.garvirio.baselibrary.bean.DynamicInfo;
import com.garvirio.baselibrary.bean.EditUserBaseInfo;
import com.garvirio.baselibrary.bean.GuardInfo;
import com.garvirio.baselibrary.bean.OnlineUserInfo;
import com.garvirio.baselibrary.bean.PersonaRespond;
import com.garvirio.baselibrary.callback.CallBackPersonaRes;
import com.garvirio.baselibrary.callback.CallbackInt;
import com.garvirio.baselibrary.utils.GlideUtilNew;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zyxd.garvirio.live.request.AccostApi;
import zyxd.garvirio.live.request.RequestCallback2;
import zyxd.garvirio.live.utils.ToastUtil2;
import zyxd.garvirio.live.utils.TitleBarUtil;

public class PersonaHomePageData implements PersonaHomePageDataImpl {
    private static final String TAG = "PersonaHomePageData_";
    private static PersonaHomePageData ourInstance;
    /**
     * Created lazily by whichever method first needs it and set back to null by loginOut.
     * requestData overwrites entries, while cacheOnlineUserInfo only adds missing ones.
     */
    private static HashMap<Long, PersonaRespond> personaHomeMap; //缓存所有的个人主页信息，key是用户ID
    /**
     * Counts logouts. requestData captures it when a request starts and stores the response only
     * if the count is unchanged when the response arrives.
     */
    private static volatile int loginGeneration;
    private boolean isClickVideo;
    private CallbackInt homeCallback;

    public static PersonaHomePageData getInstance() {
        if (ourInstance == null) {
            synchronized (PersonaHomePageData.class) {
                ourInstance = new PersonaHomePageData();
            }
        }
        return ourInstance;
    }

    private PersonaHomePageData() {

    }

    public void onDestroy() {
        this.isClickVideo = false;
        this.homeCallback = null;
    }

    public void loginOut() {
        // Resets the per-screen state first, then clears the cache under the class lock that
        // requestData also takes before writing.
        onDestroy();

        synchronized (PersonaHomePageData.class) {
            loginGeneration++;
            if (null != personaHomeMap) {
                personaHomeMap.clear();
                personaHomeMap = null;
            }
        }
    }

    public boolean isClickVideo() {
        return isClickVideo;
    }

    public void setClickVideo(boolean clickVideo) {
        isClickVideo = clickVideo;
    }

    @Override
    public void getPersonaHomeData(long userId, CallBackPersonaRes callBackPersonaRes) {
        if (null == personaHomeMap) {
            personaHomeMap = new HashMap<>();
        }

        // A key mapped to null is skipped. A null callback skips the cached reply but still
        // triggers the refresh below.
        if (personaHomeMap.containsKey(userId) && null != callBackPersonaRes) {
            PersonaRespond personaRespond = personaHomeMap.get(userId);
            if (null != personaRespond) {
                LogUtil.logLogic(TAG + "回调缓存");
                callBackPersonaRes.onCallBack(personaRespond);
            }
        }

        updatePersonaHomeData(userId, callBackPersonaRes);
    }

    @Override
    public void updatePersonaHomeData(long userId, CallBackPersonaRes callBackPersonaRes) {
        // Each call creates and starts a new thread only to issue the request.
        new Thread(() -> {
            LogUtil.logLogic(TAG + "请求开始：" + Thread.currentThread().getName());
            requestData(userId, callBackPersonaRes);
        }).start();
    }

    private void requestData(long userId, CallBackPersonaRes callBackPersonaRes) {
        // Example: a request starts with generation 0. If loginOut runs before the reply, the
        // counter becomes 1, the check below fails and the reply is not cached, yet the callback
        // still receives it.
        final int generation = loginGeneration;
        AccostApi.getPersonaHomeInfo(userId, new RequestCallback2() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                // On failure only a toast is shown and the caller's callback is not invoked, so a
                // caller without a cached entry gets no reply.
                ToastUtil2.showToast(msg);
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int type) {
                super.onSuccess(obj, msg, code, type);
                // If loginOut ran while the request was pending, the result is not cached; otherwise
                // the map is recreated here when needed.

                if (null != obj && obj instanceof PersonaRespond) {
                    PersonaRespond personaRespond = (PersonaRespond) obj;
                    // The check and the put share the lock with loginOut, so a logout cannot clear
                    // the map between them.
                    synchronized (PersonaHomePageData.class) {
                        if (generation == loginGeneration) {
                            if (null == personaHomeMap) {
                                personaHomeMap = new HashMap<>();
                            }
                            personaHomeMap.put(userId, personaRespond);
                        }
                    }

                    if (null != callBackPersonaRes) {
                        LogUtil.logLogic(TAG + "回调刷新:" + Thread.currentThread().getName());
                        callBackPersonaRes.onCallBack(personaRespond);
                    }
                }
            }
        });
    }

    /**
     * 用在线用户信息预先缓存个人主页数据，并预加载图片
     */
    @Override
    public void cacheOnlineUserInfo(OnlineUserInfo onlineUserInfo) {
        if (null == onlineUserInfo) {
            return;
        }

        if (null == personaHomeMap) {
            personaHomeMap = new HashMap<>();
        }

        // Entries already present, whether from the network or an earlier call, are left
        // untouched.
        long userId = onlineUserInfo.getA();

        if (personaHomeMap.containsKey(userId)) {
            return;
        }

        String nickName = onlineUserInfo.getB();
        int age = onlineUserInfo.getD();
        int sex = onlineUserInfo.getE();
        String cityName = onlineUserInfo.getN();
        String constellation = onlineUserInfo.getC();
        List<String> headUrl = onlineUserInfo.getS();
        List<DynamicInfo> dynamicList = onlineUserInfo.getT();
        int level = onlineUserInfo.getJ();
        int weight = onlineUserInfo.getM();

        // Placeholder sub-objects filled with empty strings, zeros and empty lists; only the
        // values read above come from the list data.
        EditUserBaseInfo editUserBaseInfo = new EditUserBaseInfo("", 0, 0, "", "", "", "", "", "", "", "", "", 0, "", 0,
                "", "", "", "", "", "", "");

        boolean statusFlag = onlineUserInfo.getK();
        String placeName = onlineUserInfo.getQ();
        String profession = onlineUserInfo.getR();
        int income = onlineUserInfo.getU();
        boolean isOnline = onlineUserInfo.getW();
        boolean isAuth = onlineUserInfo.getX();
        GuardInfo guardInfo = new GuardInfo(new ArrayList<>(), "", "", 0, "", "", 0, false);
        boolean isAccost = onlineUserInfo.getAccost();
        ArrayList<String> datingTagNameList = new ArrayList<>();
    
        //因为需要复合的对象太多了，所以把需要的参数加入对象，其他设置为默认值
        PersonaRespond personaRes = new PersonaRespond(nickName, age, sex, 0, cityName, "", "", constellation, 0, 0,
                "", headUrl, dynamicList, 0, 0L, 0, 0, "", 0, level, weight, 1, 0, 0, editUserBaseInfo, 0, "",
                statusFlag, 0, false, placeName, profession, income, 0, 0, isOnline, 0, "", 0, isAuth, "", false, "",
                guardInfo, 0, 0, 0, 0, 0, isAccost, false, 0L, 0, 0, 0, 0L, 0L, false, "", 0L, 0L, 0, 0, 0, false,
                false, 0, 0, "", "", "", "", false, datingTagNameList, "", "", 0, 0);


        // Each head URL is turned into a full image URL by TitleBarUtil and passed to the preload
        // helper, so the profile page can show it without waiting.
        if (null != headUrl && headUrl.size() > 0) {
            //预加载图片
            for (String photoUrl : headUrl) {
                String realUrl = TitleBarUtil.getImageUrl(ZyBaseAgent.getApplication(), photoUrl);
                GlideUtilNew.preload(realUrl);
                LogUtil.logLogic("个人主页预加载1：" + realUrl);
            }

        }

        if (null != dynamicList && dynamicList.size() > 0) {
            //预加载动态图片
            for (DynamicInfo dynamicInfo : dynamicList) {
                // For each dynamic, only the value from getB() is preloaded.
                String photoUrl = dynamicInfo.getB();
                String realUrl = TitleBarUtil.getImageUrl(ZyBaseAgent.getApplication(), photoUrl);
                GlideUtilNew.preload(realUrl);
                LogUtil.logLogic("个人主页预加载2：" + realUrl);
            }
        }

        // The placeholder stays until a requestData success for this user replaces it.
        personaHomeMap.put(userId, personaRes);
    }

    public CallbackInt getHomeCallback() {
        return homeCallback;
    }

    public void setHomeCallback(CallbackInt callback) {
        this.homeCallback = callback;
    }
}
