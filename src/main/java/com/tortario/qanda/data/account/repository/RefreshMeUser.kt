/*
 * Builds a cached user from a user DTO: most fields are copied unchanged, and the DTO's user type,
 * profile group and school class status enums are converted to the cache model's own enums.
 */
package com.tortario.qanda.data.account.repository

import com.tortario.qanda.data.account.model.ProfileGroup
import com.tortario.qanda.data.account.model.SchoolClassStatus
import com.tortario.qanda.data.account.model.UserCache
import com.tortario.qanda.data.account.model.UserDto
import com.tortario.qanda.data.account.model.UserSchoolCache
import com.tortario.qanda.data.account.model.UserType

internal fun UserDto.refreshMeUser(): UserCache {
    // Only student and parent have cache counterparts; any other user type value becomes null.
    val userType = when (this.userType) {
        UserDto.UserType.STUDENT -> UserType.STUDENT
        UserDto.UserType.PARENT -> UserType.PARENT
        else -> null
    }
    // A missing group list becomes an empty list. Each of the six group values has a counterpart,
    // so this when needs no else branch.
    val profileGroups = this.profileGroups?.map {
        it.let {
            when (it) {
                UserDto.ProfileGroup.STUDENTS -> ProfileGroup.STUDENTS
                UserDto.ProfileGroup.TEACHERS -> ProfileGroup.TEACHERS
                UserDto.ProfileGroup.PARENTS -> ProfileGroup.PARENTS
                UserDto.ProfileGroup.STAFF -> ProfileGroup.STAFF
                UserDto.ProfileGroup.LIVE -> ProfileGroup.LIVE
                UserDto.ProfileGroup.LMS -> ProfileGroup.LMS
            }
        }
    } ?: emptyList()
    // A missing school leaves the cached school null; when a school is present, any class status
    // other than the three listed becomes null.
    val school = this.school?.let {
        UserSchoolCache(
            id = it.id,
            name = it.name,
            gradeCategory = it.gradeCategory,
            schoolClassId = it.schoolClassId,
            schoolClassName = it.schoolClassName,
            schoolClassStatus = when (it.schoolClassStatus) {
                UserDto.SchoolClassStatus.UNREGISTERED -> SchoolClassStatus.UNREGISTERED
                UserDto.SchoolClassStatus.REGISTERED -> SchoolClassStatus.REGISTERED
                UserDto.SchoolClassStatus.UNSPECIFIED -> SchoolClassStatus.UNSPECIFIED
                else -> null
            }
        )
    }
    // The DTO's userId becomes the cache id, and the remaining scalar fields keep their names.
    return UserCache(
        id = this.userId,
        userType = userType,
        qandaUniqueId = this.qandaUniqueId,
        email = this.email,
        nickname = this.nickname,
        profileImageUri = this.profileImageUri,
        socialProvider = this.socialProvider,
        nationalNumber = this.nationalNumber,
        olderThanFourteen = this.olderThanFourteen,
        studyMessage = this.studyMessage,
        grade = this.grade,
        school = school,
        annualProfileUpdateConfigId = this.annualProfileUpdateConfigId,
        profileGroups = profileGroups
    )
}
