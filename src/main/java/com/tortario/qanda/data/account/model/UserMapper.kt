package com.tortario.qanda.data.account.model

import com.tortario.qanda.domain.account.model.User

/**
 * Converts the cached message into the domain User; school is rebuilt field by field.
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
