/*
 * Models a support ticket report that Gson maps from JSON and that can be passed along through
 * Java serialization.
 */
package com.tortario.domain.entity.ticketSupport

import app.chat.ChatRoomInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * The category is nullable, so a report may have none, and the status stays a raw integer.
 */
data class Report(
    @SerializedName("id")
    var id: Int,

    @SerializedName("status")
    var status: Int,

    @SerializedName("category")
    var category: ReportCategory?,

    @SerializedName("chat_room")
    var chatRoomInfo: ChatRoomInfo,

    @SerializedName("created_at")
    var createdAt: Date,

    @SerializedName("updated_at")
    var updatedAt: Date
) : Serializable
