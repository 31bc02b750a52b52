/*
 * Header template carrying a single line of text.
 */
package com.tortario.domain.entity.chat.receiveMessage.template;

public class ChatTemplateHeader extends ChatTemplate {
    String text;

    public String getText() {
        return text;
    }

}
