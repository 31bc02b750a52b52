/*
 * Records one of the user's event applications as read from JSON: the event, a status code and its
 * text, an optional win notice and the creation time. The raw status is private and is read
 * through acceptCondition. A private boolean is exposed through hasAdditionalLog().
 */
package com.tortario.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

class EventApplyLog : Serializable {
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("event")
    var event: EventNotice? = null
        private set

    @SerializedName("status")
    private var status: Int = 0

    @SerializedName("status_text")
    var statusText: String? = null
        private set

    @SerializedName("win_notice")
    var winNotice: EventAccept? = null
        private set

    @SerializedName("created_at")
    var createdAt: Date? = null
        private set

    @SerializedName("has_additional_log")
    private var hasAdditionalLog: Boolean = false

    /**
     * Kotlin lets this function share its name with the private property it returns, because
     * functions and properties live in separate namespaces.
     */
    fun hasAdditionalLog() = hasAdditionalLog

    /**
     * Derived on each read: status 2 gives CLOSED and 3 gives WINNING. Status 1, the default 0 or
     * any unknown code such as 9 falls back to PROGRESS.
     */
    val acceptCondition: EventAcceptCondition
        get() = when (status) {
            2 -> EventAcceptCondition.CLOSED
            3 -> EventAcceptCondition.WINNING
            else -> EventAcceptCondition.PROGRESS
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventApplyLog) return false

        if (id != other.id) return false
        if (event != other.event) return false
        if (status != other.status) return false
        if (statusText != other.statusText) return false
        if (winNotice != other.winNotice) return false
        if (createdAt != other.createdAt) return false
        if (hasAdditionalLog != other.hasAdditionalLog) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + event.hashCode()
        result = 31 * result + status
        result = 31 * result + statusText.hashCode()
        result = 31 * result + winNotice.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (if (hasAdditionalLog) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "EventApplyLog(id=$id, event=$event, status=$status, " +
                "status_text=$statusText, winNotice=$winNotice, " +
                "createdAt=$createdAt, additionalLog=$hasAdditionalLog)"
    }


}
