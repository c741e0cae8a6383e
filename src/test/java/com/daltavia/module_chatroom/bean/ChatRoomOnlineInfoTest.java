/*
 * Checks that an online-user bean comes back equal to itself after a Gson round trip, so each
 * value stays in its own field.
 */
package com.daltavia.module_chatroom.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** A room's online user, as Gson reads and writes it. */
public class ChatRoomOnlineInfoTest {

    @Test
    public void anOnlineUserKeepsSexIdentityAndGiftValueApart() {
        // The distinct values 2, 1 and 30 make any two swapped fields show as inequality.
        ChatRoomOnlineInfo info = new ChatRoomOnlineInfo(10000001L, "Lily", "https://img/a.png", "", 2, 1, 30L);
        ChatRoomOnlineInfo read = new Gson().fromJson(new Gson().toJson(info), ChatRoomOnlineInfo.class);
        assertEquals(info, read);
    }
}
