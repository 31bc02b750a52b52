/*
 * Incoming frame with the "messages" tag that carries a list of MessageBase items; getMessages
 * returns the stored list itself.
 */
package com.tortario.domain.entity.chat.receiveMessage;

import com.tortario.domain.entity.chat.ChatBase;

import java.util.List;

public class ReceiveMessage extends ChatBase {

    public ReceiveMessage() {
        setType(ChatBaseType.ReceiveMessage);
    }

    List<MessageBase> messages;

    public List<MessageBase> getMessages() {
        return messages;
    }
}
