/*
 * Registers one route through TheRouter's addRouteItem, mapping /riches/RechargeCenterActivity to
 * its activity class name with an empty action and description. ROUTERMAP holds the same entry as
 * JSON.
 */
package a;

import androidx.annotation.Keep;


@Keep
public class RouterMap__TheRouter__540995912 {

    public static final String THEROUTER_APT_VERSION = "1.2.1";
    public static final String ROUTERMAP = "[{\"path\":\"/riches/RechargeCenterActivity\",\"className\":\"com.daltavia.module_riches.activity.RechargeCenterActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]";
    public static final String TAG = "Created by devuser, and APT Version is 1.2.1.";

    /**
     * TheRouterServiceProvideInjecter.initDefaultRouteMap calls this, prints any Throwable, and
     * then carries on with the remaining maps.
     */
    public static void addRoute() {
        com.therouter.router.RouteMapKt.addRouteItem(new com.therouter.router.RouteItem("/riches/RechargeCenterActivity",
                    "com.daltavia.module_riches.activity.RechargeCenterActivity",
                    "",
                    ""));
    }
}
