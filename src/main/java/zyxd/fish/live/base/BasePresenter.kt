package zyxd.fish.live.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the MVP presenters: the page attaches itself as the view, and the presenter keeps its
 * requests' subscriptions together until the page is destroyed.
 */
open class BasePresenter<V> {

    var mView: V? = null
        private set

    private val compositeDisposable = CompositeDisposable()

    fun attachView(view: V) {
        mView = view
        // 页面销毁时解除绑定，未完成的请求一并取消
        (view as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) detachView()
        })
    }

    fun detachView() {
        mView = null
        compositeDisposable.clear()
    }

    fun addSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
