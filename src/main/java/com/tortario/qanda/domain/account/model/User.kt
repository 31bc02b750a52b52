/*
 * Models an account user as identity, contact and profile fields, most of them nullable when a
 * detail is absent. Nested types cover the account type, the profile groups a user belongs to, and
 * a school with class and registration details.
 */
package com.tortario.qanda.domain.account.model

data class User(
    val userId: Int,
    val userType: Type?,
    val profileGroups: List<ProfileGroup>,
    val qandaUniqueId: String,
    val email: String?,
    val nickname: String?,
    val profileImageUri: String?,
    val socialProvider: String?,
    val nationalNumber: String?,
    val olderThanFourteen: Boolean,
    val studyMessage: String?,
    val grade: Int?,
    val school: School?,
    val annualProfileUpdateConfigId: Int?,
) {
    /**
     * The user's type is nullable, so when it is null the isParent and isStudent extensions both
     * return false.
     */
    enum class Type {
        STUDENT,
        PARENT,
    }

    enum class ProfileGroup {
        STUDENTS, TEACHERS, PARENTS, STAFF, LIVE, LMS,
    }

    data class School(
        val id: Int,
        val name: String,
        val gradeCategory: Int?,
        val schoolClassId: Long?,
        val schoolClassName: String?,
        val schoolClassStatus: SchoolClassStatus?,
    )

    /**
     * The trailing semicolon ends the constant list, so members can be added after it.
     */
    enum class SchoolClassStatus {
        UNREGISTERED,
        REGISTERED,
        UNSPECIFIED,
        ;
    }
}
