/*
 * Outgoing fetch frame whose only content is its fetch tag.
 */
package com.tortario.domain.entity.chat;

public class SendFetchMessage extends ChatBase {
    public SendFetchMessage() {
        setType(ChatBaseType.SendFetchMessage);
    }
}
