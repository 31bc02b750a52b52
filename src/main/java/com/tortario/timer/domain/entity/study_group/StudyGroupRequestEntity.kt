/*
 * Carries a group type, optional id and the current user.
 */
package com.tortario.timer.domain.entity.study_group

import com.tortario.qanda.domain.account.model.User

data class StudyGroupRequestEntity(
    val type: String = "user-group",
    val id: Int? = null,
    val me: User?,
)
