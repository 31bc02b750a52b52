/*
 * Student profile decoded with kotlinx.serialization, where SerialName maps snake_case keys such
 * as study_message. The Transient fields realName and userType are not read from or written to the
 * serialized form, so they keep their null defaults until set in code.
 */
package com.tortario.qanda.domain.student.model

import com.tortario.qanda.domain.school.model.School
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Student(
    val id: Int,
    var school: School? = null,
    @SerialName("study_message")
    val studyMessage: String? = null,
    val nickname: String?,
    @SerialName("profile_image_url")
    val profileImageUrl: String?,
    @SerialName("google_email")
    val googleEmail: String?,
    val grade: Int = 0,
    @SerialName("qanda_unique_id")
    val qandaUniqueId: String?,
    @SerialName("older_than_fourteen")
    val olderThanFourteen: Boolean,

    @Transient
    var realName: String? = null,
    @Transient
    var userType: String? = null
) {
    /**
     * Grade defaults to 0 when its key is absent, so 0 counts as no grade.
     */
    fun hasGrade(): Boolean = grade != 0
    /**
     * The uppercase comparison makes both role checks case-insensitive, and a null userType makes
     * both return false.
     */
    fun isParent(): Boolean = userType?.uppercase() == "PARENT"
    fun isStudent(): Boolean = userType?.uppercase() == "STUDENT"
}
