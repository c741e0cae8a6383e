/*
 * Records custom analytics events and uploads each one immediately when the configured upload
 * category is real-time. init must run first: it stores the context and configuration and captures
 * a device-info map that seeds every event. Each track overload goes through trackEvent, which
 * skips events while the cached user id is negative and adds the user fields. addEvent then checks
 * the category, and commitRealTimeEvent converts the JSON into a PointUpload and sends it. For
 * repeat-limited events, a per-key daily counter in PointListSp caps uploads and grows only on
 * successful responses.
 */
package com.garvirio.baselibrary.trakerpoint;

import android.content.Context;

import com.google.gson.Gson;
import com.garvirio.baselibrary.bean.PointUpload;
import com.garvirio.baselibrary.trakerpoint.trackerdb.PointListSp;
import com.garvirio.baselibrary.utils.CacheData;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.SystemUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.RequestBack;
import com.garvirio.baselibrary.utils.http.RequestManagerNew;

import java.util.Map;

import org.json.JSONObject;

/**
 * 本地埋点
 */
final public class TrackerPoint implements ISensorsDataAPI{

    public static final Companion Companion = new Companion();

    /**
     * JVM class initialization builds the single TrackerPoint the first time Singleton is touched,
     * so no locking is needed.
     */
    public static final class Singleton {

        public static final Singleton INSTANCE = new Singleton();

        private static final TrackerPoint instance = new TrackerPoint();

        private Singleton() {
        }

        public final TrackerPoint getInstance() {
            return instance;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final TrackerPoint getInstance() {
            return Singleton.INSTANCE.getInstance();
        }
    }

    private TrackConfiguration config;
    Context mContext;
    /**
     * Null until init runs; every event's JSON starts as a copy of this map.
     */
    private static Map<String, ? extends Object> mDeviceInfo = null;

    public final void init(Context context, TrackConfiguration config) {
        if (config == null) {
            throw new IllegalArgumentException("config can't be null".toString());
        }
        this.mContext = context;
        setTrackerConfig(config);
        // The device info is assigned inside the log argument, so removing this log line would
        // leave mDeviceInfo unset.
        LogUtil.d("初始化本地打点类---设备信息："+(mDeviceInfo = SensorsDataUtil.INSTANCE.getDeviceInfo(context)));
        uploadStrategy();
    }

    private final void uploadStrategy() {
        TrackConfiguration trackConfiguration = this.config;
        // No upload strategy other than real-time is scheduled here
        trackConfiguration.getUploadCategory();
        UploadCategory.NEXT_KNOWN_MINUTER.getValue();
    }

    private void setTrackerConfig(TrackConfiguration config) {
        if (config != null) {
            this.config = config;
        }
    }

    private void trackEvent(String eventName, JSONObject properties, boolean isToRepeat) {
        // A negative user id stops the event before any work; zero and above pass.
        if (CacheData.INSTANCE.getMUserId() < 0) {
            return;
        }
        // This constructor sits outside the try, so an exception here goes up to the calling track
        // method's catch.
        JSONObject sendProperties = new JSONObject(mDeviceInfo);
        try {
            sendProperties.put("a", CacheData.INSTANCE.getMUserId());
            sendProperties.put("b", eventName);
            sendProperties.put("c", CacheData.INSTANCE.getMSex());
            sendProperties.put("h", CacheData.INSTANCE.getRgTime());
            if (properties != null) {
                // Caller properties are merged by SensorsDataUtil after the fixed user fields are
                // in place.
                SensorsDataUtil.INSTANCE.mergeJSONObject(properties, sendProperties);
            }
            LogUtil.d("发送的数据-sendProperties: " + sendProperties);
            String userData = sendProperties.toString();
            addEvent(eventName, userData, isToRepeat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addEvent(String eventName, String userData, boolean isToRepeat) {
        TrackConfiguration trackConfiguration = this.config;
        // Any category other than real-time drops the event here; nothing is queued for later.
        if (trackConfiguration.getUploadCategory() != UploadCategory.REAL_TIME.getValue()) {
            return;
        } else {
            commitRealTimeEvent(eventName, userData, isToRepeat);
            LogUtil.d("实时上传点位 - REAL_TIME - 用户数据 UserData:\n" + userData + "\n点位名："+eventName);
        }
    }

    private void commitRealTimeEvent(final String eventName, String userData, final boolean isToRepeat) {
        LogUtil.d("实时上传点位："+userData);

        // Falls back to the current activity's application context. If that is null too,
        // PointListSp stays unopened, so the count reads as 0 and the increment is dropped.
        if (mContext == null){
            Context activity = (Context) ZyBaseAgent.getActivity();
            mContext = activity != null ? activity.getApplicationContext() : null;
        }
        Gson gson = new Gson();
        // Gson fills PointUpload from the JSON, ignoring keys it has no field for.
        final PointUpload pointRequestBean = (PointUpload) gson.fromJson(userData, PointUpload.class);

        //获取当前日期
        String mTime = SystemUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd");
        //sp的key
        final String saveKey = pointRequestBean.getA() + "_" + pointRequestBean.getB() + "_" + mTime;

        // The key includes the yyyy-MM-dd date, so counts reset each day. Tracing it: a stored 10
        // still uploads, while 11 stops, so at most eleven successful uploads per key per day,
        // unless calls overlap before a success is stored.
        if(isToRepeat){
            //获取当前点位上传次数
            int pointNum = PointListSp.getInstance(mContext).getInt(saveKey,0);
            LogUtil.d("实时上传参数打印："+"当前日期："+mTime+"---当前事件拼接key："+saveKey+"---上次存储的事件次数："+pointNum+"---");
          if (pointNum > 10){
              return;
          }
        }

        RequestManagerNew.uploadPoint(pointRequestBean, 0, new RequestBack(){
            @Override
            public void onFail(String msg, int code, int what) {
                super.onFail(msg, code, what);
                LogUtil.d("上传点位失败: "+msg+" --- " +code +"---");
            }

            @Override
            public void onSuccess(Object obj, String msg, int code, int what) {
                super.onSuccess(obj, msg, code, what);
                LogUtil.d("上传成功，存储数据: "+msg+" --- " +code +" ---");
                // Counting only on success means failed uploads do not use up the daily allowance.
                // The read and write below are separate, so overlapping successes can count once.
                if(isToRepeat) {
                    //获取当前点位上传次数
                    int pointNum = PointListSp.getInstance(mContext).getInt(saveKey, 0) + 1;
                    //存储当前点位抖的条件
                    PointListSp.getInstance(mContext).saveInt(saveKey, pointNum);

                    LogUtil.d("上传成功，存储数据: " + "次数：" + pointNum + "---key:" + saveKey);
                }
            }
        });
    }


    /**
     * Private, so Singleton is the only place an instance is built.
     */
    private TrackerPoint() {
    }

    @Override
    public void track(String eventName, JSONObject properties) {

        LogUtil.d("自定义打点事件："+eventName+"\n"+properties);
        try {
            // Exceptions from trackEvent are printed and swallowed, so tracking never fails its
            // caller.
            trackEvent(eventName, properties,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void track(String eventName, String properties) {

        LogUtil.d("自定义打点事件："+eventName+" "+properties);
        try {
            trackEvent(eventName, null,false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void track(String eventName, String properties, boolean isToRepeat) {

        LogUtil.d("自定义打点事件："+eventName+" "+ properties);
        try {
            // Only this overload lets the caller turn on the daily upload cap.
            trackEvent(eventName, null,isToRepeat);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void track(String eventName) {

        LogUtil.d("自定义打点事件："+eventName);
        try {
            trackEvent(eventName, null,false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




}
