/*
 * Holds an event notice as Gson reads it from JSON: title, body, privacy warning, required fields,
 * a content link and timestamps. The id and update time are private and only show up through
 * equals, hashCode and toString. Two notices with the same visible texts therefore still differ if
 * their ids differ.
 */
package com.tortario.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

class EventAccept : Serializable {

    @SerializedName("id")
    private var id: Int = 0

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("content")
    var content: String? = null
        private set

    @SerializedName("privacy_warning")
    var privacyWarning: String? = null
        private set

    @SerializedName("created_at")
    var createdAt: Date? = null
        private set

    @SerializedName("updated_at")
    private var updatedAt: Date? = null

    /**
     * Gson fills this from the key require_fields, so the property can be renamed, but changing
     * the key string stops it from being populated.
     */
    @SerializedName("require_fields")
    var requiredFields: String? = null
        private set

    @SerializedName("content_url")
    var contentUrl: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventAccept) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (privacyWarning != other.privacyWarning) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (requiredFields != other.requiredFields) return false
        if (contentUrl != other.contentUrl) return false

        return true
    }

    /**
     * Uses a null-safe call for updatedAt and plain hashCode calls for the other fields. Both
     * forms give 0 for a null field, so the result is the same either way.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + privacyWarning.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + requiredFields.hashCode()
        result = 31 * result + contentUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventAccept(id=$id, title=$title, content=$content, " +
                "privacyWarning=$privacyWarning, createdAt=$createdAt, updatedAt=$updatedAt, " +
                "requiredFields=$requiredFields, contentUrl=$contentUrl)"
    }

}
