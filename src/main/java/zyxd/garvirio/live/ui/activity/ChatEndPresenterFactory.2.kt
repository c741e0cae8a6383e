/*
 * Singleton zero-argument function that builds a new ChatEndPresenter on every call.
 */
package zyxd.garvirio.live.ui.activity

import zyxd.garvirio.live.mvp.presenter.ChatEndPresenter

internal object ChatEndPresenterFactory : () -> ChatEndPresenter {
    override fun invoke(): ChatEndPresenter {
        return ChatEndPresenter()
    }
}
