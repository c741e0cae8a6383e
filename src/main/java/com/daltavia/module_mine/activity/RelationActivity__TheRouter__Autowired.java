/*
 * Copies three routed extras into a RelationActivity: intent_relation into mRelation,
 * intent_show_operation into mShowOperation and intent_open_source into mSource. These are the
 * keys that MineRouter.launchMineRelationActivity puts, so a key renamed on only one side leaves
 * the field unset without an error. Each registered parser is asked for every key, and only a
 * non-null result overwrites a field; with no parsers or no matching extras, the fields keep the
 * values they had before injection.
 */
package com.daltavia.module_mine.activity;

import androidx.annotation.Keep;


/**
 * Fills the fields of RelationActivity that the router injects, from the Intent's extras.
 */
@Keep
public class RelationActivity__TheRouter__Autowired {

    public static final String THEROUTER_APT_VERSION = "1.2.1";
    public static final String TAG = "Created by devuser, and APT Version is 1.2.1.";

    public static void autowiredInject(Object obj) {
        if (obj instanceof com.daltavia.module_mine.activity.RelationActivity) {
            com.daltavia.module_mine.activity.RelationActivity target = (com.daltavia.module_mine.activity.RelationActivity) obj;
            // Parsers run in the order getParserList returns them; because each one writes every
            // field it resolves, the last parser that returns a value for a key decides that
            // field.
            for (com.therouter.router.interceptor.AutowiredParser parser : com.therouter.TheRouter.getParserList()) {
                java.lang.Integer variableName0 = parser.parse("int", target, new com.therouter.router.AutowiredItem("int", "intent_relation", 0, "", "com.daltavia.module_mine.activity.RelationActivity", "mRelation", false, ""));
                if (variableName0 != null) {
                    target.mRelation = variableName0;
                }
                // The Boolean result is unboxed into mShowOperation only after the null check, so
                // a missing flag never causes an unboxing NullPointerException.
                java.lang.Boolean variableName1 = parser.parse("boolean", target, new com.therouter.router.AutowiredItem("boolean", "intent_show_operation", 0, "", "com.daltavia.module_mine.activity.RelationActivity", "mShowOperation", false, ""));
                if (variableName1 != null) {
                    target.mShowOperation = variableName1;
                }
                java.lang.String variableName2 = parser.parse("java.lang.String", target, new com.therouter.router.AutowiredItem("java.lang.String", "intent_open_source", 0, "", "com.daltavia.module_mine.activity.RelationActivity", "mSource", false, ""));
                if (variableName2 != null) {
                    target.mSource = variableName2;
                }
            }
        }
    }
}
