package com.callenia.baselibrary.utils.http.api;

import com.callenia.baselibrary.bean.CancelFollow;
import com.callenia.baselibrary.bean.ChatBottomInfo;
import com.callenia.baselibrary.bean.ChatBottomMoreReq;
import com.callenia.baselibrary.bean.ChatResourceInfo;
import com.callenia.baselibrary.bean.ConfessionRequest;
import com.callenia.baselibrary.bean.EventReportReq;
import com.callenia.baselibrary.bean.GiftListInfo;
import com.callenia.baselibrary.bean.Gold;
import com.callenia.baselibrary.bean.HelloCfgReq;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.ImPageInfoTasksInfo;
import com.callenia.baselibrary.bean.LongLongIntIntRequest;
import com.callenia.baselibrary.bean.LongLongIntRequest;
import com.callenia.baselibrary.bean.LongLongRequest;
import com.callenia.baselibrary.bean.MessageYiDunData;
import com.callenia.baselibrary.bean.MyInfo;
import com.callenia.baselibrary.bean.NickNameResp;
import com.callenia.baselibrary.bean.PointUpload;
import com.callenia.baselibrary.bean.QuickAccostToUserRequest;
import com.callenia.baselibrary.bean.QuickGiftRequest;
import com.callenia.baselibrary.bean.QuickTipsRequest;
import com.callenia.baselibrary.bean.QuicklyGiftInfo;
import com.callenia.baselibrary.bean.RandomNameRequest;
import com.callenia.baselibrary.bean.RedPkgTaskInfo;
import com.callenia.baselibrary.bean.RedPkgTaskRes;
import com.callenia.baselibrary.bean.RedPointReq;
import com.callenia.baselibrary.bean.RequestUserInfo;
import com.callenia.baselibrary.bean.SendGift;
import com.callenia.baselibrary.bean.ServerTimeRes;
import com.callenia.baselibrary.bean.TaskInfoRequest;
import com.callenia.baselibrary.bean.TaskInfoResponds;
import com.callenia.baselibrary.bean.UrlRequest;
import com.callenia.baselibrary.bean.UrlRespond;
import com.callenia.baselibrary.bean.UserId;
import com.callenia.baselibrary.bean.UserReq;
import com.callenia.baselibrary.bean.UserSettingReq;
import com.callenia.baselibrary.bean.VideoShowRespond;
import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.bean.bannerRequest;
import com.callenia.baselibrary.bean.emjReq;
import com.callenia.baselibrary.bean.emoteHotImgList;
import com.callenia.baselibrary.bean.emoteSearchReq;
import com.callenia.baselibrary.bean.sendImMessageRequestYIDUN;
import com.callenia.baselibrary.bean.sendchatupHttpResultV2;
import com.callenia.baselibrary.bean.usePackageItemReq;
import com.callenia.baselibrary.bean.usePackageItemResult;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Endpoints of the base library. Each takes one request bean as the body and returns an
 * HttpResult wrapping the typed data.
 */
public interface ApiServiceNew {

    @POST("login/genName")
    Observable<HttpResult<NickNameResp>> randomNickName(@Body RandomNameRequest req);

    @POST("statistic/reportUserBehavior")
    Observable<HttpResult<Object>> uploadPoint(@Body PointUpload req);


    /**
     * Separate endpoint and bean from uploadPoint; RequestManagerNew labels this one new and the
     * other old.
     */
    @POST("statistic/uploadEvent")
    Observable<HttpResult<Object>> uploadPoint2(@Body EventReportReq req);

    @POST("core/sendGift")
    Observable<HttpResult<Gold>> sendGift(@Body SendGift req);

    //获取闪萌
    @POST("im/emoteSearch")
    Observable<HttpResult<emoteHotImgList>> getemoteSearch(@Body emoteSearchReq req);

    /**
     * This path alone starts with a slash. The body is typed Object, so any bean is accepted;
     * RequestManagerNew sends a Test.
     */
    @POST("/core/serverInfo")
    Observable<HttpResult<ServerTimeRes>> requestServerTime(@Body Object req);

    //获取动图列表
    @POST("im/emoteHot")
    Observable<HttpResult<emoteHotImgList>> getemoteHotImg(@Body UserId u);


    /**
     * RequestManagerNew stores getA() of the returned MessageYiDunData as the token switch, so
     * that field must stay.
     */
    @POST("im/sendImMessageV2ByYiDun")
    Observable<HttpResult<MessageYiDunData>> sendImMessageV2ByYiDun(@Body sendImMessageRequestYIDUN req);

    @POST("core/bannerList")
    Observable<HttpResult<bannerList>> getBannerList(@Body bannerRequest req);

    @POST("core/checkIOS")
    Observable<HttpResult<UrlRespond>> getCheckIos(@Body UrlRequest req);

    @POST("core/usePackageItem")
    Observable<HttpResult<usePackageItemResult>> usePackageItem(@Body usePackageItemReq req);

    @POST("im/emoteList")
    Observable<HttpResult<emoteHotImgList>> getemoteList(@Body emjReq req);

    @POST("core/cancelFollow")
    Observable<HttpResult<Object>> cancelFollow(@Body CancelFollow req);

    @POST("core/sendTaskResult")
    Observable<HttpResult<TaskInfoResponds>> sendTaskResult(@Body TaskInfoRequest req);

    @POST("core/confessionState")
    Observable<HttpResult<Object>> confessionState(@Body ConfessionRequest req);

    @POST("core/removeLoveRelation")
    Observable<HttpResult<Object>> removeLoveRelation(@Body UserReq req);

    @POST("core/autoClockInSwitch")
    Observable<HttpResult<Object>> autoClockInSwitch(@Body UserSettingReq req);

    @POST("im/videoShow")
    Observable<HttpResult<VideoShowRespond>> videoShow(@Body LongLongRequest req);

    @POST("im/sendQuestionAnswerIm")
    Observable<HttpResult<Object>> sendQuestionAnswerIm(@Body LongLongIntIntRequest req);

    @POST("im/getBottomTab")
    Observable<HttpResult<ChatBottomInfo>> requestBottomTab(@Body ChatBottomMoreReq req);

    @POST("im/getChatResource")
    Observable<HttpResult<ChatResourceInfo>> requestChatResource(@Body MyInfo req);

    @POST("core/giftList")
    Observable<HttpResult<GiftListInfo>> requestGiftList(@Body RequestUserInfo req);

    @POST("core/redPacketReward")
    Observable<HttpResult<Object>> redPacketReward(@Body UserReq req);

    @POST("im/getRedPkgTask")
    Observable<HttpResult<RedPkgTaskInfo>> requestRedPkgTask(@Body UserReq req);

    @POST("im/reportRedPkgTask")
    Observable<HttpResult<RedPkgTaskInfo>> reportRedPkgTask(@Body RedPkgTaskRes req);

    @POST("im/sendQuicklyGift")
    Observable<HttpResult<QuicklyGiftInfo>> sendQuicklyGift(@Body QuickGiftRequest req);

    @POST("im/getImPageInfoTipsContent")
    Observable<HttpResult<ImPageInfoTasksInfo>> getImPageInfoTipsContent(@Body UserReq req);

    @POST("im/reportVerifyInvite")
    Observable<HttpResult<Object>> reportVerifyInvite(@Body LongLongIntRequest req);

    @POST("core/queryUserInfo")
    Observable<HttpResult<Object>> queryUserInfo(@Body LongLongRequest req);

    @POST("core/getRedPointInfo")
    Observable<HttpResult<Object>> requestRedPontInfo(@Body RedPointReq req);

    @POST("im/sendAutoHelloInfo")
    Observable<HttpResult<Object>> sendAutoHelloInfo(@Body sendchatupHttpResultV2 req);

    @POST("im/quickAccostToUser")
    Observable<HttpResult<Object>> getquickAccostToUser(@Body QuickAccostToUserRequest req);
}
