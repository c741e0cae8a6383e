/*
 * Single call that sends a RemarkNameRes to the service's checkRemarkNickname endpoint and
 * composes SchedulerUtils' ioToMain transformer. Unlike the other models, its result type is
 * refreshHello, not an HttpResult wrapper.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.RemarkNameRes;
import com.callenia.baselibrary.bean.refreshHello;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import zyxd.fish.live.api.RetrofitHelper;

public final class EtcModel extends BaseModel {
    public final Observable<refreshHello> checkRemarkNickname(RemarkNameRes quickAccostUserbean) {
        return RetrofitHelper.INSTANCE.getService().checkRemarkNickname(quickAccostUserbean).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }
}
