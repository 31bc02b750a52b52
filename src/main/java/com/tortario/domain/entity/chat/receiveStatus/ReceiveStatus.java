/*
 * Incoming chat status; the no-argument constructor stamps the inherited type with the
 * ReceiveStatus kind.
 */
package com.tortario.domain.entity.chat.receiveStatus;

import com.tortario.domain.entity.chat.ChatBase;

public class ReceiveStatus extends ChatBase {
    ChatStatus status;

    public ReceiveStatus() {
        type = ChatBaseType.ReceiveStatus.getType();
    }

    public ChatStatus getStatus() {
        return status;
    }
}
