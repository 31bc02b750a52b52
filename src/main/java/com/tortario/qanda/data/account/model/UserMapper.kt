/*
 * Converts between three user shapes: the server's UserDto becomes the stored UserCache, and a
 * UserCache becomes the domain User. Each function copies plain fields across by name, rebuilds
 * the nested school object only when one is present, and maps each enum by its matching constant.
 * A null value stays null throughout.
 */
package com.tortario.qanda.data.account.model

import com.tortario.qanda.domain.account.model.User

/**
 * Only STUDENT and PARENT produce a user type; null and any other UserType value become null.
 */
internal fun UserCache.toUser() = User(
    userId = userId,
    userType = when (userType) {
        UserType.STUDENT -> User.Type.STUDENT
        UserType.PARENT -> User.Type.PARENT
        else -> null
    },
    profileGroups = profile_groups.map { profileGroup ->
        when (profileGroup) {
            // This when has no else, so it compiles only while ProfileGroup has exactly these six
            // constants, and a new constant needs a branch here. The mapped list keeps the cached
            // order, duplicates included.
            ProfileGroup.STUDENTS -> User.ProfileGroup.STUDENTS
            ProfileGroup.TEACHERS -> User.ProfileGroup.TEACHERS
            ProfileGroup.PARENTS -> User.ProfileGroup.PARENTS
            ProfileGroup.STAFF -> User.ProfileGroup.STAFF
            ProfileGroup.LIVE -> User.ProfileGroup.LIVE
            ProfileGroup.LMS -> User.ProfileGroup.LMS
        }
    },
    qandaUniqueId = qanda_unique_id,
    email = email,
    nickname = nickname,
    profileImageUri = profileImageUri,
    socialProvider = socialProvider,
    nationalNumber = nationalNumber,
    olderThanFourteen = olderThanFourteen,
    studyMessage = studyMessage,
    grade = grade,
    school = school?.let { school ->
        User.School(
            id = school.id,
            name = school.name,
            gradeCategory = school.gradeCategory,
            schoolClassId = school.schoolClassId,
            schoolClassName = school.schoolClassName,
            schoolClassStatus = school.schoolClassStatus?.let { schoolClassStatus ->
                when (schoolClassStatus) {
                    // Unlike the profile group mapping, any other SchoolClassStatus constant falls
                    // back to null, so a new constant turns into a missing status instead of a
                    // compile error.
                    SchoolClassStatus.UNREGISTERED -> User.SchoolClassStatus.UNREGISTERED
                    SchoolClassStatus.REGISTERED -> User.SchoolClassStatus.REGISTERED
                    SchoolClassStatus.UNSPECIFIED -> User.SchoolClassStatus.UNSPECIFIED
                    else -> null
                }
            },
        )
    },
    annualProfileUpdateConfigId = annualProfileUpdateConfigId,
)

/**
 * Converts the server's user into the cached message; a missing profile group list is stored
 * as empty.
 */
internal fun UserDto.toUserCache() = UserCache(
    userId = userId,
    userType = when (userType) {
        // The when is exhaustive over two constants plus null, so a new UserDto.UserType constant
        // needs a branch here before the code compiles.
        UserDto.UserType.STUDENT -> UserType.STUDENT
        UserDto.UserType.PARENT -> UserType.PARENT
        null -> null
    },
    qanda_unique_id = qandaUniqueId,
    email = email,
    nickname = nickname,
    profileImageUri = profileImageUri,
    socialProvider = socialProvider,
    nationalNumber = nationalNumber,
    olderThanFourteen = olderThanFourteen,
    studyMessage = studyMessage,
    grade = grade,
    school = school?.let { school ->
        UserSchoolCache(
            id = school.id,
            name = school.name,
            gradeCategory = school.gradeCategory,
            schoolClassId = school.schoolClassId,
            schoolClassName = school.schoolClassName,
            schoolClassStatus = when (school.schoolClassStatus) {
                // With no null branch and no else, this when compiles only if
                // school.schoolClassStatus is non-nullable and limited to these three constants.
                UserDto.SchoolClassStatus.UNREGISTERED -> SchoolClassStatus.UNREGISTERED
                UserDto.SchoolClassStatus.REGISTERED -> SchoolClassStatus.REGISTERED
                UserDto.SchoolClassStatus.UNSPECIFIED -> SchoolClassStatus.UNSPECIFIED
            },
        )
    },
    annualProfileUpdateConfigId = annualProfileUpdateConfigId,
    profile_groups = profileGroups.orEmpty().map { profileGroup ->
        when (profileGroup) {
            // The server's order is kept, duplicates included, which is also the order in which
            // the groups are written under tag 14.
            UserDto.ProfileGroup.STUDENTS -> ProfileGroup.STUDENTS
            UserDto.ProfileGroup.TEACHERS -> ProfileGroup.TEACHERS
            UserDto.ProfileGroup.PARENTS -> ProfileGroup.PARENTS
            UserDto.ProfileGroup.STAFF -> ProfileGroup.STAFF
            UserDto.ProfileGroup.LIVE -> ProfileGroup.LIVE
            UserDto.ProfileGroup.LMS -> ProfileGroup.LMS
        }
    },
)
