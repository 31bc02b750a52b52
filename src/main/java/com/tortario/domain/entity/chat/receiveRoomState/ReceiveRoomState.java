/*
 * Incoming message carrying a list of room-state events, each one read through ChatRoomState.
 */
package com.tortario.domain.entity.chat.receiveRoomState;

import com.tortario.domain.entity.chat.ChatBase;

import java.util.List;

public class ReceiveRoomState extends ChatBase {
    List<ChatRoomState> roomStates;

    public List<ChatRoomState> getRoomStates() {
        return roomStates;
    }
}
