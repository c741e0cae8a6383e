package zyxd.fish.live.utils

/**
 * The page that HelloPaiPaiPre tells after a hello or a pat went through, so that it shows the
 * new state.
 */
interface HelloPaiPaiView {
    fun refreshHello()

    fun refreshPaiPai()
}
