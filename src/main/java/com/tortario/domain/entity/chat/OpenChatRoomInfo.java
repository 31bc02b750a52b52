/*
 * Describes an open chat room: its owner, websocket URL, title, description, participant limit and
 * count, a ttl and tags. The fields are package-private and have no setters. getTags hands out the
 * stored list directly.
 */
package com.tortario.domain.entity.chat;

import com.tortario.domain.entity.chat.source.MessageSourceUser;

import java.util.List;

public class OpenChatRoomInfo {
    int id;
    String roomType;
    MessageSourceUser owner;
    String websocketUrl;
    String title;
    String description;
    /**
     * Nothing here ties participantsCount to participantsLimit, so the count can exceed the limit.
     */
    int participantsLimit;
    int participantsCount;
    long ttl;
    List<String> tags;

    public int getId() {
        return id;
    }

    public String getRoomType() {
        return roomType;
    }

    public MessageSourceUser getOwner() {
        return owner;
    }

    public String getWebsocketUrl() {
        return websocketUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getParticipantsLimit() {
        return participantsLimit;
    }

    public int getParticipantsCount() {
        return participantsCount;
    }

    public long getTtl() {
        return ttl;
    }

    public List<String> getTags() {
        return tags;
    }
}
