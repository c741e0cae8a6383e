/*
 * A singleton function object, and each call returns a new ReportPageManager.
 */
package zyxd.fish.live.ui.fragment

import zyxd.fish.live.manager.ReportPageManager

object MineFragmentReportHelper2 : () -> ReportPageManager {
    override fun invoke(): ReportPageManager {
        return ReportPageManager()
    }
}
