/*
 * Defines one seat view: callers fill it with an occupant's ChatRoomOnlineInfo or clear it, and
 * read back its seat number and occupant uuid.
 */
package com.daltavia.module_chatroom.micview.interf;

import com.daltavia.module_chatroom.bean.ChatRoomOnlineInfo;

public interface IChatRoomSeatView {
    void onEmptySeat();

    void updateUserInfo(ChatRoomOnlineInfo onlineInfo);

    void handlerEmptySeatStatus(boolean emptyMicSelect);

    /**
     * Shows the occupant, or an empty seat for null.
     */
    void setSeatViewData(ChatRoomOnlineInfo userInfo);

    long getSeatAccountUuid();

    int getSeatNum();

    void setIsRoomOwner(boolean isRoomOwner);
}
