/*
 * Static request helpers that each turn caller input, usually together with the signed-in user id
 * from CacheData, into a request bean, send it to an ApiService endpoint obtained from
 * RetrofitHelper, and hand the outcome to a RequestBack. Every chain is composed with
 * SchedulerUtils.ioToMain() and retried through RetryWithDelay, and most route both outcomes
 * through RequestManagerBack.callback, passing a null result plus the throwable on failure. Some
 * methods also act on the reply before or after that callback: error-code toasts through
 * SettingUtil, VipCenterManager dialogs, a loading view from MyLoadViewManager, or writes into
 * CacheData, CacheData3 and SpUtils2. Many return early with no callback when the user id or the
 * request's getA() is not positive, and two static flags keep at most one like and one comment in
 * flight.
 */
package zyxd.fish.live.request;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.callenia.baselibrary.bean.AddBlack;
import com.callenia.baselibrary.bean.AliSdkRequest;
import com.callenia.baselibrary.bean.AppInitRequest;
import com.callenia.baselibrary.bean.CallFeeRequest;
import com.callenia.baselibrary.bean.CancelFollow;
import com.callenia.baselibrary.bean.CommentDeleteReq;
import com.callenia.baselibrary.bean.DynamicCommentRequest;
import com.callenia.baselibrary.bean.DynamicDetailRequest;
import com.callenia.baselibrary.bean.DynamicMineRequest;
import com.callenia.baselibrary.bean.DynamicNotifyReq;
import com.callenia.baselibrary.bean.EditUserDetailRequest;
import com.callenia.baselibrary.bean.Follow;
import com.callenia.baselibrary.bean.FollowResult;
import com.callenia.baselibrary.bean.H5menuResult;
import com.callenia.baselibrary.bean.Heart;
import com.callenia.baselibrary.bean.HelloCfgReq;
import com.callenia.baselibrary.bean.HideRequest;
import com.callenia.baselibrary.bean.HomeFollow;
import com.callenia.baselibrary.bean.HomeTopInfoReq;
import com.callenia.baselibrary.bean.HtmlInfo;
import com.callenia.baselibrary.bean.ImQuestionRequest;
import com.callenia.baselibrary.bean.IntimacyRequest;
import com.callenia.baselibrary.bean.LiveAct;
import com.callenia.baselibrary.bean.LoginRequest;
import com.callenia.baselibrary.bean.LongIntRequest;
import com.callenia.baselibrary.bean.LoveNotPassRequest;
import com.callenia.baselibrary.bean.LoveStoryEnterInfoRequest;
import com.callenia.baselibrary.bean.LoveStoryRequest;
import com.callenia.baselibrary.bean.ModifyUserInfo;
import com.callenia.baselibrary.bean.MyDressUpdateRequest;
import com.callenia.baselibrary.bean.MyInfo;
import com.callenia.baselibrary.bean.NoticeAuthRequest;
import com.callenia.baselibrary.bean.OpenGuardRequest;
import com.callenia.baselibrary.bean.OrderRequest;
import com.callenia.baselibrary.bean.OrderStateRequest;
import com.callenia.baselibrary.bean.PackageRes;
import com.callenia.baselibrary.bean.PerfectNew;
import com.callenia.baselibrary.bean.PersonaDynamicRequest;
import com.callenia.baselibrary.bean.PersonaRequest;
import com.callenia.baselibrary.bean.PhoneCodeRequest;
import com.callenia.baselibrary.bean.RandomNameRequest;
import com.callenia.baselibrary.bean.RechargeData;
import com.callenia.baselibrary.bean.ReportRequest;
import com.callenia.baselibrary.bean.RequestDataOne;
import com.callenia.baselibrary.bean.RequestOnlineUserBean;
import com.callenia.baselibrary.bean.RequestUserInfo;
import com.callenia.baselibrary.bean.ResetAccountRequest;
import com.callenia.baselibrary.bean.RespondOnlineUserList;
import com.callenia.baselibrary.bean.SayHelloInfo;
import com.callenia.baselibrary.bean.SendGift;
import com.callenia.baselibrary.bean.Test;
import com.callenia.baselibrary.bean.TopicReq;
import com.callenia.baselibrary.bean.UrlRequest;
import com.callenia.baselibrary.bean.UserId;
import com.callenia.baselibrary.bean.UserInfo;
import com.callenia.baselibrary.bean.UserInfoRequest;
import com.callenia.baselibrary.bean.VersionCheck;
import com.callenia.baselibrary.bean.VideoCall2;
import com.callenia.baselibrary.bean.VideoComeReportRequest;
import com.callenia.baselibrary.bean.VideoConfig;
import com.callenia.baselibrary.bean.addHelloContentRequest;
import com.callenia.baselibrary.bean.bannerRequest;
import com.callenia.baselibrary.bean.delHelloContentRequest;
import com.callenia.baselibrary.bean.editHelloContentRequest;
import com.callenia.baselibrary.bean.likeDynamicRequest;
import com.callenia.baselibrary.bean.publishDynamicRequest;
import com.callenia.baselibrary.bean.quickAccostRequest;
import com.callenia.baselibrary.bean.sendChatUpUser2;
import com.callenia.baselibrary.bean.sendImMessageRequest;
import com.callenia.baselibrary.bean.sendchatupHttpResultV2;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.manager.ImageBitmapUtil;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;
import com.callenia.baselibrary.utils.SystemUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.UpdateEmptyPage;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.RequestManagerBack;
import com.callenia.baselibrary.utils.http.RetrofitHelper;
import com.callenia.baselibrary.utils.http.RetrofitHelperCheckIos;
import com.callenia.baselibrary.utils.http.function.RetryWithDelay;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;
import com.google.gson.Gson;

import java.util.List;

import zyxd.fish.live.api.ApiService;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.manager.VipCenterManager;
import zyxd.fish.live.mvp.bean.User;
import zyxd.fish.live.utils.SettingUtil;

/**
 * Holds only static members. The two private flags are shared by every caller of dynamicLike and
 * commitComment, and each is cleared either by the reply or by a 3-second timeout runnable. The
 * class extends RequestManagerBack, but the calls below still name RequestManagerBack.callback
 * explicitly, choosing among its overloads by argument list: with or without an Activity first,
 * and with or without a trailing int index.
 */
public abstract class RequestManager extends RequestManagerBack {

    // 是否点赞中
    private static boolean isLikeIng = false;
    // 是否评论中
    private static boolean isCommentIng = false;

    /**
     * 发送自动打招呼信息
     */
    public static void sendAutoSayHello(sendchatupHttpResultV2 sendchatupHttpResult, Object object, int i, RequestBack requestBack) {
        // The request object is sent as the caller built it. The object and i arguments are not
        // read here; they are carried to RequestManagerBack.callback on both paths, so the caller
        // can match a reply to the item or position that started it.
        LogUtil.logLogic("发送自动打招呼信息" + sendchatupHttpResult.toString());
        // retryWhen(new RetryWithDelay()) resubscribes to the call when it errors, as
        // RetryWithDelay directs, so the server may receive this request more than once. The
        // throwable lambda runs only after those retries end. The same chain shape is repeated in
        // every method below.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).sendAutoHelloInfo(sendchatupHttpResult)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    if (result != null) {
                        // A non-zero code goes to SettingUtil.dealWithErrorReqToast with false as
                        // the last argument, and code 0 may open the VipCenterManager dialog
                        // instead. A null result skips both branches but still reaches the
                        // callback below.
                        if (result.getCode() != 0) {
                            // 统一处理错误码
                            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), false);
                        } else {
                            // The dialog opens only when the reply carries data whose getA()
                            // string is non-empty. That string is passed unchanged to
                            // showCancelHideDialog, together with the activity ZyBaseAgent reports
                            // as current.
                            if ((result.getData() != null) && (!TextUtils.isEmpty(result.getData().getA()))) {
                                VipCenterManager vipCenterManager = new VipCenterManager();
                                vipCenterManager.showCancelHideDialog(ZyBaseAgent.getActivity(), result.getData().getA());
                            }

                        }
                    }
                    // Runs for every result, null included, after any toast or dialog has been
                    // triggered, so handlers see the UI side effects already under way.
                    RequestManagerBack.callback(result, requestBack, "发送自动打招呼信息", null, object, i);
                }, throwable -> {
                    // On failure the callback gets a null result plus the throwable, with the same
                    // object and i as on success.
                    RequestManagerBack.callback(null, requestBack, "发送自动打招呼信息", throwable, object, i);

                });
    }


    /**
     * 上报消息
     *
     * @param request 请求参数
     */
    public static void reportIMMessage(sendImMessageRequest request, Object o, int pot, RequestBack requestBack) {
        // The whole sendImMessageRequest is logged and sent unchanged, and o and pot ride along to
        // the six-argument callback.
        LogUtil.logLogic("发送消息--sendImMessageV2" + request.toString());
        LogUtil.print("消息发送信息 h");
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).sendImMessageV2(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.print("消息发送信息 i");
                    LogUtil.print("发送消息--sendImMessageV2" + "成功:" + result);
                    // Non-zero codes split two ways. Codes 9, 10 and 12 go to
                    // SettingUtil.dealWithErrorReqToast, and every other non-zero code only toasts
                    // the server message when it is non-empty. A code of 0 or a null result falls
                    // to the else branch. Example: code 11 with message "x" toasts "x"; code 10
                    // goes to SettingUtil.
                    if ((result != null) && (result.getCode() != 0)) {
                        if ((result.getCode() == 9) || (result.getCode() == 10) || (result.getCode() == 12)) {
                            LogUtil.print("发送消息--sendImMessageV2" + "成功:error");
                            // 统一处理错误码
                            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), false);
                        } else {
                            if (!TextUtils.isEmpty(result.getMsg())) {
                                ToastUtil.showToast(result.getMsg());
                            }
                        }
                    } else {
                        // 弹出dialog
                        if ((result != null) && (result.getData() != null)) {
                            // getData() is cast to LiveAct with no type check, so a non-null data
                            // value from this endpoint must be a LiveAct. The dialog opens only
                            // when getV() is non-empty. Example: code 0 with getV() empty shows
                            // nothing and only calls back.
                            LiveAct messageBean = (LiveAct) result.getData();
                            if (!TextUtils.isEmpty(messageBean.getV())) {
                                // 弹窗
                                VipCenterManager vipCenterManager = new VipCenterManager();
                                vipCenterManager.showCancelHideDialog(ZyBaseAgent.getActivity(), messageBean.getV());
                            }
                        }
                    }
                    // Reached for every reply, error codes included, so the RequestBack decides
                    // how to treat a non-zero code after the toast has already been shown.
                    RequestManagerBack.callback(result, requestBack, "发送消息--sendImMessageV2", null, o, pot);
                }, throwable -> {
                    LogUtil.logLogic("发送消息--sendImMessageV2" + "_失败");
                    // Failures are logged with a fixed suffix, then passed on with the throwable
                    // and the same o and pot.
                    RequestManagerBack.callback(null, requestBack, "发送消息--sendImMessageV2", throwable, o, pot);
                });
    }

    /**
     * 上报礼物信息
     *
     * @param request
     */
    public static void reportGift(SendGift request, Object o, int pot, RequestBack requestBack) {
        // The gift request is logged in full before sending. o and pot are carried untouched to
        // the six-argument callback on both paths.
        LogUtil.logLogic("上报礼物信息" + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).sendGift(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("上报礼物信息", "上报礼物状态：成功");
                    LogUtil.logLogic("上报礼物信息" + result.toString());
                    // Any non-zero code shows result.getMsg() directly through ToastUtil instead
                    // of going through SettingUtil's error handling. Code 0 opens the cancel-hide
                    // dialog when getK() of the data is non-empty.
                    if (result.getCode() != 0) {
                        ToastUtil.showToast(result.getMsg());
                    } else {
                        if ((result.getData() != null) && (!TextUtils.isEmpty(result.getData().getK()))) {
                            LogUtil.d("上报礼物信息" + "取消在线对他隐身弹框");
                            VipCenterManager vipCenterManager = new VipCenterManager();
                            vipCenterManager.showCancelHideDialog(ZyBaseAgent.getActivity(), result.getData().getK());
                        }
                    }
                    // The callback comes after the toast or dialog, on the success path as in
                    // sendAutoSayHello.
                    RequestManagerBack.callback(result, requestBack, "上报礼物信息", null, o, pot);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "上报礼物信息", throwable, o, pot);
                });
    }

    /**
     * Sends the cached user id from CacheData together with a state value. o is passed through to
     * the callback, and no callback index is used on either path.
     */
    public static void sendHuaWeiAuthor(int state, Object o, RequestBack requestBack) {
        // When InitConfig reports the welcome dialog as unavailable, the value sent is forced to
        // 1, whatever the caller passed in state.
        if (InitConfig.isUnAvailableShowWellComeDialog()) {
            state = 1;
        }
        // The request is built after the override above, so the possibly forced state is the value
        // that is both logged and sent.
        RequestDataOne requestDataOne = new RequestDataOne(CacheData.INSTANCE.getMUserId(), state);
        LogUtil.logLogic("发送华为授权华为授权状态请求数据：" + requestDataOne.toString());
        LogUtil.logLogic("发送华为授权" + requestDataOne.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).sendHuaWeiAuthor(requestDataOne)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("h华为授权失败:" + result.toString());
                    // Both outcomes go through the five-argument callback; no toast or error-code
                    // handling happens in this method.
                    RequestManagerBack.callback(result, requestBack, "发送华为授权", null, o);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "发送华为授权", throwable, o);
                });
    }

    /**
     * 请求用户的亲密度信息
     *
     * @param targetId 对方id
     */
    public static void requestIntimacy(long targetId, Object o, RequestBack requestBack) {
        // Pairs the cached id of the signed-in user with targetId. Neither id is guarded, so a
        // zero id is sent as is.
        long myId = CacheData.INSTANCE.getMUserId();
        IntimacyRequest request = new IntimacyRequest(myId, targetId);
        LogUtil.logLogic("获取用户亲密度信息" + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getIntimacy(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    RequestManagerBack.callback(result, requestBack, "获取用户亲密度信息", null, o);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "获取用户亲密度信息", throwable, o);
                });
    }

    /**
     * 请求用户的背包信息
     */
    public static void requestPkgInfo(Long targetId, RequestBack requestBack) {
        // Returns before any request or callback when no positive user id is cached, so
        // requestBack never hears about that case.
        long userId = CacheData.INSTANCE.getMUserId();
        if (userId <= 0) {
            return;
        }
        // A null targetId is sent as 0. Example: requestPkgInfo(null, back) with a cached id of 42
        // builds PackageRes(42, 0).
        long targetUserId = targetId != null ? targetId : 0L;
        PackageRes request = new PackageRes(userId, targetUserId);
        LogUtil.logLogic("获取用户背包信息" + request.toString());

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getUserPackage(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("获取用户背包信息" + "_结果= " + result.toString());
                    // No pass-through object is supplied, so the callback receives null in that
                    // position on both paths.
                    RequestManagerBack.callback(result, requestBack, "获取用户背包信息", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "获取用户背包信息", throwable, null);
                });
    }

    /**
     * 请求个人信息
     *
     * @param targetUserId 用户ID
     */
    public static void requestUserInfo(long targetUserId, Object o, RequestBack requestBack) {
        // Uses the same getPersonaHome endpoint as requestPersonaHome, but without its guards on
        // the two ids, and o is passed through to the callback.
        long myId = CacheData.INSTANCE.getMUserId();
        LogUtil.logLogic("个人主页请求的用户ID= " + targetUserId + "我的id= " + myId);
        PersonaRequest request = new PersonaRequest(myId, targetUserId);
        LogUtil.logLogic("获取用户信息" + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getPersonaHome(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    RequestManagerBack.callback(result, requestBack, "获取用户信息", null, o);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "获取用户信息", throwable, o);
                });
    }


    /**
     * 上传动态图片
     */
    public static void uploadDynamicImg(long targetId, String img, String desc, Object o, List tags, int permission, String voice, int length, List atUser, RequestBack requestBack) {
        // Besides the caller's values, the constant 2, two empty strings and two zeros are passed
        // between desc and tags in the bean's constructor.
        publishDynamicRequest request = new publishDynamicRequest(targetId, 2, img, desc, "", "", 0, 0, tags, permission, voice, length, atUser);
        // desc, not img, is split on ';'. Exactly one piece means its image size is measured; two
        // or more pieces skip measuring. Example: "x" splits to ["x"] and is measured at
        // getMOssPath() + "x", while "x;y" gives two pieces and is not measured. An empty desc
        // still yields one empty piece, so the bare OSS path is looked up.
        String[] s = desc.split(";");
        if (s.length == 1) {
            // The null check covers getOption returning null, in which case the bean keeps the
            // values it was built with. Otherwise BitmapFactory's outWidth and outHeight are
            // copied in through setG and setH before sending.
            BitmapFactory.Options options = ImageBitmapUtil.getOption(CacheData.INSTANCE.getMOssPath() + s[0]);
            if (options != null) {
                request.setG(options.outWidth);
                request.setH(options.outHeight);
            }
        }
        // Logs s[0] even when several pieces exist, so only the first piece's path appears in the
        // log.
        LogUtil.logLogic("动态图片上传  " + CacheData.INSTANCE.getMOssPath() + s[0]);
        LogUtil.logLogic("上传动态图片信息 " + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).sendDynamicImg(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    RequestManagerBack.callback(result, requestBack, "上传动态图片信息 ", null, o);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "上传动态图片信息 ", throwable, o);
                });
    }

    /**
     * 请求IM的签名信息
     */
    public static void requestImSign(long userId, Object o, RequestBack requestBack) {
        // Uses the userId argument, not the cached id, wrapped in a User bean. The reply reaches
        // the callback together with o.
        User user = new User(userId);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getImSig(user)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    RequestManagerBack.callback(result, requestBack, "获取Im签名信息", null, o);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "获取Im签名信息", throwable, o);
                });
    }

    /**
     * 获取订单充值状态
     */
    public static void payWebResult(String payload, Object o, RequestBack requestBack) {
        // payload is forwarded as given, together with the cached user id. Neither value is
        // guarded, and o is carried to the callback.
        OrderStateRequest request = new OrderStateRequest(CacheData.INSTANCE.getMUserId(), payload);
        LogUtil.logLogic("获取订单充值状态信息" + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).orderState(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    RequestManagerBack.callback(result, requestBack, "获取订单充值状态信息", null, o);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "获取订单充值状态信息", throwable, o);

                });
    }

    /**
     * 上报心跳信息
     *
     * @param userId    id
     * @param heartType 心跳类型
     */
    public static void uploadHeart(long userId, int heartType, Object o, RequestBack requestBack) {
        // Only userId and heartType come from the caller. The other three Heart arguments are
        // fixed in the code, including the same literal string that appInit and checkAppVersion
        // also send.
        Heart heart = new Heart(userId, 0, heartType, "", "3.3.55");
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).userHeart(heart)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    RequestManagerBack.callback(result, requestBack, "获取心跳信息", null, o);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "获取心跳信息", throwable, o);
                });
    }

    /**
     * 获取礼物订单信息
     */
    public static void requestGiftOrder(long orderId, int userId, int giftId, String payload, Object t, RequestBack requestBack) {
        // The tag embeds giftId, so the log lines and the callback name the gift. Example: giftId
        // 7 gives a tag ending in "gift:7", and the result logs append "ok" or "fail" to it.
        String TAG = "获取订单信息gift:" + giftId;
        // OrderRequest takes the same four values as in requestOrder. Only the endpoint,
        // saveOrderGift, differs, and this method shows no loading view.
        OrderRequest orderRequest = new OrderRequest(orderId, userId, giftId, payload);
        LogUtil.logLogic(TAG + ":" + orderRequest.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).saveOrderGift(orderRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic(TAG + "ok");
                    RequestManagerBack.callback(result, requestBack, TAG, null, t);
                }, throwable -> {
                    LogUtil.logLogic(TAG + "fail");
                    RequestManagerBack.callback(null, requestBack, TAG, throwable, t);
                });
    }

    /**
     * 获取订单信息
     */
    public static void requestOrder(long orderId, int userId, int itemId, String payload, Object t, RequestBack requestBack) {
        // Shows the loading view on whatever activity ZyBaseAgent hands to this callback, before
        // the request starts. Both the result lambda and the failure lambda close it first, so it
        // stays up through the whole retry window.
        ZyBaseAgent.getActivity(activity -> MyLoadViewManager.show(activity));
        OrderRequest orderRequest = new OrderRequest(orderId, userId, itemId, payload);
        LogUtil.logLogic("获取订单信息--请求参数= " + orderRequest.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).saveOrders(orderRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    MyLoadViewManager.close();
                    LogUtil.logLogic("获取订单信息" + "--结果= " + result);
                    // The callback runs before the error-code toast, so a handler reacting to a
                    // non-zero code sees it before SettingUtil's toast is raised.
                    RequestManagerBack.callback(result, requestBack, "获取订单信息", null, t);
                    if (result.getCode() != 0) {
                        // 统一处理错误码
                        SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), false);
                    }
                }, throwable -> {
                    MyLoadViewManager.close();
                    RequestManagerBack.callback(null, requestBack, "获取订单信息", throwable, t);
                });

    }

    /**
     * 获取充值信息
     *
     * @param businessType 业务类型
     */
    public static void requestRechargeInfo(long userId, Object t, int businessType, RequestBack requestBack) {
        // userId comes from the caller rather than CacheData. businessType is forwarded unchanged,
        // and t rides along to the callback.
        RechargeData rechargeData = new RechargeData(userId, businessType);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getRechargeInfo(rechargeData)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    RequestManagerBack.callback(result, requestBack, "获取充值信息", null, t);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "获取充值信息", throwable, t);
                });
    }


    /**
     * 获取首页标签
     */
    public static void requestTabIndex(long userId, Object o, RequestBack requestBack) {
        // Sends the caller's userId wrapped in UserId. The log text mentions onSuccess, but it is
        // written before the request is sent.
        UserId userId1 = new UserId(userId);
        LogUtil.print("首页tag onSuccess,request:" + userId1);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getHomeTableList(userId1)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    RequestManagerBack.callback(result, requestBack, "获取首页标签", null, o);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "获取首页标签", throwable, o);
                });
    }

    /**
     * 手机应用启动接口
     */
    public static void getSyncUserStartApp(long id, Object t, RequestBack requestBack) {
        // Wraps the id in a Test bean and calls the getSyncUserStartAppTwo endpoint. The reply
        // updates two cached flags after the callback has run.
        Test test = new Test(id);
        LogUtil.d("应用启动初始化" + test.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getSyncUserStartAppTwo(test)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("应用启动初始化" + result.getCode() + " " + result.toString());
                    // The callback fires first, so handlers run before the secretary switch and
                    // the report-log flag below are updated from this reply.
                    RequestManagerBack.callback(result, requestBack, "应用启动初始化", null, t);
                    // reportLog depends only on data.getA() being true, whatever the code.
                    // Example: code 5 with getA() true still sets the flag, while code 0 with null
                    // data leaves it alone.
                    boolean reportLog = (result.getData() != null) && result.getData().getA();
                    if ((result.getCode() == 0) && (result.getData() != null)) {
                        // This setter belongs to the baselibrary CacheData and is named in full
                        // because the imported CacheData is a different class. It is written only
                        // for code 0 with data present.
                        com.callenia.baselibrary.utils.CacheData.INSTANCE.setSystemSecretarySwitch(result.getData().getD());
                    }
                    if (reportLog) {
                        // The flag is only ever raised here, never cleared, so a later reply with
                        // getA() false leaves an earlier true in place.
                        CacheData.INSTANCE.setReportLogData(true);
                    }
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "应用启动初始化", throwable, t);
                });
    }

    /**
     * 获取微信授权信息
     */
    public static void getWxAuthor(Activity activity, long userId, String uiType, Object t, RequestBack requestBack) {
        // bannerRequest is reused here with uiType in its second slot. The activity is handed to
        // the activity-taking callback overload on both paths.
        bannerRequest banner = new bannerRequest(userId, uiType);
        LogUtil.d("获取微信授权信息" + banner.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getwechatAuthorTwo(banner)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("获取微信授权信息" + result.getCode() + " " + result.toString());
                    RequestManagerBack.callback(activity, result, requestBack, "获取微信授权信息", null, t);
                }, throwable -> {
                    RequestManagerBack.callback(activity, null, requestBack, "获取微信授权信息", throwable, t);
                });

    }

    /**
     * 获取飘屏展示信息
     */
    public static void getScreenInfo(Activity activity, long userId, Object t, RequestBack requestBack) {
        // Bypasses RequestManagerBack. Success calls onSuccess with the data, message, code and a
        // fixed index 0, whatever the code. Failure calls onFail with the prefixed throwable
        // message, code -1 and index 0.
        UserId userId1 = new UserId(userId);
        LogUtil.d("获取飘屏展示信息:" + userId1.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getBarrageNotifyContent(userId1)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("获取飘屏展示信息:" + result.getCode() + " " + result.toString());
                    requestBack.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);
                }, throwable -> {
                    requestBack.onFail("获取飘屏展示信息" + throwable.getMessage(), -1, 0);
                });

    }

    /**
     * 获取电视墙展示信息
     */
    public static void getTvInfo(long userId, RequestBack requestBack) {
        // A non-positive userId returns with no request and no callback.
        if (userId <= 0) {
            return;
        }
        UserId userId1 = new UserId(userId);
        LogUtil.d("获取电视墙展示信息:" + userId1.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getTVNotifyContent(userId1)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("获取电视墙展示信息:" + result.getCode() + " " + result.toString());
                    // As in getScreenInfo, every reply goes to onSuccess, non-zero codes included,
                    // so the RequestBack must check the code itself.
                    requestBack.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);

                }, throwable -> {
                    requestBack.onFail("获取电视墙展示信息" + throwable.getMessage(), -1, 0);

                });
    }

    /**
     * 加入黑名单
     *
     * @param activity   activity
     * @param userId     当前用户ID
     * @param blackId    拉入黑名单用户ID
     * @param t          t
     * @param requestBas requestBas
     */
    public static void addBlackList(Activity activity, long userId, long blackId, Object t, RequestBack requestBas) {
        // Both ids come from the caller. The reply is shown through SettingUtil before the
        // callback, and the activity is used both for those messages and for the callback
        // overload.
        AddBlack addBlack = new AddBlack(userId, blackId);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).addBlackList(addBlack)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    if (result != null) {
                        // Non-zero codes use dealWithErrorReqToast and code 0 uses successCode,
                        // both with true as the last argument. A null result skips both but still
                        // calls back.
                        if (result.getCode() != 0) {
                            // 统一处理错误码
                            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), activity, result.getMsg(), true);
                        } else {
                            // 成功
                            SettingUtil.INSTANCE.successCode(activity, result.getMsg(), true);
                        }
                    }
                    RequestManagerBack.callback(activity, result, requestBas, "加入黑名单", null, t);
                }, throwable -> {
                    RequestManagerBack.callback(activity, null, requestBas, "加入黑名单", throwable, t);
                });
    }

    /**
     * 编辑用户信息
     *
     * @param activity   activity
     * @param requestBas requestBas
     */
    public static void modifyUserInfo(Activity activity, ModifyUserInfo userInfo, RequestBack requestBas) {
        // userInfo is sent as the caller built it. The activity reaches the callback overload, and
        // no pass-through object is given.
        LogUtil.d("编辑用户信息请求信息:" + userInfo.toString());

        RetrofitHelper.INSTANCE.getApiService(ApiService.class).modifyUserInfo(userInfo)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("编辑用户信息" + "任务奖励--请求结果= " + result);
                    RequestManagerBack.callback(activity, result, requestBas, "编辑用户信息", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(activity, null, requestBas, "编辑用户信息", throwable, null);
                });
    }


    /**
     * 编辑界面接口
     *
     * @param editRequest 请求参数
     */
    public static void getEditDetailInfo(EditUserDetailRequest editRequest, Object object, RequestBack requestBack) {
        // timeStamp is captured before subscribing, so the logged duration covers every retry.
        // Example: a reply arriving 320 ms after the call logs 320.
        long timeStamp = System.currentTimeMillis();
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getEditDetailInfo(editRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("请求耗时0：" + (System.currentTimeMillis() - timeStamp));
                    RequestManagerBack.callback(result, requestBack, "获取用户编辑信息", null, object);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "获取用户编辑信息", throwable, object);
                });
    }

    /**
     * 关注用户的接口
     *
     * @param follow follow
     */
    public static void follow(Activity activity, Follow follow, Object requestObject, RequestBack requestBack) {
        // Sends the caller's Follow bean. requestObject reaches the callback, and the activity
        // parameter is used only for that callback.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).follow(follow)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("关注" + "返回结果= " + result.toString());
                    // 统一处理错误码
                    SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), true);
                    // 弹出dialog
                    if ((result.getCode() == 0) && (result.getData() != null)) {
                        // getData() is cast to FollowResult with no type check, so follow replies
                        // must carry that type. The dialog opens only when getC() is non-empty.
                        FollowResult followResult = (FollowResult) result.getData();
                        if (!TextUtils.isEmpty(followResult.getC())) {
                            // 弹窗
                            VipCenterManager vipCenterManager = new VipCenterManager();
                            vipCenterManager.showCancelHideDialog(ZyBaseAgent.getActivity(), followResult.getC());
                        }
                    }
                    RequestManagerBack.callback(activity, result, requestBack, "关注", null, requestObject);
                    // The DYNAMIC_LIKE_UPDATE event is sent after the callback on the success path
                    // only; a failed request sends no event.
                    AppUtils.sendCheckDataEvent(UpdateEmptyPage.DYNAMIC_LIKE_UPDATE);
                }, throwable -> {
                    RequestManagerBack.callback(activity, null, requestBack, "关注", throwable, requestObject);
                });
    }

    /**
     * 取消关注的接口
     *
     * @param follow follow
     */
    public static void cancelFollow(Activity activity, CancelFollow follow, Object o, RequestBack requestBack) {
        // Unlike follow, the activity passed in is used for the error toast, and no dialog is
        // considered. The same DYNAMIC_LIKE_UPDATE event follows the callback on success only.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).cancelFollow(follow)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    // A null reply skips the toast but still reaches the callback and the event
                    // below.
                    if (result != null) {
                        // 统一处理错误码
                        SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), activity, result.getMsg(), true);
                    }
                    RequestManagerBack.callback(activity, result, requestBack, "取消关注", null, o);
                    AppUtils.sendCheckDataEvent(UpdateEmptyPage.DYNAMIC_LIKE_UPDATE);
                }, throwable -> {
                    RequestManagerBack.callback(activity, null, requestBack, "取消关注", throwable, o);
                });
    }

    /**
     * Sends userId, targetUserId and day as an OpenGuardRequest. No pass-through object is
     * supplied, so the callback gets the activity plus null.
     */
    public static void requestGuard(Activity activity, long userId, long targetUserId, int day, RequestBack requestBack) {
        OpenGuardRequest request = new OpenGuardRequest(userId, targetUserId, day);
        LogUtil.d("开通守护", "--开通天数--" + day + "--请求参数--" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).openGuard(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("开通守护", "--接口结果--" + result);
                    RequestManagerBack.callback(activity, result, requestBack, "开通守护", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(activity, null, requestBack, "开通守护", throwable, null);
                });
    }

    /**
     * 拒绝守护
     *
     * @param activity
     * @param userId       用户Id
     * @param targetUserId 拒绝守护的人id
     * @param requestBack
     */
    public static void requestRefuseGuard(Activity activity, long userId, long targetUserId, RequestBack requestBack) {
        // Reuses PersonaRequest, the same bean as the profile requests, to carry the two ids to
        // the rejectGuard endpoint.
        PersonaRequest request = new PersonaRequest(userId, targetUserId);
        LogUtil.d("拒绝守护", "--请求参数--" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).rejectGuard(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("拒绝守护", "--接口结果--" + result);
                    RequestManagerBack.callback(activity, result, requestBack, "拒绝守护", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(activity, null, requestBack, "拒绝守护", throwable, null);
                });
    }

    /**
     * 获取H5链接
     */
    public static void getHtmlUrl(long userId, RequestBack requestBack) {
        // A non-positive userId returns before anything is sent or called back.
        if (userId <= 0) {
            return;
        }
        UserId request = new UserId(userId);
        LogUtil.d("获取H5链接", "--请求参数--" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getHtmlUrl(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("获取H5链接", "--接口结果--" + result);
                    // The instanceof test means the cast runs only for HtmlInfo data. Only then is
                    // the HtmlInfo serialised to JSON with Gson and stored in CacheData3.
                    if ((result != null) && (result.getData() != null) && (result.getData() instanceof HtmlInfo)) {
                        HtmlInfo htmlInfo = (HtmlInfo) result.getData();
                        LogUtil.print("当前的爱情小屋链接 huancun:" + htmlInfo);
                        String json = new Gson().toJson(htmlInfo);
                        CacheData3.INSTANCE.setHtmlInfoData(json);
                    }
                    // The cache is written before this callback, so code run from it can already
                    // read the new HtmlInfo JSON from CacheData3.
                    RequestManagerBack.callback(result, requestBack, "获取H5链接", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "获取H5链接", throwable, null);
                });
    }

    /**
     * 获取上线通知推荐列表-----男号
     */
    public static void getAccostAideManList(Activity activity, Test test, RequestBack requestBack) {
        // The loading view is shown on ZyBaseAgent's activity, not on the activity parameter,
        // which is used only for the callback. Both paths close the view.
        ZyBaseAgent.getActivity(activity1 -> MyLoadViewManager.show(activity1));
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getQuickAccostUserMan(test)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    MyLoadViewManager.close();
                    RequestManagerBack.callback(activity, result, requestBack, "上线通知推荐列表--男号：", null, null);
                }, throwable -> {
                    MyLoadViewManager.close();
                    RequestManagerBack.callback(activity, null, requestBack, "上线通知推荐列表--男号：", throwable, null);
                });
    }

    /**
     * 上线通知男号---按住录音客户端发送--计费
     *
     * @param follow follow
     */
    public static void updateChatV2(Follow follow, RequestBack requestBack) {
        // No loading view is shown here, yet both paths call MyLoadViewManager.close(), which
        // dismisses any view shown before the call.
        LogUtil.d("上报上线通知按住录语音客户端发送--计费：", "请求参数：" + follow);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).updateChatV2(follow)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    MyLoadViewManager.close();
                    LogUtil.d("上报上线通知按住录语音客户端发送--计费：", "成功结果：" + result + "--code= " + result.getCode() + "--msg= " + result.getMsg());
                    // Non-zero codes get SettingUtil's toast with true before the callback; code 0
                    // goes straight to the callback.
                    if (result.getCode() != 0) {
                        // 统一处理错误码
                        SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), true);
                    }
                    RequestManagerBack.callback(result, requestBack, "上报上线通知按住录语音客户端发送--计费：", null, null);
                }, throwable -> {
                    MyLoadViewManager.close();
                    LogUtil.d("上报上线通知按住录语音客户端发送--计费：", "异常结果：" + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "上报上线通知按住录语音客户端发送--计费：", throwable, null);
                });
    }

    /**
     * 周通话结算详情
     *
     * @param activity   activity
     * @param requestBas requestBas
     */
    public static void weekCallDetail(Activity activity, bannerRequest bannerRequest, RequestBack requestBas) {
        // Closes the loading view on both paths without showing it here. The callback runs before
        // the result is logged.
        LogUtil.d("周通话结算详情：", "请求参数：" + bannerRequest);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).weekCallDetail(bannerRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    MyLoadViewManager.close();
                    RequestManagerBack.callback(activity, result, requestBas, "周通话结算详情：", null, null);
                    LogUtil.d("周通话结算详情：", "成功结果：" + result + "--code= " + result.getCode() + "--msg= " + result.getMsg());
                }, throwable -> {
                    MyLoadViewManager.close();
                    RequestManagerBack.callback(activity, null, requestBas, "周通话结算详情：", throwable, null);
                    LogUtil.d("周通话结算详情：", "异常结果：" + throwable.getMessage());
                });
    }

    /**
     * 设置价格
     *
     * @param activity   activity
     * @param requestBas requestBas
     */
    public static void setVisualConfig(Activity activity, VideoConfig videoConfig, RequestBack requestBas) {
        // The caller's VideoConfig is sent unchanged, and the activity is used only for the
        // callback overload.
        LogUtil.d("设置价格：", "请求参数：" + videoConfig);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).setVideoConfig(videoConfig)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    MyLoadViewManager.close();
                    RequestManagerBack.callback(activity, result, requestBas, "设置价格：", null, null);
                    // Any non-empty server message is toasted after the callback, whether the code
                    // is 0 or not, so success and error messages both appear.
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        ToastUtil.showToast(result.getMsg());
                    }
                    LogUtil.d("设置价格：", "成功结果：" + result + "--code= " + result.getCode() + "--msg= " + result.getMsg());
                }, throwable -> {
                    MyLoadViewManager.close();
                    RequestManagerBack.callback(activity, null, requestBas, "设置价格：", throwable, null);
                    LogUtil.d("设置价格：", "异常结果：" + throwable.getMessage());
                });
    }

    /**
     * 申请注销
     *
     * @param activity   activity
     * @param requestBas requestBas
     */
    public static void applyLogout(Activity activity, ResetAccountRequest resetAccountRequest, RequestBack requestBas) {
        // The caller's ResetAccountRequest is sent as is. Both paths run close, callback and log
        // in that order.
        LogUtil.d("申请注销：", "请求参数：" + resetAccountRequest);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).applyLogout(resetAccountRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    MyLoadViewManager.close();
                    RequestManagerBack.callback(activity, result, requestBas, "申请注销：", null, null);
                    LogUtil.d("申请注销：", "成功结果：" + result + "--code= " + result.getCode() + "--msg= " + result.getMsg());
                }, throwable -> {
                    MyLoadViewManager.close();
                    RequestManagerBack.callback(activity, null, requestBas, "申请注销：", throwable, null);
                    LogUtil.d("申请注销：", "异常结果：" + throwable.getMessage());
                });
    }

    /**
     * 撤回注销
     *
     * @param activity   activity
     * @param requestBas requestBas
     */
    public static void recalledLogout(Activity activity, Test test, RequestBack requestBas) {
        // Sends the caller's Test bean. Handling mirrors applyLogout, with no error-code toast on
        // either path.
        LogUtil.d("撤回注销：", "请求参数：" + test);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).recalledLogout(test)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    MyLoadViewManager.close();
                    RequestManagerBack.callback(activity, result, requestBas, "撤回注销：", null, null);
                    LogUtil.d("撤回注销：", "成功结果：" + result + "--code= " + result.getCode() + "--msg= " + result.getMsg());
                }, throwable -> {
                    MyLoadViewManager.close();
                    RequestManagerBack.callback(activity, null, requestBas, "撤回注销：", throwable, null);
                    LogUtil.d("撤回注销：", "异常结果：" + throwable.getMessage());
                });
    }

    /**
     * 获取亲密度
     */
    public static void requestChatPageIntimacy(long userId, Object param, int callbackIndex, RequestBack requestBack) {
        // Builds RequestUserInfo from the cached id and userId and calls the requestIntimacy
        // endpoint, a different endpoint from the getIntimacy call in the requestIntimacy method
        // above. param and callbackIndex go to the six-argument callback.
        RequestUserInfo requestUserInfo = new RequestUserInfo(CacheData.INSTANCE.getMUserId(), userId);
        LogUtil.logLogic("获取亲密度_" + requestUserInfo.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestIntimacy(requestUserInfo)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.print("点击亲密度图标5");
                    LogUtil.logLogic("获取亲密度" + "结果：" + result.toString());
                    RequestManagerBack.callback(result, requestBack, "获取亲密度", null, param, callbackIndex);
                }, throwable -> {
                    LogUtil.print("点击亲密度图标6");
                    LogUtil.logLogic("获取亲密度" + "结果：" + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "获取亲密度", throwable, param, callbackIndex);
                });
    }

    /**
     * 获取礼物信息
     */
    public static void requestGiftListNew(long userId, Object param, int callbackIndex, RequestBack requestBack) {
        // Same bean and callback pattern as requestChatPageIntimacy, sent to the requestGiftList
        // endpoint.
        RequestUserInfo requestUserInfo = new RequestUserInfo(CacheData.INSTANCE.getMUserId(), userId);
        LogUtil.logLogic("获取礼物信息_" + requestUserInfo.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestGiftList(requestUserInfo)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("获取礼物信息" + "结果：" + result.toString());
                    RequestManagerBack.callback(result, requestBack, "获取礼物信息", null, param, callbackIndex);
                }, throwable -> {
                    LogUtil.logLogic("获取礼物信息" + "结果：" + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "获取礼物信息", throwable, param, callbackIndex);
                });
    }

    /**
     * 获取我的装扮
     */
    public static void myDressShow(Object param, int callbackIndex, RequestBack requestBack) {
        // The request combines the cached id, AppUtils.getUiType() and a fixed string literal that
        // appInit and checkAppVersion also send. No id guard runs.
        MyInfo info = new MyInfo(CacheData.INSTANCE.getMUserId(), AppUtils.getUiType(), "ui5_tljy_vivo");
        LogUtil.logLogic("获取我的装扮_" + info.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestMyDressShow(info)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("获取我的装扮" + "结果：" + result.toString());
                    RequestManagerBack.callback(result, requestBack, "获取我的装扮", null, param, callbackIndex);
                }, throwable -> {
                    LogUtil.logLogic("获取我的装扮" + "结果：" + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "获取我的装扮", throwable, param, callbackIndex);
                });
    }

    /**
     * 获取我的个人信息
     */
    public static void requestMinePageInfo(Object param, int callbackIndex, RequestBack requestBack) {
        // The cached id is passed twice, with 0 between. If getA() of that request is not
        // positive, nothing is sent and no callback runs.
        UserInfoRequest requestUserInfo = new UserInfoRequest(CacheData.INSTANCE.getMUserId(), 0, CacheData.INSTANCE.getMUserId());
        if (requestUserInfo.getA() <= 0) {
            return;
        }
        LogUtil.logLogic("获取我的个人信息_" + requestUserInfo.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getUserInfo(requestUserInfo)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("获取我的个人信息" + "结果：" + result.toString());
                    // On code 0 the data is cast to UserInfo, and its getTeenModel() value is
                    // copied into CacheData3 before the callback. A non-zero code or null data
                    // leaves the stored setting untouched.
                    if (result.getCode() == 0) {
                        UserInfo info = (UserInfo) result.getData();
                        if (info != null) {
                            CacheData3.INSTANCE.setYoungSetting(info.getTeenModel());
                        }
                    }
                    RequestManagerBack.callback(result, requestBack, "获取我的个人信息", null, param, callbackIndex);
                }, throwable -> {
                    LogUtil.logLogic("获取我的个人信息" + "结果：" + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "获取我的个人信息", throwable, param, callbackIndex);
                });
    }

    /**
     * 获取服务器时间
     */
    public static void requestServerTime(Object param, int callbackIndex, RequestBack requestBack) {
        LogUtil.logLogic("获取服务器时间" + "_");
        // The cached id is wrapped in a new Test bean inline, with no guard. The reply and the
        // failure both reach the six-argument callback with param and callbackIndex.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestServerTime(new Test(CacheData.INSTANCE.getMUserId()))
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("获取服务器时间" + "结果：" + result.toString());
                    RequestManagerBack.callback(result, requestBack, "获取服务器时间", null, param, callbackIndex);
                }, throwable -> {
                    LogUtil.logLogic("获取服务器时间" + "结果：" + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "获取服务器时间", throwable, param, callbackIndex);
                });
    }

    /**
     * 获取重登信息
     */
    public static void login(LoginRequest loginRequest, Object param, int callbackIndex, RequestBack requestBack) {
        // loginRequest is sent to the newlogin endpoint unchanged. The first argument of all three
        // log lines is the same fixed tag.
        LogUtil.logLogic("ReLoginManager_", "当前登录状态__" + loginRequest);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).newlogin(loginRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("ReLoginManager_", "当前登录状态_" + "结果：" + result.toString());
                    RequestManagerBack.callback(result, requestBack, "当前登录状态_", null, param, callbackIndex);
                }, throwable -> {
                    LogUtil.logLogic("ReLoginManager_", "当前登录状态_" + "结果：" + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "当前登录状态_", throwable, param, callbackIndex);
                });
    }

    /**
     * 提醒认证
     */

    public static void noticeAuth(Long taId, int type, RequestBack requestBack) {
        LogUtil.logLogic("提醒认证" + "_");
        // taId and type are sent together with the cached id.
        NoticeAuthRequest noticeAuthRequest = new NoticeAuthRequest(CacheData.INSTANCE.getMUserId(), taId, type);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).noticeAuth(noticeAuthRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("提醒认证" + "结果：" + result.toString());
                    // The whole result object, not getData(), is passed to onSuccess, and the code
                    // appears twice, once as the code and once in the index slot. Every reply
                    // reaches onSuccess regardless of its code.
                    requestBack.onSuccess(result, result.getMsg(), result.getCode(), result.getCode());
                }, throwable -> {
                    LogUtil.logLogic("提醒认证" + "结果：" + throwable.getMessage());
                });
    }


    /**
     * 男号获取每日缘分列表-----是不是弹框
     *
     * @param isFirst       是否首次
     * @param callbackParam param
     * @param requestBack   requestBack
     */
    public static void requestQuickAccostUserManV2(int isFirst, Object callbackParam, RequestBack requestBack) {
        // The tag embeds isFirst; example: isFirst 1 gives a tag ending in "--1". The user id
        // comes from AppUtils.getUserId() rather than CacheData.
        String Tag = "男号获取每日缘分列表--是不是弹框--" + isFirst;
        quickAccostRequest request = new quickAccostRequest(AppUtils.getUserId(), isFirst);
        LogUtil.logLogic(Tag + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getQuickAccostUserManV2(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    // The loading view is closed on both paths before the callback, although this
                    // method does not show it.
                    MyLoadViewManager.close();
                    RequestManagerBack.callback(result, requestBack, Tag, null, callbackParam);
                }, throwable -> {
                    MyLoadViewManager.close();
                    RequestManagerBack.callback(null, requestBack, Tag, throwable, callbackParam);
                });
    }

    /**
     * 男号缘分搭讪-发送消息（批量）
     */
    public static void requestQuickAccostToUserByMan(Object callbackParam, sendChatUpUser2 sendChatUpUser, RequestBack requestBack) {
        // The sendChatUpUser2 bean is sent as the caller built it. The loading view is closed
        // first on both paths.
        LogUtil.logLogic("男号缘分搭讪-发送消息（批量）" + sendChatUpUser.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).quickAccostToUserByMan(sendChatUpUser)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    // 隐藏loading
                    MyLoadViewManager.close();
                    if (result != null) {
                        // Same shape as sendAutoSayHello, but the error toast passes true as the
                        // last argument. Code 0 with a non-empty getA() opens the cancel-hide
                        // dialog.
                        if (result.getCode() != 0) {
                            // 统一处理错误码
                            SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), true);
                        } else {
                            if ((result.getData() != null) && (!TextUtils.isEmpty(result.getData().getA()))) {
                                VipCenterManager vipCenterManager = new VipCenterManager();
                                vipCenterManager.showCancelHideDialog(ZyBaseAgent.getActivity(), result.getData().getA());
                            }
                        }
                    }
                    RequestManagerBack.callback(result, requestBack, "男号缘分搭讪-发送消息（批量）", null, callbackParam);
                }, throwable -> {
                    MyLoadViewManager.close();
                    RequestManagerBack.callback(null, requestBack, "男号缘分搭讪-发送消息（批量）", throwable, callbackParam);

                });
    }


    /**
     * 应用启动初始化
     */
    public static void appInit(RequestBack requestBack) {
        // Apart from the cached id, the AppInitRequest values are fixed string literals. No guard
        // runs, so a zero id is sent as is.
        AppInitRequest appInitRequest = new AppInitRequest(CacheData.INSTANCE.getMUserId(), "ui5_tljy_vivo", "3.3.55");
        LogUtil.logLogic("应用启动初始化xx", appInitRequest.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).appInit(appInitRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("应用启动初始化xx", "--成功结果= " + result.getData());
                    RequestManagerBack.callback(result, requestBack, "应用启动初始化xx", null, null);
                }, throwable -> {
                    LogUtil.d("应用启动初始化xx", "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "应用启动初始化xx", throwable, null);
                });
    }


    /**
     * 完善个人信息
     *
     * @param perfectNew request请求参数
     */
    public static void completeBaseInfo(PerfectNew perfectNew, RequestBack requestBack) {
        // perfectNew is sent unchanged. The two print lines mark the start and end of the request
        // in the log.
        LogUtil.print("我是神明 Number2 start");
        LogUtil.logLogic("上传用户资料，一步注册--" + perfectNew.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).completeBaseInfo(perfectNew)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.print("我是神明 Number2 end");
                    LogUtil.d("上传用户资料，一步注册--" + "--成功结果= " + result.getData());
                    RequestManagerBack.callback(result, requestBack, "上传用户资料，一步注册--", null, null);
                }, throwable -> {
                    LogUtil.d("上传用户资料，一步注册--" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "上传用户资料，一步注册--", throwable, null);
                });
    }

    /**
     * 获取对方用户信息
     *
     * @param targetUserId 用户ID
     */
    public static void getUserData(long targetUserId, RequestBack requestBack) {
        // Returns silently, with no callback, when getA() of the request is not positive.
        PersonaRequest request = new PersonaRequest(CacheData.INSTANCE.getMUserId(), targetUserId);
        if (request.getA() <= 0) {
            return;
        }
        LogUtil.d("获取用户信息请求:" + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getUserData(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("获取用户信息" + "请求结果= " + result);
                    // Codes 0, 2 and 7 are not toasted; any other code shows the message before
                    // the callback. Example: code 3 toasts, while code 7 goes straight to the
                    // callback.
                    if ((result != null) && (result.getCode() != 0) && (result.getCode() != 2) && (result.getCode() != 7)) {
                        ToastUtil.showToast(result.getMsg());
                    }
                    RequestManagerBack.callback(result, requestBack, "获取用户信息", null, null);
                }, throwable -> {
                    LogUtil.d("获取用户信息" + "请求结果异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "获取用户信息", throwable, null);
                });
    }

    /**
     * 版本信息校验
     */
    public static void checkAppVersion(RequestBack requestBack) {
        // Besides the cached id and the device's Build.MODEL and Build.VERSION.RELEASE, every
        // VersionCheck argument is a fixed literal. getVersionInfo builds the same bean with
        // AppUtils.getUserId() instead.
        VersionCheck versionCheck = new VersionCheck("ui5_tljy_vivo", "3.3.55", CacheData.INSTANCE.getMUserId(), "com.bbk.garvirio", Build.MODEL, Build.VERSION.RELEASE, "3.3.50");
        LogUtil.d("版本信息校验：" + versionCheck.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).versionCheck(versionCheck)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("版本信息校验：" + "请求结果= " + result);
                    RequestManagerBack.callback(result, requestBack, "版本信息校验：", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "版本信息校验：", throwable, null);
                });
    }

    /**
     * 获取房间的信息
     */
    public static void getCallFee(RequestBack requestBack) {
        // Reads the static Constants.roomId at call time, so it must already hold the room of
        // interest. The user id comes from AppUtils.
        CallFeeRequest roomRequest = new CallFeeRequest(AppUtils.getUserId(), Constants.roomId);
        LogUtil.d("获取房间信息：" + roomRequest.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getCallFee(roomRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("获取房间信息：" + "请求结果= " + result);
                    RequestManagerBack.callback(result, requestBack, "获取房间信息：", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "获取房间信息：", throwable, null);
                });
    }

    /**
     * 随机获取昵称
     */
    public static void getRandomNickName(RequestBack requestBack) {
        // The sex sent is whatever CacheData holds, with no mapping; the overload below lets the
        // caller supply it.
        int sex = CacheData.INSTANCE.getMSex();
        RandomNameRequest request = new RandomNameRequest(CacheData.INSTANCE.getMUserId(), sex);
        LogUtil.logLogic("随机获取昵称" + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).randomNickName(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("随机获取昵称" + "--成功结果= " + result.getData());
                    RequestManagerBack.callback(result, requestBack, "随机获取昵称", null, null);
                }, throwable -> {
                    LogUtil.d("随机获取昵称" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "随机获取昵称", throwable, null);
                });
    }

    /**
     * 随机获取昵称
     *
     * @param sex 性别，-1 时按 1 处理
     */
    public static void getRandomNickName(int sex, RequestBack requestBack) {
        // Only -1 is remapped, to 1; every other value, 0 included, is sent unchanged. Example: -1
        // sends 1, and 2 sends 2.
        if (sex == -1) sex = 1;
        RandomNameRequest request = new RandomNameRequest(CacheData.INSTANCE.getMUserId(), sex);
        LogUtil.logLogic("随机获取昵称" + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).randomNickName(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("随机获取昵称" + "--成功结果= " + result.getData());
                    RequestManagerBack.callback(result, requestBack, "随机获取昵称", null, null);
                }, throwable -> {
                    LogUtil.d("随机获取昵称" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "随机获取昵称", throwable, null);
                });
    }


    /**
     * 获取个人主页信息
     *
     * @param targetId 目标id
     */
    public static void requestPersonaHome(long targetId, RequestBack requestBack) {
        // Two guards run before sending: a non-positive getA() and a targetId of exactly 0 both
        // return with no callback. A negative targetId still goes out.
        PersonaRequest request = new PersonaRequest(CacheData.INSTANCE.getMUserId(), targetId);
        if (request.getA() <= 0) {
            return;
        }
        if (targetId == 0) return;
        LogUtil.logLogic("获取个人主页信息" + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getPersonaHome(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("获取个人主页信息" + "--成功结果= " + result.getData());
                    RequestManagerBack.callback(result, requestBack, "获取个人主页信息", null, null);
                }, throwable -> {
                    LogUtil.d("获取个人主页信息" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "获取个人主页信息", throwable, null);
                });
    }

    /**
     * 获取在线用户列表
     *
     * @param page 页数
     */
    public static void requestLineUser(RequestOnlineUserBean bean, int page, RequestBack requestBack) {
        // bean must have a positive getA() or nothing happens. page is used only to build the log
        // and callback tag; it is not written into bean here.
        if (bean.getA() <= 0) {
            return;
        }
        String Tag = "获取在线用户" + page + "_";
        LogUtil.logLogic(Tag + ":" + bean.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).onlineUserList(bean)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    if (result != null) {
                        // getData() is cast to RespondOnlineUserList. When its getH() is
                        // non-empty, that value is only logged.
                        RespondOnlineUserList listInfo = (RespondOnlineUserList) result.getData();
                        LogUtil.logLogic(Tag + result);
                        if ((listInfo != null) && (!TextUtils.isEmpty(listInfo.getH()))) {
                            LogUtil.logLogic("requestFloatPermission requestLineUser:" + listInfo.getH());

                        }
                    }
                    RequestManagerBack.callback(result, requestBack, Tag, null, null);
                    // After the callback, a non-empty getTipsMsg() is toasted only when
                    // bean.getC() is 1. Example: with getC() 0, nothing is toasted even when tips
                    // are present.
                    if ((result != null) && (bean.getC() == 1)) {
                        String toastMsg = result.getTipsMsg();
                        if ((!TextUtils.isEmpty(toastMsg)) && (toastMsg != null)) {
                            ToastUtil.showToast(toastMsg);
                        }
                    }
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, Tag, throwable, null);
                });
    }

    /**
     * 获取banner列表
     */
    public static void getBannerList(RequestBack requestBas) {
        // The second bannerRequest argument is a fixed literal. No request is made unless getA()
        // is positive.
        bannerRequest bannerRequest = new bannerRequest(AppUtils.getUserId(), "com.bbk.garvirio");
        if (bannerRequest.getA() <= 0) {
            return;
        }
        LogUtil.d("获取banner列表" + bannerRequest.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getBannerList(bannerRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("获取banner列表" + result.getCode() + " " + result.toString());
                    // As in getScreenInfo, replies go to onSuccess with index 0 whatever the code,
                    // and failures go to onFail with code -1.
                    requestBas.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);
                }, throwable -> {
                    requestBas.onFail("获取banner列表" + throwable.getMessage(), -1, 0);
                });
    }

    /**
     * 上报每日签到
     */
    public static void uploadSign(RequestBack requestBas) {
        // Returns silently unless getA() of the H5menuResult is positive.
        H5menuResult h5menuResult = new H5menuResult(CacheData.INSTANCE.getMUserId());
        if (h5menuResult.getA() <= 0) {
            return;
        }
        LogUtil.logLogic("上报每日签到" + h5menuResult.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestDaySign(h5menuResult)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("上报每日签到" + "--成功结果= " + result.getData());
                    RequestManagerBack.callback(result, requestBas, "上报每日签到", null, null);
                }, throwable -> {
                    LogUtil.d("上报每日签到" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBas, "上报每日签到", throwable, null);
                });
    }

    //*******************************************       认证信息接口      *******************************************************
    // 认证信息旧的
    public static void getVerifyInfoOld(RequestBack requestBas) {
        // No id guard here, so the cached id is sent even when it is zero. Result handling matches
        // getBannerList.
        H5menuResult h5menuResult = new H5menuResult(CacheData.INSTANCE.getMUserId());
        LogUtil.d("认证信息" + h5menuResult.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getcertifiInfo(h5menuResult)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("认证信息" + result.getCode() + " " + result.toString());
                    requestBas.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);
                }, throwable -> {
                    requestBas.onFail("认证信息" + throwable.getMessage(), -1, 0);
                });
    }

    // 认证信息新的
    public static void getVerifyInfoNew(RequestBack requestBas) {
        // Same bean and handling as getVerifyInfoOld, sent to the getUserAuthInfo endpoint instead
        // of getcertifiInfo.
        H5menuResult h5menuResult = new H5menuResult(CacheData.INSTANCE.getMUserId());
        LogUtil.d("认证信息" + h5menuResult.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getUserAuthInfo(h5menuResult)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("认证信息" + result.getCode() + " " + result.toString());
                    requestBas.onSuccess(result.getData(), result.getMsg(), result.getCode(), 0);
                }, throwable -> {
                    requestBas.onFail("认证信息" + throwable.getMessage(), -1, 0);
                });
    }


    //*******************************************       问答       *******************************************************

    /**
     * 获取问答信息
     */
    public static void requestQuestion(ImQuestionRequest request, Object t, int pot, RequestBack requestBack) {
        // request is sent as the caller built it. t and pot ride along to the six-argument
        // callback.
        LogUtil.d("问答信息" + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestQuestion(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("问答信息" + "结果：" + result.toString());
                    RequestManagerBack.callback(result, requestBack, "问答信息", null, t, pot);
                }, throwable -> {
                    LogUtil.logLogic("问答信息" + "结果：" + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "问答信息", throwable, t, pot);
                });
    }
    //*******************************************       短信验证码       *******************************************************

    /**
     * 获取验证码
     */
    public static void getTelCode(PhoneCodeRequest request, RequestBack callBack) {
        // Shows the loading view on the current activity from ZyBaseAgent. Both paths close it
        // before anything else.
        MyLoadViewManager.show(ZyBaseAgent.getActivity());
        LogUtil.logLogic("获取验证码_" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getTelCode(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    MyLoadViewManager.close();
                    LogUtil.logLogic("获取验证码" + "_" + result);
                    // Success needs code 0 and a non-null callBack, and onSuccess fires only when
                    // data is non-null, so code 0 with null data calls neither method. Any other
                    // non-null reply goes to onFail with the server code. A null result calls
                    // nothing.
                    if ((result != null) && (result.getCode() == 0) && (callBack != null)) {
                        Object data = result.getData();
                        String msg = result.getMsg();
                        int code = result.getCode();
                        LogUtil.logLogic("获取验证码" + "_" + data + "_" + msg + "_" + code);
                        if (data != null) {
                            callBack.onSuccess(data, msg, code, 0);
                        }
                    } else if ((result != null) && (callBack != null)) {
                        callBack.onFail(result.getMsg(), result.getCode(), 0);
                    }
                }, throwable -> {
                    MyLoadViewManager.close();
                    // Failures still use the shared callback with the throwable.
                    RequestManagerBack.callback(null, callBack, "获取验证码", throwable, null);
                });
    }


    /**
     * 首充大礼包
     */
    public static void firstPayGiftCheck(RequestBack callBack) {
        // Wraps the cached id with no guard. Both success log lines print the same data.
        UserId userId = new UserId(CacheData.INSTANCE.getMUserId());
        LogUtil.logLogic("首充大礼包状态" + userId.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).firstPayGiftCheck(userId)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("首充大礼包状态" + "--成功结果= " + result.getData());
                    LogUtil.d("首充大礼包状态" + "首充入口--成功结果= " + result.getData());
                    RequestManagerBack.callback(result, callBack, "首充大礼包状态", null, null);
                }, throwable -> {
                    LogUtil.d("首充大礼包状态" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, callBack, "首充大礼包状态", throwable, null);
                });
    }


    //*******************************************       爱情故事接口       *******************************************************

    /**
     * 爱情故事上传投稿信息
     */
    public static void uploadLoveStoryInfo(LoveStoryRequest request, RequestBack callBack) {
        // request goes out as built; only the log and the callback run on either path.
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).uploadLoveStoryInfo(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("上传投稿_爱情故事投稿" + "--成功结果= " + result.getData());
                    RequestManagerBack.callback(result, callBack, "上传投稿_爱情故事投稿", null, null);
                }, throwable -> {
                    LogUtil.d("上传投稿_爱情故事投稿" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, callBack, "上传投稿_爱情故事投稿", throwable, null);
                });
    }

    /**
     * 获取未通过的投稿信息
     *
     * @param articleId 投稿ID
     */
    public static void getLoveStoryNoPassInfo(long articleId, RequestBack callBack) {
        // articleId is paired with the cached id, and neither is guarded.
        LoveNotPassRequest request = new LoveNotPassRequest(CacheData.INSTANCE.getMUserId(), articleId);
        LogUtil.logLogic("获取未通过投稿信息_" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getLoveStoryNotPassInfo(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("获取未通过投稿信息_" + "--成功结果= " + result);
                    RequestManagerBack.callback(result, callBack, "获取未通过投稿信息_", null, null);
                }, throwable -> {
                    LogUtil.d("获取未通过投稿信息_" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, callBack, "获取未通过投稿信息_", throwable, null);
                });
    }

    //*******************************************       版本信息接口       *******************************************************

    /**
     * 版本校验，异步进行
     */
    public static void getVersionInfo(RequestBack callBack) {
        // The bean is built and the chain subscribed on a new thread. Success handling is then
        // posted to ZyBaseAgent.HANDLER, so that log and callback run on the handler's thread.
        new Thread(() -> {
            VersionCheck versionCheck = new VersionCheck("ui5_tljy_vivo", "3.3.55", AppUtils.getUserId(), "com.bbk.garvirio", Build.MODEL, Build.VERSION.RELEASE, "3.3.50");
            LogUtil.logLogic("版本校验" + versionCheck.toString());
            RetrofitHelper.INSTANCE.getApiService(ApiService.class).versionCheck(versionCheck)
                    .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                    .subscribe(result -> {
                        ZyBaseAgent.HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.logLogic("版本校验" + "--成功结果= " + result.getData());
                                RequestManagerBack.callback(result, callBack, "版本校验", null, null);
                            }
                        });
                    }, throwable -> {
                        // The failure path calls back directly from the error lambda, without the
                        // HANDLER post used on success.
                        LogUtil.d("版本校验" + "--异常= " + throwable.getMessage());
                        RequestManagerBack.callback(null, callBack, "版本校验", throwable, null);
                    });
        }).start();
    }


    //*******************************************       爱情入口接口       *******************************************************

    /**
     * 爱情入口数据
     */
    public static void getLoveStoryEnterInfo(RequestBack callBack) {
        // The fixed values 1 and 2 follow the user id. No request is sent unless getA() is
        // positive.
        LoveStoryEnterInfoRequest story = new LoveStoryEnterInfoRequest(AppUtils.getUserId(), 1, 2);
        if (story.getA() <= 0) {
            return;
        }
        LogUtil.logLogic("爱情入口数据--成功结果= " + story);
        LogUtil.logLogic("爱情入口数据" + story.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getLoveStoryEnterInfo(story)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("爱情入口数据" + "--成功结果= " + result);
                    RequestManagerBack.callback(result, callBack, "爱情入口数据", null, null);
                }, throwable -> {
                    LogUtil.d("爱情入口数据" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, callBack, "爱情入口数据", throwable, null);
                });

    }


    //*******************************************   缘分上线接口       *******************************************************

    public static void getQuickAccostUser(RequestBack callBack) {
        // Returns without a callback unless getA() of the Test bean is positive. The id comes from
        // AppUtils.
        Test test = new Test(AppUtils.getUserId());
        if (test.getA() <= 0) {
            return;
        }
        LogUtil.logLogic("上线通知，搭讪助手女号_--成功结果= " + test);
        LogUtil.logLogic("上线通知，搭讪助手女号_" + test.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getQuickAccostUser(test)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("上线通知，搭讪助手女号_" + "--成功结果= " + result);
                    RequestManagerBack.callback(result, callBack, "上线通知，搭讪助手女号_", null, null);
                }, throwable -> {
                    LogUtil.d("上线通知，搭讪助手女号_" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, callBack, "上线通知，搭讪助手女号_", throwable, null);
                });

    }

    /**
     * Sends the caller's SayHelloInfo. The bean is logged before the getA() guard, so rejected
     * inputs still appear in the log.
     */
    public static void updateSayHello(SayHelloInfo info, RequestBack callBack) {
        LogUtil.print("更新开关:请求= " + info);
        if (info.getA() <= 0) {
            return;
        }
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).updateSayHello(info)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("更新开关:" + "--成功结果= " + result);
                    // Non-zero codes get SettingUtil's toast before the callback; a null result
                    // skips the toast.
                    if ((result != null) && (result.getCode() != 0)) {
                        // 统一处理错误码
                        SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), true);
                    }
                    RequestManagerBack.callback(result, callBack, "更新开关:", null, null);
                }, throwable -> {
                    LogUtil.d("更新开关:" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, callBack, "更新开关:", throwable, null);
                });
    }

    /**
     * 获取通话记录
     */
    public static void requestCallRecord(int page, Object t, RequestBack callBack) {
        // No request is sent without a positive cached id. page goes into HomeFollow, and t goes
        // to the callback.
        long id = CacheData.INSTANCE.getMUserId();
        if (id <= 0) return;
        HomeFollow homeFollow = new HomeFollow(id, page);
        LogUtil.logLogic("获取通话记录" + homeFollow.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getCallRecordList(homeFollow)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    RequestManagerBack.callback(result, callBack, "获取通话记录", null, t);
                }, throwable -> {
                    RequestManagerBack.callback(null, callBack, "获取通话记录", throwable, t);
                });
    }
    //   **************************************   举报接口       *******************************

    /**
     * 获取举报信息
     *
     * @param type     举报类型
     * @param modeType 模式类型
     */
    public static void getReportInfo(Activity activity, int type, int modeType, RequestBack callBack) {
        // type and modeType are sent as given with the cached id, and no id guard runs. The
        // activity is passed to the callback overload.
        ReportRequest report = new ReportRequest(CacheData.INSTANCE.getMUserId(), type, modeType);
        LogUtil.logLogic("获取举报信息：参数请求：" + report.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getReportInfo(report)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("获取举报信息：" + "返回结果：" + result.toString());
                    RequestManagerBack.callback(activity, result, callBack, "获取举报信息：", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(activity, null, callBack, "获取举报信息：", throwable, null);
                });
    }

    //   **************************************   OSS信息更新       *******************************

    public static void getOss(Activity activity, RequestBack callBack) {
        // The id is read twice, once for the guard and once for the bean; both reads come from
        // CacheData.INSTANCE.getMUserId().
        long id = CacheData.INSTANCE.getMUserId();
        if (id <= 0) return;
        Test test = new Test(CacheData.INSTANCE.getMUserId());
        LogUtil.logLogic("checkOss：参数请求：" + test.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getOssCfg(test)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("checkOss：" + "返回结果：" + result.toString());
                    RequestManagerBack.callback(activity, result, callBack, "checkOss：", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(activity, null, callBack, "checkOss：", throwable, null);
                });
    }


    //    ********************************    HelloCfgV2   *****************************

    public static void getVideoEffectCfg(RequestBack callBack) {
        // The log labels this HelloCfgV2, but the endpoint called is getVideoEffectCfg. The guard
        // and callback match getOss, without the activity.
        long id = CacheData.INSTANCE.getMUserId();
        if (id <= 0) return;
        Test test = new Test(CacheData.INSTANCE.getMUserId());
        LogUtil.logLogic("HelloCfgV2：参数请求：" + test.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getVideoEffectCfg(test)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("HelloCfgV2：" + "返回结果：" + result.toString());
                    RequestManagerBack.callback(result, callBack, "HelloCfgV2：", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, callBack, "HelloCfgV2：", throwable, null);
                });
    }


    /**
     * 阿里云实名认证
     *
     * @param request 认证参数
     */
    public static void aliYunCSSubmitAuth(AliSdkRequest request, RequestBack callBack) {
        // Returns silently unless getA() of the request is positive.
        if (request.getA() <= 0) return;
        // time is taken before subscribing, so the logged difference includes any retries.
        // Example: a reply after 1,250 ms logs 1250.
        long time = System.currentTimeMillis();
        LogUtil.logLogic("阿里云实名认证：参数请求：" + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).aliYunCSSubmitAuth(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("阿里云实名认证：" + "返回结果：" + result.toString() + "调用接口时间差= " + (System.currentTimeMillis() - time));
                    RequestManagerBack.callback(result, callBack, "阿里云实名认证：", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, callBack, "阿里云实名认证：", throwable, null);
                });
    }


    //   **************************************   动态接口       *******************************

    /**
     * 动态广场列表
     */
    public static void getDynamicSquare(DynamicMineRequest page, RequestBack callBack) {
        // Returns without a callback unless the request's getA() is positive.
        if (page.getA() <= 0) return;
        LogUtil.logLogic("动态广场：参数请求：" + page.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getdynamicPlaza(page)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("动态广场：" + "返回结果：" + result.toString());
                    RequestManagerBack.callback(result, callBack, "动态广场：", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, callBack, "动态广场：", throwable, null);
                });
    }

    /**
     * 动态点赞/取消
     *
     * @param like     like
     * @param callBack callBack
     */
    public static void dynamicLike(likeDynamicRequest like, RequestBack callBack) {
        // While a like is in flight, further calls return at once with no request and no callback.
        if (isLikeIng) {
            return;
        }
        isLikeIng = true;
        // This runnable is the timeout. If no reply has cleared the flag within 3000 ms, it clears
        // the flag and shows a timeout toast. Example: a tap at 0 ms and a reply at 1,200 ms
        // removes the runnable. With no reply by 3,000 ms, the flag is cleared and a new like can
        // start while the first is still open; a late reply then clears it again and calls back.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isLikeIng = false;
                ToastUtil.showToast("点赞超时");
            }
        };
        ZyBaseAgent.HANDLER.postDelayed(runnable, 3000);
        LogUtil.logLogic("动态点赞参数请求：" + like.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getlikeDynamic(like)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    // The flag is cleared and the timeout removed before the callback on both
                    // paths, so the callback may start another like.
                    isLikeIng = false;
                    ZyBaseAgent.HANDLER.removeCallbacks(runnable);
                    LogUtil.logLogic("动态点赞" + "返回结果：" + result.toString());
                    RequestManagerBack.callback(result, callBack, "动态点赞", null, null);
                }, throwable -> {
                    isLikeIng = false;
                    ZyBaseAgent.HANDLER.removeCallbacks(runnable);
                    RequestManagerBack.callback(null, callBack, "动态点赞", throwable, null);
                });

    }

    /**
     * 用户的动态
     *
     * @param personaDynamicRequest 请求参数
     */
    public static void dynamicOther(PersonaDynamicRequest personaDynamicRequest, RequestBack callBack) {
        // Guarded on getA() like the other dynamic requests.
        if (personaDynamicRequest.getA() <= 0) return;
        LogUtil.logLogic("用户动态参数请求：" + personaDynamicRequest.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestPersonaDynamic(personaDynamicRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("用户动态" + "返回结果：" + result.toString());
                    RequestManagerBack.callback(result, callBack, "用户动态", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, callBack, "用户动态", throwable, null);
                });
    }

    /**
     * 动态列表(我的)
     */
    public static void dynamicSelf(DynamicMineRequest page, RequestBack callBack) {
        // Same guard as getDynamicSquare and the same DynamicMineRequest type, but sent to the
        // requestDynamicMine endpoint.
        if (page.getA() <= 0) return;
        LogUtil.logLogic("我的动态参数请求：" + page.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).requestDynamicMine(page)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("我的动态" + "返回结果：" + result.toString());
                    RequestManagerBack.callback(result, callBack, "我的动态", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, callBack, "我的动态", throwable, null);
                });
    }



    /**
     * 隐身
     */
    public static void updateStealth(HideRequest hide, RequestBack callBack) {
        // Returns silently unless getA() is positive.
        if (hide.getA() <= 0) return;
        LogUtil.logLogic("设置隐身：参数请求：" + hide.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).updateStealth(hide)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("设置隐身：" + "返回结果：" + result.toString());
                    // The callback runs first. SettingUtil then gets every reply, including code
                    // 0.
                    RequestManagerBack.callback(result, callBack, "设置隐身：", null, null);
                    // 统一处理错误码
                    SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), true);
                }, throwable -> {
                    RequestManagerBack.callback(null, callBack, "设置隐身：", throwable, null);
                });
    }

    /**
     * 评论
     *
     * @param request  request
     * @param callBack callBack
     */
    public static void commitComment(DynamicCommentRequest request, RequestBack callBack) {
        // Guarded by its own flag, so a comment and a like can be in flight at the same time.
        if (isCommentIng) {
            return;
        }
        isCommentIng = true;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isCommentIng = false;
                ToastUtil.showToast("评论超时");
            }
        };
        // Uses the same 3000 ms timeout scheme as dynamicLike, with its own toast text.
        ZyBaseAgent.HANDLER.postDelayed(runnable, 3000);
        LogUtil.logLogic("提交评论参数请求：" + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).commitComment(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("提交评论" + "返回结果：" + result.toString());
                    // Here the flag is cleared after logging, then the timeout is removed, then
                    // any error toast is shown, and only then does the callback run.
                    isCommentIng = false;
                    ZyBaseAgent.HANDLER.removeCallbacks(runnable);
                    if (result.getCode() != 0) {
                        // 统一处理错误码
                        SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), true);
                    }
                    RequestManagerBack.callback(result, callBack, "提交评论", null, null);
                }, throwable -> {
                    isCommentIng = false;
                    ZyBaseAgent.HANDLER.removeCallbacks(runnable);
                    RequestManagerBack.callback(null, callBack, "提交评论", throwable, null);
                });
    }

    /**
     * 详情
     *
     * @param request request参数
     */
    public static void requestDynamicDetail(DynamicDetailRequest request, RequestBack callBack) {
        // Returns silently unless getA() is positive.
        if (request.getA() <= 0) return;
        LogUtil.logLogic("动态详情参数请求：" + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).dynamicDetailRequest(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("动态详情" + "返回结果：" + result.toString());
                    RequestManagerBack.callback(result, callBack, "动态详情", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, callBack, "动态详情", throwable, null);
                });
    }

    /**
     * 话题列表
     *
     * @param page     页数
     * @param callBack callBack
     */
    public static void topicList(int page, RequestBack callBack) {
        // Guarded on the cached id; page is sent in TopicReq.
        long id = CacheData.INSTANCE.getMUserId();
        if (id <= 0) return;
        TopicReq req = new TopicReq(CacheData.INSTANCE.getMUserId(), page);
        LogUtil.logLogic("话题广场列表：参数请求：" + req.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).topicList(req)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("话题广场列表：" + "返回结果：" + result.toString());
                    // Non-zero codes are toasted through SettingUtil with true before the
                    // callback, as in the hello-content requests below.
                    if (result.getCode() != 0) {
                        // 统一处理错误码
                        SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), true);
                    }
                    RequestManagerBack.callback(result, callBack, "话题广场列表：", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, callBack, "话题广场列表：", throwable, null);
                });
    }


    /**
     * 互动通知列表
     *
     * @param request request
     * @param callBack callBack
     */
    public static void dynamicInteractNotify(DynamicNotifyReq request, RequestBack callBack) {
        // No guard runs, so the caller's request is sent even when no user is signed in.
        LogUtil.logLogic("互动通知列表：参数请求：" + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).dynamicInteractNotify(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("互动通知列表：" + "返回结果：" + result.toString());
                    if (result.getCode() != 0) {
                        // 统一处理错误码
                        SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), true);
                    }
                    RequestManagerBack.callback(result, callBack, "互动通知列表：", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, callBack, "互动通知列表：", throwable, null);
                });
    }

    /**
     * 删除评论
     * @param request request
     * @param callBack callBack
     */
    public static void deleteComment(CommentDeleteReq request, RequestBack callBack) {
        // No error toast here; only the RequestBack sees a non-zero code.
        LogUtil.logLogic("删除评论：参数请求：" + request.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).deleteComment(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("删除评论：" + "返回结果：" + result.toString());
                    RequestManagerBack.callback(result, callBack, "删除评论：", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, callBack, "删除评论：", throwable, null);
                });
    }

    /**
     * 首页顶部信息查询
     */
    public static void getHomeTopInfo(RequestBack requestBack) {
        InitConfig.UI_TYPE.ordinal();
        // Both values come from AppUtils: the user id and the UI type. No guard runs.
        HomeTopInfoReq request = new HomeTopInfoReq(AppUtils.getUserId(), AppUtils.getUiType());
        LogUtil.logLogic("首页顶部信息_参数请求：" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getHomeTopInfo(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("首页顶部信息_" + "返回结果：" + result.toString());
                    RequestManagerBack.callback(result, requestBack, "首页顶部信息_", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "首页顶部信息_", throwable, null);
                });
    }


    /**
     * 自定义打招呼列表接口
     * @param request request
     * @param requestBack requestBack
     */
    public static void myHelloContentListV3(UserId request, RequestBack requestBack) {
        // The caller supplies the UserId bean, so no guard runs here.
        LogUtil.logLogic("自定义招呼列表请求_new_参数请求：" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).myHelloContentListV3(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("自定义招呼列表请求_new_" + "返回结果：" + result.toString());
                    if (result.getCode() != 0) {
                        // 统一处理错误码
                        SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), true);
                    }
                    RequestManagerBack.callback(result, requestBack, "自定义招呼列表请求_new_", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "自定义招呼列表请求_new_", throwable, null);
                });
    }

    /**
     * 增加打招呼内容
     * @param request request
     * @param requestBack requestBack
     */
    public static void addHelloContent(addHelloContentRequest request, RequestBack requestBack) {
        // add, edit and delete below share one shape: send, log, toast non-zero codes through
        // SettingUtil with true, then call back.
        LogUtil.logLogic("自定义招呼保存_参数请求：" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getaddHelloContent(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("自定义招呼保存_" + "返回结果：" + result.toString());
                    if (result.getCode() != 0) {
                        // 统一处理错误码
                        SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), true);
                    }
                    RequestManagerBack.callback(result, requestBack, "自定义招呼保存_", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "自定义招呼保存_", throwable, null);
                });
    }

    /**
     * 编辑打招呼接口
     * @param request request
     * @param requestBack requestBack
     */
    public static void editHelloContent(editHelloContentRequest request, RequestBack requestBack) {
        // geteditHelloContent receives the caller's bean unchanged.
        LogUtil.logLogic("自定义招呼编辑_参数请求：" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).geteditHelloContent(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("自定义招呼编辑_" + "返回结果：" + result.toString());
                    if (result.getCode() != 0) {
                        // 统一处理错误码
                        SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), true);
                    }
                    RequestManagerBack.callback(result, requestBack, "自定义招呼编辑_", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "自定义招呼编辑_", throwable, null);
                });
    }

    /**
     * 删除打招呼接口
     * @param request request
     * @param requestBack requestBack
     */
    public static void delHelloContent(delHelloContentRequest request, RequestBack requestBack) {
        // getdelHelloContent receives the caller's bean unchanged, with the same error toast
        // before the callback.
        LogUtil.logLogic("自定义招呼删除_参数请求：" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).getdelHelloContent(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("自定义招呼删除_" + "返回结果：" + result.toString());
                    if (result.getCode() != 0) {
                        // 统一处理错误码
                        SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), true);
                    }
                    RequestManagerBack.callback(result, requestBack, "自定义招呼删除_", null, null);
                }, throwable -> {
                    RequestManagerBack.callback(null, requestBack, "自定义招呼删除_", throwable, null);
                });
    }

    /**
     * 我的自定义打招呼列表(审核通过的)
     * @param pot pot
     * @param helloType helloType
     * @param requestBack requestBack
     */
    public static void myHelloContentCfg(int pot,int helloType,RequestBack requestBack) {
        // pot is forwarded as the callback index, with null in the param slot, so callers match
        // replies by pot alone.
        long id = CacheData.INSTANCE.getMUserId();
        if (id <= 0) return;
        // helloType goes into HelloCfgReq together with the cached id.
        HelloCfgReq request = new HelloCfgReq(CacheData.INSTANCE.getMUserId(),helloType);
        LogUtil.logLogic("自定义招呼列表(审核过的)请求_new_参数请求：" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).myHelloContentCfg(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.logLogic("自定义招呼列表(审核过的)请求_new_" + "返回结果：" + result.toString());
                    if (result.getCode() != 0) {
                        // 统一处理错误码
                        SettingUtil.INSTANCE.dealWithErrorReqToast(result.getCode(), ZyBaseAgent.getActivity(), result.getMsg(), true);
                    }
                    RequestManagerBack.callback(result, requestBack, "自定义招呼列表(审核过的)请求_new_", null, null,pot);
                }, throwable -> {
                    LogUtil.logLogic("自定义招呼列表(审核过的)请求_new_" + "返回结果：失败=");
                    RequestManagerBack.callback(null, requestBack, "自定义招呼列表(审核过的)请求_new_", throwable, null,pot);

                });
    }

    /**
     * "我的" tab 信息
     *
     * @param requestBack requestBack
     */
    public static void myTab(RequestBack requestBack) {
        // Returns silently unless getA() of the UserId is positive.
        UserId id = new UserId(CacheData.INSTANCE.getMUserId());
        if (id.getA() <= 0) {
            return;
        }
        LogUtil.logLogic("我的TAG，弹框开关配置" + id.toString());
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).myTab(id)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("我的TAG，弹框开关配置" + "--成功结果= " + result.getData());
                    RequestManagerBack.callback(result, requestBack, "我的TAG，弹框开关配置", null, null);
                }, throwable -> {
                    LogUtil.d("我的TAG，弹框开关配置" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "我的TAG，弹框开关配置", throwable, null);
                });
    }

    /**
     * 切换消息列表接口
     *
     * @param requestBack requestBack
     */
    public static void switchImTab(RequestBack requestBack) {
        // Same guard as myTab; no request log line is written before sending.
        UserId id = new UserId(CacheData.INSTANCE.getMUserId());
        if (id.getA() <= 0) {
            return;
        }
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).switchImTab(id)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("切换消息列表接口" + "--成功结果= " + result.getData());
                    RequestManagerBack.callback(result, requestBack, "切换消息列表接口", null, null);
                }, throwable -> {
                    LogUtil.d("切换消息列表接口" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "切换消息列表接口", throwable, null);
                });
    }

    /**
     * 退出登录
     */
    public static void loginOut() {
        // No RequestBack is taken, and both outcomes are only logged, so callers cannot wait on
        // this request.
        UserId id = new UserId(CacheData.INSTANCE.getMUserId());
        if (id.getA() <= 0) {
            return;
        }
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).loginOut(id)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d("退出登录" + "--成功结果= " + result.getData());
                }, throwable -> {
                    LogUtil.d("退出登录" + "--异常= " + throwable.getMessage());

                });
    }

    /**
     * 来电上报
     * @param callerId  主叫用户id
     * @param duration 时长
     * @param requestBack requestBack
     */
    public static void videoComeReport(long callerId, int duration, RequestBack requestBack) {
        // callerId and duration are sent with the cached id. Returns silently unless getA() is
        // positive.
        VideoComeReportRequest request = new VideoComeReportRequest(CacheData.INSTANCE.getMUserId(),callerId,duration);
        if (request.getA() <= 0) {
            return;
        }
        LogUtil.d( "来电上报啊_" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).videoComeReport(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d( "来电上报啊" + "--成功结果= " + result.getData());
                    RequestManagerBack.callback(result, requestBack, "来电上报啊", null, null);
                }, throwable -> {
                    LogUtil.d( "来电上报啊" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "来电上报啊", throwable, null);
                });
    }

    /**
     * 拨打前调用---校验信息
     * @param targetUserId  targetUserId
     * @param type type
     * @param channelId channelId
     * @param orientation   orientation
     * @param requestBack requestBack
     */
    public static void callBefore(long targetUserId, int type, String channelId, int orientation, RequestBack requestBack) {
        // VideoCall2 carries the cached id, the target, type, channelId and orientation. No
        // request is sent unless getA() is positive.
        VideoCall2 request = new VideoCall2(CacheData.INSTANCE.getMUserId(),targetUserId,type,channelId,orientation);
        if (request.getA() <= 0) {
            return;
        }
        LogUtil.d( "拨打校验信息_" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).callBefore(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d( "拨打校验信息","--成功结果= " + result.getData());
                    // When data is present, its getA() flag is stored in SpUtils2 under
                    // KEY_VIDEO_INFO_UPLOAD_CALL before the callback, so readers of that key
                    // inside the callback see this reply's value. Null data leaves the stored
                    // value unchanged.
                    if (result.getData() != null) {
                        // 保存
                        boolean uploadStatus = result.getData().getA();
                        SpUtils2.INSTANCE.putBoolean(SpKey.KEY_VIDEO_INFO_UPLOAD_CALL, uploadStatus);
                    }
                    RequestManagerBack.callback(result, requestBack, "拨打校验信息", null, null);
                }, throwable -> {
                    LogUtil.d( "拨打校验信息", "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "拨打校验信息", throwable, null);
                });
    }

    /**
     * 接听校验信息
     * @param targetUserId  targetUserId
     * @param type type
     * @param channelId channelId
     * @param orientation   orientation
     * @param requestBack requestBack
     */
    public static void answerBefore(long targetUserId, int type, String channelId, int orientation, RequestBack requestBack) {
        // Builds the same VideoCall2 as callBefore but calls the connectCallPreCheck endpoint.
        VideoCall2 request = new VideoCall2(CacheData.INSTANCE.getMUserId(),targetUserId,type,channelId,orientation);
        if (request.getA() <= 0) {
            return;
        }
        LogUtil.d( "接听校验信息_" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).connectCallPreCheck(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d( "接听校验信息","--成功结果= " + result.getData());
                    // Stores the flag under KEY_VIDEO_INFO_UPLOAD_ANSWER, a separate key from
                    // callBefore, so the two checks never overwrite each other.
                    if (result.getData() != null) {
                        // 保存
                        boolean uploadStatus = result.getData().getA();
                        SpUtils2.INSTANCE.putBoolean(SpKey.KEY_VIDEO_INFO_UPLOAD_ANSWER, uploadStatus);
                    }
                    RequestManagerBack.callback(result, requestBack, "接听校验信息", null, null);
                }, throwable -> {
                    LogUtil.d( "接听校验信息", "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "接听校验信息", throwable, null);
                });
    }

    /**
     * 座驾上报
     * @param carModelId  座驾id
     * @param requestBack requestBack
     */
    public static void reportZuoJia(int carModelId, RequestBack requestBack) {
        // carModelId goes into LongIntRequest with the cached id; no guard runs.
        LongIntRequest request = new LongIntRequest(CacheData.INSTANCE.getMUserId(), carModelId);
        LogUtil.d( "座驾上报_" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).reportZuoJia(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.d( "座驾上报" + "--成功结果= " + result.getData());
                    RequestManagerBack.callback(result, requestBack, "座驾上报", null, null);
                }, throwable -> {
                    LogUtil.d( "座驾上报" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "座驾上报", throwable, null);

                });
    }

    /**
     * 自我介绍检查
     * @param requestBack requestBack
     */
    public static void introduceCheck(RequestBack requestBack) {
        // The request mirrors the MyInfo built by myDressShow. No request is sent unless getA() is
        // positive.
        int versionTYpe = AppUtils.getUiType();
        MyInfo request = new MyInfo(CacheData.INSTANCE.getMUserId(), versionTYpe, "ui5_tljy_vivo");
        if (request.getA() <= 0) {
            return;
        }
        LogUtil.print( "自我介绍检查_" + request);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).introduceCheck(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.print( "自我介绍检查" + "--成功结果= " + result.getData());
                    // A non-zero code goes to SettingUtil.dealWithError, with the code in two
                    // arguments, and then returns. The RequestBack therefore only hears about code
                    // 0 replies and failures.
                    if (result.getCode() != 0) {
                        SettingUtil.INSTANCE.dealWithError(result.getCode(), result.getCode(), ZyBaseAgent.getActivity(), result.getMsg());
                        return;
                    }
                    RequestManagerBack.callback(result, requestBack, "自我介绍检查", null, null);
                }, throwable -> {
                    LogUtil.d( "自我介绍检查" + "--异常= " + throwable.getMessage());
                    RequestManagerBack.callback(null, requestBack, "自我介绍检查", throwable, null);

                });
    }
    //    ********************************    新增校验接口   *****************************

    public static void checkIos(RequestBack callBack) {
        // Starts from the domain cached in CacheData3 and falls back to a fixed base URL when it
        // is empty. The value is then reduced to a bare host before sending.
        String xCacheBaseUrl = CacheData3.INSTANCE.getChangeNetDomain();
        if (TextUtils.isEmpty(xCacheBaseUrl)) {
            xCacheBaseUrl = "https://api.fishchat.example/";
        }
        if (!TextUtils.isEmpty(xCacheBaseUrl) && xCacheBaseUrl != null) {
            // 去掉协议头
            if (xCacheBaseUrl.contains("https://")) {
                xCacheBaseUrl = xCacheBaseUrl.replace("https://", "");
            } else if (xCacheBaseUrl.contains("http://")) {
                xCacheBaseUrl = xCacheBaseUrl.replace("http://", "");
            }
            if (!TextUtils.isEmpty(xCacheBaseUrl) && xCacheBaseUrl != null) {
                // Every '/' is removed, not just the trailing one, so any path is joined onto the
                // host. Example: "h/p/" becomes "hp".
                if (xCacheBaseUrl.contains("/")) {
                    xCacheBaseUrl = xCacheBaseUrl.replace("/", "");
                }
            }
        }
        LogUtil.d("网络请求 checkData:" + xCacheBaseUrl);
        // The first UrlRequest value is fixed at 0, and the app version comes from SystemUtil
        // rather than a literal.
        UrlRequest request = new UrlRequest(0, SystemUtil.getAppVer(), "ui5_tljy_vivo", xCacheBaseUrl);
        LogUtil.print("AppInit_校验aaaaaaa" + request);
        // Uses RetrofitHelperCheckIos.service(), a different helper from the RetrofitHelper used
        // by every other method here.
        RetrofitHelperCheckIos.INSTANCE.service().getCheckIos(request)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    LogUtil.print("AppInit_校验aaaaaaa" + result);
                    // Code 0 with a non-null callBack calls onSuccess directly with index 0. Every
                    // other reply, including a null one, goes to the shared callback.
                    if ((result != null) && (result.getCode() == 0) && (callBack != null)) {
                        Object data = result.getData();
                        String msg = result.getMsg();
                        int code = result.getCode();
                        callBack.onSuccess(data, msg, code, 0);
                    } else {
                        RequestManagerBack.callback(result, callBack, "AppInit_校验aaaaaaa", null, null);
                    }
                }, throwable -> {
                    LogUtil.d("AppInit_校验aaaaaaa" + "--异常= " + throwable.getMessage());
                    // The failure is logged by its message only; the callback receives null for
                    // both the result and the throwable.
                    RequestManagerBack.callback(null, callBack, "AppInit_校验aaaaaaa", null, null);
                });
    }

    /**
     * Builds MyDressUpdateRequest from AppUtils.getUserId() and the four caller values. setHead is
     * a boxed Integer and is passed as given.
     */
    public static void dressSet(int dressType, String dressId, int setState, Integer setHead, RequestBack requestBack) {
        MyDressUpdateRequest updateRequest = new MyDressUpdateRequest(AppUtils.getUserId(), dressType, dressId, setState, setHead);
        RetrofitHelper.INSTANCE.getApiService(ApiService.class).dressSet(updateRequest)
                .compose(SchedulerUtils.INSTANCE.ioToMain()).retryWhen(new RetryWithDelay())
                .subscribe(result -> {
                    // Same split as checkIos: code 0 with a non-null requestBack calls onSuccess
                    // directly, and other replies use the shared callback.
                    if ((result != null) && (result.getCode() == 0) && (requestBack != null)) {
                        Object data = result.getData();
                        String msg = result.getMsg();
                        int code = result.getCode();
                        requestBack.onSuccess(data, msg, code, 0);
                    } else {
                        RequestManagerBack.callback(result, requestBack, "装扮", null, null);
                    }
                }, throwable -> {
                    LogUtil.d("装扮" + "--异常= " + throwable.getMessage());
                    // As in checkIos, the throwable is only logged, and the callback gets null in
                    // its place.
                    RequestManagerBack.callback(null, requestBack, "装扮", null, null);
                });
    }
}
