package zyxd.fish.live.base

/**
 * Model shared by the pages built on BaseActivity.
 */
object BaseActivityModel
