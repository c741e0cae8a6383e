/*
 * Singleton no-argument function that builds a new ChatEndPresenter on each invoke.
 */
package zyxd.garvirio.live.ui.activity

import zyxd.garvirio.live.mvp.presenter.ChatEndPresenter

object ChatEndPresenterFactory : Function0<ChatEndPresenter> {
    override fun invoke(): ChatEndPresenter {
        return ChatEndPresenter()
    }
}
