/*
 * Describes one ranked member, decoded from JSON and stored as a Room row in study_group_ranking.
 * The Transient fields are skipped by serialization but carry column names, so they exist only in
 * the local table. The primary key path is derived from whichever of scope or groupId was assigned
 * last.
 */
package com.tortario.timer.domain.entity.study_group.ranking

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Entity(tableName = "study_group_ranking")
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
     * Set from the local clock in milliseconds when the object is constructed, including on
     * decoding, because serialization never fills it.
     */
    @Transient
    @ColumnInfo(name = "tickValue")
    var fetchedAt = System.currentTimeMillis()

    /**
     * Stays empty until scope or groupId is assigned, so rows saved before that would collide on
     * the same primary key.
     */
    @Transient
    @PrimaryKey
    @ColumnInfo(name = "key")
    var path = ""

    /**
     * Scope user-group leaves path to groupId; any other scope, such as x with id 7, sets path
     * to x/7.
     */
    @Transient
    @ColumnInfo(name = "groupType")
    var scope: String = "user-group"
        set(value) {
            field = value
            if (value == "user-group") return
            path = "$value/$id"
        }

    @Transient
    var groupId: Int? = null
        set(value) {
            field = value
            // For example, groupId 3 with id 7 gives user-group/3/7, while null leaves path
            // unchanged; since each setter can overwrite the other's key, the later assignment
            // wins.
            value?.let { path = "user-group/$it/$id" }
        }

}
