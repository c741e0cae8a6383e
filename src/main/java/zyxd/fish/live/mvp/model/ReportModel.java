/*
 * Sends a user report by passing the Report bean unchanged to
 * RetrofitHelper.INSTANCE.getService().reportUser and composing it with
 * SchedulerUtils.INSTANCE.ioToMain(); the Object payload is never mapped, so callers read only the
 * HttpResult wrapper.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.Report;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import zyxd.fish.live.api.RetrofitHelper;

public final class ReportModel extends BaseModel {

    public final Observable<HttpResult<Object>> report(Report json) {
        return RetrofitHelper.INSTANCE.getService().reportUser(json)
                .compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }
}
