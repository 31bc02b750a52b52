/*
 * Incoming error frame, tagged ReceiveError by its constructor and carrying an error string.
 */
package com.tortario.domain.entity.chat;

public class ReceiveError extends ChatBase {

    public ReceiveError() {
        setType(ChatBaseType.ReceiveError);
    }

    String error;

    public String getError() {
        return error;
    }
}
