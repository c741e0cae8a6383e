/*
 * Builds j_2 values for hello content: quick accost, listing one's own hello content, adding,
 * editing and deleting it, fetching the advice list, and uploading a voice sign. Each method
 * forwards its bean to a service method whose name starts with get, then passes SchedulerUtils
 * ioToMain cast to l to that result's a method. Nothing is cached or shared between calls.
 */
package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.HelloContentAdviceList;
import com.garvirio.baselibrary.bean.HelloContentAdviceListRequest;
import com.garvirio.baselibrary.bean.HelloContentList;
import com.garvirio.baselibrary.bean.HelloData;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.QuickAccostToUserRequest;
import com.garvirio.baselibrary.bean.RequestUserInfo;
import com.garvirio.baselibrary.bean.addHelloContentRequest;
import com.garvirio.baselibrary.bean.delHelloContentRequest;
import com.garvirio.baselibrary.bean.editHelloContentRequest;
import com.garvirio.baselibrary.bean.refreshHello2;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.network.RetrofitHelper;

public final class HelloModel extends BaseModel {
    /**
     * The QuickAccostToUserRequest goes to getquickAccostToUser, and the reply is typed as
     * HelloData.
     */
    public final j_2<HttpResult<HelloData>> getQuickAccostToUser(
            QuickAccostToUserRequest json) {
        j_2<HttpResult<HelloData>> compose = RetrofitHelper.INSTANCE.service().getquickAccostToUser(
                json).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Sends a RequestUserInfo bean, not a dedicated list request, to getmyHelloContentList.
     */
    public final j_2<HttpResult<HelloContentList>> getMyHelloContentList(
            RequestUserInfo json) {
        j_2<HttpResult<HelloContentList>> compose = RetrofitHelper.INSTANCE.service()
                .getmyHelloContentList(json).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Add, edit and delete all type their reply body as Object, so only the HttpResult envelope is
     * readable without a cast.
     */
    public final j_2<HttpResult<Object>> addHelloContent(addHelloContentRequest json) {
        j_2<HttpResult<Object>> compose = RetrofitHelper.INSTANCE.service().getaddHelloContent(
                json).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Forwards the editHelloContentRequest to geteditHelloContent.
     */
    public final j_2<HttpResult<Object>> editHelloContent(editHelloContentRequest json) {
        j_2<HttpResult<Object>> compose = RetrofitHelper.INSTANCE.service().geteditHelloContent(
                json).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Its delHelloContentRequest bean type is shared with uploadVoiceSign.
     */
    public final j_2<HttpResult<Object>> delHelloContent(delHelloContentRequest json) {
        j_2<HttpResult<Object>> compose = RetrofitHelper.INSTANCE.service().getdelHelloContent(
                json).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * The reply is HelloContentAdviceList inside HttpResult.
     */
    public final j_2<HttpResult<HelloContentAdviceList>> getHelloContentAdviceList2(
            HelloContentAdviceListRequest json) {
        j_2<HttpResult<HelloContentAdviceList>> compose = RetrofitHelper.INSTANCE.service()
                .getHelloContentAdviceList(json).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * This takes a delHelloContentRequest, the same bean type delHelloContent uses, and sends it
     * to getuploadVoiceSign; the reply is refreshHello2 in HttpResult.
     */
    public final j_2<HttpResult<refreshHello2>> uploadVoiceSign(delHelloContentRequest json) {
        j_2<HttpResult<refreshHello2>> compose = RetrofitHelper.INSTANCE.service().getuploadVoiceSign(
                json).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }
}
