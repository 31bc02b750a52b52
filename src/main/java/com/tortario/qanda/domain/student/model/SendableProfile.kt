package com.tortario.qanda.domain.student.model

/**
 * A profile update: every field is nullable and defaults to null, and only the fields set are sent.
 */
data class SendableProfile(
    var nickname: String? = null,
    var profileImageKey: String? = null,
    var school: Int? = null,
    var grade: Int? = null,
    var studyMessage: String? = null
)
