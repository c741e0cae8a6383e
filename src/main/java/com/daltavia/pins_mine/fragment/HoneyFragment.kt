/*
 * Opens the relation list as type 5, with row operations shown and the home-tab flag set.
 */
package com.daltavia.pins_mine.fragment

/**
 * 亲密好友列表（消息页的亲密Tab）
 */
class HoneyFragment : RelationFragment() {

    companion object {
        fun newInstance(source: String): HoneyFragment {
            return HoneyFragment().apply {
                arguments = RelationFragment.relationArgs(5, true, true, source)
            }
        }
    }
}
