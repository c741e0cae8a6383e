/*
 * Copies two routed Intent extras into a MineActivity: the int under intent_user_id goes into
 * mUserId and the String under intent_open_source goes into mSource. autowiredInject does nothing
 * for objects of any other type. Every parser registered with TheRouter is asked for both keys in
 * list order, and a field is written only when a parser returns non-null. A later parser's value
 * therefore replaces an earlier one, and a key that no parser resolves leaves the field unchanged.
 */
package com.daltavia.module_mine.activity;

import androidx.annotation.Keep;


/**
 * Fills the fields of MineActivity that the router injects, from the Intent's extras.
 */
@Keep
public class MineActivity__TheRouter__Autowired {

    public static final String THEROUTER_APT_VERSION = "1.2.1";
    public static final String TAG = "Created by devuser, and APT Version is 1.2.1.";

    public static void autowiredInject(Object obj) {
        if (obj instanceof com.daltavia.module_mine.activity.MineActivity) {
            com.daltavia.module_mine.activity.MineActivity target = (com.daltavia.module_mine.activity.MineActivity) obj;
            for (com.therouter.router.interceptor.AutowiredParser parser : com.therouter.TheRouter.getParserList()) {
                // The AutowiredItem carries the declared type, extra key, owning class and field
                // name so a parser can find and convert the value; the Integer result is unboxed
                // when assigned.
                java.lang.Integer variableName0 = parser.parse("int", target, new com.therouter.router.AutowiredItem("int", "intent_user_id", 0, "", "com.daltavia.module_mine.activity.MineActivity", "mUserId", false, ""));
                if (variableName0 != null) {
                    target.mUserId = variableName0;
                }
                java.lang.String variableName1 = parser.parse("java.lang.String", target, new com.therouter.router.AutowiredItem("java.lang.String", "intent_open_source", 0, "", "com.daltavia.module_mine.activity.MineActivity", "mSource", false, ""));
                if (variableName1 != null) {
                    target.mSource = variableName1;
                }
            }
        }
    }
}
