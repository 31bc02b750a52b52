/*
 * Template describing a teacher's solving status through HTML text, an image URL, actions to offer
 * and a state code string, all read through getters.
 */
package com.tortario.domain.entity.chat.receiveMessage.template;

import java.util.List;

public class ChatTemplateTeacherSolveInfo extends ChatTemplate {

    String htmlText;

    String imageUrl;

    List<ChatAction> actions;

    String stateCode;

    public List<ChatAction> getActions() {
        return actions;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public String getStateCode() {
        return stateCode;
    }

}
