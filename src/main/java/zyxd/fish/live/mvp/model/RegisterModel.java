/*
 * Builds two request streams: one sends a Code bean to getTelCode and the other sends a
 * BindAccount bean to bindAccount. Each is composed with SchedulerUtils ioToMain, and neither
 * checks its argument.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.BindAccount;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import zyxd.fish.live.mvp.bean.Code;
import zyxd.fish.live.api.RetrofitHelper;

public final class RegisterModel extends BaseModel {

    public final Observable<HttpResult<Object>> getTelCode2(Code json) {
        Observable<HttpResult<Object>> compose;
        // Holding the result in a local adds no step, because the value is returned exactly as
        // composed.
        compose = RetrofitHelper.INSTANCE.getService().getTelCode(json).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Like getTelCode2, this types the reply body as Object.
     */
    public final Observable<HttpResult<Object>> bindAccount2(BindAccount bindAccount) {
        return RetrofitHelper.INSTANCE.getService().bindAccount(
                bindAccount).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }
}
