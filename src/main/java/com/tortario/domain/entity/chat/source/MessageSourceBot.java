/*
 * Bot sender details; the key alone identifies the bot when MessageSource compares or hashes
 * sources.
 */
package com.tortario.domain.entity.chat.source;

import java.io.Serializable;

public class MessageSourceBot implements Serializable {
    String key;
    String nickname;
    String profileImageUrl;

    public String getKey() {
        return key;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
