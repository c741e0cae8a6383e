/*
 * Wraps four list requests that match the four RankContract.View callbacks. The visitor and
 * call-record requests send a HomeFollow; the guard and MyLoveList requests send a GuardRequest.
 * Each method fetches the service from RetrofitHelper.INSTANCE per call, forwards the bean
 * unchanged and composes the answer with SchedulerUtils' ioToMain; the raw cast leaves the
 * declared payload type unchecked.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.CallRecordList;
import com.callenia.baselibrary.bean.GuardRecordList;
import com.callenia.baselibrary.bean.GuardRequest;
import com.callenia.baselibrary.bean.HomeFollow;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.MyLoveList;
import com.callenia.baselibrary.bean.visiterList;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import zyxd.fish.live.api.RetrofitHelper;

/**
 * Declares no fields of its own, so the four requests do not depend on call order.
 */
public final class RankModel extends BaseModel {
    /**
     * Both this method and getCallRecordList2 send a HomeFollow. A field added to HomeFollow
     * therefore reaches both endpoints.
     */
    public final Observable<HttpResult<visiterList>> getvisiterList(
            HomeFollow userInfoRequest) {
        return RetrofitHelper.INSTANCE.getService()
                .getvisiterList(userInfoRequest).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    public final Observable<HttpResult<CallRecordList>> getCallRecordList(
            HomeFollow homeFollow) {
        return RetrofitHelper.INSTANCE.getService()
                .getCallRecordList(homeFollow).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    /**
     * Uses its own GuardRequest type, so changes to HomeFollow do not affect this request.
     */
    public final Observable<HttpResult<GuardRecordList>> startRequestGuard(GuardRequest request) {
        return RetrofitHelper.INSTANCE.getService()
                .requestGuard(request).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    /**
     * Takes the same GuardRequest type as startRequestGuard, so changing that bean changes both
     * the guard request and the MyLoveList request.
     */
    public final Observable<HttpResult<MyLoveList>> myLoveListPage(GuardRequest request) {
        return RetrofitHelper.INSTANCE.getService()
                .myLoveListPage(request).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }
}
