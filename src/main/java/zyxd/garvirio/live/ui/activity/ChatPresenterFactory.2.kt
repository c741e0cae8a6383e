/*
 * Singleton zero-argument function that builds a new ChatPresenter on every call.
 */
package zyxd.garvirio.live.ui.activity

import zyxd.garvirio.live.mvp.presenter.ChatPresenter

internal object ChatPresenterFactory : () -> ChatPresenter {
    override fun invoke(): ChatPresenter {
        return ChatPresenter()
    }
}
