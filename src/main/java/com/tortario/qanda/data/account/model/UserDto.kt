/*
 * Holds a user account record decoded with kotlinx.serialization, with the school record and the
 * user type, profile group and class status enums nested inside it. Here userId, qandaUniqueId and
 * olderThanFourteen must be non-null.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserDto(
    val userId: Int,
    val userType: UserType?,
    @Serializable(with = ProfileGroupListSerializer::class)
    val profileGroups: List<ProfileGroup>?,
    val qandaUniqueId: String,
    val email: String?,
    val nickname: String?,
    val profileImageUri: String?,
    val socialProvider: String?,
    val nationalNumber: String?,
    val olderThanFourteen: Boolean,
    val studyMessage: String?,
    val grade: Int?,
    val school: UserSchoolDto?,
    val annualProfileUpdateConfigId: Int?
) {
    @Serializable
    enum class UserType {
        /**
         * With no SerialName, these match wire text by exact constant name.
         */
        STUDENT, PARENT
    }

    @Serializable
    enum class ProfileGroup {
        /**
         * SerialName maps each constant to a lowercase wire name, so "students" decodes to
         * STUDENTS.
         */
        @SerialName("students") STUDENTS,
        @SerialName("teachers") TEACHERS,
        @SerialName("parents") PARENTS,
        @SerialName("staff") STAFF,
        @SerialName("live") LIVE,
        @SerialName("lms") LMS,
    }

    @Serializable
    data class UserSchoolDto(
        val id: Int,
        val name: String,
        val gradeCategory: Int?,
        val schoolClassId: Long?,
        val schoolClassName: String?,
        val schoolClassStatus: SchoolClassStatus
    )

    @Serializable
    enum class SchoolClassStatus {
        /**
         * Every school record needs one of these, since the field is non-null.
         */
        UNREGISTERED,
        REGISTERED,
        UNSPECIFIED
    }
}
