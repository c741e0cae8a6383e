/*
 * Builds two j_2 values, one for fetching a relation list and one for adding to the block list.
 * Each forwards its bean to the service and passes SchedulerUtils ioToMain cast to l into a.
 */
package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.AddBlack;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.RelationList;
import com.garvirio.baselibrary.bean.RelationRequest;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.network.RetrofitHelper;

public final class RelationModel extends BaseModel {
    /**
     * The RelationRequest goes unchanged to getRelationList, and the reply is typed as
     * RelationList.
     */
    public final j_2<HttpResult<RelationList>> getRelationList2(
            RelationRequest relationRequest) {
        j_2<HttpResult<RelationList>> compose = RetrofitHelper.INSTANCE.service().getRelationList(
                relationRequest).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }


    /**
     * The reply body is Object, so only the HttpResult envelope tells callers the outcome.
     */
    public final j_2<HttpResult<Object>> addBlackList2(AddBlack json) {
        j_2<HttpResult<Object>> compose = RetrofitHelper.INSTANCE.service().addBlackList(
                json).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }
}
