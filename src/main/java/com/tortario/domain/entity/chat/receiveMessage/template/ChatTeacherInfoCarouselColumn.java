/*
 * One teacher card in a carousel, with HTML text, an image URL, the teacher's user record and a
 * single action for taps; there are only getters, so the values are set from outside this class.
 */
package com.tortario.domain.entity.chat.receiveMessage.template;

import com.tortario.domain.entity.chat.source.MessageSourceUser;

public class ChatTeacherInfoCarouselColumn {
    String htmlText;

    String imageUrl;

    MessageSourceUser teacher;

    ChatAction onClickAction;

    public String getHtmlText() {
        return htmlText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public MessageSourceUser getTeacher() {
        return teacher;
    }

    public ChatAction getOnClickAction() {
        return onClickAction;
    }
}
