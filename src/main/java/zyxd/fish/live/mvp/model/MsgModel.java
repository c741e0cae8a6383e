/*
 * Model that builds the request for a user's money data, calling the user package endpoint of
 * RetrofitHelper's service and applying the ioToMain transformer from SchedulerUtils.
 */
package zyxd.fish.live.mvp.model;

import com.callenia.baselibrary.base.BaseModel;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.UserId;
import com.callenia.baselibrary.bean.UserMoney;
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils;

import io.b.g_2;
import io.b.i_2;

import zyxd.fish.live.net.RetrofitHelper;

public final class MsgModel extends BaseModel {

    /**
     * Static, so callers need no MsgModel instance; MsgPresenter calls it directly and subscribes
     * to the returned observable.
     */
    public static g_2<HttpResult<UserMoney>> fetchUserMoney(UserId user) {
        g_2<HttpResult<UserMoney>> observable = RetrofitHelper.service().getUserPackage(user)
                .a((i_2) SchedulerUtils.INSTANCE
                        .ioToMain());
        return observable;
    }
}
