/*
 * Fetches the daily sign-in and task configuration through the home page presenter, hands it to
 * the daily sign helper and keeps JSON copies in CacheData3. On success it stores the whole
 * response, and also the newcomer gift and comeback gift data when their flags are set. The
 * getters parse those strings on demand and return null when nothing is cached or parsing fails.
 * isShowDailySign reads only the cached copy, so it reflects the last successful fetch. Callers
 * that pass a callback learn the result as INIT_SUCCESS or INIT_FAIL.
 */
package zyxd.fish.live.utils;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.ReComebackInfo;
import com.callenia.baselibrary.bean.SignInfo;
import com.callenia.baselibrary.bean.TaskResponds;
import com.callenia.baselibrary.bean.VideoGiftPackInfo;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.RequestDataBack;
import com.google.gson.Gson;

import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.manager.DailySignHelper;
import zyxd.fish.live.ui.activity.HomePagePresenter;

public class TaskInit {
    /**
     * 初始化失败
     */
    public final static int INIT_FAIL = 0;
    /**
     * 初始化成功
     */
    public final static int INIT_SUCCESS = 1;

    /**
     * 初始化
     */
    public void init() {
        LogUtil.logLogic("初始化");
        // Works like init(callback) but without a callback, so the result is not reported to
        // anyone.
        startInitConfig(null);
    }

    public void init(CallbackInt callback) {
        LogUtil.logLogic("初始化");
        startInitConfig(callback);
    }

    private void startInitConfig(CallbackInt callback) {
        HomePagePresenter homePagePresenter = HomePageData.getPresenter();
        // With no presenter the method returns without sending a request and without calling the
        // callback, so a waiting caller gets neither INIT_SUCCESS nor INIT_FAIL.
        if (homePagePresenter == null) {
            return;
        }
        //请求签到数据
        homePagePresenter.requestDailySign(new RequestDataBack() {
            @Override
            public void onFail(String msg, int code, Object customData, int customFlag) {
                if (callback != null) {
                    callback.onBack(INIT_FAIL);
                }
            }

            @Override
            public void onSuccess(Object obj, String msg, String tipsMsg, int code, Integer resultCode, Object customData, int customFlag) {
                // Any other payload, including null, counts as a failure and nothing is cached.
                if (obj instanceof TaskResponds) {
                    TaskResponds taskResponds = (TaskResponds) obj;
                    DailySignHelper dailySign = HomePageData.getDailySign();
                    // The helper may be missing; the data below is cached either way.
                    if (dailySign != null) {
                        dailySign.setDataList(taskResponds);
                    }
                    LogUtil.logLogic("任务初始化数据：" + taskResponds);
                    //存入新手礼包信息
                    VideoGiftPackInfo videoGiftPackInfo = taskResponds.getD();
                    // Written only when the gift exists and getA is true. Otherwise the earlier
                    // cached gift string stays in place, because nothing clears it.
                    if (videoGiftPackInfo != null && videoGiftPackInfo.getA()) {
                        LogUtil.logLogic("任务初始化数据,新手礼包：" + videoGiftPackInfo);
                        String giftDataStr = new Gson().toJson(videoGiftPackInfo);
                        CacheData3.INSTANCE.setNewcomerGiftInfo(giftDataStr);
                    }
                    //存入回归礼包信息
                    if (taskResponds.getJ()) {
                        // Built from the response's getK, getL and getJ values; getJ is true
                        // inside this branch, so the stored object always carries true in that
                        // slot.
                        ReComebackInfo reComebackInfo = new ReComebackInfo(taskResponds.getK(), taskResponds.getL(), taskResponds.getJ());
                        LogUtil.logLogic("任务初始化数据,回归礼包：" + reComebackInfo);
                        String giftDataStr = new Gson().toJson(reComebackInfo);
                        CacheData3.INSTANCE.setReComebackGiftInfo(giftDataStr);
                    }
                    // The full response is written after the gift entries, and INIT_SUCCESS is
                    // reported only after all of these writes.
                    String taskJson = new Gson().toJson(taskResponds);
                    CacheData3.INSTANCE.setTaskInitConfig(taskJson);
                    if (callback != null) {
                        callback.onBack(INIT_SUCCESS);
                    }
                } else {
                    if (callback != null) {
                        callback.onBack(INIT_FAIL);
                    }
                }
            }
        });
    }

    /**
     * 获取初始化数据信息
     */
    public TaskResponds getInitInfo() {
        // Reads the copy written by startInitConfig. Before any successful fetch the cache is
        // empty and the method returns null.
        String json = CacheData3.INSTANCE.getTaskInitConfig();
        LogUtil.d("任务初始化数据信息= " + json);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        TaskResponds taskResponds = null;
        try {
            // Malformed JSON is printed and gives a null result instead of throwing.
            taskResponds = new Gson().fromJson(json, TaskResponds.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskResponds;
    }

    public VideoGiftPackInfo getNewcomerRewardsGift() {
        // Filled only when a fetch found an active newcomer gift; it follows the same null rules
        // as getInitInfo.
        String json = CacheData3.INSTANCE.getNewcomerGiftInfo();
        LogUtil.d("新手礼包数据= " + json);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        VideoGiftPackInfo giftInfo = null;
        try {
            giftInfo = new Gson().fromJson(json, VideoGiftPackInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return giftInfo;
    }

    public ReComebackInfo getReComebackGiftInfo() {
        // Filled only when a fetch had getJ true; it follows the same null rules as getInitInfo.
        String json = CacheData3.INSTANCE.getReComebackGiftInfo();
        LogUtil.d("回归礼包数据= " + json);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ReComebackInfo reComeback = null;
        try {
            reComeback = new Gson().fromJson(json, ReComebackInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reComeback;
    }

    /**
     * 是否弹出签到弹窗
     */
    public boolean isShowDailySign() {
        SignInfo signInfo;
        TaskResponds taskResponds = getInitInfo();
        if (taskResponds != null) {
            signInfo = taskResponds.getB();
            LogUtil.logLogic("签到信息数据初始化：" + signInfo);
            // True only when cached sign info exists, getA is true and getD is false. For example,
            // getA true with getD true returns false.
            if (signInfo != null && signInfo.getA() && !signInfo.getD()) {
                return true;
            }
        }
        return false;
    }

}
