/*
 * Exposes two endpoints, realNameVerify and anchorApprove, as Observables. Each is built by
 * calling the RetrofitHelper service and composing SchedulerUtils' ioToMain transformer. Both
 * results are typed HttpResult<Object>, so callers get no typed payload.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.AnchorApprove;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.RealNameVerifyRequest;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import zyxd.fish.live.api.RetrofitHelper;

public final class ApproveModel extends BaseModel {
    public final Observable<HttpResult<Object>> realNameVerify(RealNameVerifyRequest realNameVerifyRequest) {
        return RetrofitHelper.INSTANCE.getService().realNameVerify(realNameVerifyRequest).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    public final Observable<HttpResult<Object>> anchorApprove(AnchorApprove anchorApprove) {
        return RetrofitHelper.INSTANCE.getService().anchorApprove(anchorApprove).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }
}
