/*
 * Holds one report as read from JSON through Gson's SerializedName keys: a status, an optional
 * category, its chat room and two timestamps. Every property has a private setter or is private,
 * so values arrive only by deserialization writing the fields. Equality, hashing and toString all
 * cover the same six fields.
 */
package com.tortario.domain.report.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import chat.ChatRoomInfo

class Report: Serializable {

    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("status")
    var status: Int = 0
        private set

    @SerializedName("category")
    var category: ReportCategory? = null
        private set

    /**
     * Being lateinit, reading chatRoom before Gson has filled it, including from equals, hashCode
     * or toString, throws UninitializedPropertyAccessException.
     */
    @SerializedName("chat_room")
    lateinit var chatRoom: ChatRoomInfo
        private set

    @SerializedName("created_at")
    private lateinit var createdAt: Date

    @SerializedName("updated_at")
    lateinit var updatedAt: Date
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Report) return false
        if (id != other.id) return false
        if (status != other.status) return false
        if (category != other.category) return false
        if (chatRoom != other.chatRoom) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + status
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + chatRoom.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        return result
    }


    override fun toString(): String {
        return "Report(id=$id, " +
                "status=$status, " +
                "category=$category, " +
                "chatRoomInfo=$chatRoom, " +
                "createdAt=$createdAt, " +
                "updatedAt=$updatedAt)"
    }
}
