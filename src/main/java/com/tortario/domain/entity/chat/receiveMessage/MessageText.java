/*
 * Text message that adds the text body to the shared fields.
 */
package com.tortario.domain.entity.chat.receiveMessage;

public class MessageText extends MessageBase {
    String text;

    public String getText() {
        return text;
    }
}
