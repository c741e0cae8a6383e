/*
 * Runs the home user search through a lazily built SearchModel and reports to the attached
 * SearchContract.View. Code 0 delivers the HomeSearchList, any other code goes to showError with
 * the server's values, and thrown errors go to showError with codes 0 and 0. The loading dialog is
 * shown before subscribing and closed in each branch that finds a view. The Disposable is then
 * handed to the base presenter.
 */
package zyxd.fish.live.mvp.presenter;

import android.app.Activity;
import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import com.callenia.baselibrary.bean.HomeSearch;
import com.callenia.baselibrary.bean.HomeSearchList;
import com.callenia.baselibrary.bean.HttpResult;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import zyxd.fish.live.base.BasePresenter;
import zyxd.fish.live.mvp.contract.SearchContract;
import zyxd.fish.live.mvp.model.SearchModel;

public final class SearchPresenter extends BasePresenter<SearchContract.View> {

    private final Lazy<SearchModel> modelLazy = LazyKt.lazy(SearchModelFactory.INSTANCE);

    private SearchModel model() {
        return modelLazy.getValue();
    }

    public void getSearchUserList(HomeSearch homeSearch) {
        Intrinsics.checkNotNullParameter(homeSearch, "homeSearch");
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        // The request is logged here, and the full reply later, under the same tag, so both ends
        // of a search appear together in the log.
        Log.i("getSearchUserList", homeSearch.toString());
        final SearchPresenter owner = this;
        Disposable disposable = model()
                .searchUserList2(homeSearch)
                .retryWhen(new RetryWithDelay())
                .subscribe((Consumer<HttpResult>) result -> {
                    SearchContract.View view = owner.getMView();
                    if (view != null) {
                        Log.i("getSearchUserList", result.toString());
                        if (result.getCode() != 0) {
                            view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
                        } else {
                            view.getSearchUserListSuccess((HomeSearchList) result.getData());
                        }
                        MyLoadViewManager.getInstance().close();
                    }
                }, e -> {
                    SearchContract.View view = owner.getMView();
                    if (view != null) {
                        MyLoadViewManager.getInstance().close();
                        // A null exception message reaches the view as the text null, since
                        // stringPlus concatenates rather than checking for null.
                        view.showError(0, 0, Intrinsics.stringPlus(e.getMessage(), ""));
                    }
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addSubscription(disposable);
    }

}
