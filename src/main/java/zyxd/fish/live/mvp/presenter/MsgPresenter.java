/*
 * Presenter that fetches a user's money data and reports it to the attached View2.
 * requestUserPackage logs the user, gets the request from MsgModel.fetchUserMoney, adds
 * RetryWithDelay, and subscribes with two handlers. A result with code 0 goes to showUserMoney,
 * any other code goes to showError, and a thrown error becomes showError(0, 0, message). The
 * subscription is passed to addDisposable.
 */
package zyxd.fish.live.mvp.presenter;

import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.bean.UserId;
import com.callenia.baselibrary.bean.UserMoney;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.http.function.RetryWithDelay;

import io.b.b.b_2;
import io.b.d.f;
import io.b.d.g;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import zyxd.fish.live.base.BasePresenter;
import zyxd.fish.live.mvp.contract.UserPackageContract;
import zyxd.fish.live.mvp.contract.UserPackagePresenter;
import zyxd.fish.live.mvp.model.MsgModel;

public final class MsgPresenter extends BasePresenter<UserPackageContract.View2> implements
        UserPackagePresenter {

    /**
     * Holds a MsgModel that ModelFactory creates the first time getValue is called.
     */
    private final Lazy<MsgModel> model;

    {
        model = LazyKt.lazy((Function0) ModelFactory.INSTANCE);
    }

    private static final void handleUserMoneyResult(MsgPresenter this$0, HttpResult result) {
        UserPackageContract.View2 view2 = (UserPackageContract.View2) this$0.rootView;
        // With no view attached the result is dropped without being logged.
        if (view2 != null) {
            LogUtil.d("userPackage", result.toString());
            // Code 0 means success; any other code, for example 1, goes to showError with its
            // msgCode and msg, and the data is not read.
            if (result.getCode() != 0) {
                view2.showError(result.getCode(), result.getMsgCode(), result.getMsg());
            } else {
                view2.showUserMoney((UserMoney) result.getData());
            }
        }
    }

    private static final void handleUserMoneyError(MsgPresenter this$0, Throwable it) {
        UserPackageContract.View2 view2 = (UserPackageContract.View2) this$0.rootView;
        if (view2 != null) {
            // Appending "" turns a null exception message into the text "null" so showError never
            // receives null.
            view2.showError(0, 0, it.getMessage() + "");
        }
    }

    public void requestUserPackage(UserId user) {
        LogUtil.d("userPackage", user.toString());
        // 触发 model 的延迟初始化
        model.getValue();
        MsgPresenter presenter = this;
        b_2 disposable = MsgModel.fetchUserMoney(user).a((g) new RetryWithDelay())
                .a((f<HttpResult>) (result) -> {
                    handleUserMoneyResult(presenter, result);
                }, (f<Throwable>) (error) -> handleUserMoneyError(presenter, error));
        addDisposable(disposable);
    }
}
