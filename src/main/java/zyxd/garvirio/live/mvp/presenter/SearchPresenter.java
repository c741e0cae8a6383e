package zyxd.garvirio.live.mvp.presenter;

import android.app.Activity;
import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import com.garvirio.baselibrary.bean.HomeSearch;
import com.garvirio.baselibrary.bean.HomeSearchList;
import com.garvirio.baselibrary.bean.HttpResult;
import com.garvirio.baselibrary.loading.MyLoadViewManager;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.function.RetryWithDelay;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import zyxd.garvirio.live.base.BasePresenter;
import zyxd.garvirio.live.mvp.contract.SearchContract;
import zyxd.garvirio.live.mvp.contract.SearchPresenterContract;
import zyxd.garvirio.live.mvp.model.SearchModel;

/**
 * Presenter that runs one user search and passes the matching list or the error to the attached
 * view.
 */
public final class SearchPresenter extends BasePresenter<SearchContract.SearchView> implements SearchPresenterContract {

    private final Lazy<SearchModel> modelLazy = LazyKt.lazy(SearchModelFactory.INSTANCE);

    private SearchModel model() {
        return modelLazy.getValue();
    }

    @Override
    public void searchUsers(HomeSearch homeSearch) {
        Intrinsics.checkNotNullParameter(homeSearch, "homeSearch");
        MyLoadViewManager.getInstance().show((Activity) ZyBaseAgent.getActivity());
        Log.i("getSearchUserList", homeSearch.toString());
        final SearchPresenter owner = this;
        Disposable disposable = model()
                .searchUserList2(homeSearch)
                .retryWhen(new RetryWithDelay())
                .subscribe((Consumer<HttpResult>) result -> {
                    SearchContract.SearchView view = owner.getView();
                    if (view != null) {
                        Log.i("getSearchUserList", result.toString());
                        if (result.getCode() != 0) {
                            view.showError(result.getCode(), result.getMsgCode(), result.getMsg());
                        } else {
                            // The cast expects a HomeSearchList payload. Any other type throws
                            // inside this callback.
                            view.getSearchUserListSuccess((HomeSearchList) result.getData());
                        }
                        // On success the overlay closes after the view update. On error it closes
                        // before showError.
                        MyLoadViewManager.getInstance().close();
                    }
                }, e -> {
                    SearchContract.SearchView view = owner.getView();
                    if (view != null) {
                        MyLoadViewManager.getInstance().close();
                        // Transport errors use 0 for both codes, and a null message becomes
                        // "null".
                        view.showError(0, 0, Intrinsics.stringPlus(e.getMessage(), ""));
                    }
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        addDisposable(disposable);
    }

}
