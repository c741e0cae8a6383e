/*
 * Singleton no-argument function that builds a new AcceptPresenter on each invoke.
 */
package zyxd.garvirio.live.ui.activity

import zyxd.garvirio.live.mvp.presenter.AcceptPresenter

object AcceptPresenterFactory : Function0<AcceptPresenter> {
    override fun invoke(): AcceptPresenter {
        return AcceptPresenter()
    }
}
