package com.tortario.timer.domain.entity.study_group.ranking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class StudyGroupRankingEntity constructor(
    @SerialName(value = "id")
    val id: Int,
    @SerialName(value = "profile_image_url")
    var profileImageUrl: String? = null,
    @SerialName(value = "nickname")
    var nickname: String? = null,
    @SerialName(value = "today_elapsed_second")
    var todayElapsedSecond: Long,
    @SerialName(value = "elapsed_second")
    var elapsedSecond: Long,
    @SerialName(value = "start_at")
    val startAt: String? = null,
    @SerialName(value = "is_poke")
    var isPoke: Boolean,
    @SerialName(value = "in_use")
    var inUse: Boolean,
    @SerialName(value = "is_me")
    val isMe: Boolean,
    @SerialName(value = "days_before")
    var daysBefore: Int,
) {

    /**
     * Not serialized; stamped with the time the object is built or decoded.
     */
    @Transient
    var fetchedAt = System.currentTimeMillis()

    @Transient
    var path = ""

    @Transient
    private var scope: String = "user-group"

    @Transient
    private var groupId: Int? = null

    /**
     * A null groupId keeps the existing path; group 3 with id 7 gives user-group/3/7.
     */
    fun setGroupId(groupId: Int?) {
        this.groupId = groupId
        groupId?.let { path = "user-group/$it/$id" }
    }

    /**
     * Scope user-group leaves path to setGroupId; any other scope, such as x with id 7, sets path
     * to x/7.
     */
    fun setScope(scope: String) {
        this.scope = scope
        if (scope == "user-group") return
        path = "$scope/$id"
    }

}
