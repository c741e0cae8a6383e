/*
 * Registers the /app/RealPersonVerifySubmitActivity route with TheRouter: addRoute passes one
 * RouteItem to addRouteItem, and ROUTERMAP repeats the same entry as JSON.
 */
package a;

import androidx.annotation.Keep;


@Keep
public class RouterMap__TheRouter__136411098 {

    public static final String THEROUTER_APT_VERSION = "1.2.1";
    /**
     * A class in another package than the two other route maps, kept in step with the RouteItem
     * below.
     */
    public static final String ROUTERMAP = "[{\"path\":\"/app/RealPersonVerifySubmitActivity\",\"className\":\"zyxd.fish.live.ui.activity.RealPersonVerifySubmitActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]";
    public static final String TAG = "Created by devuser, and APT Version is 1.2.1.";

    public static void addRoute() {
        com.therouter.router.RouteMapKt.addRouteItem(new com.therouter.router.RouteItem("/app/RealPersonVerifySubmitActivity",
                    "zyxd.fish.live.ui.activity.RealPersonVerifySubmitActivity",
                    "",
                    ""));
    }
}
