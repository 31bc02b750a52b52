package com.tortario.qanda.domain.student.model

/**
 * The profile screen's working copy of the user's profile: seeded from the loaded user and changed by each editor's
 * result, so that a later editor (the class after a school or grade) starts from the values chosen before.
 */
data class SendableProfileCached(
    var studentNickname: String? = null,
    var parentNickname: String? = null,
    var schoolId: Int? = null,
    var schoolGradeCategory: Int = 0,
    var grade: Int? = null,
    var classId: Long? = null,
    var classTitle: String? = null,
    var classStatus: String? = null,
    var studyMessage: String? = null,
    var nationalNumber: String? = null,
    var userType: String? = null,
)
