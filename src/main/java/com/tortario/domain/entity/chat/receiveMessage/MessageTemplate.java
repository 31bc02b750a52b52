/*
 * Template message wrapping a ChatTemplate, which the getter returns as stored.
 */
package com.tortario.domain.entity.chat.receiveMessage;

import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplate;

public class MessageTemplate extends MessageBase {
    ChatTemplate template;

    public ChatTemplate getTemplate() {
        return template;
    }
}
