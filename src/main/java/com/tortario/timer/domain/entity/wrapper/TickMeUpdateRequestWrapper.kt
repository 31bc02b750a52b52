package com.tortario.timer.domain.entity.wrapper

import com.tortario.qanda.domain.account.model.User
import com.tortario.timer.domain.entity.study_group.StudyGroupRequestEntity

/**
 * The user's own ranking row to write: inserted when shouldInsert, otherwise updated in place.
 */
data class TickMeUpdateRequestWrapper(
    val shouldInsert: Boolean,
    val requestEntity: StudyGroupRequestEntity,
    val isRunning: Boolean,
    val elapsedSecond: Long,
    val user: User,
)
