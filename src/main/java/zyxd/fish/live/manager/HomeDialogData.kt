package zyxd.fish.live.manager

/**
 * Whether one of the home page's start-up dialogs is showing, so that no second one opens over it.
 */
object HomeDialogData {
    @JvmField
    var showingDialog = false
}
