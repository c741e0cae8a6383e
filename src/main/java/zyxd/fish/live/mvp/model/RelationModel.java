/*
 * Fetches a relation list and adds a user to the blacklist, passing each request bean unchanged to
 * RetrofitHelper.INSTANCE.getService() and composing the call with
 * SchedulerUtils.INSTANCE.ioToMain(). It holds no state, so instances can be shared.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.AddBlack;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.RelationList;
import com.callenia.baselibrary.bean.RelationRequest;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import zyxd.fish.live.api.RetrofitHelper;

public final class RelationModel extends BaseModel {
    public final Observable<HttpResult<RelationList>> getRelationList2(
            RelationRequest relationRequest) {
        return RetrofitHelper.INSTANCE.getService().getRelationList(
                relationRequest).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }


    /**
     * The payload is typed Object and never mapped to a bean, so callers can only read the
     * HttpResult wrapper.
     */
    public final Observable<HttpResult<Object>> addBlackList2(AddBlack json) {
        return RetrofitHelper.INSTANCE.getService().addBlackList(
                json).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }
}
