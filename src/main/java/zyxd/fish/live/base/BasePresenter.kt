package zyxd.fish.live.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the MVP presenters: the page attaches itself as the view, and the presenter keeps its
 * requests' subscriptions together.
 */
open class BasePresenter<V> {

    var mView: V? = null
        private set

    private val compositeDisposable = CompositeDisposable()

    fun attachView(view: V) {
        mView = view
    }

    fun detachView() {
        mView = null
        compositeDisposable.clear()
    }

    fun addSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
