/*
 * Singleton no-argument function that builds a new ChatPresenter on each invoke.
 */
package zyxd.garvirio.live.ui.activity

import zyxd.garvirio.live.mvp.presenter.ChatPresenter

object ChatPresenterFactory : Function0<ChatPresenter> {
    override fun invoke(): ChatPresenter {
        return ChatPresenter()
    }
}
