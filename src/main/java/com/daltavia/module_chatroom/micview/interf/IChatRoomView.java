/*
 * Receives seat taps, with a member id only for occupied seats.
 */
package com.daltavia.module_chatroom.micview.interf;

public interface IChatRoomView {
    void onUserSeatClick(int pos, long memberId);

    void onEmptySeatClick(int pos);
}
