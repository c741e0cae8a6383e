/*
 * Wraps six requests for video covers and quick matching. Each looks up the service from
 * RetrofitHelper.INSTANCE when called, forwards its bean unchanged and composes the answer with
 * SchedulerUtils' ioToMain; nothing is stored between calls. Cover upload, delete and use, and
 * match cancel return a bare refreshHello rather than an HttpResult, so their callers read that
 * object directly. Match start and the cover list come wrapped.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.RequestUserInfo;
import com.callenia.baselibrary.bean.Test;
import com.callenia.baselibrary.bean.myVideoCoverList;
import com.callenia.baselibrary.bean.refreshHello;
import com.callenia.baselibrary.bean.startmatch;
import com.callenia.baselibrary.bean.startmatchRequest;
import com.callenia.baselibrary.bean.uploadVideoCoverRequest;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import zyxd.fish.live.api.RetrofitHelper;

/**
 * 视频封面、快速匹配
 */
public final class matchModel extends BaseModel {
    public final Observable<HttpResult<startmatch>> startQuickMatch(startmatchRequest request) {
        return RetrofitHelper.INSTANCE.getService().startQuickMatch(request).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    public final Observable<refreshHello> getuploadVideoCover(uploadVideoCoverRequest request) {
        return RetrofitHelper.INSTANCE.getService().uploadVideoCover(request).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    public final Observable<HttpResult<myVideoCoverList>> getmyVideoCoverList(Test request) {
        return RetrofitHelper.INSTANCE.getService().myVideoCoverList(request).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    /**
     * Delete and use both take a RequestUserInfo, so a field added to it reaches both cover
     * endpoints.
     */
    public final Observable<refreshHello> getdelVideoCover(RequestUserInfo request) {
        return RetrofitHelper.INSTANCE.getService().delVideoCover(request).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    public final Observable<refreshHello> getuseVideoCover(RequestUserInfo request) {
        return RetrofitHelper.INSTANCE.getService().useVideoCover(request).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    /**
     * Takes the same Test bean as getmyVideoCoverList.
     */
    public final Observable<refreshHello> getcancelQuickMatch(Test request) {
        return RetrofitHelper.INSTANCE.getService().cancelQuickMatch(request).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }
}
