/*
 * Sends a tracking event to the server in the background. setReportEvent maps an eventID to a sort
 * number and an EventBean list through EventReportEm.Companion, logs both, and hands the list to
 * reportEventToServer. That method waits for TrackAgent to supply an OAID. It then builds an
 * EventReportReq from the cached user ID, the events, the channel, the app version and the OAID,
 * and posts it with RequestManagerNew.uploadPoint2. One shared instance is created lazily through
 * Companion.getInstance.
 */
package com.garvirio.baselibrary.trakerpoint;

import android.text.TextUtils;

import c.f.b.g;
import c.f.b.i;
import c.f.b.v;
import c.l_2;

import com.google.b.f_2;
import com.garvirio.baselibrary.bean.EventBean;
import com.garvirio.baselibrary.bean.EventReportReq;
import com.garvirio.baselibrary.track.TrackAgent;
import com.garvirio.baselibrary.utils.CacheData;
import com.garvirio.baselibrary.utils.ConfigValue;
import com.garvirio.baselibrary.utils.KBaseAgent;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.SystemUtil;
import com.garvirio.baselibrary.utils.http.RequestBack;
import com.garvirio.baselibrary.utils.http.RequestManagerNew;

import java.util.List;

@l_2
public final class ServerReportUtil {


    private static ServerReportUtil reportUtil;
    public static final Companion Companion = new Companion(null);


    /**
     * 在子线程中上报与 eventID 同一排序序号的事件
     *
     * @param eventID eventID
     */
    public final void setReportEvent(String eventID) {
        // A null or empty eventID returns at once, so no thread is started.
        if (TextUtils.isEmpty((CharSequence) eventID)) {
            return;
        }
        // Each call starts its own thread, and the lookup and logging run on it rather than on the
        // caller's thread.
        new Thread(() -> {
            // The ID is not sent as given. It is mapped to sort number i, and getValue(i) supplies
            // the list that is uploaded.
            int i = EventReportEm.Companion.getValueForSortNo(eventID);
            LogUtil.logLogic(c.f.b.i.a("---点位上报--eventSortNo---", (Object) Integer.valueOf(i)));
            List<EventBean> value = EventReportEm.Companion.getValue(i);
            LogUtil.logLogic(c.f.b.i.a("---点位上报--eventList---", (Object) new f_2().a(value)));
            reportEventToServer(value);
        }).start();
    }

    /**
     * 获取 OAID 后上传事件列表,空列表不上传
     *
     * @param events events
     */
    private void reportEventToServer(List<EventBean> events) {
        Integer num = null;
        if (events != null) {
            num = events.size();
        }
        // Only a non-null empty list stops here. A null list passes on and goes into the request
        // as null.
        if (num != null && num.intValue() == 0) {
            return;
        }
        // The request is built inside this callback, so nothing is sent until TrackAgent calls
        // back with an OAID.
        TrackAgent.getOaidByUm(oaid -> {
            LogUtil.logLogic(i.a("---点位上报--oaId= ", (Object) oaid));
            v.c_2 reportReq = new v.c_2<>();
            reportReq.a = new EventReportReq(CacheData.INSTANCE.getMUserId(), events, ConfigValue.getCHANNEL(), SystemUtil.getAppVer(KBaseAgent.Companion.getApplication()), oaid);
            // onFail only defers to the base RequestBack, so this callback neither retries nor
            // logs a failed upload.
            RequestManagerNew.uploadPoint2((EventReportReq) reportReq.a,0, new RequestBack() {
                @Override
                public void onFail(String message, int apiId, int toastMsgType) {
                    super.onFail(message, apiId, toastMsgType);
                }

                @Override
                public void onSuccess(Object obj, String tip, int apiId, int toastMsgType) {
                    super.onSuccess(obj, tip, apiId, toastMsgType);
                    LogUtil.logLogic(i.a("----点位上报--upload suc--", (Object) new f_2().a(reportReq.a)));
                }
            });
        });
    }

    public static final ServerReportUtil getInstance() {
        return Companion.getInstance();
    }

    @l_2
    public static final class Companion {


        private Companion() {
        }

        public final ServerReportUtil getInstance() {
            if (reportUtil == null) {
                // The outer check skips the lock once the instance exists. The inner check stops
                // two threads that both saw null from each creating an instance.
                synchronized (ServerReportUtil.class) {
                    if (reportUtil == null) {
                        ServerReportUtil.reportUtil = new ServerReportUtil();
                    }
                }
            }
            ServerReportUtil serverReportUtil = reportUtil;
            i.a(serverReportUtil);
            return serverReportUtil;
        }

        /**
         * Delegates to the private constructor without using its argument. The Companion field
         * passes null here.
         */
        public Companion(g $constructor_marker) {
            this();
        }

    }

}
