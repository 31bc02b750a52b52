/*
 * Holds the fields shared by every chat message: a raw type string, code, source, uri, token,
 * created and updated dates, caption and a hidden flag. Each subclass adds the payload for one
 * kind of message, and MessageBaseType lists the strings expected in type.
 */
package com.tortario.domain.entity.chat.receiveMessage;

import com.tortario.domain.entity.chat.source.MessageSource;

import java.util.Date;

public class MessageBase {

    /**
     * Each constant maps to a wire string, for example LOTTIE maps to "lottie_emoji", so compare
     * against getType() rather than name().
     */
    public enum MessageBaseType {
        TEXT("text"),
        IMAGE("image"),
        TEMPLATE("template"),
        INSTANT_COMMAND("instant_command"),
        VIDEO("video"),
        AUDIO("audio"),
        LOTTIE("lottie_emoji");

        private String type;

        MessageBaseType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Stored as a plain string, so a value not listed in MessageBaseType is kept unchanged.
     */
    String type;
    String code;
    MessageSource source;

    String uri;
    String token;

    Date createdAt;
    Date updatedAt;
    String caption;

    /**
     * Stays false unless it is set; its getter is also named isHidden.
     */
    boolean isHidden;

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public MessageSource getSource() {
        return source;
    }

    public String getUri() {
        return uri;
    }

    public String getToken() {
        return token;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getCaption() {
        return caption;
    }

    public boolean isHidden() {
        return isHidden;
    }

}
