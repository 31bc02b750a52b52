/*
 * User sender details: numeric id, staff flag, nickname, profile image URL, role, and an answer
 * count that may be null because it is a boxed Integer. The id alone identifies the user in
 * MessageSource equality and hashing.
 */
package com.tortario.domain.entity.chat.source;

import java.io.Serializable;

public class MessageSourceUser implements Serializable {
    int id;
    boolean isStaff;
    String nickname;
    String profileImageUrl;
    Integer answerCount;
    String role;

    public int getId() {
        return id;
    }

    public boolean isStaff() {
        return isStaff;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public Integer getAnswerCount() {
        return answerCount;
    }

    public String getRole() {
        return role;
    }
}
