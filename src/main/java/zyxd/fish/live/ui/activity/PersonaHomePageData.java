/*
 * Keeps a static in-memory cache of profile responses keyed by user id, plus one soft-referenced
 * result callback for the most recent caller. getPersonaHomeData answers at once from the cache
 * when it can, then always requests fresh data; the response updates the cache and reaches the
 * callback only if it is for the user that was last asked for. cacheOnlineUserInfo seeds the cache
 * with skeleton entries built from list data and preloads their images. loginOut clears everything
 * and advances a generation counter, so responses still in flight are discarded.
 */
package zyxd.fish.live.ui.activity;

import com.callenia.baselibrary.bean.DynamicInfo;
import com.callenia.baselibrary.bean.EditUserBaseInfo;
import com.callenia.baselibrary.bean.GuardInfo;
import com.callenia.baselibrary.bean.OnlineUserInfo;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.callback.CallBackPersonaRes;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.AppUtil;
import com.callenia.baselibrary.utils.ToastUtil;

public class PersonaHomePageData {
    private static final String TAG = "PersonaHomePageData_";
    /**
     * Created lazily and set to null by loginOut.
     */
    private static HashMap<Long, PersonaRespond> personaHomeMap;
    /**
     * Holds only the latest caller; resultUserId records which user that caller asked for.
     */
    private static SoftReference<CallBackPersonaRes> resultCallbackRef;
    private static long resultUserId;
    /**
     * Incremented by each loginOut; requests compare it to the value they captured.
     */
    private static int loginGeneration;
    private static boolean isClickVideo = false;

    /**
     * Drops both callbacks and the video flag but keeps cached profiles.
     */
    public static void onDestroy() {
        isClickVideo = false;
        if (homeCallbackRef != null) {
            homeCallbackRef.clear();
            homeCallbackRef = null;
        }
        if (resultCallbackRef != null) {
            resultCallbackRef.clear();
            resultCallbackRef = null;
        }
    }

    public static void loginOut() {
        onDestroy();
        // Incremented before the cache is cleared, so any response already on its way fails the
        // generation check and cannot refill the map.
        loginGeneration++;
        if (personaHomeMap != null) {
            personaHomeMap.clear();
            personaHomeMap = null;
        }
    }

    public static boolean isClickVideo() {
        return isClickVideo;
    }

    public static void setClickVideo(boolean clickVideo) {
        isClickVideo = clickVideo;
    }

    /**
     * The callback can fire twice: for example, if user 7 is cached it first gets the cached entry
     * synchronously, then gets the fresh one when the request returns. A previous caller's
     * reference is dropped, so only this callback is notified.
     */
    public static void getPersonaHomeData(long userId, CallBackPersonaRes resultCallback) {
        if (resultCallbackRef != null) {
            resultCallbackRef.clear();
            resultCallbackRef = null;
        }
        resultCallbackRef = new SoftReference<>(resultCallback);
        resultUserId = userId;
        if (personaHomeMap == null) {
            personaHomeMap = new HashMap<>();
        }
        // With a null callback the request still runs and only refreshes the cache.
        if (personaHomeMap.containsKey(userId) && resultCallback != null) {
            PersonaRespond data = personaHomeMap.get(userId);
            if (data != null) {
                LogUtil.logLogic(TAG + "回调缓存");
                resultCallback.onCallBack(data);
            }
        }
        updatePersonaHomeData(userId);
    }

    private static void updatePersonaHomeData(long friendId) {
        LogUtil.print("更新用户的个人主页信息");
        LogUtil.logLogic(TAG + "请求开始：" + Thread.currentThread().getName());
        requestData(friendId);
    }

    private static void requestData(long friendId) {
        // Captures the generation at send time for the check in onSuccess.
        final int generation = loginGeneration;
        RequestManager.requestPersonaHome(friendId, new RequestBack() {
            @Override
            public void onSuccess(Object data, String msg, int code, int requestCode) {
                super.onSuccess(data, msg, code, requestCode);
                // A response to a request sent before loginOut is dropped, so the next account
                // never sees it.
                if (generation != loginGeneration) return;
                if (personaHomeMap == null) {
                    personaHomeMap = new HashMap<>();
                }
                // Data that is not a PersonaRespond is ignored, leaving the cache unchanged.
                if (data != null && data instanceof PersonaRespond) {
                    PersonaRespond info = (PersonaRespond) data;
                    personaHomeMap.put(friendId, info);
                    // Delivers only if this response belongs to the user last asked for: if pages
                    // for users 5 and then 9 are requested, a late response for 5 is cached but
                    // not passed to 9's callback.
                    if (resultCallbackRef != null && resultUserId == friendId) {//触发回调刷新
                        CallBackPersonaRes callback = resultCallbackRef.get();
                        if (callback != null) {
                            LogUtil.logLogic(TAG + "回调刷新:" + Thread.currentThread().getName());
                            callback.onCallBack(info);
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg, int code, int requestCode) {
                super.onFail(msg, code, requestCode);
                // On failure the message is toasted and the cache keeps whatever it held.
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Adds an entry only for users not yet cached, so it never replaces a full server response
     * with this skeleton. Fields missing from OnlineUserInfo get empty or zero defaults.
     */
    public static void cacheOnlineUserInfo(OnlineUserInfo info) {
        if (info == null) return;
        if (personaHomeMap == null) {
            personaHomeMap = new HashMap<>();
        }
        long friendId = info.getA();
        if (personaHomeMap.containsKey(friendId)) {
            return;
        }

        String s = info.getB();
        int age = info.getD();
        int sex = info.getE();
        String imgUrl = info.getN();
        String city = info.getC();
        List<String> s2 = info.getS();
        List<DynamicInfo> t = info.getT();
        int certificatePlatform = info.getJ();
        int voiceTime = info.getM();
        EditUserBaseInfo userBaseInfo = new EditUserBaseInfo("", 0, 0, "", "", "", "", "", "", "", "", "", 0, "", 0, "", "", "", "", "", "", "");
        boolean isCanVideo = info.getK();
        String bgVideoImg = info.getQ();
        String bgVideoUrl = info.getR();
        int bgVideoDuration = info.getU();
        boolean realNameCertify = info.getW();
        boolean hasLighTalk = info.getX();
        GuardInfo guardInfo = new GuardInfo(new ArrayList<>(), "", "", 0, "", "", 0, false);
        boolean isAccost = info.getAccost();
        ArrayList<String> taskTitleArray = new ArrayList<>();
        PersonaRespond personaRespond = new PersonaRespond(s, age, sex, 0, imgUrl, "", "", city, 0, 0, "", s2, t, 0, 0L, 0, 0, "", 0,
                certificatePlatform, voiceTime, 1, 0, 0, userBaseInfo, 0, "", isCanVideo, 0, false, bgVideoImg, bgVideoUrl,
                bgVideoDuration, 0, 0, realNameCertify, 0, "", 0, hasLighTalk, "", false, "", guardInfo, 0, 0, 0L, 0, -1, isAccost,
                false, 0L, 0, 0, 0, 0L, 0L, false, "", 0L, 0L, 0, 0, 0, false, false, 0, 0, "", "", "", "", false, taskTitleArray,
                "", "", 0, 0, false, 0, "", "", info.getA(), "", "", null, false, null, 0, 0, "", null, "", "", null,
                Boolean.FALSE, Boolean.FALSE, false, false
        );

        // Warms Glide's cache with the album and dynamic images so the profile page can show them
        // without waiting.
        if (s2 != null && s2.size() > 0) {
            for (int i = 0; i < s2.size(); i++) {
                String picUrl = AppUtil.getUrlPath(ZyBaseAgent.getApplication(), s2.get(i));
                GlideUtilNew.preload(picUrl);
                LogUtil.logLogic("个人主页预加载1：" + picUrl);
            }
        }
        if (t != null && t.size() > 0) {
            for (int i = 0; i < t.size(); i++) {
                String picUrl = AppUtil.getUrlPath(ZyBaseAgent.getApplication(), t.get(i).getB());
                GlideUtilNew.preload(picUrl);
                LogUtil.logLogic("个人主页预加载2：" + picUrl);
            }
        }
        // Stored only after preloading has been started, under the same id used for the
        // containsKey check.
        personaHomeMap.put(friendId, personaRespond);
    }

    /**
     * Soft reference, so the callback may be collected; onDestroy and setHomeCallback clear it.
     */
    private static SoftReference<CallbackInt> homeCallbackRef;

    public static CallbackInt getHomeCallback() {
        // Returns null when no callback was set, when it was cleared, or when it was collected.
        return homeCallbackRef != null ? homeCallbackRef.get() : null;
    }

    public static void setHomeCallback(CallbackInt homeCallback) {
        if (homeCallbackRef != null) {
            homeCallbackRef.clear();
            homeCallbackRef = null;
        }
        PersonaHomePageData.homeCallbackRef = new SoftReference<>(homeCallback);
    }
}
