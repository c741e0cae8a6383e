/*
 * Fills RechargeCenterActivity.mSource from the String extra intent_open_source when the given
 * object is that activity; other objects are ignored. Each parser registered with TheRouter is
 * asked in turn, and a non-null result overwrites mSource. The last parser that resolves the key
 * therefore wins, and a missing extra leaves mSource unchanged.
 */
package com.daltavia.module_riches.activity;

import androidx.annotation.Keep;


/**
 * Fills the fields of RechargeCenterActivity that the router injects, from the Intent's extras.
 */
@Keep
public class RechargeCenterActivity__TheRouter__Autowired {

    public static final String THEROUTER_APT_VERSION = "1.2.1";
    public static final String TAG = "Created by devuser, and APT Version is 1.2.1.";

    public static void autowiredInject(Object obj) {
        if (obj instanceof com.daltavia.module_riches.activity.RechargeCenterActivity) {
            com.daltavia.module_riches.activity.RechargeCenterActivity target = (com.daltavia.module_riches.activity.RechargeCenterActivity) obj;
            for (com.therouter.router.interceptor.AutowiredParser parser : com.therouter.TheRouter.getParserList()) {
                // The arguments give the Java type, extra key, owning class and field name, which
                // lets a parser match the extra to mSource.
                java.lang.String variableName0 = parser.parse("java.lang.String", target, new com.therouter.router.AutowiredItem("java.lang.String", "intent_open_source", 0, "", "com.daltavia.module_riches.activity.RechargeCenterActivity", "mSource", false, ""));
                if (variableName0 != null) {
                    target.mSource = variableName0;
                }
            }
        }
    }
}
