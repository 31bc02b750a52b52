/*
 * Holds one study group both as a Room row in table study_group and as JSON, with snake_case JSON
 * keys for type and isOwner.
 */
package com.tortario.timer.domain.entity.study_group

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Entity(tableName = "study_group")
data class StudyGroupEntity(
    @PrimaryKey(autoGenerate = true)
    @Transient val key: Int = 0,
    val id: Int? = null,
    @SerialName("group_type") val type: String,
    var title: String,
    val visible: Boolean,
    @SerialName("is_owner") val isOwner: Boolean,
) : java.io.Serializable
