/*
 * Static helpers that each build a request body, send it through the RetrofitHelper service and
 * report the outcome asynchronously, so nothing is returned to the caller. Every method that sends
 * follows one chain: compose with the SchedulerUtils transformer, pass errors through retryWhen
 * with RetryWithDelay, then subscribe with a success consumer and an error consumer. Most
 * consumers hand RequestManagerBack.callback either the HttpResult with a null error or a null
 * response with the Throwable, plus an optional obj and tag or index that let one RequestBack tell
 * calls apart. reportIMMessage, redPacketReward and sendImMessageV2ByYiDun handle codes themselves
 * instead. Some methods also read or write CacheData, show toasts or post EventBus events next to
 * the callback.
 */
package com.callenia.baselibrary.utils.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.callenia.baselibrary.bean.CancelFollow;
import com.callenia.baselibrary.bean.ChatBottomMoreReq;
import com.callenia.baselibrary.bean.ConfessionRequest;
import com.callenia.baselibrary.bean.EventReportReq;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.LiveAct;
import com.callenia.baselibrary.bean.LongLongIntIntRequest;
import com.callenia.baselibrary.bean.LongLongRequest;
import com.callenia.baselibrary.bean.MessageYiDunData;
import com.callenia.baselibrary.bean.MyInfo;
import com.callenia.baselibrary.bean.PointUpload;
import com.callenia.baselibrary.bean.QuickTipsRequest;
import com.callenia.baselibrary.bean.RandomNameRequest;
import com.callenia.baselibrary.bean.RequestUserInfo;
import com.callenia.baselibrary.bean.SendGift;
import com.callenia.baselibrary.bean.TaskInfoRequest;
import com.callenia.baselibrary.bean.Test;
import com.callenia.baselibrary.bean.UserReq;
import com.callenia.baselibrary.bean.UserSettingReq;
import com.callenia.baselibrary.bean.emjReq;
import com.callenia.baselibrary.bean.emoteSearchReq;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.bean.sendImMessageRequest;
import com.callenia.baselibrary.bean.sendImMessageRequestYIDUN;
import com.callenia.baselibrary.bean.usePackageItemReq;
import com.callenia.baselibrary.callback.Callback;
import com.callenia.baselibrary.event.ChatPageEventRes;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.http.function.RetryWithDelay;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

/**
 * 接口请求管理类
 */

public class RequestManagerNew {

    /**
     * 获取随机昵称
     */
    @SuppressLint("CheckResult")
    public static void getRandomNickName(final RequestBack back) {

        // Sex and user id are both read from CacheData when the call is made, not when the
        // response arrives, so a later change to the cache does not affect a request already sent.
        int sex = CacheData.INSTANCE.getMSex();

        RandomNameRequest r = new RandomNameRequest(CacheData.INSTANCE.getMUserId(), sex);
        LogUtil.logLogic("随机获取昵称" + r.toString());
        // Nothing is sent until subscribe runs at the end of this chain. The Disposable that
        // subscribe returns is dropped, which is why every method carries the CheckResult
        // suppression, and no request made here can be cancelled.
        RetrofitHelper.INSTANCE.service().randomNickName(r)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(randomNickNameRep -> {
                    LogUtil.logLogic("随机获取昵称" + "--成功结果= " + randomNickNameRep.getData());
                    // The five-argument callback form carries no tag. Success passes the response
                    // with a null error, and the error consumer below passes a null response with
                    // the Throwable, so a RequestBack sees exactly one of the two.
                    RequestManagerBack.callback(randomNickNameRep, back, "随机获取昵称", null, null);
                }, e -> {
                    LogUtil.d("随机获取昵称" + "--异常= " + e.getMessage());

                    // Per RxJava's retryWhen, this consumer runs only once the RetryWithDelay
                    // handler ends with an error. Until then a failure can resubscribe and resend
                    // the same RandomNameRequest.
                    RequestManagerBack.callback(null, back, "随机获取昵称", e, null);
                });

    }

    /**
     * Reports a sendImMessageRequestYIDUN body. It takes a plain Callback rather than a
     * RequestBack, calls it only on success, and never goes through RequestManagerBack.
     */
    @SuppressLint("CheckResult")
    public static void sendImMessageV2ByYiDun(sendImMessageRequestYIDUN request, Callback callback) {
        LogUtil.logLogic("上报易盾信息_" + request.toString());
        RetrofitHelper.INSTANCE.service().sendImMessageV2ByYiDun(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult<MessageYiDunData>>() {
                    @Override
                    public void accept(HttpResult<MessageYiDunData> response) throws Exception {
                        LogUtil.logLogic("上报易盾信息_" + "成功:" + response);
                        LogUtil.print("易盾获取耗时 上报服务器返回成功：" + response);
                        // RxJava 2 does not emit null items, so response is non-null in practice;
                        // the check only guards the nested reads.
                        if (response != null) {
                            // Only code 0 with non-null data counts. Any other code, or null data,
                            // leaves both the Callback and the cached switch untouched.
                            if (response.getCode() == 0 && response.getData() != null) {
                                if (callback != null) {
                                    callback.callback();
                                }
                                // The switch is written after callback.callback() returns, so code
                                // inside the Callback still sees the old CacheData value. If the
                                // Callback throws, this line is skipped and RxJava routes the
                                // exception to the error consumer.
                                CacheData.INSTANCE.setYdTokenSwitch(response.getData().getA());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Failures are only logged; the Callback is never told, so a caller
                        // waiting on it gets no signal of any kind.
                        LogUtil.logLogic("上报易盾信息_" + "_失败" + e.getMessage());
                    }
                });
    }

    /**
     * Sends a SendGift report. obj and tag are carried unchanged into RequestManagerBack.callback
     * on both paths.
     */
    @SuppressLint("CheckResult")
    public static void reportGift(SendGift sendGift, final Object obj, final int tag, final RequestBack back) {
        LogUtil.d("上报礼物状态", "request:" + sendGift.toString());
        RetrofitHelper.INSTANCE.service().sendGift(sendGift)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        // response.toString() is safe here because RxJava 2 never emits null items
                        // to this consumer.
                        LogUtil.d("上报礼物信息--new", "成功" + response.toString());
                        // Code 18 is exempt from the toast along with 0. A reply with code 5 shows
                        // its msg as a toast and then reaches the callback, while a reply with
                        // code 18 reaches the callback silently.
                        if (response.getCode() != 0 && response.getCode() != 18) {
                            ToastUtil.showToast(response.getMsg());
                        }
                        // The toast comes first, so for a non-zero code the user sees the message
                        // before the RequestBack runs.
                        RequestManagerBack.callback(response, back, "上报礼物信息--new", null, obj, tag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failed request is logged and forwarded to back with obj and tag.
                        LogUtil.e("上报礼物信息--new", "上报礼物状态：request fail");
                        RequestManagerBack.callback(null, back, "上报礼物信息--new", e, obj, tag);
                    }
                });
    }

    /**
     * Marks a package item as used through usePackageItem. The log tag is the same as
     * reportGift's, so the two are told apart in logs only by the request text.
     */
    @SuppressLint("CheckResult")
    public static void uesGift(usePackageItemReq request, final Object obj, final int tag, final RequestBack back) {
        LogUtil.logLogic("上报礼物信息--new" + request.toString());
        // A failure here is forwarded with obj and tag, as in reportGift.
        RetrofitHelper.INSTANCE.service().usePackageItem(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        LogUtil.d("上报礼物状态", "上报礼物状态：成功" + response.toString());

                        // Unlike reportGift, every non-zero code shows a toast, 18 included.
                        if (response.getCode() != 0) {
                            ToastUtil.showToast(response.getMsg());
                        }

                        RequestManagerBack.callback(response, back, "上报礼物信息--new", null, obj, tag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        RequestManagerBack.callback(null, back, "上报礼物信息--new", e, obj, tag);
                    }
                });
    }

    /**
     * Uploads a PointUpload to the uploadPoint endpoint. obj is always null, and only tag reaches
     * the callback on either path.
     */
    @SuppressLint("CheckResult")
    public static void uploadPoint(PointUpload request, final int tag, final RequestBack back) {
        LogUtil.logLogic("上报后端点位--旧" + request.toString());
        RetrofitHelper.INSTANCE.service().uploadPoint(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(response -> {
                    LogUtil.logLogic("上报后端点位--旧" + "上报后端点位：成功= " + response.toString());
                    RequestManagerBack.callback(response, back, "上报后端点位--旧", null, null, tag);

                }, e -> {
                    LogUtil.logLogic("上报后端点位--旧" + "抛异常= " + e.getMessage());
                    RequestManagerBack.callback(null, back, "上报后端点位--旧", e, null, tag);

                });
    }


    /**
     * Same flow as uploadPoint, but it sends an EventReportReq to uploadPoint2 under its own log
     * tag, so the two upload streams can be separated in logs.
     */
    @SuppressLint("CheckResult")
    public static void uploadPoint2(EventReportReq request, final int tag, final RequestBack back) {
        LogUtil.logLogic("上报后端点位--new" + request.toString());
        RetrofitHelper.INSTANCE.service().uploadPoint2(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(response -> {
                    LogUtil.logLogic("上报后端点位--new" + "上报后端点位：成功= " + response.toString());
                    RequestManagerBack.callback(response, back, "上报后端点位--new", null, null, tag);

                }, e -> {
                    LogUtil.logLogic("上报后端点位--new" + "抛异常= " + e.getMessage());
                    RequestManagerBack.callback(null, back, "上报后端点位--new", e, null, tag);

                });
    }


    /**
     * 获取聊天页数据
     */
    @SuppressLint("CheckResult")
    public static void getChatPageBaseInfo(QuickTipsRequest request, final Object obj, final int index, final RequestBack back) {
        // The index argument fills the tag slot of RequestManagerBack.callback on both paths, next
        // to obj.
        LogUtil.logLogic("用户基本信息", request.toString());

        RetrofitHelper.INSTANCE.service().getImPageInfo(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult<impageinfo>>() {
                    @Override
                    public void accept(HttpResult<impageinfo> response) throws Exception {
                        LogUtil.logLogic("用户基本信息", "发起获取页面请求消息 成功");
                        LogUtil.logLogic("用户基本信息", "用户基本信息xx：" + response.toString());
                        // The callback runs before CacheData is updated, so a RequestBack that
                        // reads the check-cheat switch still sees the value from before this
                        // response. The cache is written only for code 0 with non-null data.
                        RequestManagerBack.callback(response, back, "用户基本信息", null, obj, index);
                        if (response.getCode() == 0 && response.getData() != null) {
                            LogUtil.d("用户基本信息", "用户基本信息xx2：" + response.getData().getV1());
                            CacheData.INSTANCE.setCheckCheatSwitch(response.getData().getV1());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.logLogic("用户基本信息", "发起获取页面请求消息 失败");
                        RequestManagerBack.callback(null, back, "用户基本信息", e, obj, index);
                    }
                });
    }

    /**
     * 搜索表情
     */
    @SuppressLint("CheckResult")
    public static void getCuteEmoJi(String code, final RequestBack back) {
        // 5 and 0 are fixed fields in every search request. Only the user id and the caller's code
        // vary between calls.
        emoteSearchReq emoteSearchReq = new emoteSearchReq(AppUtils.getUserId(), code, 5, 0);
        LogUtil.logLogic("闪萌_" + emoteSearchReq.toString());

        RetrofitHelper.INSTANCE.service().getemoteSearch(emoteSearchReq)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        LogUtil.logLogic("闪萌_" + response.toString());
                        // The tag is always 0, the same as in both GIF-list methods, so a
                        // RequestBack shared with them cannot tell these results apart by tag.
                        RequestManagerBack.callback(response, back, "闪萌_", null, null, 0);


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.logLogic("发起获取页面请求消息 失败");
                        RequestManagerBack.callback(null, back, "闪萌_", e, null, 0);
                    }
                });
    }

    /**
     * 获取服务器时间
     */
    @SuppressLint("CheckResult")
    public static void requestServerTime(final Object obj, final int index, final RequestBack back) {
        // Takes no request input from the caller. The body is built only from the cached user id.
        LogUtil.logLogic("获取服务器时间" + "_");
        RetrofitHelper.INSTANCE.service().requestServerTime(new Test(CacheData.INSTANCE.getMUserId()))
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        LogUtil.logLogic("获取服务器时间" + "结果：" + response.toString());

                        // The HttpResult goes to the callback unchanged with obj and index, so any
                        // reading of the time happens in the RequestBack.
                        RequestManagerBack.callback(response, back, "获取服务器时间", null, obj, index);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.logLogic("获取服务器时间" + "结果：" + e.getMessage());
                        RequestManagerBack.callback(null, back, "获取服务器时间", e, obj, index);
                    }
                });
    }


    @SuppressLint("CheckResult")
    public static void getEmoJiGif(final RequestBack back) {
        // Requests the GIF list with 0L and 0 in the two slots where getEmoJiGif2 passes the
        // caller's page and 1.
        emjReq emjReq = new emjReq(AppUtils.getUserId(), 0L, 0);
        LogUtil.logLogic("动图_" + emjReq.toString());
        RetrofitHelper.INSTANCE.service().getemoteList(emjReq)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        LogUtil.logLogic("动图_" + response.toString());
                        // The tag is fixed at 0 on both paths.
                        RequestManagerBack.callback(response, back, "动图_", null, null, 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.logLogic("发起获取页面请求消息 失败");
                        RequestManagerBack.callback(null, back, "动图_", e, null, 0);
                    }
                });
    }

    /**
     * 分页获取动图表情
     */
    @SuppressLint("CheckResult")
    public static void getEmoJiGif2(int page, final RequestBack back) {
        // page goes into the second constructor slot, which getEmoJiGif fixes at 0L, and the third
        // slot is 1 instead of 0.
        emjReq emjReq = new emjReq(AppUtils.getUserId(), page, 1);
        LogUtil.logLogic("动图_" + emjReq.toString());
        RetrofitHelper.INSTANCE.service().getemoteList(emjReq)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        LogUtil.logLogic("动图_" + response.toString());

                        // The callback gets tag 0 whatever the page, so the page being answered is
                        // not reported back. A caller that pages must track which page it asked
                        // for itself.
                        RequestManagerBack.callback(response, back, "动图_", null, null, 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.logLogic("发起获取页面请求消息 失败");

                        RequestManagerBack.callback(null, back, "动图_", e, null, 0);
                    }
                });
    }

    /**
     * Sends the CancelFollow body as given. Both outcomes use the RequestManagerBack overload that
     * takes the Activity first and has no tag, and nothing is logged.
     */
    @SuppressLint("CheckResult")
    public static void cancelFollow(final Activity context, CancelFollow baseRequest, final Object object, final RequestBack back) {
        RetrofitHelper.INSTANCE.service().cancelFollow(baseRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        RequestManagerBack.callback(context, response, back, "取消关注", null, object);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        RequestManagerBack.callback(context, null, back, "取消关注", e, object);
                    }
                });
    }

    /**
     * Sends an IM message and reads the result code itself before telling back, rather than
     * leaving that to RequestManagerBack on the success path.
     */
    @SuppressLint("CheckResult")
    public static void reportIMMessage(final sendImMessageRequest sendImMessageRequest, final Object obj, final int tag, final RequestBack back) {
        LogUtil.logLogic("发送消息--sendImMessageV2" + sendImMessageRequest.toString());
        LogUtil.print("消息发送信息 h");

        RetrofitHelper.INSTANCE.service().sendImMessageV2(sendImMessageRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult<LiveAct>>() {
                    @Override
                    public void accept(HttpResult<LiveAct> ImMessageRep) throws Exception {
                        LogUtil.print("消息发送信息 i");
                        LogUtil.print("发送消息--sendImMessageV2" + "成功:" + ImMessageRep);

                        // For a non-zero code, codes 9, 10, 12 and 23 become a ChatPageEventRes
                        // with flag 51 and the reply's msg and code, posted on the default
                        // EventBus. Any other non-zero code shows its msg as a toast, and a code
                        // such as 7 with an empty msg shows nothing.
                        if (ImMessageRep != null && ImMessageRep.getCode() != 0) {
                            if (ImMessageRep.getCode() == 9 || ImMessageRep.getCode() == 10 || ImMessageRep.getCode() == 12 || ImMessageRep.getCode() == 23) {
                                LogUtil.print("发送消息--sendImMessageV2" + "成功:error");
                                ChatPageEventRes chatPageEventRes = new ChatPageEventRes();
                                chatPageEventRes.setFlag(51);
                                chatPageEventRes.setMsg(ImMessageRep.getMsg());
                                chatPageEventRes.setCode(ImMessageRep.getCode());
                                EventBus.getDefault().post(chatPageEventRes);
                            } else if (!TextUtils.isEmpty(ImMessageRep.getMsg())) {
                                ToastUtil.showToast(ImMessageRep.getMsg());
                            }

                        } else if (ImMessageRep != null && ImMessageRep.getData() != null) {
                            LiveAct liveAct = ImMessageRep.getData();
                            if (!TextUtils.isEmpty(liveAct.getV())) {
                                AppUtils.showCancelHideDialog(liveAct.getV());
                            }
                        }
                        // back.onSuccess runs for every reply, error codes included, so the caller
                        // must check the code. A code-12 reply has already posted its event and
                        // still arrives as onSuccess(data, msg, 12, tag). obj is not passed on
                        // this path.
                        if (ImMessageRep != null && back != null) {
                            back.onSuccess(ImMessageRep.getData(), ImMessageRep.getMsg(), ImMessageRep.getCode(), tag);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.logLogic("发送消息--sendImMessageV2" + "_失败");
                        // Only on failure are obj and tag handed to RequestManagerBack.callback,
                        // with a null response.
                        RequestManagerBack.callback(null, back, "发送消息--sendImMessageV2", e, obj, tag);

                    }
                });
    }

    @SuppressLint("CheckResult")
    public static void sendTaskResult(int id, final RequestBack back) {
        // The body pairs the current user id from AppUtils with the caller's task id. Both
        // outcomes use the five-argument callback with no tag.
        TaskInfoRequest taskInfoRequest = new TaskInfoRequest(AppUtils.getUserId(), id);
        RetrofitHelper.INSTANCE.service().sendTaskResult(taskInfoRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        RequestManagerBack.callback(response, back, "领取任务奖励", null, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        RequestManagerBack.callback(null, back, "领取任务奖励", e, null);

                    }
                });
    }

    @SuppressLint("CheckResult")
    public static void sendConfession(long toUserId, int status, final RequestBack back) {
        // status is sent as given, with the current user id and toUserId; no code is inspected
        // here, so all codes go straight to the callback.
        ConfessionRequest confessionRequest = new ConfessionRequest(AppUtils.getUserId(), toUserId, status);
        RetrofitHelper.INSTANCE.service().confessionState(confessionRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        RequestManagerBack.callback(response, back, "表白状态", null, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        RequestManagerBack.callback(null, back, "表白状态", e, null);

                    }
                });
    }


    @SuppressLint("CheckResult")
    public static void removeLoveRelation(long toUserId, final RequestBack back) {
        // Builds a UserReq from the current user id and toUserId, and forwards the outcome with no
        // toast and no tag.
        UserReq userReq = new UserReq(AppUtils.getUserId(), toUserId);
        RetrofitHelper.INSTANCE.service().removeLoveRelation(userReq)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        RequestManagerBack.callback(response, back, "解除关系", null, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        RequestManagerBack.callback(null, back, "解除关系", e, null);

                    }
                });
    }

    /**
     * Sends the caller-built UserSettingReq unchanged; req is captured by the consumer only so it
     * can be logged next to the response.
     */
    @SuppressLint("CheckResult")
    public static void autoClockInSwitch(UserSettingReq req, final RequestBack back) {
        RetrofitHelper.INSTANCE.service().autoClockInSwitch(req)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        LogUtil.print("用户设置上报：" + response + "  " + req);
                        RequestManagerBack.callback(response, back, "自动打卡开关", null, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        RequestManagerBack.callback(null, back, "自动打卡开关", e, null);

                    }
                });
    }

    @SuppressLint("CheckResult")
    public static void requestVideoShow(long toUserId, final RequestBack back) {
        // The request holds the current user id and toUserId. The response is logged whole and
        // passed on without code checks.
        LongLongRequest req = new LongLongRequest(AppUtils.getUserId(), toUserId);
        LogUtil.print("视频秀的视频地址：" + req);
        RetrofitHelper.INSTANCE.service().videoShow(req)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        LogUtil.print("视频秀的视频地址,结果：" + response);
                        RequestManagerBack.callback(response, back, "视频秀", null, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.print("视频秀的视频地址：error");
                        RequestManagerBack.callback(null, back, "视频秀", e, null);

                    }
                });
    }

    /**
     * This overload sends null statement and remark. Unlike the one below, it shows no toast for a
     * non-zero code, leaving all handling to the RequestBack.
     */
    @SuppressLint("CheckResult")
    public static void questionAnswerIm(long toUserId, int type, int operation, final RequestBack back) {
        LongLongIntIntRequest req = new LongLongIntIntRequest(AppUtils.getUserId(), toUserId, type, operation, null, null);
        LogUtil.print("问答类型：" + req);
        RetrofitHelper.INSTANCE.service().sendQuestionAnswerIm(req)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        LogUtil.print("问答类型,结果：" + response);
                        RequestManagerBack.callback(response, back, "问答类型", null, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.print("问答类型：error");
                        RequestManagerBack.callback(null, back, "问答类型", e, null);

                    }
                });
    }

    /**
     * Same endpoint and request type with statement and remark filled in.
     */
    @SuppressLint("CheckResult")
    public static void questionAnswerIm(long toUserId, int type, int operation, String statement, String remark, final RequestBack back) {
        LongLongIntIntRequest req = new LongLongIntIntRequest(AppUtils.getUserId(), toUserId, type, operation, statement, remark);
        LogUtil.print("问答类型：" + req);
        RetrofitHelper.INSTANCE.service().sendQuestionAnswerIm(req)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        LogUtil.print("问答类型,结果：" + response);
                        // A non-zero code shows its msg as a toast before the callback runs, so
                        // the user sees it even if the RequestBack ignores failures.
                        if (response != null && response.getCode() != 0) {
                            ToastUtil.showToast(response.getMsg());
                        }
                        RequestManagerBack.callback(response, back, "问答类型", null, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.print("问答类型：error");
                        RequestManagerBack.callback(null, back, "问答类型", e, null);

                    }
                });
    }

    @SuppressLint("CheckResult")
    public static void requestChatBottomTabInfo(long toUserId, final RequestBack back) {
        // The body adds AppUtils.getUiType() to the two user ids, so the reply can vary with the
        // UI type in use.
        ChatBottomMoreReq req = new ChatBottomMoreReq(AppUtils.getUserId(), toUserId, AppUtils.getUiType());
        LogUtil.print("底部按钮：" + req);
        RetrofitHelper.INSTANCE.service().requestBottomTab(req)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        LogUtil.print("底部按钮,结果：" + response);
                        // Non-zero codes show a toast before the callback, as in the second
                        // questionAnswerIm overload.
                        if (response != null && response.getCode() != 0) {
                            ToastUtil.showToast(response.getMsg());
                        }
                        RequestManagerBack.callback(response, back, "底部按钮", null, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.print("问答类型：error");
                        RequestManagerBack.callback(null, back, "底部按钮", e, null);

                    }
                });
    }

    @SuppressLint("CheckResult")
    public static void requestChatResource(final RequestBack back) {
        // The body combines the cached user id, the UI type and ConfigValue.CHANNEL.
        MyInfo req = new MyInfo(CacheData.INSTANCE.getMUserId(), AppUtils.getUiType(), ConfigValue.CHANNEL);
        // When the request's getA() value is zero or negative, the method returns before any
        // network call and back is never invoked. A caller must not wait for a result in that
        // case.
        if (req.getA() <= 0) {
            return;
        }
        LogUtil.print("当前加载的数据背景_" + req);
        RetrofitHelper.INSTANCE.service().requestChatResource(req)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        LogUtil.print("当前加载的数据背景" + "--成功结果= " + response);
                        RequestManagerBack.callback(response, back, "当前加载的数据背景", null, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.d("当前加载的数据背景" + "--异常= " + e.getMessage());
                        RequestManagerBack.callback(null, back, "当前加载的数据背景", e, null);
                    }
                });
    }

    /**
     * 获取礼物列表
     */
    @SuppressLint("CheckResult")
    public static void requestGiftListNew(long myId, final Object obj, final int tag, final RequestBack back) {
        // The cached user id goes in the first slot of RequestUserInfo and the caller's myId in
        // the second.
        RequestUserInfo info = new RequestUserInfo(CacheData.INSTANCE.getMUserId(), myId);
        LogUtil.logLogic("获取礼物信息_" + info.toString());
        RetrofitHelper.INSTANCE.service().requestGiftList(info)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        LogUtil.logLogic("获取礼物信息" + "结果：" + response.toString());
                        // obj and tag are forwarded on both paths, as in reportGift.
                        RequestManagerBack.callback(response, back, "获取礼物信息", null, obj, tag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.logLogic("获取礼物信息" + "结果：" + e.getMessage());
                        RequestManagerBack.callback(null, back, "获取礼物信息", e, obj, tag);
                    }
                });
    }

    /**
     * 领取红包奖励
     */
    @SuppressLint("CheckResult")
    public static void redPacketReward(UserReq userReq, final RequestBack back) {
        // Sends the caller's UserReq unchanged. Unlike most methods here, the success consumer
        // sorts results by code itself instead of using RequestManagerBack.
        RetrofitHelper.INSTANCE.service().redPacketReward(userReq)
                .compose(SchedulerUtils.INSTANCE.ioToMain())
                .retryWhen(new RetryWithDelay())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult response) throws Exception {
                        LogUtil.logLogic("获取礼物信息" + "结果：" + response.toString());
                        // back must be non-null. If it is null, this consumer throws, and RxJava
                        // routes that exception to the error consumer below.
                        // Both success and failure report tag 0.
                        if (response.getCode() == 0) {
                            // Code 0 passes the data to onSuccess. Any other code, for example 3,
                            // calls onFail(msg, 3, 0), and the data field is not passed on.
                            back.onSuccess(response.getData(), response.getMsg(), response.getCode(), 0);
                        } else {
                            back.onFail(response.getMsg(), response.getCode(), 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failed request is logged and forwarded to back with tag 0.
                        LogUtil.logLogic("获取礼物信息" + "结果：" + e.getMessage());
                        RequestManagerBack.callback(null, back, "获取礼物信息", e, null, 0);
                    }
                });
    }

}
