/*
 * Outgoing batch of messages. Construction stamps the inherited type with the SendMessage kind,
 * and the list is supplied afterwards through setMessages.
 */
package com.tortario.domain.entity.chat.sendMessage;

import com.tortario.domain.entity.chat.ChatBase;

import java.util.List;

public class SendMessage extends ChatBase {
    List<SendMessageBase> messages;

    public SendMessage() {
        this.type = ChatBaseType.SendMessage.getType();
    }

    public List<SendMessageBase> getMessages() {
        return messages;
    }

    public void setMessages(List<SendMessageBase> messages) {
        this.messages = messages;
    }
}
