/*
 * Wraps two upload-style endpoints of the RetrofitHelper service: one takes an UploadPersonImage
 * and the other a publishDynamicRequest. Both results pass through SchedulerUtils ioToMain, and
 * nothing is kept between calls.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.UploadPersonImage;
import com.callenia.baselibrary.bean.publishDynamicRequest;
import com.callenia.baselibrary.bean.refreshHello;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import zyxd.fish.live.api.RetrofitHelper;

public final class PicModel extends BaseModel {
    /**
     * The reply body is Object, so only the HttpResult envelope can be read without a cast.
     */
    public final Observable<HttpResult<Object>> uploadImage(
            UploadPersonImage uploadPersonImage) {
        return RetrofitHelper.INSTANCE.getService().uploadImg(
                uploadPersonImage).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    /**
     * Unlike uploadImage, the element type here is refreshHello itself rather than an HttpResult
     * wrapper, so callers read its fields directly.
     */
    public final Observable<refreshHello> getpublishDynamic(publishDynamicRequest picOrVideo) {
        return RetrofitHelper.INSTANCE.getService().getpublishDynamic(
                picOrVideo).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }
}
