package zyxd.fish.live.api;

import com.callenia.baselibrary.bean.AddBlack;
import com.callenia.baselibrary.bean.BindAccount;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.bean.QuickTipsRequest;
import com.callenia.baselibrary.bean.superUserRecommendData;
import com.callenia.baselibrary.bean.superUserRecommendReq;
import com.callenia.baselibrary.bean.muteLiveRoomUserReq;
import com.callenia.baselibrary.bean.setLiveRoomAdminReq;
import com.callenia.baselibrary.bean.CompleteRepo;
import com.callenia.baselibrary.bean.C2cCommonInfo;
import com.callenia.baselibrary.bean.UserReq;
import com.callenia.baselibrary.bean.TaskInfoResponds;
import com.callenia.baselibrary.bean.TaskInfoRequest;
import com.callenia.baselibrary.bean.NewUserTaskWindowRepo;
import com.callenia.baselibrary.bean.IndexTabTipsRepo;
import com.callenia.baselibrary.bean.AwardUserNewGuideReq;
import com.callenia.baselibrary.bean.WindowInfoReq;
import com.callenia.baselibrary.bean.BindWeiChatRepo;
import com.callenia.baselibrary.bean.BindWeiChatReq;
import com.callenia.baselibrary.bean.RewardCashRedReq;
import com.callenia.baselibrary.bean.publishDynamicPageResult;
import com.callenia.baselibrary.bean.randomSelfIntroduceData;
import com.callenia.baselibrary.bean.SelfIntroductionReq;
import com.callenia.baselibrary.bean.AnchorApprove;
import com.callenia.baselibrary.bean.GiftList;
import com.callenia.baselibrary.bean.IdT;
import com.callenia.baselibrary.bean.Perfect;
import com.callenia.baselibrary.bean.RealNameVerifyRequest;
import com.callenia.baselibrary.bean.RemarkNameRes;
import com.callenia.baselibrary.bean.RoomSig;
import com.callenia.baselibrary.bean.UploadPersonImage;
import com.callenia.baselibrary.bean.VideoInfoRequest;
import com.callenia.baselibrary.bean.HomeSearch;
import com.callenia.baselibrary.bean.HomeSearchList;
import com.callenia.baselibrary.bean.SettingInfo;
import com.callenia.baselibrary.bean.VideoConfigInfo;
import com.callenia.baselibrary.bean.giftlistReq;
import com.callenia.baselibrary.bean.myVideoCoverList;
import com.callenia.baselibrary.bean.refreshHello;
import com.callenia.baselibrary.bean.startmatch;
import com.callenia.baselibrary.bean.startmatchRequest;
import com.callenia.baselibrary.bean.uploadVideoCoverRequest;
import com.callenia.baselibrary.bean.maplocation;
import com.callenia.baselibrary.bean.getLiveRoomUserInfoReq;
import com.callenia.baselibrary.bean.getLiveRoomUserInfoData;
import com.callenia.baselibrary.bean.callDisplayReq;
import com.callenia.baselibrary.bean.callDisplayBean;
import com.callenia.baselibrary.bean.VideoCall;
import com.callenia.baselibrary.bean.AliSdkRequest;
import com.callenia.baselibrary.bean.AppInitRequest;
import com.callenia.baselibrary.bean.AppInitResult;
import com.callenia.baselibrary.bean.CallFeeRequest;
import com.callenia.baselibrary.bean.getLiveRoomDonationRankBean;
import java.util.List;
import com.callenia.baselibrary.bean.CallPreCheckRes;
import com.callenia.baselibrary.bean.CallRecordList;
import com.callenia.baselibrary.bean.CancelFollow;
import com.callenia.baselibrary.bean.CommentDeleteReq;
import com.callenia.baselibrary.bean.DynamicCommentRequest;
import com.callenia.baselibrary.bean.DynamicDetailRequest;
import com.callenia.baselibrary.bean.DynamicDetailRespond;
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
import com.callenia.baselibrary.bean.HelloContentListV3;
import com.callenia.baselibrary.bean.HelloData;
import com.callenia.baselibrary.bean.HideRequest;
import com.callenia.baselibrary.bean.HomeFollow;
import com.callenia.baselibrary.bean.HomeTabObjectList;
import com.callenia.baselibrary.bean.HomeTopInfoReq;
import com.callenia.baselibrary.bean.HomeTopInfoRes;
import com.callenia.baselibrary.bean.HtmlInfo;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.getLiveRoomUserInfoData;
import com.callenia.baselibrary.bean.getLiveRoomUserInfoReq;
import com.callenia.baselibrary.bean.getLiveRoomInfoData;
import com.callenia.baselibrary.bean.getLiveRoomInfoRqe;
import com.callenia.baselibrary.bean.refreshLiveRoomData;
import zyxd.fish.live.ui.activity.UpdateLinkReq;
import com.callenia.baselibrary.bean.getLiveRoomAdminListData;
import com.callenia.baselibrary.bean.startlivepageData;
import com.callenia.baselibrary.bean.startliveData;
import com.callenia.baselibrary.bean.startliveRqe;
import com.callenia.baselibrary.bean.uploadLiveRoomCoverReq;
import com.callenia.baselibrary.bean.sendLiveRoomMessageReq;
import com.callenia.baselibrary.bean.VideoCall;
import com.callenia.baselibrary.bean.DisCountVideoPoolReq;
import com.callenia.baselibrary.bean.CheckDiscountsVideoPoolRes;
import com.callenia.baselibrary.bean.VideoPoolList;
import com.callenia.baselibrary.bean.VideoPoolReq;
import com.callenia.baselibrary.bean.GetDiscountsVideoPoolStatusRes;
import com.callenia.baselibrary.bean.visiterList;
import com.callenia.baselibrary.bean.GuardRecordList;
import com.callenia.baselibrary.bean.GuardRequest;
import com.callenia.baselibrary.bean.MyLoveList;
import com.callenia.baselibrary.bean.RoomConfig;
import com.callenia.baselibrary.bean.SettingHelloReq;
import com.callenia.baselibrary.bean.InteractReq;
import com.callenia.baselibrary.bean.PaiResult;
import com.callenia.baselibrary.bean.FindPicOrVideo;
import com.callenia.baselibrary.bean.PicOrVideoList;
import com.callenia.baselibrary.bean.DelMyPhotoAlbumReq;
import com.callenia.baselibrary.bean.AlbumInfo;
import com.callenia.baselibrary.bean.RelationRequest;
import com.callenia.baselibrary.bean.RelationList;
import com.callenia.baselibrary.bean.refreshHello2;
import com.callenia.baselibrary.bean.HelloContentAdviceListRequest;
import com.callenia.baselibrary.bean.HelloContentAdviceList;
import com.callenia.baselibrary.bean.VideoHeartReq;
import com.callenia.baselibrary.bean.ImQuestionRequest;
import com.callenia.baselibrary.bean.ImSig;
import com.callenia.baselibrary.bean.IntimacyInfo;
import com.callenia.baselibrary.bean.IntimacyRequest;
import com.callenia.baselibrary.bean.LiveAct;
import com.callenia.baselibrary.bean.LoginRequest;
import com.callenia.baselibrary.bean.LoginResponse;
import com.callenia.baselibrary.bean.LongIntRequest;
import com.callenia.baselibrary.bean.LoveNotPassRequest;
import com.callenia.baselibrary.bean.LoveStoryNotPassInfo;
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
import com.callenia.baselibrary.bean.PhoneCodeRespond;
import com.callenia.baselibrary.bean.QuickAccostUserManResult;
import com.callenia.baselibrary.bean.QuickAccostUserResult;
import com.callenia.baselibrary.bean.RandomNameRequest;
import com.callenia.baselibrary.bean.RechargeData;
import com.callenia.baselibrary.bean.RechargeInfo;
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
import com.callenia.baselibrary.bean.UserSettingReq;
import com.callenia.baselibrary.bean.ChangeContactData;
import com.callenia.baselibrary.bean.UploadUserAuthData;
import com.callenia.baselibrary.bean.refreshHello2;
import com.callenia.baselibrary.bean.DynamicDeleteRequest;
import com.callenia.baselibrary.bean.PerfectRespond;
import com.callenia.baselibrary.bean.RecommListRequest;
import com.callenia.baselibrary.bean.NextUserList;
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

import com.callenia.baselibrary.bean.AuditJoinFamilyReq;
import com.callenia.baselibrary.bean.ChangeGroupOwnerReq;
import com.callenia.baselibrary.bean.CheckCreateFamilyRepo;
import com.callenia.baselibrary.bean.CreateFamilyRepo;
import com.callenia.baselibrary.bean.CreateFamilyReq;
import com.callenia.baselibrary.bean.DrawFamilyChestRewardReq;
import com.callenia.baselibrary.bean.FamilyBlacklistRepo;
import com.callenia.baselibrary.bean.FamilyBlacklistReq;
import com.callenia.baselibrary.bean.FamilyDynamicListReq;
import com.callenia.baselibrary.bean.FamilyEditSettingReq;
import com.callenia.baselibrary.bean.FamilyGameJoinReq;
import com.callenia.baselibrary.bean.FamilyGiftInfo;
import com.callenia.baselibrary.bean.FamilyGuideRepo;
import com.callenia.baselibrary.bean.FamilyHomeReq;
import com.callenia.baselibrary.bean.FamilyImPageInfoData;
import com.callenia.baselibrary.bean.FamilyImPageInfoReq;
import com.callenia.baselibrary.bean.FamilyJoinReq;
import com.callenia.baselibrary.bean.FamilyManagerInfo;
import com.callenia.baselibrary.bean.FamilyMemberListByRoleRepo;
import com.callenia.baselibrary.bean.FamilyMemberListRepo;
import com.callenia.baselibrary.bean.FamilyMemberListReq;
import com.callenia.baselibrary.bean.FamilyRecruitBonusEntranceRepo;
import com.callenia.baselibrary.bean.FamilyRecruitBonusReceiveReq;
import com.callenia.baselibrary.bean.FamilyRecruitBonusReq;
import com.callenia.baselibrary.bean.FamilyRedPackageInfoData;
import com.callenia.baselibrary.bean.FamilySettingRepo;
import com.callenia.baselibrary.bean.FamilyShareInfoRepo;
import com.callenia.baselibrary.bean.FamilyTabBeanReq;
import com.callenia.baselibrary.bean.FamilyTabInfo;
import com.callenia.baselibrary.bean.FamilyTabListRsp;
import com.callenia.baselibrary.bean.FamilyUserDataInfoRepo;
import com.callenia.baselibrary.bean.FamilyUserDataInfoReq;
import com.callenia.baselibrary.bean.FamilyWishGiftInfoBean;
import com.callenia.baselibrary.bean.FamilyWishGiftInfoReq;
import com.callenia.baselibrary.bean.ForbidFamilyReq;
import com.callenia.baselibrary.bean.GameStartData;
import com.callenia.baselibrary.bean.GameStartReq;
import com.callenia.baselibrary.bean.GiveFamilyGiftRepo;
import com.callenia.baselibrary.bean.GiveFamilyGiftReq;
import com.callenia.baselibrary.bean.InviteFamilyReq;
import com.callenia.baselibrary.bean.JoinFamilyApplyListReq;
import com.callenia.baselibrary.bean.JoinGroupInviteRepo;
import com.callenia.baselibrary.bean.JoinGroupRepo;
import com.callenia.baselibrary.bean.OutFamilyReq;
import com.callenia.baselibrary.bean.RemoveBlacklistReq;
import com.callenia.baselibrary.bean.SearchFamilyRepo;
import com.callenia.baselibrary.bean.SearchFamilyReq;
import com.callenia.baselibrary.bean.SetRoleReq;
import com.callenia.baselibrary.bean.executeFamilySignData;
import com.callenia.baselibrary.bean.getFamilyOnlineListData;
import com.callenia.baselibrary.bean.getHistoryUnclaimedRedPackageData;
import com.callenia.baselibrary.bean.getHistoryUnclaimedRedPackageReq;
import com.callenia.baselibrary.bean.invitePanelListData;
import com.callenia.baselibrary.bean.invitePanelListReq;
import com.callenia.baselibrary.bean.sendEntertainmentMsgReq;
import com.callenia.baselibrary.bean.sendFamilyAtAllData;
import com.callenia.baselibrary.bean.sendFamilyAtAllReq;
import com.callenia.baselibrary.bean.sendFamilyRedPackagePageData;
import com.callenia.baselibrary.bean.sendFamilyRedPackageReq;
import com.callenia.baselibrary.bean.sendFamilyWantChatMsgReq;
import com.callenia.baselibrary.bean.togetherAnnounceWithReq;
import com.daltavia.module_mine.bean.FamilyHomeBean;
import io.reactivex.Observable;
import com.callenia.baselibrary.bean.CashRedPackageRepo;
import com.callenia.baselibrary.bean.ChatUpUserList;
import com.callenia.baselibrary.bean.IntimacyInfoRequest;
import com.callenia.baselibrary.bean.IntimacyInfoRespond;
import com.callenia.baselibrary.bean.Location;
import com.callenia.baselibrary.bean.QuickTipsRequest;
import com.callenia.baselibrary.bean.RechargeFirstInfo;
import com.callenia.baselibrary.bean.ReciprocalUrlInfo;
import com.callenia.baselibrary.bean.SwitchConfigReq;
import com.callenia.baselibrary.bean.TaskResponds;
import com.callenia.baselibrary.bean.VideoCall;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.bean.switchConfigRes;
import retrofit2.http.Body;
import retrofit2.http.POST;
import zyxd.fish.live.mvp.bean.Code;
import zyxd.fish.live.mvp.bean.User;

/**
 * Endpoints of the app called from RequestManager. Each takes one request bean as the body and
 * returns an HttpResult wrapping the typed data, Object where no caller reads it as a bean.
 */
public interface ApiService {

    /**
     * 应用的接口（库的 Retrofit，同一个客户端和拦截器）
     */
    static ApiService create() {
        return RetrofitHelper.INSTANCE.getService();
    }

    // The mvp models' endpoints (quick match, video covers, calls, verification, profile).
    @POST("core/startQuickMatch")
    Observable<HttpResult<startmatch>> startQuickMatch(@Body startmatchRequest req);

    @POST("core/cancelQuickMatch")
    Observable<refreshHello> cancelQuickMatch(@Body Test req);

    @POST("core/uploadVideoCover")
    Observable<refreshHello> uploadVideoCover(@Body uploadVideoCoverRequest req);

    @POST("core/myVideoCoverList")
    Observable<HttpResult<myVideoCoverList>> myVideoCoverList(@Body Test req);

    @POST("core/delVideoCover")
    Observable<refreshHello> delVideoCover(@Body RequestUserInfo req);

    @POST("core/useVideoCover")
    Observable<refreshHello> useVideoCover(@Body RequestUserInfo req);

    @POST("core/getGiftList")
    Observable<HttpResult<GiftList>> getGiftList(@Body giftlistReq req);

    @POST("core/getCallInfo")
    Observable<HttpResult<RoomSig>> getCallInfo(@Body VideoCall2 req);

    @POST("core/connectCall")
    Observable<HttpResult<IdT>> connectCall(@Body VideoInfoRequest req);

    @POST("core/realNameVerify")
    Observable<HttpResult<Object>> realNameVerify(@Body RealNameVerifyRequest req);

    @POST("core/anchorApprove")
    Observable<HttpResult<Object>> anchorApprove(@Body AnchorApprove req);

    @POST("core/checkRemarkNickname")
    Observable<refreshHello> checkRemarkNickname(@Body RemarkNameRes req);

    @POST("core/prefectUserInfo")
    Observable<HttpResult<Object>> prefectUserInfo(@Body Perfect req);

    @POST("core/uploadImg")
    Observable<HttpResult<Object>> uploadImg(@Body UploadPersonImage req);

    @POST("core/getMyPhotoAlbumList")
    Observable<HttpResult<AlbumInfo>> getMyPhotoAlbumList(@Body UserId req);

    @POST("core/delMyPhotoAlbum")
    Observable<HttpResult<Object>> delMyPhotoAlbum(@Body DelMyPhotoAlbumReq req);

    @POST("core/getImageList")
    Observable<HttpResult<PicOrVideoList>> getImageList(@Body FindPicOrVideo req);

    @POST("core/publishDynamic")
    Observable<refreshHello> getpublishDynamic(@Body publishDynamicRequest req);

    @POST("login/getTelCode")
    Observable<HttpResult<Object>> getTelCode(@Body Code req);

    @POST("login/bindAccount")
    Observable<HttpResult<Object>> bindAccount(@Body BindAccount req);

    @POST("core/publishDynamicPage")
    Observable<HttpResult<publishDynamicPageResult>> publishDynamicPage(@Body UserId req);

    @POST("core/randomSelfIntroduce")
    Observable<HttpResult<randomSelfIntroduceData>> randomSelfIntroduce(@Body UserId req);

    @POST("core/modifySelfIntroduction")
    Observable<HttpResult<Object>> modifySelfIntroduction(@Body SelfIntroductionReq req);

    @POST("core/profilePercentage")
    Observable<HttpResult<CompleteRepo>> profilePercentage(@Body UserId req);

    @POST("core/rewardCashRedPackage")
    Observable<HttpResult<Object>> rewardCashRedPackage(@Body RewardCashRedReq req);

    @POST("core/bindWeiChat")
    Observable<HttpResult<BindWeiChatRepo>> bindWeiChat(@Body BindWeiChatReq req);

    @POST("core/getWindowInfo")
    Observable<HttpResult<Object>> getWindowInfo(@Body WindowInfoReq req);

    @POST("core/awardUserNewGuide")
    Observable<HttpResult<Object>> awardUserNewGuide(@Body AwardUserNewGuideReq req);

    @POST("core/getIndexTabTips")
    Observable<HttpResult<IndexTabTipsRepo>> getIndexTabTips(@Body UserId req);

    @POST("core/getNewUserTaskTipsWindow")
    Observable<HttpResult<NewUserTaskWindowRepo>> getNewUserTaskTipsWindow(@Body UserId req);

    @POST("core/sendTaskResult")
    Observable<HttpResult<TaskInfoResponds>> sendTaskResult(@Body TaskInfoRequest req);

    @POST("im/getC2cCommonInfo")
    Observable<HttpResult<C2cCommonInfo>> getC2cCommonInfo(@Body UserReq req);

    @POST("core/setLiveRoomAdmin")
    Observable<HttpResult<Object>> setLiveRoomAdmin(@Body setLiveRoomAdminReq req);

    @POST("core/muteLiveRoomUser")
    Observable<HttpResult<Object>> muteLiveRoomUser(@Body muteLiveRoomUserReq req);

    @POST("core/kickRoomUser")
    Observable<HttpResult<Object>> kickRoomUser(@Body muteLiveRoomUserReq req);

    @POST("core/sendStartLiveFamilyMsg")
    Observable<HttpResult<Object>> sendStartLiveFamilyMsg(@Body UserId req);

    @POST("core/superUserRecommend")
    Observable<HttpResult<superUserRecommendData>> superUserRecommend(@Body superUserRecommendReq req);

    @POST("im/sendAutoHelloInfo")
    Observable<HttpResult<HelloData>> sendAutoHelloInfo(@Body sendchatupHttpResultV2 req);

    // Family endpoints: the family models, FamilyChatActivity and the family red-packet dialog call these.

    @POST("core/familyGuide")
    Observable<HttpResult<FamilyGuideRepo>> familyGuide(@Body FamilyHomeReq req);

    @POST("core/familyHomePage")
    Observable<HttpResult<FamilyHomeBean>> familyHomePage(@Body FamilyHomeReq req);

    @POST("core/createFamily")
    Observable<HttpResult<CreateFamilyRepo>> createFamily(@Body CreateFamilyReq req);

    @POST("core/checkCreateFamily")
    Observable<HttpResult<CheckCreateFamilyRepo>> checkCreateFamily(@Body UserId req);

    @POST("core/joinFamily")
    Observable<HttpResult<JoinGroupRepo>> joinFamily(@Body FamilyJoinReq req);

    @POST("core/joinFamilyFromInvite")
    Observable<HttpResult<JoinGroupInviteRepo>> joinFamilyFromInvite(@Body FamilyHomeReq req);

    @POST("core/familySettingsMenu")
    Observable<HttpResult<FamilySettingRepo>> familySettingsMenu(@Body FamilyHomeReq req);

    @POST("core/editFamilySettings")
    Observable<HttpResult<Object>> editFamilySettings(@Body FamilyEditSettingReq req);

    @POST("core/leaveFamily")
    Observable<HttpResult<Object>> leaveFamily(@Body FamilyHomeReq req);

    @POST("core/dissolveFamily")
    Observable<HttpResult<Object>> dissolveFamily(@Body FamilyHomeReq req);

    @POST("core/applyJoinFamily")
    Observable<HttpResult<Object>> applyJoinFamily(@Body FamilyJoinReq req);

    @POST("core/familyMemberList")
    Observable<HttpResult<FamilyMemberListRepo>> familyMemberList(@Body FamilyMemberListReq req);

    @POST("core/familyMemberListByRole")
    Observable<HttpResult<FamilyMemberListByRoleRepo>> familyMemberListByRole(@Body FamilyMemberListReq req);

    @POST("core/searchFamilyList")
    Observable<HttpResult<SearchFamilyRepo>> searchFamilyList(@Body SearchFamilyReq req);

    @POST("core/familyShareInfo")
    Observable<HttpResult<FamilyShareInfoRepo>> familyShareInfo(@Body FamilyHomeReq req);

    @POST("core/familyInviteOfApp")
    Observable<HttpResult<Object>> familyInviteOfApp(@Body InviteFamilyReq req);

    @POST("core/invitePanelList")
    Observable<HttpResult<invitePanelListData>> invitePanelList(@Body invitePanelListReq req);

    @POST("core/getUserFamilyInfo")
    Observable<HttpResult<FamilyTabInfo>> getUserFamilyInfo(@Body UserId req);

    @POST("core/familyBlacklist")
    Observable<HttpResult<FamilyBlacklistRepo>> familyBlacklist(@Body FamilyBlacklistReq req);

    @POST("core/changeGroupOwner")
    Observable<HttpResult<Object>> changeGroupOwner(@Body ChangeGroupOwnerReq req);

    @POST("core/removeFamilyBlacklist")
    Observable<HttpResult<Object>> removeFamilyBlacklist(@Body RemoveBlacklistReq req);

    @POST("core/familyDynamic")
    Observable<HttpResult<Object>> familyDynamic(@Body FamilyDynamicListReq req);

    @POST("core/getRedPackageRecruitInlet")
    Observable<HttpResult<FamilyRecruitBonusEntranceRepo>> getRedPackageRecruitInlet(@Body UserId req);

    @POST("core/getRedPackageRecruitList")
    Observable<HttpResult<Object>> getRedPackageRecruitList(@Body FamilyRecruitBonusReq req);

    @POST("core/getRedPackageRecruitDetail")
    Observable<HttpResult<Object>> getRedPackageRecruitDetail(@Body FamilyRecruitBonusReceiveReq req);

    @POST("core/drawActiveReward")
    Observable<HttpResult<Object>> drawActiveReward(@Body DrawFamilyChestRewardReq req);

    @POST("core/getFamilyGiftList")
    Observable<HttpResult<FamilyGiftInfo>> getFamilyGiftList(@Body FamilyHomeReq req);

    @POST("core/giveFamilyGift")
    Observable<HttpResult<GiveFamilyGiftRepo>> giveFamilyGift(@Body GiveFamilyGiftReq req);

    @POST("core/executeFamilySign")
    Observable<HttpResult<executeFamilySignData>> executeFamilySign(@Body FamilyHomeReq req);

    @POST("core/auditJoinFamilyApply")
    Observable<HttpResult<Object>> auditJoinFamilyApply(@Body AuditJoinFamilyReq req);

    @POST("core/joinFamilyApplyList")
    Observable<HttpResult<FamilyManagerInfo>> joinFamilyApplyList(@Body JoinFamilyApplyListReq req);

    @POST("core/getFamilyUserDataInfo")
    Observable<HttpResult<FamilyUserDataInfoRepo>> getFamilyUserDataInfo(@Body FamilyUserDataInfoReq req);

    @POST("core/forbidSendMsg")
    Observable<HttpResult<Object>> forbidSendMsg(@Body ForbidFamilyReq req);

    @POST("core/kickOut")
    Observable<HttpResult<Object>> kickOut(@Body OutFamilyReq req);

    @POST("core/setRole")
    Observable<HttpResult<Object>> setRole(@Body SetRoleReq req);

    @POST("core/getFamilyWishGiftInfo")
    Observable<HttpResult<FamilyWishGiftInfoBean>> getFamilyWishGiftInfo(@Body FamilyWishGiftInfoReq req);

    @POST("core/returnGiveFamilyGiftCheck")
    Observable<HttpResult<Object>> returnGiveFamilyGiftCheck(@Body GiveFamilyGiftReq req);

    @POST("core/grabFamilyRedPackage")
    Observable<HttpResult<Object>> grabFamilyRedPackage(@Body FamilyImPageInfoReq req);

    @POST("core/gameJoin")
    Observable<HttpResult<Object>> gameJoin(@Body FamilyGameJoinReq req);

    @POST("core/familyTabList")
    Observable<HttpResult<FamilyTabListRsp>> familyTabList(@Body FamilyTabBeanReq req);

    @POST("core/getFamilyOnlineList")
    Observable<HttpResult<getFamilyOnlineListData>> getFamilyOnlineList(@Body FamilyImPageInfoReq req);

    @POST("core/sendFamilyWantChatMsg")
    Observable<HttpResult<Object>> sendFamilyWantChatMsg(@Body sendFamilyWantChatMsgReq req);

    @POST("core/getFamilyRedPackageInfo")
    Observable<HttpResult<FamilyRedPackageInfoData>> getFamilyRedPackageInfo(@Body FamilyImPageInfoReq req);

    @POST("core/togetherAnnounceWith")
    Observable<HttpResult<Object>> togetherAnnounceWith(@Body togetherAnnounceWithReq req);

    @POST("core/sendEntertainmentMsg")
    Observable<HttpResult<Object>> sendEntertainmentMsg(@Body sendEntertainmentMsgReq req);

    @POST("core/gamestart")
    Observable<HttpResult<GameStartData>> gamestart(@Body GameStartReq req);

    @POST("core/sendFamilyRedPackagePage")
    Observable<HttpResult<sendFamilyRedPackagePageData>> sendFamilyRedPackagePage(@Body FamilyImPageInfoReq req);

    @POST("core/getFamilyImPageInfo")
    Observable<HttpResult<FamilyImPageInfoData>> getFamilyImPageInfo(@Body FamilyImPageInfoReq req);

    @POST("core/sendFamilyAtAll")
    Observable<HttpResult<sendFamilyAtAllData>> sendFamilyAtAll(@Body sendFamilyAtAllReq req);

    @POST("core/getHistoryUnclaimedRedPackage")
    Observable<HttpResult<getHistoryUnclaimedRedPackageData>> getHistoryUnclaimedRedPackage(@Body getHistoryUnclaimedRedPackageReq req);

    @POST("core/sendFamilyRedPackage")
    Observable<HttpResult<Object>> sendFamilyRedPackage(@Body sendFamilyRedPackageReq req);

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

    @POST("core/heartbeat1v1")
    Observable<HttpResult<Object>> heartbeat1v1(@Body VideoHeartReq req);

    @POST("core/callReceiveHeartbeat")
    Observable<HttpResult<Object>> callReceiveHeartbeat(@Body VideoHeartReq req);

    @POST("core/saveOrderGift")
    Observable<HttpResult<Object>> saveOrderGift(@Body OrderRequest req);

    @POST("core/saveOrders")
    Observable<HttpResult<Object>> saveOrders(@Body OrderRequest req);

    @POST("core/getRechargeCenterInfo")
    Observable<HttpResult<RechargeInfo>> getRechargeInfo(@Body RechargeData req);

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

    @POST("core/getNextUserList")
    Observable<HttpResult<NextUserList>> getNextUserList(@Body Test req);

    @POST("core/requestReset")
    Observable<HttpResult<Object>> requestReset(@Body ResetAccountRequest req);

    @POST("core/getwechatTakeout")
    Observable<refreshHello> getwechatTakeout(@Body RecommListRequest req);

    @POST("core/uploadUserBaseInfo")
    Observable<HttpResult<PerfectRespond>> uploadUserBaseInfo(@Body Perfect req);

    @POST("core/deleteDynamic")
    Observable<HttpResult<Object>> deleteDynamic(@Body DynamicDeleteRequest req);

    @POST("core/uploadUserAuthData")
    Observable<HttpResult<refreshHello2>> uploadUserAuthData(@Body UploadUserAuthData req);

    @POST("core/setContactDetails")
    Observable<HttpResult<Object>> setContactDetails(@Body ChangeContactData req);

    @POST("core/autoClockInSwitch")
    Observable<HttpResult<Object>> autoClockInSwitch(@Body UserSettingReq req);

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
    Observable<HttpResult<QuickAccostUserManResult>> getQuickAccostUserMan(@Body Test req);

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

    @POST("core/getLiveRoomDonationRank")
    Observable<HttpResult<List<getLiveRoomDonationRankBean>>> getLiveRoomDonationRank(@Body UserReq req);

    @POST("core/getLiveRoomUserInfo")
    Observable<HttpResult<getLiveRoomUserInfoData>> getLiveRoomUserInfo(@Body getLiveRoomUserInfoReq req);

    @POST("core/getLiveRoomInfo")
    Observable<HttpResult<getLiveRoomInfoData>> getLiveRoomInfo(@Body getLiveRoomInfoRqe req);

    @POST("core/getLiveRoomAdminList")
    Observable<HttpResult<getLiveRoomAdminListData>> getLiveRoomAdminList(@Body UserReq req);

    @POST("core/startLivePage")
    Observable<HttpResult<startlivepageData>> startLivePage(@Body UserId req);

    @POST("core/startLive")
    Observable<HttpResult<startliveData>> startLive(@Body startliveRqe req);

    @POST("core/uploadLiveRoomCover")
    Observable<HttpResult<Object>> uploadLiveRoomCover(@Body uploadLiveRoomCoverReq req);

    @POST("core/sendLiveRoomMessage")
    Observable<HttpResult<Object>> sendLiveRoomMessage(@Body sendLiveRoomMessageReq req);

    @POST("core/exitLiveRoom")
    Observable<HttpResult<Object>> exitLiveRoom(@Body UserReq req);

    @POST("core/refreshLiveRoomData")
    Observable<HttpResult<refreshLiveRoomData>> refreshLiveRoomData(@Body UserReq req);

    @POST("core/sendShare")
    Observable<HttpResult<Object>> sendShare(@Body UpdateLinkReq req);

    @POST("core/endLive")
    Observable<HttpResult<Object>> endLive(@Body UserId req);

    @POST("core/audienceEndLivePage")
    Observable<HttpResult<Object>> audienceEndLivePage(@Body UserReq req);

    @POST("core/rejectCall")
    Observable<HttpResult<Object>> rejectCall(@Body VideoCall req);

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
    Observable<HttpResult<PhoneCodeRespond>> getTelCode(@Body PhoneCodeRequest req);

    @POST("core/firstPayGiftCheck")
    Observable<HttpResult<FirstPayGiftCheckRes>> firstPayGiftCheck(@Body UserId req);

    @POST("core/uploadLoveStoryInfo")
    Observable<HttpResult<Object>> uploadLoveStoryInfo(@Body LoveStoryRequest req);

    @POST("core/getLoveStoryNotPassInfo")
    Observable<HttpResult<LoveStoryNotPassInfo>> getLoveStoryNotPassInfo(@Body LoveNotPassRequest req);

    @POST("core/getLoveStoryEnterInfo")
    Observable<HttpResult<LoveStoryEnterInfoRespond>> getLoveStoryEnterInfo(@Body LoveStoryEnterInfoRequest req);

    @POST("im/getQuickAccostUser")
    Observable<HttpResult<QuickAccostUserResult>> getQuickAccostUser(@Body Test req);

    @POST("im/updateSayHello")
    Observable<HttpResult<Object>> updateSayHello(@Body SayHelloInfo req);

    @POST("core/getCallRecordList")
    Observable<HttpResult<CallRecordList>> getCallRecordList(@Body HomeFollow req);

    @POST("core/getvisiterList")
    Observable<HttpResult<visiterList>> getvisiterList(@Body HomeFollow req);

    @POST("core/requestGuard")
    Observable<HttpResult<GuardRecordList>> requestGuard(@Body GuardRequest req);

    @POST("core/myLoveListPage")
    Observable<HttpResult<MyLoveList>> myLoveListPage(@Body GuardRequest req);

    @POST("core/callToUser")
    Observable<HttpResult<RoomConfig>> getVideoRoomId(@Body VideoInfoRequest req);

    @POST("core/updateDiscountsVideoPool")
    Observable<HttpResult<Object>> updateDiscountsVideoPool(@Body DisCountVideoPoolReq req);

    @POST("core/checkDiscountsVideoPoolResult")
    Observable<HttpResult<CheckDiscountsVideoPoolRes>> checkDiscountsVideoPoolResult(@Body UserId req);

    @POST("core/getVideoPoolList")
    Observable<HttpResult<VideoPoolList>> getVideoPoolList(@Body VideoPoolReq req);

    @POST("core/getDiscountsVideoPoolStatus")
    Observable<HttpResult<GetDiscountsVideoPoolStatusRes>> getDiscountsVideoPoolStatus(@Body UserId req);

    @POST("core/getReportInfo")
    Observable<HttpResult<Object>> getReportInfo(@Body ReportRequest req);

    @POST("core/getOssEndPoint")
    Observable<HttpResult<Object>> getOssCfg(@Body Test req);

    @POST("core/getVideoEffectCfg")
    Observable<HttpResult<Object>> getVideoEffectCfg(@Body Test req);

    @POST("core/aliYunCSSubmitAuth")
    Observable<HttpResult<Object>> aliYunCSSubmitAuth(@Body AliSdkRequest req);

    @POST("core/getdynamicPlaza")
    Observable<HttpResult<PersonaDynamicRespondList>> getdynamicPlaza(@Body DynamicMineRequest req);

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
    Observable<HttpResult<DynamicDetailRespond>> dynamicDetailRequest(@Body DynamicDetailRequest req);

    @POST("core/topicList")
    Observable<HttpResult<TopicSquareList>> topicList(@Body TopicReq req);

    @POST("core/dynamicInteractNotify")
    Observable<HttpResult<DynamicNotifyMsgList>> dynamicInteractNotify(@Body DynamicNotifyReq req);

    @POST("core/deleteComment")
    Observable<HttpResult<Object>> deleteComment(@Body CommentDeleteReq req);

    @POST("core/inletListV2")
    Observable<HttpResult<HomeTopInfoRes>> getHomeTopInfo(@Body HomeTopInfoReq req);

    @POST("im/myHelloContentListV3")
    Observable<HttpResult<HelloContentListV3>> myHelloContentListV3(@Body UserId req);

    @POST("im/getaddHelloContent")
    Observable<HttpResult<Object>> getaddHelloContent(@Body addHelloContentRequest req);

    @POST("im/geteditHelloContent")
    Observable<HttpResult<Object>> geteditHelloContent(@Body editHelloContentRequest req);

    @POST("im/getdelHelloContent")
    Observable<HttpResult<Object>> getdelHelloContent(@Body delHelloContentRequest req);

    @POST("im/myHelloContentCfg")
    Observable<HttpResult<MyHelloContentCfg>> myHelloContentCfg(@Body HelloCfgReq req);

    @POST("im/interact")
    Observable<HttpResult<PaiResult>> interact(@Body InteractReq req);

    @POST("im/settingHello")
    Observable<HttpResult<Object>> settingHello(@Body SettingHelloReq req);

    @POST("im/getVoiceHelloContentRecommend")
    Observable<HttpResult<Object>> getVoiceHelloContentRecommend(@Body UserId req);

    @POST("im/getHelloContentAdviceList")
    Observable<HttpResult<HelloContentAdviceList>> getHelloContentAdviceList(@Body HelloContentAdviceListRequest req);

    @POST("im/getuploadVoiceSign")
    Observable<HttpResult<refreshHello2>> getuploadVoiceSign(@Body delHelloContentRequest req);

    @POST("core/getRelationList")
    Observable<HttpResult<RelationList>> getRelationList(@Body RelationRequest req);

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

    // 首页（HomePageModel）的请求

    @POST("core/singleRequest")
    Observable<HttpResult<Object>> singleRequest(@Body UserId req);

    @POST("core/switchConfig")
    Observable<HttpResult<switchConfigRes>> switchConfig(@Body SwitchConfigReq req);

    @POST("core/uploadLocation")
    Observable<HttpResult<Object>> uploadLocation(@Body Location req);

    @POST("core/getchatuplist")
    Observable<HttpResult<ChatUpUserList>> getchatuplist(@Body Test req);

    @POST("core/screen")
    Observable<HttpResult<TvResInfo>> screen(@Body UserId req);

    @POST("core/requestIntimacyInfoListV2")
    Observable<HttpResult<IntimacyInfoRespond>> requestIntimacyInfoListV2(@Body IntimacyInfoRequest req);

    @POST("core/getFirstPayGoodsListApp")
    Observable<HttpResult<RechargeFirstInfo>> getFirstPayGoodsListApp(@Body UserId req);

    @POST("core/requestTask")
    Observable<HttpResult<TaskResponds>> requestTask(@Body UserId req);

    @POST("core/getReciprocal")
    Observable<HttpResult<ReciprocalUrlInfo>> getReciprocal(@Body UserReq req);

    @POST("core/flowGoOnRec")
    Observable<HttpResult<maplocation>> flowGoOnRec(@Body UserId req);

    @POST("core/initVisitor")
    Observable<HttpResult<Object>> initVisitor(@Body UserId req);

    @POST("core/callDisplay")
    Observable<HttpResult<callDisplayBean>> callDisplay(@Body callDisplayReq req);

    @POST("core/disconnectCall")
    Observable<HttpResult<Object>> disconnectCall(@Body VideoCall req);

    @POST("core/getCashRedPackageInfo")
    Observable<HttpResult<CashRedPackageRepo>> getCashRedPackageInfo(@Body UserId req);

    @POST("core/cancelCall")
    Observable<HttpResult<Object>> cancelCall(@Body VideoCall req);

    @POST("im/getImPageInfo")
    Observable<HttpResult<impageinfo>> getImPageInfo(@Body QuickTipsRequest req);

    @POST("core/searchUserList")
    Observable<HttpResult<HomeSearchList>> searchUserList(@Body HomeSearch req);

    @POST("core/getSettingInfo")
    Observable<HttpResult<SettingInfo>> getSettingInfo(@Body User req);

    @POST("core/getVideoInfo")
    Observable<HttpResult<VideoConfigInfo>> getVideoInfo(@Body User req);
}
