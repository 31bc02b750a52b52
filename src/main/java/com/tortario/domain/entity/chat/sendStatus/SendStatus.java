/*
 * Outgoing sent/failed status. Both constructors stamp the inherited type with the SendStatus
 * kind, and only the two-flag constructor creates the status object.
 */
package com.tortario.domain.entity.chat.sendStatus;

import com.tortario.domain.entity.chat.ChatBase;

public class SendStatus extends ChatBase {

    SendableStatus status;

    public SendStatus() {
        this.type = ChatBaseType.SendStatus.getType();
    }

    public SendStatus(boolean isSent, boolean isFailed) {
        this.type = ChatBaseType.SendStatus.getType();
        status = new SendableStatus(isSent, isFailed);
    }

    public SendableStatus getStatus() {
        return status;
    }
}
