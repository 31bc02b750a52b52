/*
 * Wraps a chat message for a list view. It records which side the message is drawn on and caches
 * the message's id and creation time for ordering, while view type and equality checks are passed
 * on to the wrapped message.
 */
package com.tortario.qanda.presenetation.qandaSearch;

import com.tortario.domain.DateUtilsKt;
import com.tortario.domain.entity.chatSearch.ChatMessageBase;
import com.tortario.domain.entity.chatSearch.MessageGravity;

import java.util.Date;

public class ChatMessageItemState {

    String messageId;
    Date createdAt;

    MessageGravity gravity;
    ChatMessageBase msg;

    /**
     * Gravity starts as LEFT and becomes RIGHT only when isRight is true. msg must be non-null
     * because its id and date are read here.
     */
    public ChatMessageItemState(ChatMessageBase msg, boolean isRight) {
        gravity = MessageGravity.LEFT;
        this.msg = msg;
        if (isRight) {
            gravity = MessageGravity.RIGHT;
        }
        this.messageId = msg.getMessageId();
        this.createdAt = msg.getCreatedAt();
    }

    public int getViewType() {
        // The wrapped message picks the view type from the gravity, so one message can map to
        // different row layouts on each side.
        return msg.getMessageViewType(gravity);
    }

    public MessageGravity getGravity() {
        return gravity;
    }

    public ChatMessageBase getChatMessageBase() {
        return msg;
    }


    public int compare(ChatMessageItemState o) {

        // A null date sorts before any non-null date; two null dates compare equal.
        if (this.createdAt == null || o.createdAt == null)
            return this.createdAt == null ? (o.createdAt == null ? 0 : -1) : 1;

        return DateUtilsKt.compareDate(this.createdAt, o.createdAt);
    }

    public boolean areContentsTheSame(ChatMessageItemState o) {
        return msg.areContentsTheSame(o.msg);
    }

    public boolean areItemsTheSame(ChatMessageItemState o) {
        return msg.areItemsTheSame(o.msg);
    }

    public String getMessageId() {
        return messageId;
    }
}
