package zyxd.fish.live.utils

/**
 * Remembers which tab was clicked last in each tab bar (the home bottom menu, the entertainment
 * tabs), so a page can tell whether it is the one in front.
 */
object FlagHelper {

    enum class ParentFlag {
        HOME_BOTTOM,
        ENTERTAINMENT
    }

    enum class SubFlag {
        BOTTOM_HOME,
        BOTTOM_DYNAMIC,
        BOTTOM_ENTERTAINMENT,
        BOTTOM_CHAT,
        BOTTOM_MINE,
        DATING_DISCOUNT,
        DATING_BEAUTY,
        DATING_ACTIVE
    }

    private val clickFlags = HashMap<ParentFlag, SubFlag>()

    fun setClickFlag(parent: ParentFlag, sub: SubFlag) {
        clickFlags[parent] = sub
    }

    /**
     * Null until a tab of that bar has been clicked.
     */
    fun getClickFlag(parent: ParentFlag): SubFlag? {
        return clickFlags[parent]
    }
}
