/*
 * Registers two routes with TheRouter, /mine/MineActivity and /mine/RelationActivity. addRoute
 * passes one RouteItem per path to addRouteItem, in that order, and ROUTERMAP lists the same two
 * entries as a JSON array.
 */
package a;

import androidx.annotation.Keep;


@Keep
public class RouterMap__TheRouter__1308764892 {

    public static final String THEROUTER_APT_VERSION = "1.2.1";
    /**
     * Keep this JSON and addRoute in step: each object here has a RouteItem below with the same
     * path and class name.
     */
    public static final String ROUTERMAP = "[{\"path\":\"/mine/MineActivity\",\"className\":\"com.daltavia.module_mine.activity.MineActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/mine/RelationActivity\",\"className\":\"com.daltavia.module_mine.activity.RelationActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]";
    public static final String TAG = "Created by devuser, and APT Version is 1.2.1.";

    public static void addRoute() {
        com.therouter.router.RouteMapKt.addRouteItem(new com.therouter.router.RouteItem("/mine/MineActivity",
                    "com.daltavia.module_mine.activity.MineActivity",
                    "",
                    ""));
        com.therouter.router.RouteMapKt.addRouteItem(new com.therouter.router.RouteItem("/mine/RelationActivity",
                    "com.daltavia.module_mine.activity.RelationActivity",
                    "",
                    ""));
    }
}
