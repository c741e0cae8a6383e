/*
 * Registers one route through TheRouter's addRouteItem, mapping /ChatRoom/ChatRoomActivity to its
 * activity class name with an empty action and description. ROUTERMAP holds the same entry as
 * JSON.
 */
package a;

import androidx.annotation.Keep;


@Keep
public class RouterMap__TheRouter__1847323231 {

    public static final String THEROUTER_APT_VERSION = "1.2.1";
    public static final String ROUTERMAP = "[{\"path\":\"/ChatRoom/ChatRoomActivity\",\"className\":\"com.daltavia.module_chatroom.activity.ChatRoomActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]";
    public static final String TAG = "Created by devuser, and APT Version is 1.2.1.";

    /**
     * TheRouterServiceProvideInjecter.initDefaultRouteMap calls this and prints any Throwable it
     * throws.
     */
    public static void addRoute() {
        com.therouter.router.RouteMapKt.addRouteItem(new com.therouter.router.RouteItem("/ChatRoom/ChatRoomActivity",
                    "com.daltavia.module_chatroom.activity.ChatRoomActivity",
                    "",
                    ""));
    }
}
