/*
 * Registers the app with the device vendor's push service: the vivo PushClient or the Heytap push
 * manager. The registration id and a business id are stored in CacheData3. openPush later reads
 * those two values and passes them to the Tencent IM offline-push configuration, so a registration
 * must have stored them first; otherwise openPush only logs and returns. stopPush turns off
 * whichever vendor services report support.
 */
package zyxd.fish.live.pushoffline;

import android.content.Context;
import android.text.TextUtils;

import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SystemUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import zyxd.fish.live.utils.AppUtil;

public abstract class PushOffLineAgent {

    public static void init(Context context) {
        // The vivo check runs first, so a device matching both vendor checks takes the vivo path.
        // A device matching neither registers nothing.
        if (DeviceUtil.isViVo()) {
            initViVo(context);
        } else if(DeviceUtil.isOppo()){
            initOppo(context);
        }
    }

    /**
     * Vivo 初始化
     */
    public static void initViVo(Context context) {
        try {
            // A failed initialize is only printed; the method still goes on to the support check
            // and turn-on request.
            PushConfig newConfig = new PushConfig.Builder()
                    .agreePrivacyStatement(true)
                    .build();
            PushClient.getInstance(context).initialize(newConfig);
        } catch (VivoPushException e) {
            e.printStackTrace();
        }

        boolean isSupport = PushClient.getInstance(context).isSupport();
        LogUtil.logLogic("PushOffLineAgent_turnOnPush_isSupport:"+isSupport);
        // Devices without vivo push support stop here, so nothing is stored in CacheData3.
        if (!isSupport) {
            LogUtil.logLogic("PushOffLineAgent_turnOnPush_un Support");
            return;
        }
        LogUtil.logLogic("PushOffLineAgent_turnOnPush_AppIdViVo:");
        LogUtil.logLogic("PushOffLineAgent_turnOnPush_AppKeyViVo:");
        LogUtil.logLogic("PushOffLineAgent_turnOnPush_BuzIdViVo:");
        // Registration is asynchronous: the id is fetched only when the turn-on callback reports
        // state 0. Any other state is logged and nothing is stored.
        PushClient.getInstance(context).turnOnPush(state2 -> {
            LogUtil.logLogic("PushOffLineAgent_turnOnPush_state:" +state2);
            if (state2 == 0) {
                // 获取RegID
                PushClient.getInstance(context).getRegId(new IPushQueryActionListener() {
                    @Override
                    public void onSuccess(String regId) {
                        LogUtil.logLogic("PushOffLineAgent_turnOnPush_RegId:"+regId);
                        // An empty registration id is not stored, but the business id is written
                        // in either case. A failed id query is ignored.
                        if(!TextUtils.isEmpty(regId)){
                            CacheData3.INSTANCE.setOffLinePushId(regId);
                        }
                        CacheData3.INSTANCE.setOffLinePushBid(AppUtil.toLong(""));
                    }

                    @Override
                    public void onFail(Integer errState) {
                    }
                });
            }
        });
    }

    // 初始化 oppo
    public static void initOppo(Context context) {
        LogUtil.logLogic("PushOffLineAgent_init oppo ");

        boolean isSupport = HeytapPushManager.isSupportPush(context);
        LogUtil.logLogic("PushOffLineAgent_init oppo isSupport:" + isSupport);
        if (!isSupport) {
            return;
        }
        // Only onRegister changes state. It stores the id and business id only when responseCode
        // is 0; every other callback just logs.
        final ICallBackResultService mICallBackResultService = new ICallBackResultService(){
            @Override
            public void onRegister(int responseCode, String registerID) {
                LogUtil.logLogic("PushOffLineAgent_onRegister,code:" + responseCode + "_" + registerID);
                if(responseCode == 0){
                    CacheData3.INSTANCE.setOffLinePushId(registerID);
                    CacheData3.INSTANCE.setOffLinePushBid(AppUtil.toLong(""));
                }

            }

            @Override
            public void onUnRegister(int responseCode) {
                LogUtil.logLogic("PushOffLineAgent_onUnRegister,code:" + responseCode);
            }

            @Override
            public void onSetPushTime(int responseCode, String s) {
                LogUtil.logLogic("PushOffLineAgent_onSetPushTime,code:" + responseCode+"_" + s);
            }

            @Override
            public void onGetPushStatus(final int responseCode, int status) {
                LogUtil.logLogic("PushOffLineAgent_onGetPushStatus,code:" + responseCode+"_" + status);
            }

                @Override
                public void onGetNotificationStatus(final int responseCode, final int status) {
                    LogUtil.logLogic("PushOffLineAgent_onGetNotificationStatus,code:" + responseCode+"_" + status);
                }

                @Override
                public void onError(int responseCode, String s) {
                    LogUtil.logLogic("PushOffLineAgent_onError,code:" + responseCode+"_" + s);
                }
            };
            //注册接口
        ZyBaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the ZyBaseAgent handler's thread rather than inline. init is
                // called before register in the same task, so registration always follows
                // initialization.
                HeytapPushManager.init(context, true);
                //注册接口，注册成功后，可以在回调方法onRegister中获得regsiterId。
                HeytapPushManager.register(context, "", "", mICallBackResultService);
            }
        });
    }

    public static void openPush(){
        CacheData3 cacheData3 = CacheData3.INSTANCE;
        long offLinePushBid = cacheData3.getOffLinePushBid();
        String offlinePushToken = cacheData3.getOffLinePushId();
        // A zero business id or an empty token means no registration has been stored, so no
        // configuration is sent.
        if(offLinePushBid==0||TextUtils.isEmpty(offlinePushToken)){
            LogUtil.logLogic("PushOffLineAgent_OpenFail,bid:"+offLinePushBid);
            return;
        }
        LogUtil.logLogic("PushOffLineAgent_token:"+offlinePushToken);
        LogUtil.logLogic("PushOffLineAgent_pkgName:"+ SystemUtil.getAppPkg());
        LogUtil.logLogic("PushOffLineAgent_businessID:"+offLinePushBid);

        // The stored business id and token are combined into one Tencent IM offline-push
        // configuration.
        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(offLinePushBid, offlinePushToken);

        // The result is only logged; a failure is not retried and nothing in the cache changes.
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.logLogic("PushOffLineAgent_setOfflinePushToken err code = " + code);
            }

            @Override
            public void onSuccess() {
                LogUtil.logLogic("PushOffLineAgent_setOfflinePushToken success");
            }
        });
    }

    public static void stopPush(Context context) {
        // Support is queried for both vendors independently rather than by device brand, so both
        // turn-off paths can run on one device.
        boolean isSupportViVo = PushClient.getInstance(context).isSupport();
        boolean isSupportOppo = HeytapPushManager.isSupportPush(context);
        if (isSupportViVo) {
            LogUtil.logLogic("PushOffLineAgent_stopPush--关闭vivo离线推送---");
            // The callback only logs and does not inspect the returned state.
            PushClient.getInstance(context).turnOffPush(state2 -> {
                LogUtil.logLogic("PushOffLineAgent_stopPush--关闭vivo离线推送---成功");
            });
        }

        if(isSupportOppo){
            LogUtil.logLogic("PushOffLineAgent_stopPush--关闭oppo离线推送---");
            // Unregistering is posted to the same handler used for registration, so it runs after
            // any registration task already queued there. Only onUnRegister and onError log
            // results.
            ZyBaseAgent.HANDLER.post(() -> HeytapPushManager.unRegister(context, "", "", null, new ICallBackResultService() {
                @Override
                public void onRegister(int responseCode, String registerID) {

                }

                @Override
                public void onUnRegister(int responseCode) {
                    LogUtil.logLogic("PushOffLineAgent_stopPush--关闭oppo离线推送---成功");
                }

                @Override
                public void onSetPushTime(int responseCode, String s) {

                }

                @Override
                public void onGetPushStatus(int responseCode, int status) {

                }

                @Override
                public void onGetNotificationStatus(int responseCode, int status) {

                }

                @Override
                public void onError(int responseCode, String s) {
                    LogUtil.logLogic("PushOffLineAgent_stopPush--关闭oppo离线推送---失败");
                }
            }));
        }
    }

}
