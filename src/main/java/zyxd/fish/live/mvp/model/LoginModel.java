/*
 * Turns a LoginRequest into a login request stream by passing it to the service's newlogin method
 * and composing the result with the SchedulerUtils ioToMain transformer. The class keeps no state
 * between calls.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.LoginRequest;
import com.callenia.baselibrary.bean.LoginResponse;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import zyxd.fish.live.api.RetrofitHelper;

public final class LoginModel extends BaseModel {
    public final Observable<HttpResult<LoginResponse>> login(LoginRequest json) {
        return RetrofitHelper.INSTANCE.getService().newlogin(
                json).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }
}
