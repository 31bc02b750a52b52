/*
 * Holds a user record that Gson fills from the JSON keys id, nickname and profile_image_key; it
 * exposes the nickname and image key and compares users by all three fields.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TrackUser : Serializable {
    @SerializedName("id")
    private var userId = 0

    @SerializedName("nickname")
    private lateinit var nickname: String
        private set

    @SerializedName("profile_image_key")
    private var profileImageKey: String? = null

    /**
     * Reading nickname before Gson or code has set it throws UninitializedPropertyAccessException,
     * because the property is lateinit.
     */
    fun getNickname(): String {
        return nickname
    }

    fun getProfileImageKey(): String? {
        return profileImageKey
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackUser) return false
        if (userId != other.userId) return false
        if (nickname != other.nickname) return false
        if (profileImageKey != other.profileImageKey) return false

        return true
    }

    /**
     * Combines the same three fields as equals, so equal users hash alike; e.g. id 2 with a null
     * key gives 31 * (62 + nickname hash).
     */
    override fun hashCode(): Int {
        var result = userId
        result = 31 * result + nickname.hashCode()
        result = 31 * result + (profileImageKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrackUser(id=$userId, nickname=$nickname, profile_image_key=$profileImageKey)"
    }
}
