/*
 * Gives callers one static helper per endpoint. Each helper logs the request, sends it through
 * RetrofitHelper's service, chains SchedulerUtils' ioToMain transformer and RetryWithDelay, and
 * registers a success and an error handler. Every helper but sendImMessageV2ByYiDun hands the
 * outcome to RequestManagerBack.callback: either the HttpResult with a null throwable, or a null
 * result with the Throwable, echoing whichInterface and the tag t when the helper takes them.
 * sendImMessageV2ByYiDun instead fires a plain Callback only on a code-0 reply with data. Two
 * helpers also copy a server flag into CacheData after a good reply, and several build the body
 * from the user id or sex read from CacheData or AppUtils.
 */
package com.garvirio.baselibrary.utils.http;

import com.garvirio.baselibrary.bean.EventReportReq;
import com.garvirio.baselibrary.bean.Gold;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.MessageYiDunData;
import com.garvirio.baselibrary.bean.PointUpload;
import com.garvirio.baselibrary.bean.QuickTipsRequest;
import com.garvirio.baselibrary.bean.RandomNameRequest;
import com.garvirio.baselibrary.bean.SendGift;
import com.garvirio.baselibrary.bean.Test;
import com.garvirio.baselibrary.bean.UserId;
import com.garvirio.baselibrary.bean.emoteSearchReq;
import com.garvirio.baselibrary.bean.impageinfo;
import com.garvirio.baselibrary.bean.sendImMessageRequestYIDUN;
import com.garvirio.baselibrary.callback.Callback;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.CacheData;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ToastUtil;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.d.f_2;

/**
 * Has no fields; every member is a static helper, so no instance is ever needed.
 */
public class RequestManagerNew {

    //随机获取昵称
    public static void getRandomNickName(final RequestBack callback) {
        // Sex and user id are read from the cache at call time, so the request carries whatever is
        // cached when this runs.
        int sex = CacheData.INSTANCE.getMSex();
        RandomNameRequest r = new RandomNameRequest(CacheData.INSTANCE.getMUserId(), sex);
        LogUtil.logLogic("随机获取昵称" + r.toString());
        // Each helper follows this chain: service call, scheduler transformer, RetryWithDelay,
        // then a success handler and an error handler.
        RetrofitHelper.INSTANCE.service().randomNickName(r).a(SchedulerUtils.INSTANCE.ioToMain())//设置线程
                .c(new RetryWithDelay())
                .a(result -> {
                    LogUtil.logLogic("随机获取昵称" + "--成功结果= " + result.getData());
                    // This is the only helper that uses the callback form without whichInterface,
                    // and it passes a null tag.
                    RequestManagerBack.callback(result, callback, "随机获取昵称", null, null);
                }, e -> {
                    LogUtil.d("随机获取昵称" + "--异常= " + e.getMessage());
                    RequestManagerBack.callback(null, callback, "随机获取昵称", e, null);
                });
    }

    /**
     * 上报易盾信息
     */
    public static void sendImMessageV2ByYiDun(sendImMessageRequestYIDUN request,final Callback callback) {

        // The request must be non-null: toString() runs before anything is sent, so a null request
        // throws here on the caller's thread.
        LogUtil.logLogic("上报易盾信息_" + request.toString());
        RetrofitHelper.INSTANCE.service().sendImMessageV2ByYiDun(request).a(SchedulerUtils.INSTANCE.ioToMain())//设置线程
                .c(new RetryWithDelay())
                .a(result -> {
                    LogUtil.logLogic("上报易盾信息_" + "成功:" + result);
                    LogUtil.print("易盾获取耗时 上报服务器返回成功："+result);
                    // Only code 0 with non-null data counts. Any other code, or a null data field,
                    // skips both the callback and the cache write, and the caller hears nothing.
                    if(result != null && result.getCode() == 0 && result.getData() != null) {
                        if(callback != null) {
                            // The callback runs before setYdTokenSwitch, so code inside it still
                            // reads the previously cached value.
                            callback.callback();
                        }
                        CacheData.INSTANCE.setYdTokenSwitch(result.getData().getA());
                    }
                }, e -> {
                    // Errors are only logged, so the Callback never learns that the send failed.
                    LogUtil.logLogic("上报易盾信息_" + "_失败" + e.getMessage());
                });
    }



    //上报送礼物
    public static void reportGift(SendGift sendGift, Object t, int whichInterface, final RequestBack callback) {
        // sendGift must be non-null, because its toString() is built before the request.
        LogUtil.logLogic("上报礼物信息--new" + sendGift.toString());
        RetrofitHelper.INSTANCE.service().sendGift(sendGift).a(SchedulerUtils.INSTANCE.ioToMain())//设置线程
                .c(new RetryWithDelay())
                .a(new f_2<HttpResult<Gold>>() {
                    @Override
                    public void a(HttpResult<Gold> g) {
                        LogUtil.logLogic("上报礼物状态：成功");
                        LogUtil.logLogic("上报礼物信息--new" + g.toString());
                        // A non-zero code shows the server message as a toast, yet the result
                        // still reaches the callback below; code 0 shows nothing.
                        if (g != null && g.getCode() != 0) {
                            ToastUtil.showToast(g.getMsg());
                        }
                        RequestManagerBack.callback(g, callback, "上报礼物信息--new", null, t, whichInterface);
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) {
                        // Failure path: the callback gets a null result plus the throwable, with
                        // the same t and whichInterface as the success path, and no toast is
                        // shown.
                        RequestManagerBack.callback(null, callback, "上报礼物信息--new", throwable, t, whichInterface);
                    }
                });
    }

    /**
     * 上报后台点位(旧)
     */
    public static void uploadPoint(PointUpload pointUpload, int whichInterface, final RequestBack callback) {
        LogUtil.logLogic("上报后端点位--旧" + pointUpload.toString());
        RetrofitHelper.INSTANCE.service().uploadPoint(pointUpload).a(SchedulerUtils.INSTANCE.ioToMain())//设置线程
                .c(new RetryWithDelay())
                .a(result -> {
                    LogUtil.logLogic("上报后端点位--旧" + "上报后端点位：成功= " + result.toString());
                    // Passes a null tag but keeps the caller's whichInterface; uploadPoint2 below
                    // does the same for its EventReportReq body.
                    RequestManagerBack.callback(result, callback, "上报后端点位--旧", null, null, whichInterface);
                }, e -> {
                    LogUtil.logLogic("上报后端点位--旧" + "抛异常= " + e.getMessage());
                    RequestManagerBack.callback(null, callback, "上报后端点位--旧", e, null, whichInterface);
                });
    }

    /**
     * 上报后台点位(新的)
     */
    public static void uploadPoint2(EventReportReq eventReportReq, int whichInterface, final RequestBack callback) {
        LogUtil.logLogic("上报后端点位--new" + eventReportReq.toString());
        RetrofitHelper.INSTANCE.service().uploadPoint2(eventReportReq).a(SchedulerUtils.INSTANCE.ioToMain())//设置线程
                .c(new RetryWithDelay())
                .a(result -> {
                    LogUtil.logLogic("上报后端点位--new" + "上报后端点位：成功= " + result.toString());
                    RequestManagerBack.callback(result, callback, "上报后端点位--new", null, null, whichInterface);
                }, e -> {
                    LogUtil.logLogic("上报后端点位--new" + "抛异常= " + e.getMessage());
                    RequestManagerBack.callback(null, callback, "上报后端点位--new", e, null, whichInterface);
                });
    }

    /**
     * 获取用户信息
     */
    public static void getChatPageBaseInfo(QuickTipsRequest quickTipsRequest, Object t, int whichInterface, final RequestBack callback) {
        LogUtil.logLogic("用户基本信息" + quickTipsRequest.toString());
        RetrofitHelper.INSTANCE.service().getImPageInfo(quickTipsRequest).a(SchedulerUtils.INSTANCE.ioToMain())//设置线程
                .c(new RetryWithDelay())
                .a(new f_2<HttpResult<impageinfo>>() {
                    @Override
                    public void a(HttpResult<impageinfo> g) {
                        LogUtil.logLogic("发起获取页面请求消息 成功");
                        LogUtil.logLogic("用户基本信息xx：" + g.toString());
                        // The callback receives every reply, including non-zero codes and null
                        // data. It also runs before the cache write below, so it sees the previous
                        // check-cheat switch.
                        RequestManagerBack.callback(g, callback, "用户基本信息", null, t, whichInterface);
                        // The switch is copied only from a code-0 reply carrying data; otherwise
                        // the cached value is left as it was.
                        if(g != null && g.getCode() == 0 && g.getData() != null) {
                            LogUtil.d("用户基本信息xx2："+ g.getData().getV1());
                            CacheData.INSTANCE.setCheckCheatSwitch(g.getData().getV1());
                        }
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) {
                        LogUtil.logLogic("发起获取页面请求消息 失败");
                        RequestManagerBack.callback(null, callback, "用户基本信息", throwable, t, whichInterface);
                    }
                });
    }

    /*
      获取闪萌
      */
    public static void getCuteEmoJi(String name, final RequestBack callback) {
        // The body is the AppUtils user id, the search text and a fixed 5 as the third constructor
        // argument.
        emoteSearchReq u = new emoteSearchReq(AppUtils.getUserId(),name,5);
        LogUtil.logLogic("闪萌_" + u.toString());
        RetrofitHelper.INSTANCE.service().getemoteSearch(u).a(SchedulerUtils.INSTANCE.ioToMain())//设置线程
                .c(new RetryWithDelay())
                .a(result -> {
                    LogUtil.logLogic("闪萌_" + result.toString());
                    // Forwards a null tag and whichInterface 0, the same pair getEmoJiGif uses, so
                    // a shared RequestBack cannot tell these two replies apart by those arguments.
                    RequestManagerBack.callback(result, callback, "闪萌_", null, null, 0);
                }, e -> {
                    LogUtil.logLogic("发起获取页面请求消息 失败");
                    RequestManagerBack.callback(null, callback, "闪萌_", e, null, 0);
                });
    }


    public static void requestServerTime(Object t, int whichInterface, final RequestBack callback) {
        LogUtil.logLogic("获取服务器时间" + "_");
        // Sends a Test bean holding the cached user id; the tag t and whichInterface are echoed
        // back unchanged on both paths.
        RetrofitHelper.INSTANCE.service().requestServerTime(new Test(CacheData.INSTANCE.getMUserId())).a(SchedulerUtils.INSTANCE.ioToMain())//设置线程
                .c(new RetryWithDelay())
                .a(result -> {
                    LogUtil.logLogic("获取服务器时间" + "结果：" + result.toString());
                    RequestManagerBack.callback(result, callback, "获取服务器时间", null, t, whichInterface);
                }, e -> {
                    LogUtil.logLogic("获取服务器时间" + "结果：" + e.getMessage());
                    RequestManagerBack.callback(null, callback, "获取服务器时间", e, t, whichInterface);
                });
    }

    public static void getEmoJiGif(final RequestBack callback){
        // Uses AppUtils.getUserId(), as getCuteEmoJi does, rather than the CacheData id that
        // getRandomNickName and requestServerTime read.
        UserId u = new UserId(AppUtils.getUserId());
        LogUtil.logLogic("动图_" + u.toString());
        RetrofitHelper.INSTANCE.service().getemoteHotImg(u).a(SchedulerUtils.INSTANCE.ioToMain())//设置线程
                .c(new RetryWithDelay())
                .a(result -> {
                    LogUtil.logLogic("动图_" + result.toString());
                    // The helper takes no tag or whichInterface argument, so both handlers pass
                    // null and 0.
                    RequestManagerBack.callback(result, callback, "动图_", null, null, 0);
                }, e -> {
                    LogUtil.logLogic("发起获取页面请求消息 失败");
                    RequestManagerBack.callback(null, callback, "动图_", e, null, 0);
                });

    }
}
