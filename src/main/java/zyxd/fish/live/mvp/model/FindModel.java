package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.ChangeContactData;
import com.callenia.baselibrary.bean.DynamicDeleteRequest;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.NextUserList;
import com.callenia.baselibrary.bean.Perfect;
import com.callenia.baselibrary.bean.PerfectRespond;
import com.callenia.baselibrary.bean.PersonaRequest;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.bean.RecommListRequest;
import com.callenia.baselibrary.bean.ResetAccountRequest;
import com.callenia.baselibrary.bean.TaskInfoRequest;
import com.callenia.baselibrary.bean.TaskInfoResponds;
import com.callenia.baselibrary.bean.Test;
import com.callenia.baselibrary.bean.UploadUserAuthData;
import com.callenia.baselibrary.bean.VersionCheck;
import com.callenia.baselibrary.bean.VersionInfo;
import com.callenia.baselibrary.bean.refreshHello;
import com.callenia.baselibrary.bean.refreshHello2;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import zyxd.fish.live.api.RetrofitHelper;

/**
 * Each method forwards its argument unchanged to RetrofitHelper.INSTANCE.getService() and applies
 * SchedulerUtils.INSTANCE.ioToMain() to the result. The class declares no fields, so one instance
 * can be shared by any number of callers. The service is fetched again on every call, so whatever
 * it returns at that moment is what gets used.
 */
public final class FindModel extends BaseModel {

    /**
     * Takes the same Test type as getOssCfg, so a change to Test alters both requests.
     */
    public final Observable<HttpResult<NextUserList>> getNextUserList(Test location) {
        return RetrofitHelper.INSTANCE.getService().getNextUserList(location).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    /**
     * The payload is typed Object and is never mapped to a bean, so callers can rely only on the
     * HttpResult wrapper itself. The same holds for deleteDynamic and setContactDetails.
     */
    public final Observable<HttpResult<Object>> startResetAccount(ResetAccountRequest request) {
        return RetrofitHelper.INSTANCE.getService().requestReset(
                request).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    public final Observable<HttpResult<TaskInfoResponds>> sendTaskResult(TaskInfoRequest request) {
        return RetrofitHelper.INSTANCE.getService()
                .sendTaskResult(request).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    /**
     * Unlike the other methods in this class, the result is a bare refreshHello and not an
     * HttpResult, so callers cannot treat it like the other responses.
     */
    public final Observable<refreshHello> getwechatTakeout(RecommListRequest videoCall) {
        return RetrofitHelper.INSTANCE.getService().getwechatTakeout(videoCall)
                .compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    /**
     * PerfectInfoModel.perfectUserInfo also sends a Perfect, but to a different endpoint. This one
     * returns a PerfectRespond payload rather than Object.
     */
    public final Observable<HttpResult<PerfectRespond>> perfectInfo(Perfect perfect) {
        return RetrofitHelper.INSTANCE.getService().uploadUserBaseInfo(perfect).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    public final Observable<HttpResult<VersionInfo>> getVersionInfo(VersionCheck versionCheck) {
        return RetrofitHelper.INSTANCE.getService()
                .versionCheck(versionCheck).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }




    public final Observable<HttpResult<Object>> deleteDynamic(DynamicDeleteRequest requestInfo) {
        return RetrofitHelper.INSTANCE.getService().deleteDynamic(
                requestInfo).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    /**
     * Shares the Test request type with getNextUserList.
     */
    public final Observable<HttpResult<Object>> getOssCfg(Test json) {
        return RetrofitHelper.INSTANCE.getService().getOssCfg(
                json).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }


    public final Observable<HttpResult<PersonaRespond>> requestPersonaHome(PersonaRequest request) {
        return RetrofitHelper.INSTANCE.getService().getPersonaHome(
                request).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    /**
     * The payload is refreshHello2 inside HttpResult. HomeModel.likeDynamic and
     * HelloModel.uploadVoiceSign use the same type.
     */
    public final Observable<HttpResult<refreshHello2>> uploadUserAuthData(
            UploadUserAuthData request) {
        return RetrofitHelper.INSTANCE.getService()
                .uploadUserAuthData(request).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }

    public final Observable<HttpResult<Object>> setContactDetails(ChangeContactData request) {
        return RetrofitHelper.INSTANCE.getService()
                .setContactDetails(request).compose((ObservableTransformer) SchedulerUtils.INSTANCE.ioToMain());
    }
}
