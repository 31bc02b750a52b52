/*
 * A chat user read from JSON by Gson under snake_case keys. Its setters are private, so outside
 * code can only read the values. Equality, hashing and the text form all cover the same six
 * fields.
 */
package com.tortario.qanda.domain.chat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class User : Serializable {
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("is_staff")
    var isStaff: Boolean = false
        private set

    @SerializedName("nickname")
    var nickname: String? = null
        private set

    @SerializedName("profile_image_url")
    var profileImageUrl: String? = null
        private set

    @SerializedName("answer_count")
    var answerCount: Int = 0
        private set

    @SerializedName("role")
    var role: String? = null
        private set

    /**
     * Two users are equal only when all six fields match, so the same id with a changed nickname
     * or answer count counts as a different user.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (id != other.id) return false
        if (isStaff != other.isStaff) return false
        if (nickname != other.nickname) return false
        if (profileImageUrl != other.profileImageUrl) return false
        if (answerCount != other.answerCount) return false
        if (role != other.role) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step. Null strings
     * and false add 0, which keeps the hashes of equal users equal.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (if (isStaff) 1 else 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (profileImageUrl?.hashCode() ?: 0)
        result = 31 * result + answerCount
        result = 31 * result + (role?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "User(id=$id, isStaff=$isStaff, nickname=$nickname, profileImageUrl=$profileImageUrl, answerCount=$answerCount, role=$role)"
    }
}
