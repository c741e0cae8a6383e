package com.daltavia.module_chatroom.micview.interf;

import com.daltavia.module_chatroom.micview.absview.AbsChatRoomVideoSeatItemView;

/**
 * A group of seats, looked up by seat number.
 */
public interface IChatRoomSeatGroupView {

    /**
     * The seat's view, or null when no seat has this number.
     */
    AbsChatRoomVideoSeatItemView getSeatViewBySeatNum(int seatNum);

    /**
     * The id of the user on the seat, 0 for an empty seat.
     */
    long getSeatUidBySeatNum(int seatNum);
}
