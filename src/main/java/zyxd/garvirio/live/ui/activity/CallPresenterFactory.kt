/*
 * Singleton zero-argument function that builds a new CallPresenter on every call.
 */
package zyxd.garvirio.live.ui.activity

import zyxd.garvirio.live.mvp.presenter.CallPresenter

internal object CallPresenterFactory : () -> CallPresenter {
    override fun invoke(): CallPresenter {
        return CallPresenter()
    }
}
