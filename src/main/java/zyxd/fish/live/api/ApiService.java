package zyxd.fish.live.api;

import com.callenia.baselibrary.bean.AddBlack;
import com.callenia.baselibrary.bean.AliSdkRequest;
import com.callenia.baselibrary.bean.AppInitRequest;
import com.callenia.baselibrary.bean.AppInitResult;
import com.callenia.baselibrary.bean.CallFeeRequest;
import com.callenia.baselibrary.bean.CallPreCheckRes;
import com.callenia.baselibrary.bean.CallRecordList;
import com.callenia.baselibrary.bean.CancelFollow;
import com.callenia.baselibrary.bean.CommentDeleteReq;
import com.callenia.baselibrary.bean.DynamicCommentRequest;
import com.callenia.baselibrary.bean.DynamicDetailRequest;
import com.callenia.baselibrary.bean.DynamicMineRequest;
import com.callenia.baselibrary.bean.DynamicNotifyMsgList;
import com.callenia.baselibrary.bean.DynamicNotifyReq;
import com.callenia.baselibrary.bean.EditUserDetailRequest;
import com.callenia.baselibrary.bean.FirstPayGiftCheckRes;
import com.callenia.baselibrary.bean.Follow;
import com.callenia.baselibrary.bean.FollowResult;
import com.callenia.baselibrary.bean.GiftListInfo;
import com.callenia.baselibrary.bean.Gold;
import com.callenia.baselibrary.bean.H5menuResult;
import com.callenia.baselibrary.bean.Heart;
import com.callenia.baselibrary.bean.HeartTime;
import com.callenia.baselibrary.bean.HelloCfgReq;
import com.callenia.baselibrary.bean.HelloData;
import com.callenia.baselibrary.bean.HideRequest;
import com.callenia.baselibrary.bean.HomeFollow;
import com.callenia.baselibrary.bean.HomeTabObjectList;
import com.callenia.baselibrary.bean.HomeTopInfoReq;
import com.callenia.baselibrary.bean.HomeTopInfoRes;
import com.callenia.baselibrary.bean.HtmlInfo;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.ImQuestionRequest;
import com.callenia.baselibrary.bean.ImSig;
import com.callenia.baselibrary.bean.IntimacyInfo;
import com.callenia.baselibrary.bean.IntimacyRequest;
import com.callenia.baselibrary.bean.LiveAct;
import com.callenia.baselibrary.bean.LoginRequest;
import com.callenia.baselibrary.bean.LoginResponse;
import com.callenia.baselibrary.bean.LongIntRequest;
import com.callenia.baselibrary.bean.LoveNotPassRequest;
import com.callenia.baselibrary.bean.LoveStoryEnterInfoRequest;
import com.callenia.baselibrary.bean.LoveStoryEnterInfoRespond;
import com.callenia.baselibrary.bean.LoveStoryRequest;
import com.callenia.baselibrary.bean.ModifyUserInfo;
import com.callenia.baselibrary.bean.MyDressUpdateRequest;
import com.callenia.baselibrary.bean.MyHelloContentCfg;
import com.callenia.baselibrary.bean.MyInfo;
import com.callenia.baselibrary.bean.MyTabRes;
import com.callenia.baselibrary.bean.NickNameResp;
import com.callenia.baselibrary.bean.NoticeAuthRequest;
import com.callenia.baselibrary.bean.OpenGuardRequest;
import com.callenia.baselibrary.bean.OrderRequest;
import com.callenia.baselibrary.bean.OrderStateRequest;
import com.callenia.baselibrary.bean.OrderStateRespond;
import com.callenia.baselibrary.bean.PackageRes;
import com.callenia.baselibrary.bean.PerfectNew;
import com.callenia.baselibrary.bean.PersonaDynamicRequest;
import com.callenia.baselibrary.bean.PersonaDynamicRespondList;
import com.callenia.baselibrary.bean.PersonaRequest;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.bean.PhoneCodeRequest;
import com.callenia.baselibrary.bean.QuickAccostUserResult;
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
import com.callenia.baselibrary.bean.ServerTimeRes;
import com.callenia.baselibrary.bean.SyncUserStartAppRes;
import com.callenia.baselibrary.bean.Test;
import com.callenia.baselibrary.bean.TopicReq;
import com.callenia.baselibrary.bean.TopicSquareList;
import com.callenia.baselibrary.bean.TvResInfo;
import com.callenia.baselibrary.bean.UserId;
import com.callenia.baselibrary.bean.Report;
import com.callenia.baselibrary.bean.vipBuyInfoData;
import com.callenia.baselibrary.bean.payPreCheckReq;
import com.callenia.baselibrary.bean.payPreCheckData;
import com.callenia.baselibrary.bean.OrderResponds;
import com.callenia.baselibrary.bean.queryUnPaidOrderData;
import com.callenia.baselibrary.bean.UserInfo;
import com.callenia.baselibrary.bean.UserInfoRequest;
import com.callenia.baselibrary.bean.UserMoney;
import com.callenia.baselibrary.bean.VersionCheck;
import com.callenia.baselibrary.bean.VersionInfo;
import com.callenia.baselibrary.bean.VideoCall2;
import com.callenia.baselibrary.bean.VideoComeReportRequest;
import com.callenia.baselibrary.bean.VideoConfig;
import com.callenia.baselibrary.bean.addHelloContentRequest;
import com.callenia.baselibrary.bean.bannerList;
import com.callenia.baselibrary.bean.bannerRequest;
import com.callenia.baselibrary.bean.delHelloContentRequest;
import com.callenia.baselibrary.bean.editHelloContentRequest;
import com.callenia.baselibrary.bean.likeDynamicRequest;
import com.callenia.baselibrary.bean.publishDynamicRequest;
import com.callenia.baselibrary.bean.quickAccostRequest;
import com.callenia.baselibrary.bean.sendChatUpUser2;
import com.callenia.baselibrary.bean.sendImMessageRequest;
import com.callenia.baselibrary.bean.sendchatupHttpResultV2;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import zyxd.fish.live.mvp.bean.User;

/**
 * Endpoints of the app called from RequestManager. Each takes one request bean as the body and
 * returns an HttpResult wrapping the typed data, Object where no caller reads it as a bean.
 */
public interface ApiService {

    @POST("im/sendAutoHelloInfo")
    Observable<HttpResult<HelloData>> sendAutoHelloInfo(@Body sendchatupHttpResultV2 req);

    @POST("im/sendImMessageV2")
    Observable<HttpResult<LiveAct>> sendImMessageV2(@Body sendImMessageRequest req);

    @POST("core/sendGift")
    Observable<HttpResult<Gold>> sendGift(@Body SendGift req);

    @POST("core/sendHuaWeiAuthor")
    Observable<HttpResult<Object>> sendHuaWeiAuthor(@Body RequestDataOne req);

    @POST("core/getIntimacy")
    Observable<HttpResult<IntimacyInfo>> getIntimacy(@Body IntimacyRequest req);

    @POST("core/getUserPackage")
    Observable<HttpResult<UserMoney>> getUserPackage(@Body PackageRes req);

    @POST("core/getPersonaHome")
    Observable<HttpResult<PersonaRespond>> getPersonaHome(@Body PersonaRequest req);

    @POST("core/sendDynamicImg")
    Observable<HttpResult<Object>> sendDynamicImg(@Body publishDynamicRequest req);

    @POST("im/getImSig")
    Observable<HttpResult<ImSig>> getImSig(@Body User req);

    @POST("core/orderState")
    Observable<HttpResult<OrderStateRespond>> orderState(@Body OrderStateRequest req);

    @POST("core/userHeart")
    Observable<HttpResult<HeartTime>> userHeart(@Body Heart req);

    @POST("core/saveOrderGift")
    Observable<HttpResult<Object>> saveOrderGift(@Body OrderRequest req);

    @POST("core/saveOrders")
    Observable<HttpResult<Object>> saveOrders(@Body OrderRequest req);

    @POST("core/getRechargeCenterInfo")
    Observable<HttpResult<Object>> getRechargeInfo(@Body RechargeData req);

    @POST("core/queryUnPaidOrder")
    Observable<HttpResult<queryUnPaidOrderData>> queryUnPaidOrder(@Body UserId req);

    @POST("core/payOrder")
    Observable<HttpResult<OrderResponds>> payOrder(@Body OrderRequest req);

    @POST("core/payPreCheck")
    Observable<HttpResult<payPreCheckData>> payPreCheck(@Body payPreCheckReq req);

    @POST("core/cancelOrder")
    Observable<HttpResult<Object>> cancelOrder(@Body OrderStateRequest req);

    @POST("core/vipBuyInfo")
    Observable<HttpResult<vipBuyInfoData>> vipBuyInfo(@Body UserId req);

    @POST("core/getOnlineServiceInfo")
    Observable<HttpResult<Object>> getOnlineServiceInfo(@Body UserId req);

    @POST("core/reportUser")
    Observable<HttpResult<Object>> reportUser(@Body Report req);

    @POST("core/getIndexTab")
    Observable<HttpResult<HomeTabObjectList>> getHomeTableList(@Body UserId req);

    @POST("core/getSyncUserStartAppTwo")
    Observable<HttpResult<SyncUserStartAppRes>> getSyncUserStartAppTwo(@Body Test req);

    @POST("core/getwechatAuthorTwo")
    Observable<HttpResult<Object>> getwechatAuthorTwo(@Body bannerRequest req);

    @POST("core/getBarrageNotifyContent")
    Observable<HttpResult<TvResInfo>> getBarrageNotifyContent(@Body UserId req);

    @POST("core/getTVNotifyContent")
    Observable<HttpResult<TvResInfo>> getTVNotifyContent(@Body UserId req);

    @POST("core/addBlackList")
    Observable<HttpResult<Object>> addBlackList(@Body AddBlack req);

    @POST("core/modifyUserInfo")
    Observable<HttpResult<Object>> modifyUserInfo(@Body ModifyUserInfo req);

    @POST("core/getEditDetailInfo")
    Observable<HttpResult<Object>> getEditDetailInfo(@Body EditUserDetailRequest req);

    @POST("core/follow")
    Observable<HttpResult<FollowResult>> follow(@Body Follow req);

    @POST("core/cancelFollow")
    Observable<HttpResult<Object>> cancelFollow(@Body CancelFollow req);

    @POST("core/openGuard")
    Observable<HttpResult<Object>> openGuard(@Body OpenGuardRequest req);

    @POST("core/rejectGuard")
    Observable<HttpResult<Object>> rejectGuard(@Body PersonaRequest req);

    @POST("core/getH5MenuCfg")
    Observable<HttpResult<HtmlInfo>> getHtmlUrl(@Body UserId req);

    @POST("im/getQuickAccostUserMan")
    Observable<HttpResult<Object>> getQuickAccostUserMan(@Body Test req);

    @POST("im/updateChatV2")
    Observable<HttpResult<Object>> updateChatV2(@Body Follow req);

    @POST("core/weekCallDetail")
    Observable<HttpResult<Object>> weekCallDetail(@Body bannerRequest req);

    @POST("core/setVideoConfig")
    Observable<HttpResult<Object>> setVideoConfig(@Body VideoConfig req);

    @POST("login/applyLogout")
    Observable<HttpResult<Object>> applyLogout(@Body ResetAccountRequest req);

    @POST("login/recalledLogout")
    Observable<HttpResult<Object>> recalledLogout(@Body Test req);

    @POST("core/requestIntimacy")
    Observable<HttpResult<Object>> requestIntimacy(@Body RequestUserInfo req);

    @POST("core/giftList")
    Observable<HttpResult<GiftListInfo>> requestGiftList(@Body RequestUserInfo req);

    @POST("core/requestMyDressShow")
    Observable<HttpResult<Object>> requestMyDressShow(@Body MyInfo req);

    @POST("core/getUserInfo")
    Observable<HttpResult<UserInfo>> getUserInfo(@Body UserInfoRequest req);

    @POST("/core/serverInfo")
    Observable<HttpResult<ServerTimeRes>> requestServerTime(@Body Test req);

    @POST("login/newlogin")
    Observable<HttpResult<LoginResponse>> newlogin(@Body LoginRequest req);

    @POST("core/noticeAuth")
    Observable<HttpResult<Object>> noticeAuth(@Body NoticeAuthRequest req);

    @POST("im/getQuickAccostUserManV2")
    Observable<HttpResult<Object>> getQuickAccostUserManV2(@Body quickAccostRequest req);

    @POST("im/quickAccostToUserByMan")
    Observable<HttpResult<HelloData>> quickAccostToUserByMan(@Body sendChatUpUser2 req);

    @POST("core/appInit")
    Observable<HttpResult<AppInitResult>> appInit(@Body AppInitRequest req);

    @POST("login/completeBaseInfo")
    Observable<HttpResult<Object>> completeBaseInfo(@Body PerfectNew req);

    @POST("core/getUserData")
    Observable<HttpResult<Object>> getUserData(@Body PersonaRequest req);

    @POST("core/versionCheck")
    Observable<HttpResult<VersionInfo>> versionCheck(@Body VersionCheck req);

    @POST("core/getCallFee")
    Observable<HttpResult<Object>> getCallFee(@Body CallFeeRequest req);

    @POST("login/genName")
    Observable<HttpResult<NickNameResp>> randomNickName(@Body RandomNameRequest req);

    @POST("core/onlineUserList")
    Observable<HttpResult<RespondOnlineUserList>> onlineUserList(@Body RequestOnlineUserBean req);

    @POST("core/bannerList")
    Observable<HttpResult<bannerList>> getBannerList(@Body bannerRequest req);

    @POST("core/requestDaySign")
    Observable<HttpResult<Object>> requestDaySign(@Body H5menuResult req);

    @POST("core/getcertifiInfo")
    Observable<HttpResult<Object>> getcertifiInfo(@Body H5menuResult req);

    @POST("core/getUserAuthInfo")
    Observable<HttpResult<Object>> getUserAuthInfo(@Body H5menuResult req);

    @POST("im/requestQuestion")
    Observable<HttpResult<Object>> requestQuestion(@Body ImQuestionRequest req);

    @POST("login/getTelCode")
    Observable<HttpResult<Object>> getTelCode(@Body PhoneCodeRequest req);

    @POST("core/firstPayGiftCheck")
    Observable<HttpResult<FirstPayGiftCheckRes>> firstPayGiftCheck(@Body UserId req);

    @POST("core/uploadLoveStoryInfo")
    Observable<HttpResult<Object>> uploadLoveStoryInfo(@Body LoveStoryRequest req);

    @POST("core/getLoveStoryNotPassInfo")
    Observable<HttpResult<Object>> getLoveStoryNotPassInfo(@Body LoveNotPassRequest req);

    @POST("core/getLoveStoryEnterInfo")
    Observable<HttpResult<LoveStoryEnterInfoRespond>> getLoveStoryEnterInfo(@Body LoveStoryEnterInfoRequest req);

    @POST("im/getQuickAccostUser")
    Observable<HttpResult<QuickAccostUserResult>> getQuickAccostUser(@Body Test req);

    @POST("im/updateSayHello")
    Observable<HttpResult<Object>> updateSayHello(@Body SayHelloInfo req);

    @POST("core/getCallRecordList")
    Observable<HttpResult<CallRecordList>> getCallRecordList(@Body HomeFollow req);

    @POST("core/getReportInfo")
    Observable<HttpResult<Object>> getReportInfo(@Body ReportRequest req);

    @POST("core/getOssEndPoint")
    Observable<HttpResult<Object>> getOssCfg(@Body Test req);

    @POST("core/getVideoEffectCfg")
    Observable<HttpResult<Object>> getVideoEffectCfg(@Body Test req);

    @POST("core/aliYunCSSubmitAuth")
    Observable<HttpResult<Object>> aliYunCSSubmitAuth(@Body AliSdkRequest req);

    @POST("core/getdynamicPlaza")
    Observable<HttpResult<Object>> getdynamicPlaza(@Body DynamicMineRequest req);

    @POST("core/getlikeDynamic")
    Observable<HttpResult<Object>> getlikeDynamic(@Body likeDynamicRequest req);

    @POST("core/requestPersonaDynamic")
    Observable<HttpResult<PersonaDynamicRespondList>> requestPersonaDynamic(@Body PersonaDynamicRequest req);

    @POST("core/requestDynamicMine")
    Observable<HttpResult<PersonaDynamicRespondList>> requestDynamicMine(@Body DynamicMineRequest req);

    @POST("core/updateStealth")
    Observable<HttpResult<Object>> updateStealth(@Body HideRequest req);

    @POST("core/commitComment")
    Observable<HttpResult<Object>> commitComment(@Body DynamicCommentRequest req);

    @POST("core/dynamicDetailRequest")
    Observable<HttpResult<Object>> dynamicDetailRequest(@Body DynamicDetailRequest req);

    @POST("core/topicList")
    Observable<HttpResult<TopicSquareList>> topicList(@Body TopicReq req);

    @POST("core/dynamicInteractNotify")
    Observable<HttpResult<DynamicNotifyMsgList>> dynamicInteractNotify(@Body DynamicNotifyReq req);

    @POST("core/deleteComment")
    Observable<HttpResult<Object>> deleteComment(@Body CommentDeleteReq req);

    @POST("core/inletListV2")
    Observable<HttpResult<HomeTopInfoRes>> getHomeTopInfo(@Body HomeTopInfoReq req);

    @POST("im/myHelloContentListV3")
    Observable<HttpResult<Object>> myHelloContentListV3(@Body UserId req);

    @POST("im/getaddHelloContent")
    Observable<HttpResult<Object>> getaddHelloContent(@Body addHelloContentRequest req);

    @POST("im/geteditHelloContent")
    Observable<HttpResult<Object>> geteditHelloContent(@Body editHelloContentRequest req);

    @POST("im/getdelHelloContent")
    Observable<HttpResult<Object>> getdelHelloContent(@Body delHelloContentRequest req);

    @POST("im/myHelloContentCfg")
    Observable<HttpResult<MyHelloContentCfg>> myHelloContentCfg(@Body HelloCfgReq req);

    @POST("core/myTab")
    Observable<HttpResult<MyTabRes>> myTab(@Body UserId req);

    @POST("im/switchImTab")
    Observable<HttpResult<Object>> switchImTab(@Body UserId req);

    @POST("login/loginOut")
    Observable<HttpResult<Object>> loginOut(@Body UserId req);

    @POST("core/videoComeReport")
    Observable<HttpResult<Object>> videoComeReport(@Body VideoComeReportRequest req);

    @POST("core/callBefore")
    Observable<HttpResult<CallPreCheckRes>> callBefore(@Body VideoCall2 req);

    @POST("core/connectCallPreCheck")
    Observable<HttpResult<CallPreCheckRes>> connectCallPreCheck(@Body VideoCall2 req);

    @POST("core/reportZuoJia")
    Observable<HttpResult<Object>> reportZuoJia(@Body LongIntRequest req);

    @POST("core/introduceCheck")
    Observable<HttpResult<Object>> introduceCheck(@Body MyInfo req);

    @POST("core/dressSet")
    Observable<HttpResult<Object>> dressSet(@Body MyDressUpdateRequest req);
}
