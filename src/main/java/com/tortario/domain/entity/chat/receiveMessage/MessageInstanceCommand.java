/*
 * Message carrying a ChatCommand. It is the only message kind with a setter, so the command can be
 * replaced after creation.
 */
package com.tortario.domain.entity.chat.receiveMessage;

public class MessageInstanceCommand extends MessageBase {

    ChatCommand command;

    public ChatCommand getCommand() {
        return command;
    }

    public void setCommand(ChatCommand command) {
        this.command = command;
    }
}
