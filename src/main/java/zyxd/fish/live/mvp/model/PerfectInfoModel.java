/*
 * Sends a Perfect bean to the service's prefectUserInfo endpoint and returns the composed stream,
 * whose HttpResult body is typed only as Object.
 */
package zyxd.fish.live.mvp.model;

import android.util.Log;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.Perfect;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import zyxd.fish.live.api.RetrofitHelper;

public final class PerfectInfoModel extends BaseModel {
    public final Observable<HttpResult<Object>> perfectUserInfo(Perfect perfect) {
        // This logs at info level on every call, before the stream is built, so the line appears
        // whether or not anyone subscribes.
        Log.i("66666667", "perfectInfo");
        return RetrofitHelper.INSTANCE.getService().prefectUserInfo(
                perfect).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }
}
