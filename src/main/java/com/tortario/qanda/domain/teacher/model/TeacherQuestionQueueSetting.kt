package com.tortario.qanda.domain.teacher.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether the teacher takes questions asked of them now (written from its callers, the liked-teacher list and its
 * ask-question launcher).
 */
@Serializable
data class TeacherQuestionQueueSetting(
    @SerialName("is_available") val isAvailable: Boolean = false
)
