/*
 * Collects fifteen request builders over RetrofitHelper.INSTANCE.service(). Each forwards its bean
 * to one service method, passes SchedulerUtils.INSTANCE.ioToMain() cast to l into that result's a
 * method, and returns what a gives back. The class has no fields, so the methods share no state
 * and may be called in any order. None checks its argument, so a null bean is passed straight on
 * to the service.
 */
package zyxd.garvirio.live.mvp.model;

import com.garvirio.baselibrary.base.BaseModel;
import com.garvirio.baselibrary.bean.ChangeContactData;
import com.garvirio.baselibrary.bean.DynamicDeleteRequest;
import com.garvirio.baselibrary.bean.DynamicMineRequest;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.bean.NextUserList;
import com.garvirio.baselibrary.bean.OssRespond;
import com.garvirio.baselibrary.bean.Perfect;
import com.garvirio.baselibrary.bean.PerfectRespond;
import com.garvirio.baselibrary.bean.PersonaDynamicRequest;
import com.garvirio.baselibrary.bean.PersonaDynamicRespondList;
import com.garvirio.baselibrary.bean.PersonaRequest;
import com.garvirio.baselibrary.bean.PersonaRespond;
import com.garvirio.baselibrary.bean.RecommListRequest;
import com.garvirio.baselibrary.bean.ResetAccountRequest;
import com.garvirio.baselibrary.bean.SayHelloInfo;
import com.garvirio.baselibrary.bean.TaskInfoRequest;
import com.garvirio.baselibrary.bean.TaskInfoResponds;
import com.garvirio.baselibrary.bean.Test;
import com.garvirio.baselibrary.bean.UploadUserAuthData;
import com.garvirio.baselibrary.bean.UrlRequest;
import com.garvirio.baselibrary.bean.UrlRespond;
import com.garvirio.baselibrary.bean.VersionCheck;
import com.garvirio.baselibrary.bean.VersionInfo;
import com.garvirio.baselibrary.bean.refreshHello;
import com.garvirio.baselibrary.bean.refreshHello2;
import com.garvirio.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.j_2;
import io.b.l;

import zyxd.garvirio.live.network.RetrofitHelper;

public final class FindModel extends BaseModel {

    /**
     * This uses the same Test bean type as getOssCfg2; the two differ only in the service method
     * called and the reply type.
     */
    public final j_2<HttpResult<NextUserList>> fetchNextUserList(Test location) {
        j_2<HttpResult<NextUserList>> compose;
        compose = RetrofitHelper.INSTANCE.service().getNextUserList(location).a(
                (l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * The reply body is typed as Object, so callers can check the HttpResult envelope but need a
     * cast to read anything inside.
     */
    public final j_2<HttpResult<Object>> requestReset2(ResetAccountRequest request) {
        j_2<HttpResult<Object>> compose = RetrofitHelper.INSTANCE.service().requestReset(
                request).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Forwards the TaskInfoRequest to sendTaskResult; the reply carries TaskInfoResponds inside
     * HttpResult.
     */
    public final j_2<HttpResult<TaskInfoResponds>> sendTaskResult2(TaskInfoRequest request) {
        j_2<HttpResult<TaskInfoResponds>> compose = RetrofitHelper.INSTANCE.service()
                .sendTaskResult(request).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * This calls the service's getwechatTakeout. It is the only method in this class whose element
     * type, refreshHello, has no HttpResult envelope.
     */
    public final j_2<refreshHello> fetchRecommList(RecommListRequest videoCall) {
        j_2<refreshHello> compose;
        compose = RetrofitHelper.INSTANCE.service().getwechatTakeout(videoCall)
                .a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Sends the Perfect bean to uploadUserBaseInfo; the reply carries a PerfectRespond.
     */
    public final j_2<HttpResult<PerfectRespond>> uploadUserBaseInfo2(Perfect perfect) {
        j_2<HttpResult<PerfectRespond>> compose = RetrofitHelper.INSTANCE.service().uploadUserBaseInfo(perfect).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Passes the VersionCheck to the service's versionCheck method and types the reply as
     * VersionInfo inside HttpResult.
     */
    public final j_2<HttpResult<VersionInfo>> checkVersion(VersionCheck versionCheck) {
        j_2<HttpResult<VersionInfo>> compose = RetrofitHelper.INSTANCE.service()
                .versionCheck(versionCheck).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Like requestReset2, deleteDynamic2 and setContactDetails2, this gives the reply body only as
     * Object.
     */
    public final j_2<HttpResult<Object>> updateSayHello2(SayHelloInfo request) {
        j_2<HttpResult<Object>> compose = RetrofitHelper.INSTANCE.service().updateSayHello(
                request).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Shares its reply type with requestDynamicMine2; the two differ only in the request bean and
     * the service method.
     */
    public final j_2<HttpResult<PersonaDynamicRespondList>> requestPersonaDynamic2(
            PersonaDynamicRequest requestInfo) {
        j_2<HttpResult<PersonaDynamicRespondList>> compose = RetrofitHelper.INSTANCE.service()
                .requestPersonaDynamic(requestInfo).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Takes a DynamicMineRequest where requestPersonaDynamic2 takes a PersonaDynamicRequest, and
     * both yield PersonaDynamicRespondList.
     */
    public final j_2<HttpResult<PersonaDynamicRespondList>> requestDynamicMine2(
            DynamicMineRequest requestInfo) {
        j_2<HttpResult<PersonaDynamicRespondList>> compose = RetrofitHelper.INSTANCE.service()
                .requestDynamicMine(requestInfo).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Sends the DynamicDeleteRequest to deleteDynamic; the body is Object, so success shows only
     * in the envelope.
     */
    public final j_2<HttpResult<Object>> deleteDynamic2(DynamicDeleteRequest requestInfo) {
        j_2<HttpResult<Object>> compose = RetrofitHelper.INSTANCE.service().deleteDynamic(
                requestInfo).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Forwards the Test bean to getOssCfg and types the reply as OssRespond.
     */
    public final j_2<HttpResult<OssRespond>> getOssCfg2(Test json) {
        j_2<HttpResult<OssRespond>> compose = RetrofitHelper.INSTANCE.service().getOssCfg(
                json).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Sends the UrlRequest to the service's getCheckIos; the reply is a UrlRespond in HttpResult.
     */
    public final j_2<HttpResult<UrlRespond>> getCheckIos2(UrlRequest request) {
        j_2<HttpResult<UrlRespond>> compose = RetrofitHelper.INSTANCE.service().getCheckIos(
                request).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Forwards the PersonaRequest to getPersonaHome; the reply carries a PersonaRespond.
     */
    public final j_2<HttpResult<PersonaRespond>> getPersonaHome2(PersonaRequest request) {
        j_2<HttpResult<PersonaRespond>> compose = RetrofitHelper.INSTANCE.service().getPersonaHome(
                request).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * The reply is refreshHello2 wrapped in HttpResult, while fetchRecommList returns refreshHello
     * with no wrapper.
     */
    public final j_2<HttpResult<refreshHello2>> uploadUserAuthData2(
            UploadUserAuthData request) {
        j_2<HttpResult<refreshHello2>> compose = RetrofitHelper.INSTANCE.service()
                .uploadUserAuthData(request).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }

    /**
     * Sends the ChangeContactData to setContactDetails with an Object body in the reply.
     */
    public final j_2<HttpResult<Object>> setContactDetails2(ChangeContactData request) {
        j_2<HttpResult<Object>> compose = RetrofitHelper.INSTANCE.service()
                .setContactDetails(request).a((l) SchedulerUtils.INSTANCE.ioToMain());
        return compose;
    }
}
