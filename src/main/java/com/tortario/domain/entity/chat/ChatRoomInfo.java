/*
 * Holds a chat room's id, room type, websocket URL and a list of integer ids, exposed only through
 * getters.
 */
package com.tortario.domain.entity.chat;

import java.util.ArrayList;

public class ChatRoomInfo {
    int id;
    String roomType;
    String websocketUrl;
    ArrayList<Integer> anotherSelves;

    public int getId() {
        return id;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getWebsocketUrl() {
        return websocketUrl;
    }

    /**
     * Returns the anotherSelves list itself, not a copy, so callers share it.
     */
    public ArrayList<Integer> getForceRight() {
        return anotherSelves;
    }
}
