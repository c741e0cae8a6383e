package zyxd.fish.live.base

/**
 * The presenter base under the name the call, chat, hello and match presenters use.
 */
open class BasePresenter2<V> : BasePresenter<V>()
