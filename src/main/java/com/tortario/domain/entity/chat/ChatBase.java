/*
 * Holds the wire tag shared by chat frames. Subclasses call setType with a ChatBaseType in their
 * constructors, which stores the enum's tag string, not its constant name, in the public type
 * field.
 */
package com.tortario.domain.entity.chat;

public class ChatBase {
    /**
     * Each constant maps to its own lowercase tag; for example, ReceiveMessage maps to "messages".
     */
    public enum ChatBaseType {
        SendMessage("send_messages"),
        SendStatus("update_status"),
        SendFetchMessage("fetch"),
        ReceiveMessage("messages"),
        ReceiveStatus("status_update"),
        ReceiveRoomState("room_states"),
        ReceiveToast("toast"),
        ReceiveError("error"),
        Ping("ping"),
        Pong("pong");

        private String type;

        ChatBaseType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public String getType() {
        return type;
    }

    private void setType(String type) {
        this.type = type;
    }

    public void setType(ChatBaseType type) {
        setType(type.getType());
    }

    public String type;
}
