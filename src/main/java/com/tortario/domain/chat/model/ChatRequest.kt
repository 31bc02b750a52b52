/*
 * Models chat requests as subclasses of one abstract base whose private type field, tagged "type",
 * is fixed by each subclass from its Type constant. Status carries active and typing flags, Fetch
 * carries nothing else, Pong carries an identifier, and Messages carries a list of Message
 * entries. Each subclass that overrides equals and hashCode compares only its own payload and
 * leaves the type string out. That holds because the type is constant per subclass and the
 * is-check already rejects other kinds.
 */
package com.tortario.domain.chat.model

import com.google.gson.k_2
import serialization.JsonKey

/**
 * Private and set only through the subclass constructors, so callers can't pair a payload with a
 * mismatched type string.
 */
abstract class ChatRequest(
    @JsonKey("type")
    private val type: String
) {

    class Status(status: StatusPayload) : ChatRequest(Type.STATUS.value) {
        /**
         * Convenience form: Status(true, false) wraps a StatusPayload with active=true and
         * typing=false.
         */
        constructor(active: Boolean, typing: Boolean) : this(StatusPayload(active, typing))

        @JsonKey("status")
        val status: StatusPayload = status

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Status) return false

            if (status != other.status) return false

            return true
        }

        override fun hashCode(): Int {
            return status.hashCode()
        }

        override fun toString(): String {
            return "Status(status=$status)"
        }

        class StatusPayload(
            @JsonKey("active")
            val active: Boolean,
            @JsonKey("typing")
            val typing: Boolean
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is StatusPayload) return false

                if (active != other.active) return false
                if (typing != other.typing) return false

                return true
            }

            /**
             * Uses the JVM Boolean hashes 1231 for true and 1237 for false, so active=true,
             * typing=false gives 31*1231 + 1237 = 39398.
             */
            override fun hashCode(): Int {
                var result = active.hashCode()
                result = 31 * result + typing.hashCode()
                return result
            }
        }
    }

    /**
     * Has no equals override, so two Fetch instances compare equal only when they are the same
     * object.
     */
    class Fetch : ChatRequest(Type.FETCH.value)

    class Pong(identifier: String) : ChatRequest(Type.PONG.value) {

        @JsonKey("identifier")
        val identifier: String = identifier

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Pong) return false

            if (identifier != other.identifier) return false

            return true
        }

        override fun hashCode(): Int {
            return identifier.hashCode()
        }

        override fun toString(): String {
            return "Pong(identifier=$identifier)"
        }
    }

    class Messages(messages: List<Message>) : ChatRequest(Type.MESSAGE.value) {

        @JsonKey("messages")
        val messages: List<Message> = messages

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Messages) return false

            // List equality compares size and each element in order through Message.equals, so the
            // same messages in another order are not equal.
            if (messages != other.messages) return false

            return true
        }

        override fun hashCode(): Int {
            return messages.hashCode()
        }

        override fun toString(): String {
            return "Messages(messages=$messages)"
        }

        /**
         * Every field is nullable, so a message can carry any mix of text, code, image key, reply
         * token and extras. Null fields count as 0 in hashCode.
         */
        class Message(
            @JsonKey("text")
            val text: String?,
            @JsonKey("code")
            val code: String?,
            @JsonKey("image_key")
            val imageKey: String?,
            @JsonKey("reply_token")
            val replyToken: String?,
            @JsonKey("extras")
            val extras: k_2?
            ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Message) return false

                if (text != other.text) return false
                if (code != other.code) return false
                if (imageKey != other.imageKey) return false
                if (replyToken != other.replyToken) return false
                if (extras != other.extras) return false

                return true
            }

            override fun hashCode(): Int {
                var result = text?.hashCode() ?: 0
                result = 31 * result + (code?.hashCode() ?: 0)
                result = 31 * result + (imageKey?.hashCode() ?: 0)
                result = 31 * result + (replyToken?.hashCode() ?: 0)
                result = 31 * result + (extras?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Message(text=$text, code=$code, imageKey=$imageKey, replyToken=$replyToken, extras=$extras)"
            }
        }
    }

    enum class Type(val value: String) {
        MESSAGE("send_messages"),
        STATUS("update_status"),
        FETCH("fetch"),
        PONG("pong")
    }
}
