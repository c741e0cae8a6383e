/*
 * Registers the /authed/LiveDetectActivity route with TheRouter: addRoute passes one RouteItem to
 * addRouteItem, and ROUTERMAP repeats the same path and class name as JSON.
 */
package a;

import androidx.annotation.Keep;


@Keep
public class RouterMap__TheRouter__119315277 {

    public static final String THEROUTER_APT_VERSION = "1.2.1";
    public static final String ROUTERMAP = "[{\"path\":\"/authed/LiveDetectActivity\",\"className\":\"com.daltavia.module_authed.activity.LiveDetectActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]";
    public static final String TAG = "Created by devuser, and APT Version is 1.2.1.";

    public static void addRoute() {
        com.therouter.router.RouteMapKt.addRouteItem(new com.therouter.router.RouteItem("/authed/LiveDetectActivity",
                    "com.daltavia.module_authed.activity.LiveDetectActivity",
                    "",
                    ""));
    }
}
