package com.garvirio.baselibrary.utils.http.api;

import c.l_2;

import com.garvirio.baselibrary.bean.EventReportReq;
import com.garvirio.baselibrary.bean.Gold;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.MessageYiDunData;
import com.garvirio.baselibrary.bean.NickNameResp;
import com.garvirio.baselibrary.bean.PointUpload;
import com.garvirio.baselibrary.bean.QuickTipsRequest;
import com.garvirio.baselibrary.bean.RandomNameRequest;
import com.garvirio.baselibrary.bean.SendGift;
import com.garvirio.baselibrary.bean.ServerTimeRes;
import com.garvirio.baselibrary.bean.UserId;
import com.garvirio.baselibrary.bean.emoteHotImgList;
import com.garvirio.baselibrary.bean.emoteSearchReq;
import com.garvirio.baselibrary.bean.impageinfo;
import com.garvirio.baselibrary.bean.sendImMessageRequestYIDUN;

import f.c.a_2;
import f.c.o;

import io.b.j_2;

/**
 * Endpoints called by RequestManagerNew. Each takes one request bean as the body and returns an
 * HttpResult wrapping the typed data.
 */
@l_2
public interface ApiServiceNew {

    @o(a = "login/genName")
    j_2<HttpResult<NickNameResp>> randomNickName(@a_2 RandomNameRequest req);

    @o(a = "statistic/reportUserBehavior")
    j_2<HttpResult<Object>> uploadPoint(@a_2 PointUpload req);


    /**
     * Separate endpoint and bean from uploadPoint; RequestManagerNew labels this one new and the
     * other old.
     */
    @o(a = "statistic/uploadEvent")
    j_2<HttpResult<Object>> uploadPoint2(@a_2 EventReportReq req);

    @o(a = "core/sendGift")
    j_2<HttpResult<Gold>> sendGift(@a_2 SendGift req);
    //聊天页基本信息接口
    @o(a = "im/getImPageInfo")
    j_2<HttpResult<impageinfo>> getImPageInfo(@a_2 QuickTipsRequest req);

    //获取闪萌
    @o(a = "im/emoteSearch")
    j_2<HttpResult<emoteHotImgList>> getemoteSearch(@a_2 emoteSearchReq req);

    /**
     * This path alone starts with a slash. The body is typed Object, so any bean is accepted;
     * RequestManagerNew sends a Test.
     */
    @o(a = "/core/serverInfo")
    j_2<HttpResult<ServerTimeRes>> requestServerTime(@a_2 Object req);

    //获取动图列表
    @o(a = "im/emoteHot")
    j_2<HttpResult<emoteHotImgList>> getemoteHotImg(@a_2 UserId u);


    /**
     * RequestManagerNew stores getA() of the returned MessageYiDunData as the token switch, so
     * that field must stay.
     */
    @o(a = "im/sendImMessageV2ByYiDun")
    j_2<HttpResult<MessageYiDunData>> sendImMessageV2ByYiDun(@a_2 sendImMessageRequestYIDUN req);

}
