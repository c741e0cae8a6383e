/*
 * Keeps the love story entry response in a lazily created singleton and fetches it with
 * RequestManager on a new thread. getData(callback) answers at once from memory when a response is
 * held. Otherwise, when offline, it first answers with the Gson-decoded cached JSON, then starts a
 * request anyway. On success the response replaces the one in memory, is saved as JSON, and the
 * callback is posted through ZyBaseAgent.HANDLER, so one caller can be called twice: first with
 * cached data, then with fresh data.
 */
package zyxd.fish.live.ui.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.callenia.baselibrary.bean.LoveStoryEnterInfoRespond;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import zyxd.fish.live.callback.CallBackObj;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.callback.RequestCallback;
import com.callenia.baselibrary.utils.NetWorkUtil;

/**
 * 爱情故事入口 数据缓存
 */
public class LoveStoryEnterData {
    /**
     * Process-wide cache of the love story entry response, also persisted as JSON through
     * CacheData.loveStoryInfo.
     */
    private static LoveStoryEnterData ourInstance;
    /**
     * Set by other pages; cleared by LoveStoryDetailWeb.refreshData and by recycle.
     */
    private boolean backFromShareWeb=false;

    /**
     * Returns null until a request has succeeded or the offline cache has been decoded.
     */
    public LoveStoryEnterInfoRespond getData() {
        return respond;
    }

    private LoveStoryEnterInfoRespond respond;


    private LoveStoryEnterData() {
    }
    public static LoveStoryEnterData getInstance() {
        if (ourInstance == null) {
            synchronized (LoveStoryEnterData.class) {
                ourInstance = new LoveStoryEnterData();
            }
        }

        return ourInstance;
    }


    /**
     * Prefetch with no callback: a successful result is only stored and cached.
     */
    public void init() {
        startInit(null);
    }

    /**
     * After this, the next getData(callback) goes back to the cache or network path.
     */
    public void recycle(){
        backFromShareWeb=false;
        respond = null;
    }


    public boolean isBackFromShareWeb() {
        return backFromShareWeb;
    }

    public void setBackFromShareWeb(boolean backFromShareWeb) {
        this.backFromShareWeb = backFromShareWeb;
    }

    public void getData(CallBackObj callBackObj) {
        if (respond != null) {
            if (callBackObj != null) {
                callBackObj.back(respond);
            }
        } else {


            // 无网络时先回调本地缓存
            if (!NetWorkUtil.isNetworkAvailable(KBaseAgent.Companion.getContext())) {

                String json = CacheData.INSTANCE.getLoveStoryInfo();
                LogUtil.print("爱情故事缓存 数据：1");
                try {
                    if(!TextUtils.isEmpty(json)){
                        // A decode exception is caught below; respond then keeps its old value and
                        // the callback is not called from the cache.
                        respond = new Gson().fromJson(json,LoveStoryEnterInfoRespond.class);
                        LogUtil.print("爱情故事缓存 数据2");
                        if(callBackObj!=null) {
                            LogUtil.print("爱情故事缓存 数据3");
                            callBackObj.back(respond);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Runs online and offline, so any cached answer is later replaced by a successful
            // response.
            startInit(callBackObj);
        }
    }


    private void startInit(CallBackObj callBackObj) {

        // Each call starts its own thread, so overlapping calls send parallel requests and the
        // last success wins.
        new Thread(new Runnable() {
            @Override
            public void run() {
                request(callBackObj);
            }
        }).start();
    }

    private void request(CallBackObj callBackObj) {
        RequestManager.getLoveStoryEnterInfo(new RequestCallback() {
            @Override
            public void onFail(String msg, int code, int requestCode) {
                super.onFail(msg, code, requestCode);
            }

            @Override
            public void onSuccess(Object obj, String msg, int requestCode, int resultCode) {
                super.onSuccess(obj, msg, requestCode, resultCode);
                // Failures, null results and other result types never call the callback, so a
                // caller may never hear back.
                if (obj == null) {
                    return;
                }

                if (obj instanceof LoveStoryEnterInfoRespond) {
                    respond = (LoveStoryEnterInfoRespond) obj;
                    String respondData = new Gson().toJson(respond);

                    CacheData.INSTANCE.setLoveStoryInfo(respondData);
                    // The callback runs through ZyBaseAgent.HANDLER, not on the request thread,
                    // and reads respond at the time it runs.
                    ZyBaseAgent.HANDLER.post(() -> {
                        if (callBackObj != null) {
                            callBackObj.back(respond);
                        }
                    });
                }
            }
        });
    }
}
