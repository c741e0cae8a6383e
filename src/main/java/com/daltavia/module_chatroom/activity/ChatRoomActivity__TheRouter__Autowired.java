/*
 * For a ChatRoomActivity, reads four extras into its fields: intent_open_source as a String into
 * mSource, intent_user_id and intent_room_id as longs into mUserId and mRoomId, and
 * intent_room_type as an int into mRoomType. Any other object passed in is left alone.
 */
package com.daltavia.module_chatroom.activity;

import androidx.annotation.Keep;


/**
 * Fills the fields of ChatRoomActivity that the router injects, from the Intent's extras.
 */
@Keep
public class ChatRoomActivity__TheRouter__Autowired {

    public static final String THEROUTER_APT_VERSION = "1.2.1";
    public static final String TAG = "Created by devuser, and APT Version is 1.2.1.";

    public static void autowiredInject(Object obj) {
        if (obj instanceof com.daltavia.module_chatroom.activity.ChatRoomActivity) {
            com.daltavia.module_chatroom.activity.ChatRoomActivity target = (com.daltavia.module_chatroom.activity.ChatRoomActivity) obj;
            // Each parser registered with TheRouter is tried in turn, and a non-null result
            // overwrites the field, so the last parser that returns a value wins.
            for (com.therouter.router.interceptor.AutowiredParser parser : com.therouter.TheRouter.getParserList()) {
                java.lang.String variableName0 = parser.parse("java.lang.String", target, new com.therouter.router.AutowiredItem("java.lang.String", "intent_open_source", 0, "", "com.daltavia.module_chatroom.activity.ChatRoomActivity", "mSource", false, ""));
                // A null result keeps whatever the field held before.
                if (variableName0 != null) {
                    target.mSource = variableName0;
                }
                java.lang.Long variableName1 = parser.parse("long", target, new com.therouter.router.AutowiredItem("long", "intent_user_id", 0, "", "com.daltavia.module_chatroom.activity.ChatRoomActivity", "mUserId", false, ""));
                if (variableName1 != null) {
                    target.mUserId = variableName1;
                }
                java.lang.Long variableName2 = parser.parse("long", target, new com.therouter.router.AutowiredItem("long", "intent_room_id", 0, "", "com.daltavia.module_chatroom.activity.ChatRoomActivity", "mRoomId", false, ""));
                if (variableName2 != null) {
                    target.mRoomId = variableName2;
                }
                // The room type is read as an int, while both ids above are read as long.
                java.lang.Integer variableName3 = parser.parse("int", target, new com.therouter.router.AutowiredItem("int", "intent_room_type", 0, "", "com.daltavia.module_chatroom.activity.ChatRoomActivity", "mRoomType", false, ""));
                if (variableName3 != null) {
                    target.mRoomType = variableName3;
                }
            }
        }
    }
}
