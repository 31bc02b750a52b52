/*
 * Identifies who sent a message, either a user or a bot, chosen by the type string. Equality and
 * hashing depend only on the type plus the user id or the bot key, so display fields such as
 * nickname never affect them. The display getters read the user first and fall back to the bot.
 */
package com.tortario.domain.entity.chat.source;

import android.support.annotation.Nullable;

import java.io.Serializable;

public class MessageSource implements Serializable {
    /* Possible Types : user, bot */
    String type;

    /*  if (type == user)  */
    MessageSourceUser user;
    /*  if (type == bot)  */
    MessageSourceBot bot;

    public enum MessageSourceType {
        USER("user"),
        BOT("bot");

        private String type;

        MessageSourceType(String value) {
            this.type = value;
        }

        public String getType() {
            return type;
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MessageSourceUser getUser() {
        return user;
    }

    public void setUser(MessageSourceUser user) {
        this.user = user;
    }

    public MessageSourceBot getBot() {
        return bot;
    }

    public void setBot(MessageSourceBot bot) {
        this.bot = bot;
    }

    /**
     * The type on this side must be non-null, and so must this side's bot key. Two user sources
     * with id 7 but different nicknames are equal, while a source whose type is neither user nor
     * bot equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageSource source = (MessageSource) o;
        boolean re = true;
        if (!type.equals(source.type)) return false;

        if (type.equals(MessageSourceType.USER.getType())) {
            re = user != null && source.user != null
                    && user.getId() == source.user.getId();
        } else if (type.equals(MessageSourceType.BOT.getType())) {
            re = bot != null && source.bot != null
                    && bot.getKey().equals(source.bot.getKey());
        } else {
            re = false;
        }
        return re;
    }

    /**
     * Mirrors equals so that equal sources share a hash: a user with id 7 contributes
     * "7".hashCode(), which is 55, and a bot key's hash counts only when the type is bot.
     */
    @Override
    public int hashCode() {
        int result = type.hashCode();
        result = 31 * result + (user != null && type.equals(MessageSourceType.USER.getType())
                ? String.valueOf(user.getId()).hashCode() : 0);
        result = 31 * result + (bot != null && type.equals(MessageSourceType.BOT.getType())
                ? bot.getKey().hashCode() : 0);
        return result;
    }

    /**
     * Checks user before bot without looking at type, so a source with both set reports the user's
     * image; returns null when neither is set.
     */
    @Nullable
    public String getSourceImageUrl() {
        if (user != null) {
            return user.getProfileImageUrl();
        } else if (bot != null) {
            return bot.getProfileImageUrl();
        }
        return null;
    }

    /**
     * Uses the same user-first order as getSourceImageUrl and returns the nickname.
     */
    @Nullable
    public String getSourceNickName() {
        if (user != null) {
            return user.getNickname();
        } else if (bot != null) {
            return bot.getNickname();
        }
        return null;
    }
}
