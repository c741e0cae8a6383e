package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.UploadPersonImage;
import com.garvirio.baselibrary.bean.publishDynamicRequest;
import com.garvirio.baselibrary.bean.refreshHello;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.network.RetrofitHelper;

public final class PicModel extends BaseModel {
    public final j_2<HttpResult<Object>> uploadImage(
            UploadPersonImage uploadPersonImage) {
        j_2<HttpResult<Object>> compose = RetrofitHelper.INSTANCE.service().uploadImg(
                uploadPersonImage).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Like FindModel.fetchRecommList, the result is a bare refreshHello and not an HttpResult.
     * Callers must handle it differently from uploadImage, whose payload is an Object-typed
     * HttpResult.
     */
    public final j_2<refreshHello> publishDynamic(publishDynamicRequest picOrVideo) {
        j_2<refreshHello> compose = RetrofitHelper.INSTANCE.service().getpublishDynamic(
                picOrVideo).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }
}
