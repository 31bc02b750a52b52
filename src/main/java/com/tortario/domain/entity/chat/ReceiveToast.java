/*
 * Incoming toast frame carrying text. Both constructors set the ReceiveToast tag, and the
 * no-argument form leaves text null.
 */
package com.tortario.domain.entity.chat;

public class ReceiveToast extends ChatBase {

    public ReceiveToast() {
        setType(ChatBaseType.ReceiveToast);
    }

    public ReceiveToast(String text) {
        setType(ChatBaseType.ReceiveToast);
        this.text = text;
    }

    String text;

    public String getText() {
        return text;
    }
}
